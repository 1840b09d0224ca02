/*
 * Lists every screen with optional route argument names and bottom-tab metadata. Calling an entry
 * gives the route pattern to register, withArgs gives a concrete route to navigate to, and
 * fromRoute maps a plain name back to its entry.
 */
package ca.torsarel.tv.navigation

import ca.torsarel.tv.R

enum class Screens(
    private val args : List<String>? = null,
    val isTabItem : Boolean = false,
    val title : Int? = null,
    val icon : Int? = null,
    val isFullScreen: Boolean = false
) {
    Login ( isFullScreen = true),
    Register ( isFullScreen = true),
    ForgetPassword ( isFullScreen = true ),
    OTP(listOf("channel","username","type"),isFullScreen = true),
    SetPassScreen (listOf("token"), isFullScreen = true),
    Profile(),
    SeriesDetails(listOf("id")),
    MovieDetails(listOf("id")),
    Live ( isTabItem = true , title = R.string.live , icon = R.drawable.ic_live),
    Dashboard ( isTabItem = true , title = R.string.dashboard ,icon = R.drawable.ic_dashboard),
    Series ( isTabItem = true , title = R.string.series ,icon = R.drawable.ic_series),
    Movies ( isTabItem = true , title = R.string.movies , icon = R.drawable.ic_movies),
    Player(listOf("id","type","format")),
    Radio(listOf("id","image","title")),
    Category(listOf("id","type","title"));

    /**
     * Builds a pattern from the argument names; OTP() gives "OTP/{channel}/{username}/{type}", and
     * Profile() gives just "Profile".
     */
    operator fun invoke(): String {
        val builder = StringBuilder()
        args?.forEach { arg ->
            builder.append("/{$arg}")
        }
        return name+builder
    }

    /**
     * Appends each value's string form in order and unencoded, so Player.withArgs(5, "live", "ts")
     * gives "Player/5/live/ts".
     */
    fun withArgs(vararg values: Any?): String {
        val builder = StringBuilder()
        values.forEach { value ->
            builder.append("/$value")
        }
        return name+builder
    }

    companion object {
        /**
         * Matches whole entry names only, so "Live" finds Live, while a pattern like
         * "OTP/{channel}" returns null.
         */
        fun fromRoute(name: String) = Screens.entries.find { it.name == name }
    }
}
