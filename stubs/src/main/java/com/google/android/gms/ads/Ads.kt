// Stand-in for the Google Mobile Ads SDK (the mediation host): its version, error and size types,
// with the members that the adapter and the host's side call.
package com.google.android.gms.ads

data class VersionInfo(val majorVersion: Int, val minorVersion: Int, val microVersion: Int)

data class AdError(val code: Int, val message: String, val domain: String)

data class AdSize(val width: Int, val height: Int)
