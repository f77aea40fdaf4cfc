package com.google.android.gms.vision.text;

/** Stand-in for the on-device vision text: one recognised line. */
public interface Text {
    String getValue();
}
