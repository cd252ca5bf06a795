/*
 * Checks the adapter through the HostExample helpers: the reported versions, the app-version
 * fallback, which unit id a loaded banner gets, how failures, impressions and clicks reach the
 * host, the main-thread executor and the error-code table. JUnit builds a new test instance for
 * each test, so each test gets its own host and adapter.
 */
package io.adrop.ads.mediation.admob

import adrop.banner.AdropBannerAd
import adrop.banner.AdropErrorCodeMapping
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.widget.AppCompatTextView
import app.constants.AdConstants
import app.constants.UiThreadExecutor
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import example.HostExample
import io.adrop.ads.banner.AdropBanner
import io.adrop.ads.model.AdropErrorCode
import io.adrop.ads.model.AdropErrorCode.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class AdropAdmobAdapterTest {

    private val host = HostExample()

    private fun VersionInfo.parts() = listOf(majorVersion, minorVersion, microVersion)

    /**
     * Needs a successful load, since it casts the loaded view to AdropBanner to read the unit id
     * that was used.
     */
    private fun unitIdOf(unitId: String?, serverParameter: String?, testMode: Boolean): String {
        host.loadBanner(unitId, serverParameter, testMode)
        return (host.ad!!.getView() as AdropBanner).unitId
    }

    /**
     * Drives the failure path of AdropBannerAd directly. host.error is overwritten on each call,
     * so each call returns its own code.
     */
    private fun failureCodeOf(errorCode: AdropErrorCode): Int {
        val config = MediationBannerAdConfiguration(host.context, Bundle(), Bundle())
        AdropBannerAd(config, host).onAdFailedToReceive(AdropBanner(host.context, ""), errorCode)
        return host.error!!.code
    }

    @Test
    fun versionsAreTheAdaptersOwnBeforeAndAfterInitialize() {
        // Reset first, since initialize writes this value, as the next test checks.
        AdConstants.appVersion = ""
        assertEquals(listOf(0, 1, 0), host.adapter.getVersionInfo().parts())
        host.setAppVersion("2.5.1")
        host.initialize()
        assertEquals(listOf("initialize succeeded"), host.events)
        assertEquals(listOf(0, 1, 0), host.adapter.getVersionInfo().parts())
        assertEquals(listOf(0, 1, 0), host.adapter.getSDKVersionInfo().parts())
    }

    @Test
    fun initializeFallsBackToUnknownAppVersion() {
        host.setAppVersion(null)
        host.initialize()
        assertEquals("unknown", AdConstants.appVersion)
    }

    @Test
    fun loadsBannerForRequestUnitId() {
        assertEquals("MY_UNIT", unitIdOf("MY_UNIT", null, false))
        assertNull(host.error)
    }

    @Test
    fun unitIdPrecedence() {
        // Test mode wins over both ids. Without it, the server parameter wins over the request's
        // unit id.
        assertEquals("PUBLIC_TEST_UNIT_ID_375_80", unitIdOf("MY_UNIT", "SERVER_UNIT", true))
        assertEquals("SERVER_UNIT", unitIdOf("MY_UNIT", "SERVER_UNIT", false))
    }

    @Test
    fun failedLoadReachesOnFailure() {
        // With neither id given, the load is expected to fail with code 2, the adapter's domain
        // and no ad.
        host.loadBanner(null)
        assertEquals(2, host.error!!.code)
        assertEquals("io.adrop.ads.mediation.AdropAdmobBanner", host.error!!.domain)
        assertNull(host.ad)
    }

    @Test
    fun errorCodeMapping() {
        // Mapped pairwise in order, and two different constants share code 9.
        assertEquals(listOf(11, 9, 9, 2, 0), listOf(NO_FILL, NETWORK_ERROR, SERVER_ERROR, INVALID_UNIT_ID, ERROR_CODE_AD_EMPTY).map(::failureCodeOf))
    }

    @Test
    fun clickAndImpressionReachCallback() {
        host.loadBanner("MY_UNIT")
        host.showAndTap()
        // Attaching gives the impression first. The one tap must then yield click, opened and left
        // application, in that order.
        assertEquals(listOf("impression", "click", "opened", "left application"), host.events)
    }

    @Test
    fun beforeLoadEventsAreDroppedAndViewIsText() {
        val ad = AdropBannerAd(MediationBannerAdConfiguration(host.context, Bundle(), Bundle()), host)
        assertTrue(ad.getView() is AppCompatTextView)
        val banner = AdropBanner(host.context, "MY_UNIT")
        // Before any load succeeds, these banner events are expected to reach nothing.
        ad.onAdImpression(banner)
        ad.onAdClicked(banner)
        assertEquals(listOf<String>(), host.events)
    }

    @Test
    fun uiThreadExecutorPostsFromAnotherThread() {
        var ranOn: Thread? = null
        // From another thread the task is only posted. It runs on the main thread once the looper
        // idles.
        thread { UiThreadExecutor().execute { ranOn = Thread.currentThread() } }.join()
        assertNull(ranOn)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Looper.getMainLooper().thread, ranOn)
    }

    @Test
    fun uiThreadExecutorLogsAndSwallowsFailures() {
        val executor = UiThreadExecutor()
        // The test runs on the main looper's thread, so this task runs inline while the next one
        // is posted. Neither exception may escape, and each must leave one log line under tag
        // Adrop.
        executor.execute { throw IllegalStateException("inline") }
        thread { executor.execute { throw IllegalStateException("posted") } }.join()
        shadowOf(Looper.getMainLooper()).idle()
        val logs = ShadowLog.getLogsForTag("Adrop").map { it.msg }
        assertEquals(2, logs.count { it.startsWith("uiThreadExecutor exception") })
    }

    @Test
    fun errorCodeMappingTable() {
        // Indexed by ordinal, with one entry per constant. ERROR_CODE_INVALID_UNIT has ordinal 4,
        // so table[4] must be 1.
        val table = AdropErrorCodeMapping.CASE_INDEXES
        assertEquals(AdropErrorCode.values().size, table.size)
        assertEquals(listOf(1, 2, 3, 4, 0), listOf(ERROR_CODE_INVALID_UNIT, ERROR_CODE_AD_EMPTY, ERROR_CODE_AD_NO_FILL, ERROR_CODE_NETWORK, NO_FILL).map { table[it.ordinal] })
    }
}
