/*
 * Names the navigation graphs; invoking an entry returns its name as the route.
 */
package ca.torsarel.tv.navigation

enum class Graphs {
    Auth,
    Main;
    operator fun invoke() = name
}
