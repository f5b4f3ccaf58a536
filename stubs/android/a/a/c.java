/*
 * Stand-in for the data binding adapters' TextViewBindingAdapter (no registry serves them), under
 * the short names that the binding classes in com.aldetor.argodflite.databinding call.
 */
package android.a.a;

import android.databinding.InverseBindingListener;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

public class c {
    /** Before-text-changed callback. */
    public interface b_2 {
        void a(CharSequence s, int start, int count, int after);
    }

    /** On-text-changed callback. */
    public interface c_2 {
        void a(CharSequence s, int start, int before, int count);
    }

    /** After-text-changed callback. */
    public interface a_2 {
        void a(Editable s);
    }

    private static final Map<TextView, TextWatcher> watchers = new WeakHashMap<>();

    public static String a(TextView view) {
        return view.getText().toString();
    }

    /** Sets the text only when it differs, so that a rebind does not move the cursor or loop. */
    public static void a(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == null ? oldText.length() == 0 : TextUtils.equals(text, oldText)) {
            return;
        }
        view.setText(text);
    }

    /** Watches the text; textAttrChanged hears of each change. */
    public static void a(TextView view, final b_2 before, final c_2 on, final a_2 after,
                         final InverseBindingListener textAttrChanged) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int afterCount) {
                if (before != null) {
                    before.a(s, start, count, afterCount);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int beforeCount, int count) {
                if (on != null) {
                    on.a(s, start, beforeCount, count);
                }
                if (textAttrChanged != null) {
                    textAttrChanged.onChange();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (after != null) {
                    after.a(s);
                }
            }
        };
        TextWatcher oldWatcher = watchers.put(view, watcher);
        if (oldWatcher != null) {
            view.removeTextChangedListener(oldWatcher);
        }
        view.addTextChangedListener(watcher);
    }
}
