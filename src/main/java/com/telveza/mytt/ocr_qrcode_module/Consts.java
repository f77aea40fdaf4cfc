/*
 * Shared intent extra keys and request codes for the plugin and the camera permission request.
 */
package com.telveza.mytt.ocr_qrcode_module;

import android.support.annotation.Keep;

@Keep
class Consts {
    public static final String AMOUNTS = "amounts";
    public static final int REQUEST_CODE_PERMISSION_CAMERA = 1986;
    public static final int requestPermissionID=101;
}
