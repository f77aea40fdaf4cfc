/*
 * Stand-in for the device's camera, a virtual camera: the host sets what it sees with {@link #setView}, and while
 * started it hands each view to its detector as a frame. A device has one camera, so a start replaces the last.
 */
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {
    public static final int CAMERA_FACING_BACK = 0;
    private static CameraSource running;
    private static String[] textBlocks = {};
    private static String[] qrCodes = {};
    private final Detector<?> detector;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    /** Puts these text blocks (lines split by '\n') and QR payloads in front of the camera. */
    public static void setView(String[] textBlocks, String... qrCodes) {
        CameraSource.textBlocks = textBlocks;
        CameraSource.qrCodes = qrCodes;
        if (running != null) {
            running.detector.receiveFrame(textBlocks, qrCodes);
        }
    }

    public CameraSource start(SurfaceHolder holder) throws IOException {
        running = this;
        detector.receiveFrame(textBlocks, qrCodes);
        return this;
    }

    public void stop() {
        if (running == this) {
            running = null;
        }
    }

    /** Stops the camera and releases its detector. */
    public void release() {
        stop();
        detector.release();
    }

    public static class Builder {
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        /**
         * The facing, preview size and auto-focus settings are ignored in this stub, unlike the
         * library, whose camera source applies them when it opens the camera.
         */
        public Builder setFacing(int facing) {
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector);
        }
    }
}
