package ca.torsarel.tv.data.model

// VERIFY confirms a new account, FORGET a password reset by phone.
enum class VerifyType { VERIFY, FORGET }
