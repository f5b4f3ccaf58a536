/*
 * Binds the main activity layout, a root with an included main action bar and a fragment container
 * found by id. It has no variables of its own. Execution, pending checks and marking dirty are all
 * passed on to the included action bar binding, so this binding's pending state also reflects the
 * child's.
 */
package com.aldetor.argodflite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.aldetor.argodflite.lib.R;

public class ActivityMainBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includes;
  private static final SparseIntArray viewsWithIds;

  public final LinearLayout layoutFragmentContainer;
  private final LinearLayout rootLayout;
  private final ActionBarMainBinding actionBar;
  private long dirtyFlags = -1;

  static {
    // Three slots are needed: the root at 0, the included action bar placed in slot 1 under root
    // index 0, and the container in slot 2.
    includes = new ViewDataBinding.IncludedLayouts(3);
    includes.setIncludes(0, new String[]{"action_bar_main"},
               new int[]{1}, new int[]{R.layout.action_bar_main});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.layout_fragment_container, 2);
  }

  public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
    layoutFragmentContainer = (LinearLayout) bindings[2];
    actionBar = (ActionBarMainBinding) bindings[1];
    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
    setRootTag(root);
    markAllDirty();
  }

  public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/activity_main_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityMainBinding(bindingComponent, view);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // The flags are only cleared here. The child runs its own pending work on every pass.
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
      dirtyFlags = 0x1L;
    }
    // The child is marked before this binding requests its rebind, so the single pass finds the
    // child's fonts pending.
    actionBar.markAllDirty();
    requestRebind();
  }
}
