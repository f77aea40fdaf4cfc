/*
 * Stand-in for the on-device vision detector (a device's camera and vision module can't be had here): it finds
 * items in what the virtual camera (see CameraSource) sees and hands them to its processor until released.
 */
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {
    private Processor<T> processor;
    private boolean released;

    /**
     * Here this is true until release, unlike the library, where it tells whether the detector's
     * dependencies are available on the device.
     */
    public boolean isOperational() {
        return !released;
    }

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /** Stops the detector, then releases its processor. */
    public void release() {
        released = true;
        if (processor != null) {
            processor.release();
        }
    }

    void receiveFrame(String[] textBlocks, String[] qrCodes) {
        SparseArray<T> items = detect(textBlocks, qrCodes);
        if (!released && processor != null) {
            processor.receiveDetections(new Detections<>(items));
        }
    }

    /** The items found in a frame holding these text blocks and QR payloads. */
    protected abstract SparseArray<T> detect(String[] textBlocks, String[] qrCodes);

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> items;

        Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }
}
