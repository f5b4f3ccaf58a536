/*
 * Binds the tutorial activity layout, a root with an included tutorial action bar and a ViewPager,
 * to a TutorialIndicatorPresenter. This binding reacts only to whole-object changes, id 0, of the
 * presenter. It passes the presenter down to the action bar, which registers itself and follows
 * the finer property changes directly. Bit 0x1 marks a new model and 0x2 the initial pass, and
 * executeBindings passes the model down when either is set.
 */
package com.aldetor.argodflite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.aldetor.argodflite.font.tutorial.TutorialIndicatorPresenter;
import com.aldetor.argodflite.lib.R;

public class ActivityTutorialBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includes;
  private static final SparseIntArray viewsWithIds;

  public final ViewPager vpTutorial;
  private final LinearLayout rootLayout;
  private final ActionBarTutorialBinding actionBar;
  private TutorialIndicatorPresenter model;
  private long dirtyFlags = -1;

  static {
    includes = new ViewDataBinding.IncludedLayouts(3);
    includes.setIncludes(0, new String[]{"action_bar_tutorial"},
               new int[]{1}, new int[]{R.layout.action_bar_tutorial});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.vp_tutorial, 2);
  }

  public ActivityTutorialBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
    actionBar = (ActionBarTutorialBinding) bindings[1];
    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
    vpTutorial = (ViewPager) bindings[2];
    setRootTag(root);
    markAllDirty();
  }

  public static ActivityTutorialBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/activity_tutorial_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityTutorialBinding(bindingComponent, view);
  }

  private boolean onChangeModel(TutorialIndicatorPresenter model, int fieldId) {
    switch (fieldId) {
      case 0:
        synchronized (this) {
          dirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  public void setModel(TutorialIndicatorPresenter model) {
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
    if ((dirtyFlags & 0x3L) != 0) {
      // The child's setModel re-registers the same presenter each time, so the child keeps
      // tracking position and length.
      actionBar.setModel(model);
    }
    // Runs the child after passing the model so the title and next button reflect it in this same
    // pass.
    actionBar.executePendingBindings();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return actionBar.hasPendingBindings();
  }

  public void markAllDirty() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    actionBar.markAllDirty();
    requestRebind();
  }
}
