/* Stand-in for the on-device barcode detector: one Barcode per QR payload that the virtual camera sees. */
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;

public class BarcodeDetector extends Detector<Barcode> {
    private final int formats;

    private BarcodeDetector(int formats) {
        this.formats = formats;
    }

    @Override
    protected SparseArray<Barcode> detect(String[] textBlocks, String[] qrCodes) {
        SparseArray<Barcode> items = new SparseArray<>();
        for (int i = 0; (formats & Barcode.QR_CODE) != 0 && i < qrCodes.length; i++) {
            items.put(i, new Barcode(qrCodes[i]));
        }
        return items;
    }

    public static class Builder {
        /**
         * Left at 0, this stub finds no barcodes, unlike the library, where 0 means all formats.
         */
        private int formats;

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
