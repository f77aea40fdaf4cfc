/*
 * Translates an ApnDto into ContentValues keyed by Telephony.Carriers column names, writing only
 * the fields that are non-null. Three small helpers, one per value type, do the null check and the
 * put. toContentValues calls them field by field and picks the version-specific columns from the
 * running SDK level.
 */
package com.nortanex.apnmanager.mapper;

import android.content.ContentValues;
import android.os.Build;
import android.provider.Telephony;

import com.nortanex.apnmanager.dto.ApnDto;

import java.util.Objects;

public final class ApnDtoMapper {

  /**
   * Skips the put entirely on null, so the column is absent from the result rather than stored as
   * null; an empty string is still written.
   */
  private static void putStringIfNotNull(final ContentValues contentValues,
      final String field,
      final String value) {
    if (Objects.nonNull(value)) {
      contentValues.put(field, value);
    }
  }

  /**
   * Converts an APN DTO representation to the corresponding ContentValues representation
   * Most APN fields are optional
   * Some APN fields depend on the SDK version of the device
   *
   * @param apnDTO APN DTO
   * @return ContentValues with APN parameters
   */
  public static ContentValues toContentValues(ApnDto apnDTO) {
    // Starts empty, so a DTO with every field null yields an empty ContentValues.
    final ContentValues contentValues = new ContentValues();

    putStringIfNotNull(contentValues, Telephony.Carriers.NAME, apnDTO.getName());
    putStringIfNotNull(contentValues, Telephony.Carriers.APN, apnDTO.getApn());
    putStringIfNotNull(contentValues, Telephony.Carriers.MCC, apnDTO.getMcc());
    putStringIfNotNull(contentValues, Telephony.Carriers.MNC, apnDTO.getMnc());
    putStringIfNotNull(contentValues, Telephony.Carriers.NUMERIC, apnDTO.getNumeric());
    putStringIfNotNull(contentValues, Telephony.Carriers.TYPE, apnDTO.getType());
    putStringIfNotNull(contentValues, Telephony.Carriers.MMSC, apnDTO.getMmsc());
    putStringIfNotNull(contentValues, Telephony.Carriers.MMSPORT, apnDTO.getMmsPort());
    putStringIfNotNull(contentValues, Telephony.Carriers.MMSPROXY, apnDTO.getMmsProxy());
    putStringIfNotNull(contentValues, Telephony.Carriers.PROTOCOL, apnDTO.getProtocol());
    putStringIfNotNull(contentValues, Telephony.Carriers.ROAMING_PROTOCOL, apnDTO.getRoamingProtocol());
    putStringIfNotNull(contentValues, Telephony.Carriers.USER, apnDTO.getUser());
    putStringIfNotNull(contentValues, Telephony.Carriers.PASSWORD, apnDTO.getPassword());
    putStringIfNotNull(contentValues, Telephony.Carriers.PORT, apnDTO.getPort());
    putStringIfNotNull(contentValues, Telephony.Carriers.PROXY, apnDTO.getProxy());
    putStringIfNotNull(contentValues, Telephony.Carriers.SERVER, apnDTO.getServer());
    putStringIfNotNull(contentValues, Telephony.Carriers.MVNO_TYPE, apnDTO.getMvnoType());
    putStringIfNotNull(contentValues, Telephony.Carriers.MVNO_MATCH_DATA, apnDTO.getMvnoMatchData());
    // Separate helpers exist because ContentValues.put is overloaded per type, and they keep Long
    // and Integer values typed in the result.
    putLongIfNotNull(contentValues, Telephony.Carriers.SUBSCRIPTION_ID, apnDTO.getSubscriptionId());

    putIntegerIfNotNull(contentValues, Telephony.Carriers.CARRIER_ENABLED, apnDTO.getCarrierEnabled());
    putIntegerIfNotNull(contentValues, Telephony.Carriers.CURRENT, apnDTO.getCurrent());
    putIntegerIfNotNull(contentValues, Telephony.Carriers.AUTH_TYPE, apnDTO.getAuthType());

    // Example: on API 28 the network type bitmask is written but the carrier id is not; on API 29
    // both are written; on API 27 only bearer is written. From API 28 up the bearer value is
    // dropped, and below it the bitmask is dropped.
    final int apiLevel = Build.VERSION.SDK_INT;
    if (apiLevel >= Build.VERSION_CODES.Q) {
      putStringIfNotNull(contentValues, Telephony.Carriers.CARRIER_ID, apnDTO.getCarrierId());
    }
    if (apiLevel >= Build.VERSION_CODES.P) {
      putIntegerIfNotNull(contentValues,
          Telephony.Carriers.NETWORK_TYPE_BITMASK,
          apnDTO.getNetworkTypeBitmask());
    } else {
      putIntegerIfNotNull(contentValues, Telephony.Carriers.BEARER, apnDTO.getBearer());
    }

    return contentValues;
  }

  private static void putLongIfNotNull(final ContentValues contentValues,
      final String field,
      final Long value) {
    if (Objects.nonNull(value)) {
      contentValues.put(field, value);
    }
  }

  private static void putIntegerIfNotNull(final ContentValues contentValues,
      final String field,
      final Integer value) {
    if (Objects.nonNull(value)) {
      contentValues.put(field, value);
    }
  }
}
