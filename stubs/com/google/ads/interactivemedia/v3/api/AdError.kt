// Stand-in for the IMA SDK's AdError (ad service, not served by any registry).
package com.google.ads.interactivemedia.v3.api

class AdError(message: String) : Exception(message)
