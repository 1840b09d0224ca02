// Stand-in for androidx.ads:ads-identifier (ad service, not served by any registry): the advertising ID info.
package androidx.ads.identifier

class AdvertisingIdInfo(val id: String)
