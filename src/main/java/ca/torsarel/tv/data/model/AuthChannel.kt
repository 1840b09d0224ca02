package ca.torsarel.tv.data.model

// The declaration order is the order of the email/phone tabs.
enum class AuthChannel { EMAIL, PHONE }
