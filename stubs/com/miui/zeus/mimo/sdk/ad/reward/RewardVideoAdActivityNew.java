// Stand-in for the MiMo ad SDK's reward video screen of the new-style templates: the same screen as RewardVideoAdActivity.
package com.miui.zeus.mimo.sdk.ad.reward;

public class RewardVideoAdActivityNew extends RewardVideoAdActivity {
}
