package ca.torsarel.tv.data.manager

// represents the authentication status of the current session
enum class AuthStatus { Unknown, Authenticated, Unauthenticated }
