/*
 * Builds a fresh two-entry map on each call, which AdRequestMapper sets as request parameters.
 */
package adapter

/** The adapter's name and version, sent with every request. */
object AdapterInfo {
    fun getAdapterInfo(): Map<String, String> {
        return mapOf("adapter_network_name" to "admob", "adapter_version" to "7.18.4.0")
    }
}
