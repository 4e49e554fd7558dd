/*
 * Checks three manifest components on their own. The AppNotification receiver must post a
 * notification built from intent extras. AppWebView must load the url it is given. The app's
 * FileProvider authority must serve files only under its configured roots.
 */
package com.dorrimex.farmfun.ohayoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification receiver, web view and file provider. */
@RunWith(RobolectricTestRunner.class)
public class AppComponentsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void notificationBroadcastPostsWhatItsExtrasDescribe() {
        app.sendBroadcast(new Intent(app, AppNotification.class)
                .putExtra("id", 7).putExtra("title", "Crops are ready").putExtra("content", "Come back to harvest"));
        // The broadcast is delivered through the main looper, so it is drained before looking for
        // the notification.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id extra, 7, becomes the notification id, so the lookup uses the same number.
        Notification notification = shadowOf(manager).getNotification(7);
        assertNotNull(notification);
        assertEquals("Crops are ready", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back to harvest", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
        // The channel must exist, because Android drops a notification posted to an unknown
        // channel from Oreo onward.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        // Tapping the notification opens AppActivity: the pending intent's saved intent names it.
        assertEquals(AppActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void webViewLoadsTheUrlItIsGiven() {
        Intent intent = new Intent(app, AppWebView.class).putExtra("url", "https://example.com/privacy");
        AppWebView activity = Robolectric.buildActivity(AppWebView.class, intent).setup().get();
        // The WebView is expected as the first child of the content frame, that is, as the
        // activity's whole content view.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/privacy", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void fileProviderServesAppFilesOnlyUnderItsPaths() throws Exception {
        File file = new File(app.getFilesDir(), "save/slot1.json");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("{\"coins\":50}".getBytes(StandardCharsets.UTF_8));
        }
        Uri uri = FileProvider.getUriForFile(app, "com.dorrimex.farmfun.ohayoo.fileprovider", file);
        // The files segment is the provider's name for getFilesDir(), followed by the file's path
        // relative to it.
        assertEquals("content://com.dorrimex.farmfun.ohayoo.fileprovider/files/save/slot1.json", uri.toString());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals("{\"coins\":50}", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        // A file outside files/ and cache/ has no content URI.
        File outside = new File(app.getDataDir(), "shared_prefs/x.xml");
        // getUriForFile throws IllegalArgumentException when no configured root contains the file.
        assertThrows(IllegalArgumentException.class,
                () -> FileProvider.getUriForFile(app, "com.dorrimex.farmfun.ohayoo.fileprovider", outside));
    }
}
