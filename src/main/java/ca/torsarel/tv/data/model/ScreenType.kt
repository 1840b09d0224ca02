/*
 * Layout classes: phones and tablets split by orientation, TV as a single case.
 */
package ca.torsarel.tv.data.model

enum class ScreenType { PhonePortrait, PhoneLandscape, TabletPortrait, TabletLandscape, TV }
