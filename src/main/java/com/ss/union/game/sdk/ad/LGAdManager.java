/*
 * Gives the whole app one ad service: the implementation singleton wrapped in
 * LGMediationAdServiceWrapper, built once when the class loads and returned on every call.
 */
package com.ss.union.game.sdk.ad;

import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdServiceWrapper;
import com.ss.union.game.sdk.ad.ad_mediation.impl.LGMediationAdServiceImpl;

/**
 * Entry point to the SDK's ads.
 */
public class LGAdManager {

    private static final LGMediationAdService MEDIATION_AD_SERVICE =
            new LGMediationAdServiceWrapper(LGMediationAdServiceImpl.getInstance());

    public static LGMediationAdService getMediationAdService() {
        return MEDIATION_AD_SERVICE;
    }
}
