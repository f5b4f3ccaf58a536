/*
 * Turns a layout resource id into the binding object for a view already inflated from that layout.
 * getDataBinder switches on the id and passes the view and the optional DataBindingComponent to
 * the static factory of that layout's generated binding class, which wraps the layout's child
 * views in typed fields. The mapper holds no state, so it can be called for any number of views in
 * any order; a layout id with no case here gives null instead of a binding.
 */
package android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.aldetor.argodflite.databinding.ActionBarMainBinding;
import com.aldetor.argodflite.databinding.ActionBarTutorialBinding;
import com.aldetor.argodflite.databinding.ActivityMainBinding;
import com.aldetor.argodflite.databinding.ActivityTutorialBinding;
import com.aldetor.argodflite.databinding.ActivityUserBinding;
import com.aldetor.argodflite.databinding.ActivityWelcomeBinding;
import com.aldetor.argodflite.databinding.FragmentCameraBinding;
import com.aldetor.argodflite.databinding.FragmentCommentBinding;
import com.aldetor.argodflite.databinding.FragmentMenuBinding;
import com.aldetor.argodflite.databinding.FragmentPhotoMenuBinding;
import com.aldetor.argodflite.databinding.FragmentSelectPhotoBinding;
import com.aldetor.argodflite.databinding.FragmentTutorialCameraBinding;
import com.aldetor.argodflite.databinding.FragmentTutorialCommentBinding;
import com.aldetor.argodflite.databinding.FragmentTutorialHomeBinding;
import com.aldetor.argodflite.databinding.FragmentTutorialWebsiteBinding;
import com.aldetor.argodflite.databinding.FragmentTutorialWelcomeBinding;
import com.aldetor.argodflite.databinding.FragmentUserBinding;
import com.aldetor.argodflite.databinding.RecyclerItemAddPhotoBinding;
import com.aldetor.argodflite.databinding.RecyclerItemPhotoBinding;
import com.aldetor.argodflite.lib.R;

/**
 * The app's layouts that have a binding class, and those classes: what the data binding compiler
 * generates for DataBindingUtil.
 */
public class DataBinderMapper {
    /**
     * The view should be the root inflated from layoutId, since each factory looks for the child
     * views that layout declares. For example, a view inflated from R.layout.fragment_camera goes
     * to FragmentCameraBinding, whose shutterButton, flashButton and galleryButton fields
     * CameraTest reads.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A new layout that uses data binding needs its own case here returning its binding class,
        // otherwise callers get null for it.
        switch (layoutId) {
            case R.layout.action_bar_main:
                return ActionBarMainBinding.bind(view, bindingComponent);
            case R.layout.action_bar_tutorial:
                return ActionBarTutorialBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return ActivityMainBinding.bind(view, bindingComponent);
            case R.layout.activity_tutorial:
                return ActivityTutorialBinding.bind(view, bindingComponent);
            case R.layout.activity_user:
                return ActivityUserBinding.bind(view, bindingComponent);
            case R.layout.activity_welcome:
                return ActivityWelcomeBinding.bind(view, bindingComponent);
            case R.layout.fragment_camera:
                return FragmentCameraBinding.bind(view, bindingComponent);
            case R.layout.fragment_comment:
                return FragmentCommentBinding.bind(view, bindingComponent);
            case R.layout.fragment_menu:
                return FragmentMenuBinding.bind(view, bindingComponent);
            case R.layout.fragment_photo_menu:
                return FragmentPhotoMenuBinding.bind(view, bindingComponent);
            case R.layout.fragment_select_photo:
                return FragmentSelectPhotoBinding.bind(view, bindingComponent);
            case R.layout.fragment_tutorial_camera:
                return FragmentTutorialCameraBinding.bind(view, bindingComponent);
            case R.layout.fragment_tutorial_comment:
                return FragmentTutorialCommentBinding.bind(view, bindingComponent);
            case R.layout.fragment_tutorial_home:
                return FragmentTutorialHomeBinding.bind(view, bindingComponent);
            case R.layout.fragment_tutorial_website:
                return FragmentTutorialWebsiteBinding.bind(view, bindingComponent);
            case R.layout.fragment_tutorial_welcome:
                return FragmentTutorialWelcomeBinding.bindView(view, bindingComponent);
            case R.layout.fragment_user:
                return FragmentUserBinding.bindView(view, bindingComponent);
            case R.layout.recycler_item_add_photo:
                return RecyclerItemAddPhotoBinding.bindView(view, bindingComponent);
            case R.layout.recycler_item_photo:
                return RecyclerItemPhotoBinding.bindView(view, bindingComponent);
            default:
                // Null covers every layout id not listed above, so callers must check for it
                // before using the result as a binding.
                return null;
        }
    }
}
