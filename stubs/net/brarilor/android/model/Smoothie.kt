// Stand-in for the Brarilor ad SDK's smoothie model (ad service, not in this vendored copy): parcelable for the interstitial's intent.
package net.brarilor.android.model

import android.os.Parcel
import android.os.Parcelable

data class Smoothie(val items: MutableList<SmoothieItem>) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(ArrayList(items))

    companion object CREATOR : Parcelable.Creator<Smoothie> {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun createFromParcel(source: Parcel) = Smoothie(source.readSerializable() as ArrayList<SmoothieItem>)

        override fun newArray(size: Int) = arrayOfNulls<Smoothie>(size)
    }
}
