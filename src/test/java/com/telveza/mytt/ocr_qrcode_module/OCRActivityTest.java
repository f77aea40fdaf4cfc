/*
 * Tests OCRActivity as the scanner plugin launches it, with amounts "05" and "10" in the intent.
 * scanner() runs the activity through its full start-up, then calls surfaceCreated on every
 * callback the activity registered on the fake surface holder, since no real surface is ever
 * created. Tests then hand text to CameraSource.setView and read how the activity ends: finishing
 * with RESULT_OK and a ResultModel under "result", or with RESULT_CANCELED. The controller is kept
 * in a field so a test can carry the same activity through pause, stop and destroy.
 */
package com.telveza.mytt.ocr_qrcode_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.AnimationHandler;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.constraint.ConstraintLayout;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.gms.vision.CameraSource;
import com.welrolia.selfcare.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class OCRActivityTest {

    private ActivityController<OCRActivity> controller;

    /** OCRActivity as the plugin launches it, with its surface ready and the camera permission as given. */
    private OCRActivity scanner(boolean cameraGranted) {
        if (cameraGranted) {
            // Without the grant the activity has to ask for the camera, which the denial tests
            // answer through onRequestPermissionsResult.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        // No text is given before the activity starts; tests pass text only after setup and the
        // surface callbacks have run.
        CameraSource.setView(new String[0]);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OCRActivity.class)
                .putStringArrayListExtra(Consts.AMOUNTS, new ArrayList<>(Arrays.asList("05", "10")));
        controller = Robolectric.buildActivity(OCRActivity.class, intent).setup();
        OCRActivity activity = controller.get();
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) activity.findViewById(R.id.surfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return activity;
    }

    /** The surface goes away and comes back, as when the user leaves the app and returns. */
    private static void recreateSurface(OCRActivity activity) {
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) activity.findViewById(R.id.surfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // The laser test counts animations after this pair to check that the restart does not
            // add a second laser animation.
            callback.surfaceDestroyed(holder);
            callback.surfaceCreated(holder);
        }
    }

    private static ResultModel result(Activity activity) {
        // Checking RESULT_OK first makes a cancelled scan fail here with a clear assertion rather
        // than on a null extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (ResultModel) shadowOf(activity).getResultIntent().getSerializableExtra("result");
    }

    @Test
    public void cameraSeesAPinAndTheLaserRuns() {
        OCRActivity activity = scanner(true);
        // The laser's bias starts at 0.5 in the layout; the animation's first frame moves it to 0.
        assertEquals(0f, ((ConstraintLayout.LayoutParams) activity.findViewById(R.id.laser_view).getLayoutParams())
                .verticalBias, 0f);
        assertFalse(activity.isFinishing());
        // The pin comes from the line of digits with its spaces removed: "1234 5678 9012 34" gives
        // "12345678901234", and the label line above it is ignored.
        CameraSource.setView(new String[] {"Recharge card\n1234 5678 9012 34"});
        assertTrue(activity.isFinishing());
        ResultModel result = result(activity);
        assertEquals("12345678901234", result.getPinCode());
        assertEquals("OCR", result.getScanType());
    }

    @Test
    public void aClosedScannerStopsItsLaserAndReleasesTheCamera() {
        // AnimationHandler's count covers the whole process, so the test compares with the count
        // before the scanner starts rather than with zero.
        int running = AnimationHandler.getAnimationCount();
        OCRActivity activity = scanner(true);
        recreateSurface(activity);
        assertEquals(running + 1, AnimationHandler.getAnimationCount());
        activity.findViewById(R.id.close_btn).performClick();
        controller.pause().stop().destroy();
        assertEquals(running, AnimationHandler.getAnimationCount());
        // Text given after destroy must not produce a result: the code stays RESULT_CANCELED from
        // the close button.
        CameraSource.setView(new String[] {"1234 5678 9012 34"});
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void validQrCodeFinishesAndOneWithAnAmountOutOfTheListKeepsScanning() {
        OCRActivity activity = scanner(true);
        // The second argument carries QR text "pin,barcode,type,amount"; amount 20 is not in the
        // intent's list 05, 10, so scanning goes on until the code with 10.
        CameraSource.setView(new String[0], "12345678901234,12345678901,M,20");
        assertFalse(activity.isFinishing());
        CameraSource.setView(new String[0], "12345678901234,12345678901,M,10");
        ResultModel result = result(activity);
        assertEquals("QrCode", result.getScanType());
        assertEquals("12345678901234", result.getPinCode());
        assertEquals("12345678901", result.getBarCode());
        assertEquals("M", result.getCardType());
        assertEquals("10", result.getAmount());
    }

    @Test
    public void closeButtonAndImageCancel() {
        for (int id : new int[] {R.id.close_btn, R.id.close_img_btn}) {
            // Each round builds a fresh activity and replaces the controller field.
            OCRActivity activity = scanner(true);
            activity.findViewById(id).performClick();
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        }
    }

    @Test
    public void cameraDeniedForGoodOpensTheAppSettingsDialog() {
        OCRActivity activity = scanner(false);
        // With no rationale to show, the denial counts as permanent, so EasyPermissions starts its
        // app settings dialog activity.
        activity.onRequestPermissionsResult(Consts.REQUEST_CODE_PERMISSION_CAMERA,
                new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("pub.devrel.easypermissions.AppSettingsDialogHolderActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraDeniedWithRationaleAllowedCancels() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        OCRActivity activity = scanner(false);
        activity.onRequestPermissionsResult(Consts.REQUEST_CODE_PERMISSION_CAMERA,
                new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
