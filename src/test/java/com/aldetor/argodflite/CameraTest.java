/*
 * Robolectric tests for the camera screen: the display orientation CameraUtils sets for a front or
 * back sensor at several display rotations, and which buttons of the fragment_camera layout show
 * depending on whether CameraModel finds a camera. orientationAt registers camera 0 with
 * ShadowCamera, rotates the shadow display, opens the camera and reads back the orientation that
 * was set on it.
 */
package com.aldetor.argodflite;

import android.databinding.DataBindingUtil;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;

import com.aldetor.argodflite.databinding.FragmentCameraBinding;
import com.aldetor.argodflite.font.camera.CameraModel;
import com.aldetor.argodflite.lib.R;
import com.aldetor.argodflite.util.CameraUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * A fresh activity for each test supplies the window manager whose default display the shadow
     * rotates.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private static Camera.CameraInfo camera(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }

    /** The orientation set on a camera with this sensor orientation, at this display rotation. */
    private int orientationAt(int rotation, int facing, int sensorOrientation) {
        // The host writes the result back into the camera's info, so each call gets a fresh one.
        ShadowCamera.addCameraInfo(0, camera(facing, sensorOrientation));
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(rotation);
        Camera camera = Camera.open(0);
        CameraUtils.setCameraDisplayOrientation(activity, 0, camera);
        return shadowOf(camera).getDisplayOrientation();
    }

    @Test
    public void frontCameraIsMirroredAndBackCameraTurnsAgainstTheDisplay() {
        int front = Camera.CameraInfo.CAMERA_FACING_FRONT;
        int back = Camera.CameraInfo.CAMERA_FACING_BACK;

        // Expected values: front (360 − (sensor + rotation) % 360) % 360, e.g. sensor 270 at 90°
        // gives 360 % 360 = 0; back (sensor − rotation + 360) % 360, e.g. 90 − 270 + 360 = 180.
        assertEquals(90, orientationAt(Surface.ROTATION_0, front, 270));
        assertEquals(0, orientationAt(Surface.ROTATION_90, front, 270));
        assertEquals(270, orientationAt(Surface.ROTATION_180, front, 270));
        assertEquals(90, orientationAt(Surface.ROTATION_0, back, 90));
        assertEquals(180, orientationAt(Surface.ROTATION_270, back, 90));
    }

    @Test
    public void shutterShowsOnlyWhileACameraIsAvailable() {
        FragmentCameraBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.fragment_camera, null, false);

        // No camera has been registered yet, so getNumberOfCameras is 0: the shutter hides while
        // flash and gallery show.
        binding.setCamera(new CameraModel());
        assertEquals(View.INVISIBLE, binding.shutterButton.getVisibility());
        assertEquals(View.VISIBLE, binding.flashButton.getVisibility());
        assertEquals(View.VISIBLE, binding.galleryButton.getVisibility());

        ShadowCamera.addCameraInfo(0, camera(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
        // A new model is bound after registering camera 0, so the layout evaluates
        // isCameraAvailable again and the three visibilities swap.
        binding.setCamera(new CameraModel());
        assertEquals(View.VISIBLE, binding.shutterButton.getVisibility());
        assertEquals(View.INVISIBLE, binding.flashButton.getVisibility());
        assertEquals(View.INVISIBLE, binding.galleryButton.getVisibility());
    }
}
