/*
 * Walks the tutorial pager. The title view found as "Page 1 of 4" is kept and rechecked as Next
 * and Prev move the pager. A direct jump to the last page then hides Next, and tapping Start
 * finishes the activity and starts MainActivity.
 */
package com.aldetor.argodflite;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.aldetor.argodflite.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.aldetor.argodflite.TestViews.click;
import static com.aldetor.argodflite.TestViews.idle;
import static com.aldetor.argodflite.TestViews.root;
import static com.aldetor.argodflite.TestViews.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    @Test
    public void titleFollowsThePagesAndTheLastPageStartsMain() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_tutorial);
        // The title and Next views are looked up once and reused, so later checks see the same
        // views update rather than new ones.
        TextView title = withText(root(activity), "Page 1 of 4");
        View next = withText(root(activity), "Next");
        assertEquals(4, pager.getAdapter().getCount());

        click(root(activity), "Next");
        assertEquals("Page 2 of 4", title.getText().toString());
        click(root(activity), "Prev");
        assertEquals("Page 1 of 4", title.getText().toString());
        assertEquals(View.VISIBLE, next.getVisibility());

        // Jumping to index 3 in code skips two clicks; idle lets the page-change handling update
        // the title.
        pager.setCurrentItem(3);
        idle();
        assertEquals("Page 4 of 4", title.getText().toString());
        // On the last of four pages Next is INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        assertEquals(View.INVISIBLE, next.getVisibility());

        // Start is found by its shown text, so it must be visible on the last page.
        click(root(activity), "Start");
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
