/*
 * Bridges one AdMob mediation banner request to an Adrop banner. loadAdAsync builds and loads an
 * AdropBanner on the main thread with this object as its listener. A received ad passes this
 * object to onSuccess and keeps the returned callback, which then carries clicks and impressions;
 * a failure is mapped to an AdError.
 */
package adrop.banner

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.constants.UiThreadExecutor
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import io.adrop.ads.banner.AdropBanner
import io.adrop.ads.banner.AdropBannerListener
import io.adrop.ads.mediation.admob.BaseAdapter
import io.adrop.ads.model.AdropErrorCode

class AdropBannerAd internal constructor(
        val adConfiguration: MediationBannerAdConfiguration,
        val adLoadCallback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>)
    : MediationBannerAd, AdropBannerListener {

    private val uiExecutor = UiThreadExecutor()
    private var adView: AdropBanner? = null
    private var adCallback: MediationBannerAdCallback? = null

    /**
     * Until a banner has been created, AdMob gets an empty text view built from the request's
     * context instead.
     */
    override fun getView(): View {
        return adView ?: AppCompatTextView(adConfiguration.context)
    }

    // UI 스레드에서 배너를 불러온다.
    fun loadAdAsync() {
        uiExecutor.execute {
            loadBanner(this)
        }
    }

    companion object {

        private fun loadBanner(ad: AdropBannerAd) {
            // Destroys any banner left from an earlier load before the field is replaced.
            ad.adView?.destroy()
            val context = ad.adConfiguration.context
            // The unit id is the fixed test id when the test mode extra is true. Otherwise the
            // server parameter wins, then the extras unit id, then an empty string, so an extras
            // id is used only when the server sent none.
            val unitId = if (ad.adConfiguration.mediationExtras.getBoolean(BaseAdapter.ADROP_TEST_MODE_KEY)) {
                "PUBLIC_TEST_UNIT_ID_375_80"
            } else {
                ad.adConfiguration.serverParameters.getString(BaseAdapter.CUSTOM_EVENT_PARAMETER)
                        ?: ad.adConfiguration.mediationExtras.getString(BaseAdapter.ADROP_UNIT_ID_KEY) ?: ""
            }

            val adView = AdropBanner(context, unitId).also { ad.adView = it }
            adView.setRefreshWhenClicked(false) // 여기서 구글 애드몹 배너광고를 위해서 리프레쉬를 하지 않도록 하였다.
            adView.setListener(ad)
            adView.load()
        }
    }


    /**
     * adCallback stays null until this runs, so clicks and impressions that arrive before success
     * are dropped.
     */
    override fun onAdReceived(banner: AdropBanner) {
        adCallback = adLoadCallback.onSuccess(this)
    }

    override fun onAdClicked(banner: AdropBanner) {
        adCallback?.also {
            it.reportAdClicked()
            it.onAdOpened()
            it.onAdLeftApplication()
        }
    }

    override fun onAdImpression(banner: AdropBanner) {
        adCallback?.also {
            it.reportAdImpression()
        }
    }

    override fun onAdFailedToReceive(banner: AdropBanner, errorCode: AdropErrorCode) {

        val adapterError: Int = when (errorCode) {
            AdropErrorCode.NO_FILL -> 11
            AdropErrorCode.NETWORK_ERROR,
            AdropErrorCode.SERVER_ERROR -> 9
            AdropErrorCode.INVALID_UNIT_ID -> 2
            else -> 0
        }

        val loadError = AdError(adapterError, "Adrop SDK returned a failure callback", "io.adrop.ads.mediation.AdropAdmobBanner")
        adLoadCallback.onFailure(loadError)
    }
}
