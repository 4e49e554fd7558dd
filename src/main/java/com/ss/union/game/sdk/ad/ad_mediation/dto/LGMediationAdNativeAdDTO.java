/*
 * Native ad request; it adds only the number of ads per load.
 */
package com.ss.union.game.sdk.ad.ad_mediation.dto;

public class LGMediationAdNativeAdDTO extends LGMediationAdBaseConfigAdDTO {
    /**
     * How many native ads one load asks for.
     */
    public int adCount = 1;
}
