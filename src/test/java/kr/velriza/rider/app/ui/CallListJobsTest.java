/*
 * Drives the call list through a simulated phone signed in as rider1 against seeded backends,
 * checking the tab counts, the sort, branch and distance filters, text zoom, the paging of
 * completed calls and the row taps the list turns away. The single test runs its steps in order,
 * and each relies on the filters, tab and position left by the one before. The static helpers here
 * are also used by CallMapJobsTest, and they identify rows by a substring of their visible text,
 * which is usually the price.
 */
package kr.velriza.rider.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import kr.velriza.rider.app.R;
import kr.velriza.rider.app.support.Backends;
import kr.velriza.rider.app.support.Phone;
import kr.velriza.rider.app.support.Session;

/** The call list (CallFragment): its tabs, paging and settings against the stand-in, and the taps it refuses. */
@RunWith(RobolectricTestRunner.class)
public class CallListJobsTest {

    /**
     * The seed with 51 more completed calls of rider1 (the newest from a Baemin order), a rider-chosen range and
     * rider1's running call 1006 requested 135 minutes ago.
     */
    private static String seed() throws Exception {
        // Backends.seed hands the seed JSON to this lambda for editing before it is used; indexes
        // 0, 5 and 7 pick the first driver, call 1006 and a completed call to clone.
        return Backends.seed(seed -> {
            seed.getAsJsonArray("drivers").get(0).getAsJsonObject().addProperty("useDriverToMrhstRange", true);
            JsonArray calls = seed.getAsJsonArray("calls");
            // The later check for " 135 " on the first running row depends on this age.
            calls.get(5).getAsJsonObject().addProperty("reqMinutesAgo", 135);
            JsonObject completed = calls.get(7).getAsJsonObject();
            // Each copy gets its own callSn from 2000 to 2050, so the list shows 51 distinct
            // completed rows; with those already in the seed, the completed tab counts 53.
            for (int i = 0; i < 51; i++) {
                JsonObject call = completed.deepCopy();
                call.addProperty("callSn", 2000 + i);
                // Copy 0 is the newest, at 30 minutes, so it heads the completed list that the
                // later tapRow(phone, 0) relies on; the rest are 201 to 250 minutes old.
                call.addProperty("reqMinutesAgo", i == 0 ? 30 : 200 + i);
                call.addProperty("registPath", i == 0 ? 9951 : 1);
                calls.add(call);
            }
        });
    }

    @Rule
    public final Session session = new Session();

    @Test
    public void tabsPagesAndSettingsListTheStandInsCallsAndRefuseWhatTheCodeRefuses() throws Exception {
        Phone phone = session.signIn(seed(), "rider1", "rider1234");
        phone.tap(R.id.layout_call_list);
        // Tab counts are only read once no dialog is up; a dialog still open would mean the list
        // has not finished loading.
        phone.waitUntil(() -> phone.dialog() == null, 5000);
        // New calls, oldest first; 1004 comes from a restricted shop.
        phone.waitUntil(() -> counts(phone).equals("3 2 53 1 1"), 5000);
        // waitUntil only waits, so the assertion is what fails the test with the real counts if
        // they never matched.
        assertEquals("3 2 53 1 1", counts(phone));
        assertRows(phone, "(9,000원)", "(12,000원)", "(18,000원)");
        phone.tap(R.id.v_drop_kind);
        phone.pick("시간역순");
        assertRows(phone, "(18,000원)", "(12,000원)", "(9,000원)");
        phone.tap(R.id.v_drop_kind_2);
        phone.pick("타 지사");
        assertRows(phone, "(9,000원)");
        phone.tap(R.id.v_drop_kind_2);
        phone.pick("소속 지사");
        assertRows(phone, "(18,000원)", "(12,000원)");
        phone.tap(R.id.v_drop_kind_2);
        // Resetting the branch filter to all keeps the later distance and tab checks on the full
        // list.
        phone.pick("전체");

        // A shop 50 km away or more is refused before any request.
        phone.moveTo(35.1796, 129.0756);
        // The row is tapped after the move, so the distance check uses the new position.
        tapRow(phone, 0);
        assertTrue(phone.describe(), phone.describe().contains("거리 50km 초과로 배차를 제한합니다."));
        phone.tap(R.id.lib_btn_ok);
        // Within 1 km of the first shop: its two calls.
        phone.pause(3000);
        phone.moveTo(37.5001, 127.0301);
        phone.tap(R.id.v_drop_distance);
        phone.pick("1km");
        // The 1 km filter keeps the first shop's two calls and still keeps the reversed time order
        // chosen earlier.
        assertRows(phone, "(18,000원)", "(9,000원)");

        TextView shop = row(phone, 0).findViewById(R.id.txt_shop_name);
        float size = shop.getTextSize();
        phone.tap(R.id.img_zoomin);
        assertTrue(((TextView) row(phone, 0).findViewById(R.id.txt_shop_name)).getTextSize() > size);
        // Five more taps take the text past its largest size, so the toast read next is the one
        // about the maximum size.
        for (int i = 0; i < 5; i++) {
            phone.tap(R.id.img_zoomin);
        }
        assertEquals("최대 크기 입니다.", ShadowToast.getTextOfLatestToast());

        tab(phone, R.id.v_progress);
        assertRows(phone, "(22,000원)", "(15,000원)");
        // text() puts a space after every TextView, so " 135 " matches only a whole 135 and not,
        // say, 1350.
        assertTrue(text(row(phone, 0)), text(row(phone, 0)).contains(" 135 "));
        tab(phone, R.id.v_card);
        assertRows(phone, "(25,000원)");
        // Completed: 50 a page, the next one once the rider scrolls to the end.
        tab(phone, R.id.v_complete);
        RecyclerView list = (RecyclerView) phone.find(R.id.recycler_call);
        // Only the first page of 50 is loaded at first.
        phone.waitUntil(() -> list.getAdapter().getItemCount() == 50, 10_000);
        assertEquals(50, list.getAdapter().getItemCount());
        // Scrolling to the last loaded row, index 49, makes the list fetch the remaining 3.
        list.smoothScrollToPosition(49);
        phone.waitUntil(() -> list.getAdapter().getItemCount() == 53, 10_000);
        assertEquals(53, list.getAdapter().getItemCount());
        // A Baemin order may not be seen once completed.
        tapRow(phone, 0);
        assertTrue(phone.describe(), phone.describe().contains("배민 콜은 완료 후 확인이 불가능합니다."));
        phone.tap(R.id.lib_btn_ok);
        // The refused tap leaves MainActivity on top, so no detail screen was opened.
        assertEquals(MainActivity.class, phone.top().getClass());

        tab(phone, R.id.v_third_party);
        assertRows(phone, "이신입");
        tapRow(phone, 0);
        assertEquals("타 기사의 콜 입니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, phone.top().getClass());
    }

    static void tab(Phone phone, int id) {
        // Waits 600 ms before the tap so one tab switch is not taken right after another.
        phone.pause(600);
        phone.tap(id);
    }

    /** The tabs' counts. */
    static String counts(Phone phone) {
        // Reads the number shown on each of the five tabs and joins them with single spaces, for
        // example "3 2 53 1 1".
        StringBuilder counts = new StringBuilder();
        for (int id : new int[]{R.id.v_receipt, R.id.v_progress, R.id.v_complete, R.id.v_card, R.id.v_third_party}) {
            counts.append(counts.length() == 0 ? "" : " ")
                    .append(((TextView) phone.find(id).findViewById(R.id.lib_txt_second)).getText());
        }
        return counts.toString();
    }

    /** The list shows exactly these rows, each holding its text. */
    static void assertRows(Phone phone, String... texts) {
        RecyclerView list = (RecyclerView) phone.find(R.id.recycler_call);
        // Waits for both the row count and any dialog to clear; the texts are matched in order,
        // row i against texts[i], as substrings.
        phone.waitUntil(() -> list.getAdapter().getItemCount() == texts.length && phone.dialog() == null, 5000);
        assertEquals(phone.describe(), texts.length, list.getAdapter().getItemCount());
        for (int i = 0; i < texts.length; i++) {
            assertTrue(i + ": " + text(row(phone, i)), text(row(phone, i)).contains(texts[i]));
        }
    }

    /** The rider taps a row, past the list's double-tap guard. */
    static void tapRow(Phone phone, int position) {
        phone.pause(1100);
        phone.tap(row(phone, position));
    }

    /** The shown row at this position of the call list, scrolled to. */
    static View row(Phone phone, int position) {
        RecyclerView list = (RecyclerView) phone.find(R.id.recycler_call);
        // Scrolling first and then settling lets the row be laid out; findViewByPosition returns
        // null for a position that is not laid out.
        list.scrollToPosition(position);
        phone.settle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Collects the text of every shown TextView below the view, depth first, each followed by a
     * space; hidden children are skipped, and a view that is neither a TextView nor a ViewGroup
     * gives an empty string.
     */
    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (((ViewGroup) view).getChildAt(i).isShown()) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
