/*
 * Uses a ContentProvider only as a start-up hook; its data methods answer every request with null
 * or 0.
 */
package com.ss.union.game.sdk.core.base.init.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Created by Android when the app's process starts, before the Application's onCreate: starts
 * the SDK's splash flow. It serves no data.
 */
public class SdkInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // getContext is the provider's own context, which Android has attached before it calls
        // onCreate.
        SdkInitializer.startSplash(getContext());
        // Returning true tells Android the provider loaded; no data source is opened.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
