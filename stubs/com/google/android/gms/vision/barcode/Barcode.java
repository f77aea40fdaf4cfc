/* Stand-in for the on-device vision barcode. */
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int QR_CODE = 256;
    /**
     * Only displayValue is set in this stub, unlike the library's Barcode, which also carries
     * rawValue, format and corner points.
     */
    public String displayValue;

    Barcode(String displayValue) {
        this.displayValue = displayValue;
    }
}
