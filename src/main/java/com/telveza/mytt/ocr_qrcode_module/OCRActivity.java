/*
 * Runs a full-screen camera scan that looks for a 14-digit pin code in printed text or a
 * four-field QR code, and returns a match to its caller as a ResultModel under the "result" extra.
 * onCreate reads the allowed amounts, wires the close buttons, and then builds the detectors and
 * the camera source. The camera starts only after the preview surface exists and the camera
 * permission is held, by way of checkCameraPermission and onPermissionsGranted. Detections arrive
 * through two processors, and either one ends the screen with RESULT_OK on a valid match. Closing
 * the screen, refusing the permission or a camera failure ends it with RESULT_CANCELED.
 */
package com.telveza.mytt.ocr_qrcode_module;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.constraint.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiDetector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.gms.vision.text.Text;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.welrolia.selfcare.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

@Keep
public class OCRActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private SurfaceView surfaceView;
    private Activity activity;
    /**
     * Allowed QR amounts from the caller's intent; stays null when that extra is absent.
     */
    private ArrayList<String> amounts;
    private CameraSource cameraSource;
    private View laserView;
    private Button closeBtn;
    private ImageView closeImgBtn;
    private ValueAnimator laserAnimator;
    /**
     * Annotated so that EasyPermissions calls this method again after the camera request with this
     * code is granted; on that call the permission is held and the camera starts.
     */
    @AfterPermissionGranted(Consts.REQUEST_CODE_PERMISSION_CAMERA)
    private void checkCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            onPermissionsGranted(Consts.REQUEST_CODE_PERMISSION_CAMERA, Arrays.asList(perms));
        } else {
            // Shows the rationale string and asks for the camera; the answer comes back through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this,getString(R.string.rationale_camera) , Consts.REQUEST_CODE_PERMISSION_CAMERA, perms);
        }
    }

    private void startAnimation() {
        // A new start replaces the running animation, so that only one moves the laser.
        if (laserAnimator != null) {
            laserAnimator.cancel();
        }
        // Moves verticalBias from 0 (top) to 1 (bottom) over 2000 ms and back again, without end,
        // so the laser line sweeps up and down the preview.
        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        va.setDuration(2000);
        va.setRepeatCount(ValueAnimator.INFINITE);
        va.setRepeatMode(ValueAnimator.REVERSE);

        va.addUpdateListener(animation -> {
            // The cast assumes the laser's parent is a ConstraintLayout; setting the params back
            // makes the layout apply the new bias.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) laserView.getLayoutParams();
            float offset = (float) animation.getAnimatedValue();
            layoutParams.verticalBias = offset;
            laserView.setLayoutParams(layoutParams);
        });

        laserAnimator = va;
        va.start();
    }

    private void startCameraSource() {
        TextRecognizer textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
        // Only QR codes are detected; other barcode formats are ignored.
        BarcodeDetector qrCodeDetector = new BarcodeDetector.Builder(getApplicationContext())
                .setBarcodeFormats(Barcode.QR_CODE)
                .build();

        // Both detectors receive every camera frame through this one MultiDetector.
        MultiDetector multiDetector = new MultiDetector.Builder()
                .add(qrCodeDetector)
                .add(textRecognizer)
                .build();

        if (!textRecognizer.isOperational() || !qrCodeDetector.isOperational() || !multiDetector.isOperational()) {
        }
        else {
            // The camera source is built only when all three detectors report operational; it asks
            // the back camera for a 1920x1080 preview with autofocus.
            cameraSource = new CameraSource.Builder(getApplicationContext(), multiDetector)
                    .setFacing(CameraSource.CAMERA_FACING_BACK)
                    .setRequestedPreviewSize(1920, 1080)
                    .setAutoFocusEnabled(true)
                    .build();

            // The camera can't start before the surface exists, so the permission check, and with
            // it the camera start, is triggered from surfaceCreated.
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    checkCameraPermission();
                }


                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // If a new surface is created later, the camera starts again through
                    // surfaceCreated.
                    cameraSource.stop();
                }
            });
        }

        textRecognizer.setProcessor(new Detector.Processor<TextBlock>() {

            // Releasing this processor also releases the QR detector, if it is still operational.
            @Override
            public void release() {
                if (qrCodeDetector.isOperational()) {
                    qrCodeDetector.release();
                }

            }

            @Override
            public void receiveDetections(Detector.Detections<TextBlock> detections) {

                final SparseArray<TextBlock> items = detections.getDetectedItems();
                // An empty string means no match; every component is checked in turn, and the last
                // one that matches wins.
                String pinCode = "";
                if (items.size() > 0) {

                    for (int i = 0; i < items.size(); ++i) {
                        for (Text t : items.valueAt(i).getComponents()) {
                            // Spaces are removed first, so "1234 5678 9012 34" becomes a 14-digit
                            // string that matches PIN_CODE_REG.
                            String textScanned = t.getValue().replaceAll(" ", "");
                            if (Pattern.matches(ResultModel.PIN_CODE_REG, textScanned)) {
                                pinCode = textScanned;
                            }
                        }
                    }
                }


                if (!pinCode.isEmpty()) {
                    Intent intent = new Intent();
                    // A text match carries only the pin code and the scan type "OCR".
                    intent.putExtra("result", new ResultModel(pinCode, "OCR"));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

        });

        qrCodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
                if (textRecognizer.isOperational()) {
                    textRecognizer.release();
                }
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> qrCodes = detections.getDetectedItems();
                ResultModel result = null;
                if (qrCodes.size() > 0) {
                    for (int i = 0; i < qrCodes.size(); i++) {
                        Barcode currCode = qrCodes.valueAt(i);
                        // The QR text must hold exactly four comma-separated fields: pin code,
                        // barcode, card type and amount, e.g. "12345678901234,12345678901,M,10".
                        List<String> items = Arrays.asList(currCode.displayValue.split(","));
                        if (items.size() == 4) {
                            // Each four-field code overwrites result, so when a frame holds
                            // several codes the last one decides, even if it fails validation and
                            // yields null.
                            result = ResultModel.validateQrCode(items,amounts);
                        }
                    }
                }
                if (result != null) {
                    Intent intent = new Intent();
                    intent.putExtra("result", result);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr);
        activity = this;
        if(getIntent().hasExtra(Consts.AMOUNTS)){
            amounts=getIntent().getStringArrayListExtra(Consts.AMOUNTS);
        }
        surfaceView = findViewById(R.id.surfaceView);
        laserView = findViewById(R.id.laser_view);
        closeBtn = findViewById(R.id.close_btn);
        closeImgBtn = findViewById(R.id.close_img_btn);

        // Both close controls cancel the scan in the same way.
        closeBtn.setOnClickListener(view -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });

        closeImgBtn.setOnClickListener(view -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });

        // Runs last because it attaches the surface callback to surfaceView, which must already be
        // looked up.
        startCameraSource();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == Consts.REQUEST_CODE_PERMISSION_CAMERA) {
            // A permanent refusal sends the user to the app settings and leaves the screen open; a
            // plain refusal cancels the scan.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).build().show();
            } else {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Reached both from checkCameraPermission and from EasyPermissions, so the camera
        // permission is checked again before anything starts.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
            return;
        }
        try {
            // The animation starts before the camera. If start throws, the scan is cancelled and the
            // screen closes.
            startAnimation();
            cameraSource.start(surfaceView.getHolder());
        } catch (IOException e) {

            e.printStackTrace();
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (laserAnimator != null) {
            laserAnimator.cancel();
        }
        // Releasing the camera source also releases its detectors.
        if (cameraSource != null) {
            cameraSource.release();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system's answer so that EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied and the annotated checkCameraPermission.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
