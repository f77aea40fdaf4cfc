/*
 * Stand-in for the device's telephony provider (authority "telephony"), a system provider that the host lacks: the
 * APN table "carriers" in an in-memory SQLite database, and the preferred APN at "carriers/preferapn". The host
 * registers it, as a device would provide it. Like the device's, it refuses (insert gives null) a new row whose network
 * and access point name (mcc, mnc, apn) another row already has.
 */
package com.android.providers.telephony;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.Telephony.Carriers;

public class TelephonyProvider extends ContentProvider {
    private static final String TABLE = "carriers";
    private static final String PREFERRED = "preferapn";
    private static final String[] COLUMNS = {Carriers.NAME, Carriers.APN, Carriers.MCC, Carriers.MNC, Carriers.NUMERIC,
            Carriers.TYPE, Carriers.MMSC, Carriers.MMSPORT, Carriers.MMSPROXY, Carriers.PROTOCOL,
            Carriers.ROAMING_PROTOCOL, Carriers.USER, Carriers.PASSWORD, Carriers.PORT, Carriers.PROXY, Carriers.SERVER,
            Carriers.MVNO_TYPE, Carriers.MVNO_MATCH_DATA, Carriers.SUBSCRIPTION_ID, Carriers.CARRIER_ENABLED,
            Carriers.CURRENT, Carriers.AUTH_TYPE, Carriers.CARRIER_ID, Carriers.NETWORK_TYPE_BITMASK, Carriers.BEARER};
    private SQLiteDatabase database;
    private long preferredId = -1;

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE " + TABLE + " (" + Carriers._ID + " INTEGER PRIMARY KEY, "
                + String.join(", ", COLUMNS) + ", UNIQUE (" + Carriers.MCC + ", " + Carriers.MNC + ", " + Carriers.APN
                + "))");
        return true;
    }

    /** Like the device's provider, refuses a caller without WRITE_APN_SETTINGS. */
    private void checkPermission() {
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.WRITE_APN_SETTINGS)
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("No permission to access APN settings");
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkPermission();
        if (PREFERRED.equals(uri.getLastPathSegment())) {
            return database.query(TABLE, projection, Carriers._ID + "=?", new String[] {String.valueOf(preferredId)},
                    null, null, null);
        }
        return database.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkPermission();
        long id = database.insert(TABLE, null, values);
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        checkPermission();
        if (PREFERRED.equals(uri.getLastPathSegment())) {
            // One preferred id is kept in memory whatever the subscription, while the device's
            // provider keeps one per subscription.
            preferredId = values.getAsLong("apn_id");
            return 1;
        }
        return database.update(TABLE, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deleting always throws here, while the device's telephony provider deletes the matching
        // APN rows.
        throw new UnsupportedOperationException("delete");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
