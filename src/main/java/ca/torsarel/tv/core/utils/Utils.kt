package ca.torsarel.tv.core.utils

import android.content.Context

object Utils {
    // The installed app's version name, empty if the package info has none.
    fun getAppVersion(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
