/* Stand-in for the on-device text recogniser: one TextBlock per text block that the virtual camera sees. */
package com.google.android.gms.vision.text;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;

public class TextRecognizer extends Detector<TextBlock> {

    @Override
    protected SparseArray<TextBlock> detect(String[] textBlocks, String[] qrCodes) {
        SparseArray<TextBlock> items = new SparseArray<>();
        for (int i = 0; i < textBlocks.length; i++) {
            items.put(i, new TextBlock(textBlocks[i]));
        }
        return items;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
