package ca.torsarel.tv.navigation

import java.net.URLEncoder

/**
 * Small helper to URL-encode a navigation argument.
 */
fun encodeArgument(arg: String): String =
    URLEncoder.encode(arg, "UTF-8")
