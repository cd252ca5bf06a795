// Stand-in for the Adrop banner SDK (io.adrop.ads.banner), an ad service that can't be had here. It
// has no network: an empty unit id fails with INVALID_UNIT_ID, any other id is received at once.
package io.adrop.ads.banner

import android.content.Context
import android.view.View
import io.adrop.ads.model.AdropErrorCode

interface AdropBannerListener {
    fun onAdReceived(banner: AdropBanner)
    fun onAdClicked(banner: AdropBanner)
    fun onAdImpression(banner: AdropBanner)
    fun onAdFailedToReceive(banner: AdropBanner, errorCode: AdropErrorCode)
}

class AdropBanner(context: Context, val unitId: String) : View(context) {
    private var listener: AdropBannerListener? = null
    private var refreshWhenClicked = true
    private var received = false

    init {
        setOnClickListener {
            if (received) {
                listener?.onAdClicked(this)
                if (refreshWhenClicked) load()
            }
        }
    }

    fun setListener(listener: AdropBannerListener) {
        this.listener = listener
    }

    fun setRefreshWhenClicked(refresh: Boolean) {
        refreshWhenClicked = refresh
    }

    fun load() {
        received = unitId.isNotEmpty()
        if (received) listener?.onAdReceived(this) else listener?.onAdFailedToReceive(this, AdropErrorCode.INVALID_UNIT_ID)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (received) listener?.onAdImpression(this)
    }

    fun destroy() {
        listener = null
        received = false
    }
}
