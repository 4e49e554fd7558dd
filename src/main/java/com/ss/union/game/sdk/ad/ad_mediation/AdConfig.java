package com.ss.union.game.sdk.ad.ad_mediation;

/**
 * App-wide mediation settings.
 */
public class AdConfig {
    /**
     * The app id handed to the ad network with a splash request.
     */
    public static String appId;
}
