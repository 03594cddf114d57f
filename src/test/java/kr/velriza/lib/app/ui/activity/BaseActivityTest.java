/*
 * Tests two BaseActivity helpers on an activity built through Robolectric's setup. For
 * showAlertPopup, the returned Dialog is checked for which buttons and title show and for closing
 * on a click. delayFinish must leave the activity open until the main looper has run a second of
 * simulated time.
 */
package kr.velriza.lib.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import kr.velriza.rider.app.R;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void popupButtonsCloseItAndRunTheirListeners() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Records listener calls in order, to show which button ran which listener.
        final ArrayList<String> clicks = new ArrayList<>();
        View.OnClickListener ok = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("ok");
            }
        };

        // An empty cancel text leaves only the OK button.
        Dialog single = activity.showAlertPopup("", "msg", "확인", ok, "");
        assertEquals(View.GONE, single.findViewById(R.id.lib_btn_cancel).getVisibility());
        // An empty title hides the title view as well.
        assertEquals(View.GONE, single.findViewById(R.id.lib_txt_title).getVisibility());
        single.findViewById(R.id.lib_btn_ok).performClick();
        // Clicking OK closes the popup and runs ok, which adds the first entry in clicks.
        assertFalse(single.isShowing());

        // A null listener only closes; the cancel button runs its own listener.
        Dialog both = activity.showAlertPopup("제목", "msg", "확인", null, "취소", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("cancel");
            }
        });
        assertEquals(View.VISIBLE, both.findViewById(R.id.lib_btn_cancel).getVisibility());
        both.findViewById(R.id.lib_btn_cancel).performClick();
        assertFalse(both.isShowing());

        // One entry per popup, first popup first: each clicked button ran its own listener once.
        assertEquals(2, clicks.size());
        assertEquals("ok", clicks.get(0));
        assertEquals("cancel", clicks.get(1));
    }

    @Test
    public void delayFinishFinishesOnlyAfterTheDelay() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.delayFinish();
        // A plain idle runs only what is already due, so the activity is still open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // One second of simulated time is enough for the delayed finish to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }
}
