/*
 * Turns a dotted version string into a VersionInfo from its first three segments. Each non-numeric
 * segment counts as 0, and a string with fewer than three segments gives 0.0.0.
 */
package adapter

import com.google.android.gms.ads.VersionInfo

class VersionParser {
    companion object {
        @JvmStatic
        fun parseVersionInfo(version: String): VersionInfo {
            val parts =
                version
                    .split(".")
                    .map { it.toIntOrNull() ?: 0 }
            return if (parts.size >= 3) {
                VersionInfo(parts[0], parts[1], parts[2])
            } else {
                VersionInfo(0, 0, 0)
            }
        }
    }
}
