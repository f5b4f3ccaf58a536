/*
 * Two-way binding between a ProfileState and three EditTexts, pairing alias with etFirstName,
 * address with etLastName and region with etEmail. In the forward direction, executeBindings reads
 * the model's getters and sets the field text. In the reverse direction, InverseBindingListeners
 * installed as text watchers push edited text back through the setters. setModel registers the
 * model in observer slot 0, and its property changes are turned into dirty bits. Each field is
 * refreshed only when its own bit, the model bit or the first-pass bit is set.
 */
package com.aldetor.argodflite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldetor.argodflite.font.FontHelper;
import com.aldetor.argodflite.model.ProfileState;

public class ActivityUserBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = null;

  public final Button btnSave;
  public final EditText etEmail;
  private final InverseBindingListener emailListener;
  public final EditText etFirstName;
  private final InverseBindingListener firstNameListener;
  public final EditText etLastName;
  private final InverseBindingListener lastNameListener;
  private final RelativeLayout rootLayout;
  public final TextView headerText;
  public final TextView labelFirstName;
  public final TextView labelLastName;
  public final TextView labelEmail;
  private ProfileState model;
  private long dirtyFlags = -1;

  public ActivityUserBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 1);
    // write edited text back into the model
    this.emailListener = new InverseBindingListener() {
      @Override
      public void onChange() {
        // With no model set, the edit is read but dropped.
        String etEmailText = TextViewBindingAdapter.getTextString(etEmail);
        ProfileState model = ActivityUserBinding.this.model;
        boolean modelNotNull = false;
        modelNotNull = (model) != (null);
        if (modelNotNull) {
          model.setRegion(etEmailText);
        }
      }
    };
    this.firstNameListener = new InverseBindingListener() {
      @Override
      public void onChange() {
        String etFirstNameText = TextViewBindingAdapter.getTextString(etFirstName);
        ProfileState model = ActivityUserBinding.this.model;
        boolean modelNotNull = false;
        modelNotNull = (model) != (null);
        if (modelNotNull) {
          model.setAlias(etFirstNameText);
        }
      }
    };
    this.lastNameListener = new InverseBindingListener() {
      @Override
      public void onChange() {
        String etLastNameText = TextViewBindingAdapter.getTextString(etLastName);
        ProfileState model = ActivityUserBinding.this.model;
        boolean modelNotNull = false;
        modelNotNull = (model) != (null);
        if (modelNotNull) {
          model.setAddress(etLastNameText);
        }
      }
    };
    // Nine slots: the root at 0, the labels at 1 to 3, the edit fields at 4, 5 and 7, the header
    // at 6 and the save button at 8.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
    this.btnSave = (Button) bindings[8];
    this.btnSave.setTag(null);
    this.etEmail = (EditText) bindings[7];
    this.etEmail.setTag(null);
    this.etFirstName = (EditText) bindings[4];
    this.etFirstName.setTag(null);
    this.etLastName = (EditText) bindings[5];
    this.etLastName.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.headerText = (TextView) bindings[6];
    this.headerText.setTag(null);
    this.labelFirstName = (TextView) bindings[3];
    this.labelFirstName.setTag(null);
    this.labelLastName = (TextView) bindings[2];
    this.labelLastName.setTag(null);
    this.labelEmail = (TextView) bindings[1];
    this.labelEmail.setTag(null);
    setRootTag(root);
    markAllDirty();
  }

  public static ActivityUserBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/activity_user_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityUserBinding(bindingComponent, view);
  }

  /**
   * Bit 0x1 marks a whole-object change, property ids 6, 7 and 5 map to bits 0x2, 0x4 and 0x8, and
   * any other id is ignored and returns false.
   */
  private boolean onChangeModel(ProfileState model, int fieldId) {
    switch (fieldId) {
      case 0:
        synchronized (this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      case 6:
        synchronized (this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      case 7:
        synchronized (this) {
          dirtyFlags |= 0x4L;
        }
        return true;
      case 5:
        synchronized (this) {
          dirtyFlags |= 0x8L;
        }
        return true;
    }
    return false;
  }

  /**
   * Replacing the model also moves the slot 0 subscription to the new object.
   */
  public void setModel(ProfileState model) {
    updateRegistration(0, model);
    this.model = model;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeModel((ProfileState) object, fieldId);
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String modelPGetAlias = null;
    String modelPGetAddress = null;
    String modelPGetRegion = null;
    ProfileState model = this.model;
    String modelAlias = null;
    String modelAddress = null;
    String modelRegion = null;

    // 0x1f covers every bit. Each inner mask is 0x1, plus 0x10, plus one field's own bit.
    if ((dirtyFlags & 0x1fL) != 0) {
      // For example, a change to property id 6 sets 0x2. Only this mask matches, so only alias is
      // re-read and only etFirstName is rewritten.
      if ((dirtyFlags & 0x13L) != 0) {

        if (model != null) {
          modelPGetAlias = model.getAlias();
        }
        modelAlias = modelPGetAlias;
      }
      if ((dirtyFlags & 0x15L) != 0) {

        if (model != null) {
          modelPGetAddress = model.getAddress();
        }
        modelAddress = modelPGetAddress;
      }
      if ((dirtyFlags & 0x19L) != 0) {

        if (model != null) {
          modelPGetRegion = model.getRegion();
        }
        modelRegion = modelPGetRegion;
      }
    }
    // Fonts and the three watchers are installed on the pass where bit 0x10 is set, which
    // markAllDirty sets.
    if ((dirtyFlags & 0x10L) != 0) {
      FontHelper.setFont(btnSave, "OpenSans-Semibold.ttf");
      FontHelper.setFont(etEmail, "OpenSans-Semibold.ttf");
      TextViewBindingAdapter.setTextWatcher(etEmail, null, null, null, emailListener);
      FontHelper.setFont(etFirstName, "OpenSans-Semibold.ttf");
      TextViewBindingAdapter.setTextWatcher(etFirstName, null, null, null, firstNameListener);
      FontHelper.setFont(etLastName, "OpenSans-Semibold.ttf");
      TextViewBindingAdapter.setTextWatcher(etLastName, null, null, null, lastNameListener);
      FontHelper.setFont(headerText, "OpenSans-Semibold.ttf");
      FontHelper.setFont(labelFirstName, "OpenSans-Semibold.ttf");
      FontHelper.setFont(labelLastName, "OpenSans-Semibold.ttf");
      FontHelper.setFont(labelEmail, "OpenSans-Semibold.ttf");
    }
    // These writes come after the watchers are attached, so on the first pass the watchers see the
    // model's initial text.
    if ((dirtyFlags & 0x19L) != 0) {
      TextViewBindingAdapter.setText(this.etEmail, modelRegion);
    }
    if ((dirtyFlags & 0x13L) != 0) {
      TextViewBindingAdapter.setText(this.etFirstName, modelAlias);
    }
    if ((dirtyFlags & 0x15L) != 0) {
      TextViewBindingAdapter.setText(this.etLastName, modelAddress);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  public void markAllDirty() {
    synchronized (this) {
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }
}
