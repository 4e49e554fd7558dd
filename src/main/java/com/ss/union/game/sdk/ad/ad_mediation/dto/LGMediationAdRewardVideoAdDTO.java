/*
 * Reward video request: it names the reward and its amount, plus one extra key-value pair for the
 * network.
 */
package com.ss.union.game.sdk.ad.ad_mediation.dto;

public class LGMediationAdRewardVideoAdDTO extends LGMediationAdBaseConfigAdDTO {
    public String rewardName;
    public int rewardAmount;
    /**
     * Extra data for the ad network, sent as the single pair mediaExtraKey = mediaExtra.
     */
    public String mediaExtraKey;
    public String mediaExtra;
}
