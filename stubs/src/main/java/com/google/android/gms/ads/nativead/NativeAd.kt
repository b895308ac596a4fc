// Stand-in for the Google Mobile Ads SDK's native ad image and asset names, as a mapper fills them
// and the host reads and passes them.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable

interface NativeAd {
    abstract class Image {
        abstract val drawable: Drawable
    }
}

/** The keys under which the host passes an ad's asset views to `trackViews`. */
object NativeAdAssetNames {
    const val ASSET_HEADLINE = "3001"
    const val ASSET_CALL_TO_ACTION = "3002"
    const val ASSET_ICON = "3003"
    const val ASSET_BODY = "3004"
    const val ASSET_ADVERTISER = "3005"
    const val ASSET_PRICE = "3007"
    const val ASSET_IMAGE = "3008"
    const val ASSET_STAR_RATING = "3009"
}
