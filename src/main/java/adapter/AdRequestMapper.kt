/*
 * Turns parsed server parameters into a Yandex request configuration that carries the adapter's
 * name and version as parameters.
 */
package adapter

import com.yandex.mobile.ads.common.AdRequestConfiguration

class AdRequestMapper {
    /** "adUnitId" takes precedence over "blockID"; without a non-blank id there is no request. */
    fun toAdRequest(serverParameters: ServerParameters): AdRequestConfiguration? {
        val adUnitId = serverParameters.parameters.optString("adUnitId")
            .ifEmpty { serverParameters.parameters.optString("blockID") }
        return adUnitId.takeIf { it.isNotBlank() }?.let {
            AdRequestConfiguration.Builder(it)
                .setParameters(AdapterInfo.getAdapterInfo())
                .build()
        }
    }
}
