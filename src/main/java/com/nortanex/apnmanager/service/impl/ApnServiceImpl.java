package com.nortanex.apnmanager.service.impl;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;
import android.util.Log;

import com.nortanex.apnmanager.dto.ApnDto;
import com.nortanex.apnmanager.mapper.ApnDtoMapper;
import com.nortanex.apnmanager.service.ApnWriter;

/**
 * Writes APN rows through the telephony content provider. Rows are looked up by NAME only.
 */
public class ApnServiceImpl implements ApnWriter {
  private static final String TAG = ApnServiceImpl.class.getName();
  private final ContextWrapper context;

  public ApnServiceImpl(final ContextWrapper context) {
    this.context = context;
  }

  /**
   * Returns the _id of the first row whose NAME equals apnName, or -1 when there is none. With
   * duplicate names, the row chosen depends on the provider's order, since no sort order is given.
   */
  private int findApnId(final String apnName) {
    Log.i(TAG, "getApnId: getting id of APN with name: " + apnName);
    final ContentResolver contentResolver = context.getContentResolver();
    final Cursor cursor = contentResolver.query(Telephony.Carriers.CONTENT_URI,
        new String[] {Telephony.Carriers._ID},
        Telephony.Carriers.NAME + "=?",
        new String[]{ apnName },
        null);
    if (cursor.moveToFirst()) {
      final int id = cursor.getInt(0);
      // The cursor is closed on both the found and the not-found paths before returning.
      cursor.close();
      return id;
    }
    cursor.close();
    return -1;
  }

  /**
   * Set preferred APN by name
   *
   * @param apnName name of the APN
   */
  private void setPreferredApn(final String apnName) {
    Log.i(TAG, "setPreferredAPN: setting APN as preferred. Name: " + apnName);

    final ContentResolver contentResolver = context.getContentResolver();
    final int apnID = findApnId(apnName);
    // If no row has this name, nothing is made preferred and the method returns silently.
    if (apnID == -1) {
      return;
    }

    final ContentValues values = new ContentValues();
    // The preferapn URI takes the row id under the "apn_id" key.
    values.put("apn_id", apnID);

    final Uri uripreferredAPN =
        Uri.parse(Telephony.Carriers.CONTENT_URI.toString() + "/preferapn");

    contentResolver.update(uripreferredAPN, values, null, null);
  }

  /**
   * Add an APN or update an existing APN to a device
   *
   * @param apnDto APN DTO with APN parameters
   * @param preferred set APN as a preferred APN for the device
   */
  public boolean upsertApn(final ApnDto apnDto, final boolean preferred) {
    final ContentValues values = ApnDtoMapper.toContentValues(apnDto);
    return upsertApnValues(values, preferred);
  }

  private boolean apnExists(final String apnName) {
    return findApnId(apnName) != -1;
  }

  /**
   * Sets the user-defined APN parameters as APN settings
   * Verify APN parameters
   * Add APN
   * If APN exists, then update it with the supplied parameters
   * If APN does not exist, then create the APN and applies the new parameters
   * Set APN as preferred if set
   *
   * @param contentValues user-defined APN parameters
   * @param preferred set APN as a preferred APN for the device
   * @return
   * true if the operation succeeded
   * false if the operation failed or an exception was raised
   */
  public boolean upsertApnValues(final ContentValues contentValues, final boolean preferred) {
    Log.i(TAG, "addApn: adding APN with name: " + contentValues.get(Telephony.Carriers.NAME));
    try {
      final String apnName = contentValues.getAsString(Telephony.Carriers.NAME);

      // A null or empty name returns false before the provider is touched, because the
      // update-or-insert decision depends on the name.
      if (apnName == null || apnName.length() == 0) {
        return false;
      }
      final ContentResolver contentResolver = context.getContentResolver();

      // If a row with this name exists, it is updated in place by its _id. Columns present in the
      // values overwrite that row, and absent ones are kept.
      if (apnExists(apnName)) {
        if (contentResolver.update(Telephony.Carriers.CONTENT_URI,
            contentValues,
            "_id=" + findApnId(apnName),
            null) == 0) {
          return false;
        }
      } else {
        if (contentResolver.insert(Telephony.Carriers.CONTENT_URI, contentValues) == null) {
          return false;
        }
      }
      // Runs after the insert or update so that a newly created row can be found by name.
      if (preferred) {
        setPreferredApn(apnName);
      }
    } catch (SecurityException e) {
      Log.e(TAG, "addApn: could not access APN settings. Reason: " + e.getMessage());
      return false;
    }
    return true;
  }

  @Override
  public boolean saveApn(final ApnDto apnDTO) {
    // Always asks for the saved APN to become the preferred one.
    return upsertApn(apnDTO, true);
  }
}
