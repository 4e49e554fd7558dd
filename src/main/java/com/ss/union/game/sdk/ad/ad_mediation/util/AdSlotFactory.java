/*
 * Turns the SDK's ad config objects into slot objects of the com.bytedance.msdk mediation library,
 * with one factory method per ad format. Each method first checks that the config, its context and
 * its codeID are present. If any check fails it logs the reason and returns null, so callers must
 * handle a null slot. It then maps config fields onto the library builder, turning the
 * pop-download boolean into 1 or 0 and forcing any orientation other than 2 to 1. Baidu options
 * come from createBaiduOption, while GDT and Admob options come from GMAdOptionUtil.
 */
package com.ss.union.game.sdk.ad.ad_mediation.util;

import android.text.TextUtils;

import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdInterstitialFullAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.common.util.UIUtils;

public class AdSlotFactory {
    /**
     * Builds a native slot with fixed style type 1 and download type 0; config.expectedImageSize
     * must be non-null or the builder throws NullPointerException.
     */
    public static GMAdSlotNative createNativeSlot(LGMediationAdNativeAdDTO config) {
        if (config == null) {
            AdLogger.log("UnifyBaseConfigAdDTO can't be null, please init it");
            return null;
        }
        if (config.context == null) {
            AdLogger.log("UnifyBaseConfigAdDTO.context can't be null, please init it");
            return null;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either one fails the check.
        if (TextUtils.isEmpty(config.codeID)) {
            AdLogger.log("UnifyBaseConfigAdDTO.codeID can't be empty");
            return null;
        }
        // image size is given in px and passed to the SDK in dp
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setAdStyleType(1)
                .setDownloadType(0)
                .setImageAdSize(UIUtils.px2dip(config.expectedImageSize.width), UIUtils.px2dip(config.expectedImageSize.height))
                .setAdCount(config.adCount)
                .build();
        // Logs the pixel sizes from the config, not the dp values passed to the slot.
        AdLogger.log("codeID:" + config.codeID + ",height:" + config.expectedImageSize.height + ",width:" + config.expectedImageSize.width);
        return adSlot;
    }

    /**
     * Builds an interstitial full slot from the user id, the download flag and the orientation;
     * image size is not passed to the builder.
     */
    public static GMAdSlotInterstitialFull createInterstitialFullSlot(LGMediationAdInterstitialFullAdDTO config) {
        if (config == null) {
            AdLogger.log("UnifyBaseConfigAdDTO can't be null, please init it");
            return null;
        }
        if (config.context == null) {
            AdLogger.log("UnifyBaseConfigAdDTO.context can't be null, please init it");
            return null;
        }
        if (TextUtils.isEmpty(config.codeID)) {
            AdLogger.log("UnifyBaseConfigAdDTO.codeID can't be empty");
            return null;
        }
        // orientation 2 is kept, any other value maps to 1
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setUserID(config.userID)
                .setDownloadType(config.isPopDownLoadWindow ? 1 : 0)
                .setOrientation(config.videoPlayOrientation != 2 ? 1 : 2)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(createBaiduOption())
                .build();
        // The log reads expectedImageSize, so it must be non-null here even though the slot never
        // uses it; otherwise a NullPointerException is thrown after the slot is built.
        AdLogger.log("codeID:" + config.codeID + ",height:" + config.expectedImageSize.height + ",width:" + config.expectedImageSize.width);
        return adSlot;
    }

    @Deprecated
    public static GMAdSlotFullVideo createFullVideoSlot(LGMediationAdFullScreenVideoAdDTO config) {
        if (config == null) {
            AdLogger.log("UnifyBaseConfigAdDTO can't be null, please init it");
            return null;
        }
        if (config.context == null) {
            AdLogger.log("UnifyBaseConfigAdDTO.context can't be null, please init it");
            return null;
        }
        if (TextUtils.isEmpty(config.codeID)) {
            AdLogger.log("UnifyBaseConfigAdDTO.codeID can't be empty");
            return null;
        }
        // For orientation, a config value of 0 becomes 1 and a value of 2 stays 2.
        GMAdSlotFullVideo adSlot = new GMAdSlotFullVideo.Builder()
                .setUserID(config.userID)
                .setDownloadType(config.isPopDownLoadWindow ? 1 : 0)
                .setOrientation(config.videoPlayOrientation != 2 ? 1 : 2)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(createBaiduOption())
                .build();
        // As in the interstitial case, this log needs a non-null expectedImageSize.
        AdLogger.log("codeID:" + config.codeID + ",height:" + config.expectedImageSize.height + ",width:" + config.expectedImageSize.width);
        return adSlot;
    }

    public static GMAdSlotRewardVideo createRewardVideoSlot(LGMediationAdRewardVideoAdDTO config) {
        if (config == null) {
            AdLogger.log("UnifyBaseConfigAdDTO can't be null, please init it");
            return null;
        }
        if (config.context == null) {
            AdLogger.log("UnifyBaseConfigAdDTO.context can't be null, please init it");
            return null;
        }
        if (TextUtils.isEmpty(config.codeID)) {
            AdLogger.log("UnifyBaseConfigAdDTO.codeID can't be empty");
            return null;
        }
        // Adds the reward name and amount, and one extra object stored under config.mediaExtraKey,
        // to the fields the video slots share.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(createBaiduOption())
                .setOrientation(config.videoPlayOrientation != 2 ? 1 : 2)
                .setUserID(config.userID)
                .setRewardName(config.rewardName)
                .setRewardAmount(config.rewardAmount)
                .setDownloadType(config.isPopDownLoadWindow ? 1 : 0)
                .setExtraObject(config.mediaExtraKey, config.mediaExtra)
                .build();
        AdLogger.log("codeID:" + config.codeID + ",height:" + config.expectedImageSize.height + ",width:" + config.expectedImageSize.width);
        return adSlot;
    }

    public static GMAdSlotBanner createBannerSlot(LGMediationAdNativeBannerAdDTO config) {
        if (config == null) {
            AdLogger.log("UnifyBaseConfigAdDTO can't be null, please init it");
            return null;
        }
        if (config.context == null) {
            AdLogger.log("UnifyBaseConfigAdDTO.context can't be null, please init it");
            return null;
        }
        if (TextUtils.isEmpty(config.codeID)) {
            AdLogger.log("UnifyBaseConfigAdDTO.codeID can't be empty");
            return null;
        }

        // Banner size is fixed at 6, and the image size is converted from px to dp as in the
        // native slot; this method writes no log.
        GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder()
                .setBannerSize(6)
                .setGMAdSlotBaiduOption(createBaiduOption())
                .setImageAdSize(UIUtils.px2dip(config.expectedImageSize.width), UIUtils.px2dip(config.expectedImageSize.height))
                .setAllowShowCloseBtn(config.allowShowCloseBtn)
                .setDownloadType(config.isPopDownLoadWindow ? 1 : 0)
                .build();
        return adSlot;
    }

    public static GMAdSlotSplash createSplashSlot(LGMediationAdSplashAdDTO config) {
        if (config == null) {
            AdLogger.log("UnifyBaseConfigAdDTO can't be null, please init it");
            return null;
        }
        if (config.context == null) {
            AdLogger.log("UnifyBaseConfigAdDTO.context can't be null, please init it");
            return null;
        }
        if (TextUtils.isEmpty(config.codeID)) {
            AdLogger.log("UnifyBaseConfigAdDTO.codeID can't be empty");
            return null;
        }

        // Unlike the native and banner slots, the image size is passed as given, with no px-to-dp
        // conversion; preload, timeout and button type come straight from the config.
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setGMAdSlotBaiduOption(createBaiduOption())
                .setImageAdSize(config.expectedImageSize.width, config.expectedImageSize.height)
                .setSplashPreLoad(config.preLoad)
                .setTimeOut(config.timeOut)
                .setSplashButtonType(config.splashButtonType)
                .setDownloadType(config.isPopDownLoadWindow ? 1 : 0)
                .build();
        return adSlot;
    }

    /**
     * Builds a new Baidu option on each call with fixed values: download confirm policy 3, with
     * the skip dialog, reward countdown and Wi-Fi-only video caching all turned on.
     */
    private static GMAdSlotBaiduOption createBaiduOption() {
        return new GMAdSlotBaiduOption.Builder()
                .setDownloadAppConfirmPolicy(3)
                .setShowDialogOnSkip(true)
                .setUseRewardCountdown(true)
                .setCacheVideoOnlyWifi(true)
                .build();
    }
}
