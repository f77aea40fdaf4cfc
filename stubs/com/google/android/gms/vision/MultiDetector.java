/* Stand-in for the on-device vision multi-detector: hands each frame to each of its detectors. */
package com.google.android.gms.vision;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class MultiDetector extends Detector<Object> {
    private final List<Detector<?>> detectors;

    private MultiDetector(List<Detector<?>> detectors) {
        this.detectors = detectors;
    }

    @Override
    protected SparseArray<Object> detect(String[] textBlocks, String[] qrCodes) {
        for (Detector<?> detector : detectors) {
            detector.receiveFrame(textBlocks, qrCodes);
        }
        return new SparseArray<>();
    }

    @Override
    public void release() {
        super.release();
        for (Detector<?> detector : detectors) {
            detector.release();
        }
    }

    public static class Builder {
        private final List<Detector<?>> detectors = new ArrayList<>();

        public Builder add(Detector<?> detector) {
            detectors.add(detector);
            return this;
        }

        public MultiDetector build() {
            // An empty builder still builds here, unlike the vision library's builder, which
            // throws when no detector was added.
            return new MultiDetector(detectors);
        }
    }
}
