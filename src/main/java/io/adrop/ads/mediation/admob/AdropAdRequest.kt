/*
 * Builds an AdMob AdRequest that carries the Adrop unit id and test flag as network extras keyed
 * to AdropAdmobAdapter. The banner loader reads them back from mediationExtras.
 */
package io.adrop.ads.mediation.admob

import android.os.Bundle
import androidx.annotation.Keep
import com.google.android.gms.ads.AdRequest

@Keep
class AdropAdRequest {

    @Keep
    class Builder : AdRequest.Builder() {

        private var unitId: String? = null
        private var useTest = false

        fun setUnitId(unitId: String) = this.apply {
            this.unitId = unitId
        }

        fun setTestMode(useTest: Boolean) = this.apply { this.useTest = useTest }

        override fun build(): AdRequest {
            val extras = Bundle().apply {
                // Both setters are optional: without setUnitId an empty string is stored, and test
                // mode defaults to false.
                putString(BaseAdapter.ADROP_UNIT_ID_KEY, this@Builder.unitId ?: "")
                putBoolean(BaseAdapter.ADROP_TEST_MODE_KEY, this@Builder.useTest)
            }

            addNetworkExtrasBundle(AdropAdmobAdapter::class.java, extras)
            return super.build()
        }
    }
}
