/* Stand-in for the on-device vision text: one recognised line. */
package com.google.android.gms.vision.text;

public interface Text {
    String getValue();
}
