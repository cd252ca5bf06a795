/*
 * AdMob entry point for banner mediation. Each loadBannerAd call creates a fresh AdropBannerAd for
 * that request and starts its main-thread load, returning at once while results arrive through the
 * given callback.
 */
package io.adrop.ads.mediation.admob

import adrop.banner.AdropBannerAd
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration

class AdropAdmobAdapter : BaseAdapter() {

    override fun loadBannerAd(
        configuration: MediationBannerAdConfiguration,
        callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
    ) {
        AdropBannerAd(configuration, callback).loadAdAsync()
    }
}
