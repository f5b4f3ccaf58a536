package com.aldetor.argodflite.databinding;

import android.a.l;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.aldetor.argodflite.lib.R;

/**
 * Main activity layout. It wraps the included main action bar and the fragment container.
 */
public class ActivityMainBinding extends l {
  private static final l.b_2 includes;
  private static final SparseIntArray viewsWithIds;

  public final LinearLayout layoutFragmentContainer;
  private final LinearLayout rootLayout;
  private final ActionBarMainBinding actionBar;
  private long dirtyFlags = -1;

  static {
    includes = new l.b_2(3);
    // The action bar include goes to slot 1. The container is found by id at slot 2. Slot 0 is the
    // root.
    includes.a(0, new String[]{"action_bar_main"},
               new int[]{1}, new int[]{R.layout.action_bar_main});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.layout_fragment_container, 2);
  }

  public ActivityMainBinding(android.a.d bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = a(bindingComponent, root, 3, includes, viewsWithIds);
    layoutFragmentContainer = (LinearLayout) bindings[2];
    actionBar = (ActionBarMainBinding) bindings[1];
    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
    a(root);
    markAllDirty();
  }

  public static ActivityMainBinding bind(View view, android.a.d bindingComponent) {
    if (!"layout/activity_main_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityMainBinding(bindingComponent, view);
  }

  @Override
  protected boolean a(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void b() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // The included action bar is called on every pass, whatever this binding's own flags were.
    actionBar.a();
  }

  @Override
  public boolean c() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Work is still pending when the action bar has flags set, even if this binding has none.
    return actionBar.c();
  }

  public void markAllDirty() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    // Marking this layout also marks the included action bar, so its fonts are set on the first
    // pass.
    actionBar.markAllDirty();
    f();
  }
}
