// Stand-in for the Google Mobile Ads SDK's reward item, as the host reads a reward.
package com.google.android.gms.ads.rewarded

interface RewardItem {
    val type: String
    val amount: Int
}
