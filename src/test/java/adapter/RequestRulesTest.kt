/*
 * Checks the request rules without loading any ad: how Yandex error codes become AdMob codes and
 * errors, and how server parameter JSON becomes a request configuration. The request helper chains
 * the same steps an adapter takes: bundle, then parser, then mapper.
 */
package adapter

import com.google.android.gms.ads.AdError
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.AdRequestError.Code
import example.serverParameters
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestRulesTest {
    @Test
    fun yandexErrorCodesMapToAdMobCodes() {
        val expected = mapOf(
            Code.INVALID_REQUEST to ErrorCodes.ERROR_CODE_INVALID_REQUEST,
            Code.NETWORK_ERROR to ErrorCodes.ERROR_CODE_NETWORK_ERROR,
            Code.NO_FILL to ErrorCodes.ERROR_CODE_NO_FILL,
            Code.INTERNAL_ERROR to ErrorCodes.ERROR_CODE_INTERNAL_ERROR,
            Code.UNKNOWN_ERROR to ErrorCodes.ERROR_CODE_INTERNAL_ERROR
        )
        // Each code is wrapped in an error with an empty description, since only the code decides
        // the mapping.
        expected.forEach { (code, adMobCode) -> assertEquals(adMobCode, ErrorCodes.toErrorCode(AdRequestError(code, ""))) }
        assertEquals(ErrorCodes.ERROR_CODE_INTERNAL_ERROR, ErrorCodes.toErrorCode(null))
        assertEquals(
            AdError(ErrorCodes.ERROR_CODE_NO_FILL, "no ads", "com.yandex.mobile.ads"),
            ErrorMapper().toAdError(AdRequestError(Code.NO_FILL, "no ads"))
        )
    }

    /**
     * Returns null when no usable id exists and throws JSONException on malformed input, which the
     * two tests below rely on.
     */
    private fun request(json: String) = AdRequestMapper().toAdRequest(ServerParametersParser().parseParameters(serverParameters(json)))

    @Test
    fun unitIdComesFromAdUnitIdThenBlockId() {
        assertEquals("unit", request("""{"adUnitId": "unit", "blockID": "block"}""")?.adUnitId)
        assertEquals("block", request("""{"blockID": "block"}""")?.adUnitId)
        assertEquals(AdapterInfo.getAdapterInfo(), request("""{"blockID": "block"}""")?.parameters)
        // An empty adUnitId falls back to blockID, and with no blockID the id stays empty, so no
        // request is made.
        assertNull(request("""{"adUnitId": ""}"""))
    }

    @Test(expected = JSONException::class)
    fun malformedServerParametersThrow() {
        request("adUnitId=unit")
    }
}
