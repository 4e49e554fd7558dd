/*
 * Tells the app's main process apart from its other processes by comparing the current process
 * name with the package name.
 */
package com.ss.union.game.sdk.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class ProcessUtils {
    /**
     * True when the calling process is the app's main one (named after the package). A process
     * that can't be found in the running list counts as the main one.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                // Only the entry with this process's pid decides. For package pkg, a process named
                // pkg:push gives false and one named pkg gives true.
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
