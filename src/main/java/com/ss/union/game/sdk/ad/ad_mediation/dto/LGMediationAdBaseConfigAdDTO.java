/*
 * Base request fields shared by all ad types: the context, slot codeID, user id, download-popup
 * flag, video orientation and expected image size.
 */
package com.ss.union.game.sdk.ad.ad_mediation.dto;

import android.content.Context;

/**
 * What every ad request carries. context and codeID are required; the rest keep these defaults
 * when left unset.
 */
public class LGMediationAdBaseConfigAdDTO {
    public Context context;
    public String codeID;
    public String userID;
    /**
     * Unset primitives keep Java's defaults: false here, and 0 for videoPlayOrientation, which is
     * neither 1 nor 2.
     */
    public boolean isPopDownLoadWindow;
    /**
     * 1 = portrait, 2 = landscape.
     */
    public int videoPlayOrientation;
    /**
     * In px. Starts non-null, since the slot builders read it for every ad type.
     */
    public ExpectedImageSize expectedImageSize = new ExpectedImageSize(640, 320);

    public static class ExpectedImageSize {
        public int width;
        public int height;

        public ExpectedImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
