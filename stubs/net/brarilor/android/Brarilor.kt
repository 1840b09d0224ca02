// Stand-in for the Brarilor ad SDK's entry point (ad service, not in this vendored copy): the VAST address and the listeners.
package net.brarilor.android

import kotlinx.coroutines.CoroutineScope

object Brarilor {

    fun getVastAddress(scope: CoroutineScope, token: String, zoneId: String, listener: VastListener) =
        BrarilorManager.getVastAddress(scope, token, zoneId, listener)

    interface VastListener {
        fun onSuccess(vastAddress: String)
        fun onFailure() {}
    }

    interface LoadInterstitialListener {
        fun loaded()
        fun error()
    }
}
