/*
 * Binds the camera fragment's controls to one CameraModel. While isCameraAvailable() is true the
 * shutter shows and the flash and gallery buttons are INVISIBLE; otherwise the reverse holds.
 * setCamera() and observed model changes set bits 0x1 or 0x2, and refreshBindings() sets 0x4.
 * executeBindings() takes and clears these bits under the lock and recomputes all three
 * visibilities whenever any of them was set. The surface view is exposed to callers, but nothing
 * is bound to it.
 */
package com.aldetor.argodflite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.aldetor.argodflite.font.camera.CameraModel;
import com.aldetor.argodflite.lib.R;

public class FragmentCameraBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the surface view's id to slot 4, so mapBindings finds that view by id rather than by
     * tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button flashButton;
    public final ImageButton shutterButton;
    public final Button galleryButton;
    public final SurfaceView cameraSurface;
    private final FrameLayout frameRoot;

    private CameraModel camera;
    /**
     * All bits start set, and the constructor's refreshBindings() narrows them to 0x4. That value
     * still passes the 0x7 test, so the first pass applies visibility.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.surface_camera, 4);
    }

    public FragmentCameraBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Five slots: the root is 0, the flash, shutter and gallery buttons are 1 to 3, and the
        // surface is 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.flashButton = ((Button) bindings[1]);
        this.flashButton.setTag(null);
        this.shutterButton = ((ImageButton) bindings[2]);
        this.shutterButton.setTag(null);
        this.galleryButton = ((Button) bindings[3]);
        this.galleryButton.setTag(null);
        this.frameRoot = ((FrameLayout) bindings[0]);
        this.frameRoot.setTag(null);
        // This view was found by id, so unlike the tagged views its tag is left untouched.
        this.cameraSurface = ((SurfaceView) bindings[4]);
        setRootTag(root);
        // rebind dirty targets
        refreshBindings();
    }

    public static FragmentCameraBinding bind(View view, DataBindingComponent bindingComponent) {
        // check that the tag is correct (has the right layout)
        if (!"layout/fragment_camera_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // create the binding
        return new FragmentCameraBinding(bindingComponent, view);
    }

    /**
     * Field id 0 sets 0x1 and id 12 sets 0x2. Both fall inside the 0x7 mask in executeBindings(), so either one
     * recomputes visibility. Other ids return false.
     */
    private boolean onCameraChange(com.aldetor.argodflite.font.camera.CameraModel Camera_, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 12: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    public void setCamera(CameraModel camera) {
        // Registers the new model as local field 0 before storing it, so notifications from a
        // replaced model stop reaching onFieldChange().
        updateRegistration(0, camera);
        this.camera = camera;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Reports the change to this binding's own observers under property id 1.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onCameraChange((CameraModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int shutterVisibility = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Defaults to false, so a null camera leaves flash and gallery VISIBLE and the shutter
        // INVISIBLE.
        boolean cameraAvailable = false;
        com.aldetor.argodflite.font.camera.CameraModel camera = this.camera;

        int buttonVisibility = 0;
        // Any of 0x1, 0x2 or 0x4 triggers the read. For example, after refreshBindings() the flags
        // are 0x4, 0x4 & 0x7 = 0x4, and the model is queried.
        if ((dirtyFlags & 0x7L) != 0) {


            if (camera != null) {
                // read camera.isCameraAvailable()
                cameraAvailable = camera.isCameraAvailable();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (cameraAvailable) {
                    {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                    }
                } else {
                    {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                    }
                }
            }


            // the two buttons are hidden while the camera is available


            buttonVisibility = (cameraAvailable) ? (View.INVISIBLE)
                    : (View.VISIBLE);


            // the shutter is shown only while the camera is available


            shutterVisibility = (cameraAvailable) ? (View.VISIBLE)
                    : (View.INVISIBLE);
        }
        // This uses the same mask as the computation above, so the views are touched only on a
        // pass that produced fresh values. The zero defaults are never applied on their own.
        if ((dirtyFlags & 0x7L) != 0) {

            this.flashButton.setVisibility(buttonVisibility);
            this.shutterButton.setVisibility(shutterVisibility);
            this.galleryButton.setVisibility(buttonVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void refreshBindings() {
        // Replaces any pending bits with 0x4, which is enough for the next pass to re-read the
        // model and reset all three visibilities.
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

}
