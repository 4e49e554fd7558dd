/*
 * Splash request: it adds a fallback network slot id, a preload flag, a load timeout and a splash
 * button type.
 */
package com.ss.union.game.sdk.ad.ad_mediation.dto;

public class LGMediationAdSplashAdDTO extends LGMediationAdBaseConfigAdDTO {
    /**
     * The ad network's own slot id, used with AdConfig.appId as the fallback request.
     */
    public String defaultAdRitId;
    public boolean preLoad;
    /**
     * Load timeout in ms.
     */
    public int timeOut;
    public int splashButtonType;
}
