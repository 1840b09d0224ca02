package ca.torsarel.tv.core.extensions

// A phone number with exactly one leading '+', whether it was typed with none or several.
val String.withPlusPrefix: String
    get() = "+" + trimStart('+')
