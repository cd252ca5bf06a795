/*
 * Acts as the mediation host for the Adrop adapter under Robolectric. It implements the
 * initialization, banner load and banner event callbacks itself, so every report lands in its own
 * fields. The order is initialize, then loadBanner, which sets ad or error, then showAndTap, which
 * needs a successful load. events keeps each report as text in the order it arrived.
 */
package example

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import io.adrop.ads.mediation.admob.AdropAdRequest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Plays the ad SDK's part: creates the adapter by class name, initializes it and loads one banner.
 * Run: mvn -q test -Dtest=HostExample -Dunit.id=ID [-Dserver.parameter=ID] [-Dtest.mode=true]
 */
@RunWith(RobolectricTestRunner::class)
class HostExample : InitializationCompleteCallback,
        MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>, MediationBannerAdCallback {

    val context = RuntimeEnvironment.getApplication()
    /**
     * Built by class name through its no-argument constructor, so a missing class or constructor
     * fails as soon as an instance is created.
     */
    val adapter = Class.forName("io.adrop.ads.mediation.admob.AdropAdmobAdapter").getDeclaredConstructor().newInstance() as Adapter
    val events = mutableListOf<String>()
    var ad: MediationBannerAd? = null
    var error: AdError? = null

    fun setAppVersion(name: String?) {
        // Sets the versionName that Robolectric's package manager reports for this app, and tests
        // call it before initialize.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = name
    }

    fun initialize() = adapter.initialize(context, this, mutableListOf())

    fun loadBanner(unitId: String?, serverParameter: String? = null, testMode: Boolean = false) {
        val builder = AdropAdRequest.Builder().setTestMode(testMode)
        unitId?.let { builder.setUnitId(it) }
        // Uses the extras stored for this adapter's class, or an empty Bundle when the request has
        // none for it.
        val extras = builder.build().getNetworkExtrasBundle(adapter.javaClass) ?: Bundle()
        val serverParameters = Bundle().apply { putString("parameter", serverParameter) }
        adapter.loadBannerAd(MediationBannerAdConfiguration(context, serverParameters, extras), this)
        // Runs the work posted to the main looper, so ad or error is already set when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Shows the loaded banner in an activity and taps it. */
    fun showAndTap() {
        val view = ad!!.getView()
        // Attaching the view to a set-up activity lets the banner report its impression before the
        // click.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(view)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    override fun onInitializationSucceeded() { events += "initialize succeeded" }
    /**
     * Returns this host as the banner callback, so later impression and click reports go into
     * events.
     */
    override fun onSuccess(ad: MediationBannerAd): MediationBannerAdCallback = this.also { this.ad = ad }
    override fun onFailure(adError: AdError) { error = adError }
    override fun reportAdImpression() { events += "impression" }
    override fun reportAdClicked() { events += "click" }
    override fun onAdOpened() { events += "opened" }
    override fun onAdLeftApplication() { events += "left application" }

    @Test
    fun run() {
        initialize()
        fun VersionInfo.text() = "$majorVersion.$minorVersion.$microVersion"
        // Removes the initialize entry, so initialize must report synchronously. VersionInfo(0, 1,
        // 0), for example, prints as 0.1.0.
        println("${events.removeAt(0)}; SDK version ${adapter.getSDKVersionInfo().text()}, adapter version ${adapter.getVersionInfo().text()}")
        // Unset properties come back as null, and a null test.mode gives false through
        // String?.toBoolean.
        loadBanner(System.getProperty("unit.id"), System.getProperty("server.parameter"), System.getProperty("test.mode").toBoolean())
        error?.run { println("load failed: code $code, message \"$message\", domain $domain") }
        if (ad != null) {
            println("load succeeded: ${ad!!.getView().javaClass.name}")
            showAndTap()
            events.forEach(::println)
        }
    }
}
