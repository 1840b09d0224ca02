// Stand-in for the Brarilor ad SDK's banner model (ad service, not in this vendored copy).
package net.brarilor.android.model

data class Banner(val items: MutableList<Item>) {

    data class Item(val id: String, val thumbnail: String, val link: String, val width: Int)
}
