/*
 * Binds the tutorial action bar, with previous and next buttons and a title, to a
 * TutorialIndicatorPresenter. The title is a string resource formatted with the presenter's length
 * and position, and the next button is hidden when the two are equal. setModel registers the
 * presenter in observer slot 0. Its property changes then reach onFieldChange and onChangeModel,
 * which mark dirty bits, and executeBindings recomputes the title and visibility.
 */
package com.aldetor.argodflite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldetor.argodflite.font.FontHelper;
import com.aldetor.argodflite.font.tutorial.TutorialIndicatorPresenter;
import com.aldetor.argodflite.lib.R;

public class ActionBarTutorialBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = null;

  private final LinearLayout rootLayout;
  private final Button btnPrev;
  private final TextView titleText;
  private final Button btnNext;
  private TutorialIndicatorPresenter model;
  /**
   * Bit 0x1 marks a replaced model or whole-object change, 0x2 and 0x4 mark changes to property
   * ids 4 and 10, and 0x8 marks fonts still to apply.
   */
  private long dirtyFlags = -1;

  public ActionBarTutorialBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
    btnPrev = (Button) bindings[1];
    btnPrev.setTag(null);
    titleText = (TextView) bindings[2];
    titleText.setTag(null);
    btnNext = (Button) bindings[3];
    btnNext.setTag(null);
    setRootTag(root);
    markAllDirty();
  }

  public static ActionBarTutorialBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/action_bar_tutorial_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActionBarTutorialBinding(bindingComponent, view);
  }

  private boolean onChangeModel(TutorialIndicatorPresenter model, int fieldId) {
    switch (fieldId) {
      case 0:
        synchronized (this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      case 4:
        synchronized (this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      case 10:
        synchronized (this) {
          dirtyFlags |= 0x4L;
        }
        return true;
    }
    return false;
  }

  public void setModel(TutorialIndicatorPresenter model) {
    // Registering under slot 0 subscribes this binding to the presenter's change events and drops
    // any earlier presenter in that slot.
    updateRegistration(0, model);
    this.model = model;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeModel((TutorialIndicatorPresenter) object, fieldId);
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
    TutorialIndicatorPresenter model = this.model;
    String titleString = null;
    int nextVisibility = 0;
    int length = 0;
    int pos = 0;
    boolean lastPage = false;

    // The mask includes the font bit 0x8, so the first pass also computes the title even before a
    // model is set.
    if ((dirtyFlags & 0xfL) != 0) {

      if (model != null) {
        pos = model.getPosition();
        length = model.getLength();
      }
    // With a null model, position and length both stay 0, so the bar counts as on its last page
    // and next is hidden. With length 5 and position 5, next is hidden. With position 3, it shows.
    lastPage = length == pos;
      // Length is passed before position, so the resource's placeholders must follow that order.
      titleString = String.format(titleText.getResources().getString(R.string.action_bar_tutorial_tv_title), length, pos);
      if ((dirtyFlags & 0xfL) != 0) {
        if(lastPage) {
          dirtyFlags |= 0x20L;
        } else { 
          dirtyFlags |= 0x10L; 
        }
      }
    // the next button is hidden on the last page
    nextVisibility = lastPage ? View.INVISIBLE : View.VISIBLE;
    }
    // Fonts are applied only on the pass that follows markAllDirty.
    if ((dirtyFlags & 0x8L) != 0) {
      FontHelper.setFont(btnPrev, "OpenSans-Semibold.ttf");
      FontHelper.setFont(titleText, "OpenSans-Semibold.ttf");
      FontHelper.setFont(btnNext, "OpenSans-Semibold.ttf");
    }
    if ((dirtyFlags & 0xfL) != 0) {
      TextViewBindingAdapter.setText(titleText, titleString);
      this.btnNext.setVisibility(nextVisibility);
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
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }
}
