/*
 * Shared AdMob adapter base that reports fixed adapter and SDK versions. On initialization it
 * records the host app's version name before signalling success. The companion constants name the
 * keys the banner loader reads from server parameters and extras.
 */
package io.adrop.ads.mediation.admob

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.constants.AdConstants
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationConfiguration

abstract class BaseAdapter : Adapter() {

    override fun getSDKVersionInfo(): VersionInfo {
        return parseVersion("0.1.0-alpha.2")
    }

    override fun getVersionInfo(): VersionInfo {
        // The adapter's own version, the same as in pom.xml; not the host app's.
        return parseVersion("0.1.0")
    }
    companion object {
        const val CUSTOM_EVENT_PARAMETER = "parameter"
        const val ADROP_UNIT_ID_KEY = "adrop_unit_id"
        const val ADROP_TEST_MODE_KEY = "adrop_test_mode"

        /**
         * Parts that are not numbers become 0 and only the first three count, so "0.1.0-alpha.2"
         * splits into 0, 1, 0-alpha, 2 and yields 0.1.0.
         */
        private fun parseVersion(version: String): VersionInfo {
            val versionParts = version.split(".").map { it.toIntOrNull() ?: 0 }
            return VersionInfo(
                versionParts.getOrElse(0) { 0 },
                versionParts.getOrElse(1) { 0 },
                versionParts.getOrElse(2) { 0 }
            )
        }
    }

    override fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        mediationConfigurations: MutableList<MediationConfiguration>
    ) {
        // Any failure reading package info, or a null versionName, leaves "unknown";
        // initialization is reported as succeeded either way.
        val version: String = try {
            val packageManager = context.packageManager
            // API 33 and later need the PackageInfoFlags overload; older releases only have the
            // int-flag one.
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0L))
            } else {
                @Suppress("DEPRECATION") packageManager.getPackageInfo(context.packageName, 0)
            }
            packageInfo.versionName ?: "unknown"  // 현재 앱 버전 반환
        } catch (e: Exception) {
            "unknown"
        }
        AdConstants.appVersion = version
        initializationCompleteCallback.onInitializationSucceeded()
    }
}
