/*
 * Binding model whose availability flag is true when the platform reports at least one camera.
 */
package com.aldetor.argodflite.font.camera;

import android.databinding.BaseObservable;
import android.hardware.Camera;

/**
 * Camera state for FragmentCameraBinding.
 */
public class CameraModel extends BaseObservable {
    public boolean isCameraAvailable() {
        return Camera.getNumberOfCameras() > 0;
    }
}
