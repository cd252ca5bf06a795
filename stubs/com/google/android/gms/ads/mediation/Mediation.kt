// Stand-in for the Google Mobile Ads SDK's mediation API (com.google.android.gms.ads.mediation),
// which can't be had here. Only the members that the adapter and its host example call.
package com.google.android.gms.ads.mediation

import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.VersionInfo

abstract class Adapter {
    abstract fun getSDKVersionInfo(): VersionInfo

    abstract fun getVersionInfo(): VersionInfo

    abstract fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        mediationConfigurations: MutableList<MediationConfiguration>
    )

    open fun loadBannerAd(
        configuration: MediationBannerAdConfiguration,
        callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
    ) {
        callback.onFailure(AdError(7, "This adapter does not load banners", "com.google.android.gms.ads"))
    }
}

/**
 * Unlike the SDK's interface, which also declares onInitializationFailed(String), this stub has
 * only the success callback.
 */
interface InitializationCompleteCallback {
    fun onInitializationSucceeded()
}

class MediationConfiguration

interface MediationBannerAd {
    fun getView(): View
}

interface MediationBannerAdCallback {
    fun reportAdClicked()
    fun reportAdImpression()
    fun onAdOpened()
    fun onAdLeftApplication()
}

interface MediationAdLoadCallback<A, C> {
    fun onSuccess(ad: A): C
    fun onFailure(adError: AdError)
}

class MediationBannerAdConfiguration(val context: Context, val serverParameters: Bundle, val mediationExtras: Bundle)
