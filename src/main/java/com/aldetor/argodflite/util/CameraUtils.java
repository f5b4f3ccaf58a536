/*
 * Sets a legacy Camera's preview rotation so the image appears upright for the activity's current
 * display rotation. Front cameras get a mirrored correction. For example, a front sensor at 270
 * with the display at 0 gives (270+0)%360=270, then (360-270)%360=90.
 */
package com.aldetor.argodflite.util;

import android.app.Activity;
import android.view.Surface;

public class CameraUtils {
    public static void setCameraDisplayOrientation(Activity activity, int id,
                                                   android.hardware.Camera camera) {

        // get camera info and current display rotation
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(id, info);
        int degrees = 0;
        // Any rotation value not listed keeps degrees at 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }

        // calculate camera orientation
        int result;
        if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {  // back-facing
            // For a back camera, adding 360 keeps the result non-negative. For example, a sensor
            // at 90 with the display at 180 gives (90-180+360)%360=270.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }
}
