package com.aldetor.argodflite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldetor.argodflite.font.FontHelper;
import com.aldetor.argodflite.lib.R;

/**
 * Layout with no bound variables. Its only work is applying the title font.
 */
public class FragmentMenuBinding extends android.a.l {

    private static final android.a.l.b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The submit layout and the empty view reach slots 2 and 3 through this id map, so their
        // tags are not cleared.
        sViewsWithIds.put(R.id.linearLayout_submit, 2);
        sViewsWithIds.put(R.id.empty_view, 3);
    }

    public final View emptyView;
    public final LinearLayout submitLayout;
    private final LinearLayout rootLayout;
    private final TextView titleText;

    private long dirtyFlags = -1;

    public FragmentMenuBinding(android.a.d bindingComponent, View root) {
        // The 0 pairs with a(int, Object, int) below, which recognizes no field and always returns
        // false.
        super(bindingComponent, root, 0);
        final Object[] bindings = a(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.emptyView = ((View) bindings[3]);
        this.submitLayout = ((LinearLayout) bindings[2]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.titleText = ((TextView) bindings[1]);
        this.titleText.setTag(null);
        a(root);
        // rebind dirty targets
        refreshBindings();
    }

    public static FragmentMenuBinding bind(View view, android.a.d bindingComponent) {
        // check that the tag is correct (has the right layout)
        if (!"layout/fragment_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // create the binding
        return new FragmentMenuBinding(bindingComponent, view);
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void b() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so c() reports false once the pass has taken the bits.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0x1 is the only bit in use, set by refreshBindings(). After one pass it is cleared, so
        // the font is not reapplied until refreshBindings() runs again.
        if ((dirtyFlags & 0x1L) != 0) {

            FontHelper.setFont(this.titleText, "OpenSans-Semibold.ttf");
        }
    }

    @Override
    public boolean c() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void refreshBindings() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        f();
    }

}
