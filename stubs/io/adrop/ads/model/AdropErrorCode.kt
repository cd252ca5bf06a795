// Stand-in for the Adrop SDK's error codes (io.adrop.ads.model): every constant that this project names.
package io.adrop.ads.model

enum class AdropErrorCode {
    NO_FILL, NETWORK_ERROR, SERVER_ERROR, INVALID_UNIT_ID,
    ERROR_CODE_INVALID_UNIT, ERROR_CODE_AD_EMPTY, ERROR_CODE_AD_NO_FILL, ERROR_CODE_NETWORK
}
