/*
 * Reads the ad network's JSON string out of the host's bundle and wraps it for AdRequestMapper,
 * which picks the unit id from it.
 */
package adapter

import android.os.Bundle
import com.google.android.gms.ads.mediation.MediationConfiguration
import org.json.JSONObject

/** The ad network's server parameter, a JSON object such as {"adUnitId": "..."}. */
class ServerParameters(val parameters: JSONObject)

class ServerParametersParser {
    /** A bundle without the parameter gives an empty object; malformed JSON throws a JSONException. */
    fun parseParameters(bundle: Bundle): ServerParameters {
        // The {} used for a missing entry later yields no unit id, so the load ends as an invalid
        // request.
        val json = bundle.getString(MediationConfiguration.CUSTOM_EVENT_SERVER_PARAMETER_FIELD) ?: "{}"
        return ServerParameters(JSONObject(json))
    }
}
