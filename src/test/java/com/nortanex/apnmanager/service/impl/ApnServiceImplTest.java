/*
 * Drives ApnServiceImpl against TelephonyProvider registered under the "telephony" authority, so
 * the service's reads and writes of Carriers.CONTENT_URI land in that provider's in-memory table.
 * Each test saves or upserts ApnDto values built by apn(), then reads the table back with rows()
 * and the preferred APN with preferred(), comparing one line of text each. The last test checks
 * ApnDtoMapper on its own.
 */
package com.nortanex.apnmanager.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony.Carriers;

import com.android.providers.telephony.TelephonyProvider;
import com.nortanex.apnmanager.dto.ApnDto;
import com.nortanex.apnmanager.mapper.ApnDtoMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApnServiceImplTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ApnServiceImpl service = new ApnServiceImpl(context);

    @Before
    public void registerTelephonyProvider() {
        // Must run before any service call: without it the resolver finds no provider for
        // Carriers.CONTENT_URI, and without the permission the provider throws SecurityException
        // on every call.
        Robolectric.setupContentProvider(TelephonyProvider.class, "telephony");
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_APN_SETTINGS);
    }

    private static ApnDto apn(String name, String apn, String mcc) {
        // Every APN built here has mnc "02", so two of them clash on the provider's unique (mcc,
        // mnc, apn) key when mcc and apn also match.
        return ApnDto.ApnDtoBuilder.newBuilder().setName(name).setApn(apn).setMcc(mcc).setMnc("02").build();
    }

    /** Each row as "name apn mcc", joined by "; ". */
    private String rows(Uri uri) {
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[] {Carriers.NAME, Carriers.APN, Carriers.MCC}, null, null, Carriers._ID)) {
            while (cursor.moveToNext()) {
                rows.append(rows.length() == 0 ? "" : "; ").append(cursor.getString(0)).append(' ')
                        .append(cursor.getString(1)).append(' ').append(cursor.getString(2));
            }
        }
        return rows.toString();
    }

    private String preferred() {
        // The provider answers this path with only the row whose _ID it last stored as preferred,
        // or with no row.
        return rows(Uri.parse(Carriers.CONTENT_URI + "/preferapn"));
    }

    @Test
    public void saveInsertsANewApnAndMakesItPreferred() {
        assertTrue(service.saveApn(apn("Selfcare", "internet.example", "605")));
        assertEquals("Selfcare internet.example 605", rows(Carriers.CONTENT_URI));
        assertEquals("Selfcare internet.example 605", preferred());
    }

    @Test
    public void savingAKnownNameUpdatesItsRowInPlace() {
        service.saveApn(apn("Selfcare", "internet.example", "605"));
        // The second save finds the row by its name and updates it; its null mcc is left out of
        // the update, so the row keeps 605 while apn changes.
        assertTrue(service.saveApn(apn("Selfcare", "web.example", null)));
        assertEquals("Selfcare web.example 605", rows(Carriers.CONTENT_URI));
    }

    @Test
    public void upsertWithoutPreferredLeavesThePreferredApn() {
        service.saveApn(apn("Selfcare", "internet.example", "605"));
        assertTrue(service.upsertApn(apn("Other", "other.example", "605"), false));
        assertEquals("Selfcare internet.example 605; Other other.example 605", rows(Carriers.CONTENT_URI));
        assertEquals("Selfcare internet.example 605", preferred());
    }

    @Test
    public void emptyNameOrNoPermissionIsRefused() {
        assertFalse(service.saveApn(apn("", "internet.example", "605")));
        // An empty name and empty ContentValues both give false, and the table stays empty.
        assertFalse(service.upsertApnValues(new ContentValues(), true));
        assertEquals("", rows(Carriers.CONTENT_URI));
        shadowOf(context).denyPermissions(Manifest.permission.WRITE_APN_SETTINGS);
        // With the permission denied the provider throws SecurityException; saveApn is expected to
        // report false rather than let it through.
        assertFalse(service.saveApn(apn("Selfcare", "internet.example", "605")));
    }

    @Test
    public void anApnThatTheProviderRefusesIsNotReportedSaved() {
        service.saveApn(apn("Selfcare", "internet.example", "605"));
        // "Copy" has a new name but the same mcc, mnc and apn as "Selfcare", so the provider's
        // insert gives null and the service must report false.
        assertFalse(service.saveApn(apn("Copy", "internet.example", "605")));
        assertEquals("Selfcare internet.example 605", rows(Carriers.CONTENT_URI));
    }

    @Test
    public void mapperLeavesNullsOutAndWritesTheColumnsOfThisSdk() {
        ContentValues values = ApnDtoMapper.toContentValues(new ApnDto("Selfcare", null, null, null, null, null, null,
                null, null, null, null, null, null, "1839", null, null, null, null, null, null, 14, 8192, null, null,
                null));
        // Four constructor arguments are non-null but only three columns are written: NAME,
        // CARRIER_ID and NETWORK_TYPE_BITMASK are present and BEARER is absent.
        assertEquals(3, values.size());
        assertEquals("Selfcare", values.getAsString(Carriers.NAME));
        assertEquals("1839", values.getAsString(Carriers.CARRIER_ID));
        assertEquals(Integer.valueOf(8192), values.getAsInteger(Carriers.NETWORK_TYPE_BITMASK));
        assertNull(values.get(Carriers.BEARER));
    }
}
