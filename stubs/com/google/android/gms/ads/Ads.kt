// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), the host that loads this
// adapter; it can't be had here. Only the members that the adapter and its host example call.
package com.google.android.gms.ads

import android.os.Bundle
import com.google.android.gms.ads.mediation.Adapter

class AdError(val code: Int, val message: String, val domain: String)

class VersionInfo(val majorVersion: Int, val minorVersion: Int, val microVersion: Int)

class AdRequest private constructor(private val networkExtras: Map<Class<out Adapter>, Bundle>) {

    fun getNetworkExtrasBundle(adapterClass: Class<out Adapter>): Bundle? = networkExtras[adapterClass]

    open class Builder {
        private val networkExtras = HashMap<Class<out Adapter>, Bundle>()

        /**
         * Returns Unit, unlike the SDK's, which returns the builder.
         */
        fun addNetworkExtrasBundle(adapterClass: Class<out Adapter>, extras: Bundle) {
            networkExtras[adapterClass] = extras
        }

        open fun build(): AdRequest = AdRequest(networkExtras.toMap())
    }
}
