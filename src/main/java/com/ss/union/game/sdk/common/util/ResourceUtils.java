/*
 * Looks up string resources by name at run time instead of by generated id.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtils {
    /**
     * The app's string resource with the given name, or defValue when there is none.
     */
    public static String getString(Context context, String name, String defValue) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "string", context.getPackageName());
        // getIdentifier returns 0 when no string of that name exists in the package, and that
        // selects defValue.
        return id == 0 ? defValue : resources.getString(id);
    }
}
