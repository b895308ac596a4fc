// Stand-in for the Yandex Mobile Ads SDK's common part: initialization, requests, errors and
// impression data. Plain: initialization completes at once.
package com.yandex.mobile.ads.common

import android.content.Context

fun interface InitializationListener {
    fun onInitializationCompleted()
}

object MobileAds {
    private var ageRestrictedUser: Boolean? = null

    /**
     * Calls the listener at once on the calling thread and ignores the context, whereas the real
     * SDK initializes asynchronously and reports completion later.
     */
    @JvmStatic
    fun initialize(context: Context, listener: InitializationListener) = listener.onInitializationCompleted()

    /**
     * Returns a fixed string, not the version of an installed SDK.
     */
    @JvmStatic
    fun getLibraryVersion() = "7.18.4"

    @JvmStatic
    fun setAgeRestrictedUser(value: Boolean) {
        ageRestrictedUser = value
    }

    /** The last value set, or null when none has been. */
    @JvmStatic
    fun getAgeRestrictedUser() = ageRestrictedUser
}

class AdRequest private constructor(val parameters: Map<String, String>, val contextTags: List<String>) {
    class Builder {
        private var parameters = emptyMap<String, String>()
        private var contextTags = emptyList<String>()

        fun setParameters(parameters: Map<String, String>) = apply { this.parameters = parameters }
        fun setContextTags(contextTags: List<String>) = apply { this.contextTags = contextTags }
        fun build() = AdRequest(parameters, contextTags)
    }
}

class AdRequestConfiguration private constructor(val adUnitId: String, val parameters: Map<String, String>) {
    class Builder(private val adUnitId: String) {
        private var parameters = emptyMap<String, String>()

        fun setParameters(parameters: Map<String, String>) = apply { this.parameters = parameters }
        fun build() = AdRequestConfiguration(adUnitId, parameters)
    }
}

class AdRequestError(val code: Int, val description: String) {
    object Code {
        const val INTERNAL_ERROR = 1
        const val INVALID_REQUEST = 2
        const val NETWORK_ERROR = 3
        const val NO_FILL = 4
        const val UNKNOWN_ERROR = 5
    }
}

class AdError(val description: String)

class ImpressionData
