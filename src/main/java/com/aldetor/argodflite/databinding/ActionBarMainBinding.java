/*
 * Binds the main action bar layout, which has two buttons, a title, a profile image button and the
 * root layout. It has no model variables. Its only work is to apply one typeface to the buttons
 * and title. Bit 0x1 of dirtyFlags means fonts are still to be set. The constructor calls
 * markAllDirty, which sets that bit and requests a rebind. executeBindings then takes and clears
 * the flags under the lock and applies the fonts.
 */
package com.aldetor.argodflite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldetor.argodflite.font.FontHelper;
import com.aldetor.argodflite.lib.R;

public class ActionBarMainBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Only the profile button is found by id and placed in slot 4. The other views come from their
   * layout tags.
   */
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  public final Button btnFirst;
  public final Button btnSecond;
  public final ImageButton btnProfile;
  public final LinearLayout rootLayout;
  public final TextView titleText;
  /**
   * Starts with every bit set. The constructor's markAllDirty narrows it to 0x1.
   */
  private long dirtyFlags = -1;

  static {
    viewsWithIds.put(R.id.img_btn_header_profile, 4);
  }

  public ActionBarMainBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
    btnFirst = (Button) bindings[1];
    btnFirst.setTag(null);
    btnSecond = (Button) bindings[3];
    btnSecond.setTag(null);
    btnProfile = (ImageButton) bindings[4];
    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
    titleText = (TextView) bindings[2];
    titleText.setTag(null);
    setRootTag(root);
    markAllDirty();
  }

  public static ActionBarMainBinding bind(View view, DataBindingComponent bindingComponent) {
    // Rejects any root view whose tag does not mark it as this layout.
    if (!"layout/action_bar_main_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActionBarMainBinding(bindingComponent, view);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so outside changes never mark this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Taking the flags and clearing them under the lock means a markAllDirty arriving afterwards
      // schedules a new pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      FontHelper.setFont(btnFirst, "OpenSans-Semibold.ttf");
      FontHelper.setFont(btnSecond, "OpenSans-Semibold.ttf");
      FontHelper.setFont(titleText, "OpenSans-Semibold.ttf");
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }
}
