/*
 * Opens the call maps from call list rows and checks that accepting, picking up and completing a
 * call through them changes its status on the backend. It also checks that the running-call maps
 * follow row toggles and MQTT pushes. Each test signs in as rider1 through the Session rule and
 * stores the phone in a field that every helper reads, so signIn must run first. Map contents are
 * read directly from the map objects: CallMapActivity's POI items are filtered by tag and call
 * number, and the Naver map's markers by caption prefix. Statuses are fetched again from the
 * server after each step with the current session.
 */
package kr.velriza.rider.app.ui;

import static kr.velriza.rider.app.ui.CallListJobsTest.assertRows;
import static kr.velriza.rider.app.ui.CallListJobsTest.row;
import static kr.velriza.rider.app.ui.CallListJobsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.Overlay;

import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import kr.lantevo.lib.api.resp.call.Call;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.velriza.rider.app.support.Backends;
import kr.velriza.rider.app.support.Phone;
import kr.velriza.rider.app.support.Session;

/** The call maps (Kakao or Naver by the map setting) opened from the call list, and the running-call maps. */
@RunWith(RobolectricTestRunner.class)
public class CallMapJobsTest {
    @Rule
    public final Session session = new Session();
    /**
     * Set by signIn(); map, closing, markers and pushed all use it, so signIn() must be called
     * before any of them.
     */
    private Phone phone;


    private Phone signIn() throws Exception {
        phone = session.signIn(Backends.SEED, "rider1", "rider1234");
        return phone;
    }

    /** The rider taps the map box of a row in the call list. */
    private <T extends Activity> T map(int position, Class<T> cls) {
        // Row lookup goes through CallListJobsTest.row, which scrolls the row into view first.
        View row = row(phone, position);
        View box = row.findViewById(R.id.layout_map_left);
        phone.pause(1100);
        // The map box sits on either the left or the right side of a row, so the right one is used
        // whenever the left is not shown.
        phone.tap(box.isShown() ? box : row.findViewById(R.id.layout_map_right));
        return phone.waitFor(cls, 5000);
    }

    /**
     * Taps the control that ends the map screen, then waits up to 5 s until MainActivity is on top
     * again.
     */
    private void closing(int id) {
        phone.pause(1100);
        phone.tap(id);
        phone.waitUntil(() -> phone.top(MainActivity.class) != null, 5000);
    }

    private static Call call(long callSn) throws IOException {
        // Each call fetches the call again from the server with the current session, so assertions
        // see the backend's state and not what the screen holds.
        return AsyncRequest.getCall(callSn, UMem.Inst.getSessionId()).getCall();
    }

    /** The Kakao map's items of this call with this tag (0 shop, 1 rider, 2 customer). */
    private static List<MapPOIItem> items(Activity activity, long callSn, int tag) {
        // The map view is taken as the first child of the v_map container.
        MapView map = (MapView) ((LinearLayout) activity.findViewById(R.id.v_map)).getChildAt(0);
        List<MapPOIItem> items = new ArrayList<>();
        for (MapPOIItem item : map.getPOIItems()) {
            Object call = item.getUserObject();
            // Items without a Call attached are skipped, as are those of other calls or with a
            // different tag.
            if (item.getTag() == tag && call != null && ((Call) call).getCallSn() == callSn) {
                items.add(item);
            }
        }
        return items;
    }

    /** The Naver map's markers whose caption starts so. */
    private List<Marker> markers(Activity activity, String caption) {
        List<Marker> markers = new ArrayList<>();
        // Settling before lets the map become ready; settling after lets the getMapAsync callback
        // run, which is where the list is filled, so without it the list can come back empty.
        phone.settle();
        ((com.naver.maps.map.MapView) activity.findViewById(R.id.map_view)).getMapAsync(map -> {
            for (Overlay overlay : map.getOverlays()) {
                if (overlay instanceof Marker && ((Marker) overlay).getCaptionText().startsWith(caption)) {
                    markers.add((Marker) overlay);
                }
            }
        });
        phone.settle();
        return markers;
    }

    /** The platform tells the branch over MQTT that another rider took the call. */
    private void takenByOther(long callSn, BooleanSupplier seen) throws Exception {
        // Pushes status 7020 with rider2 as the call's rider.
        pushed(callSn, 7020, "rider2", "이신입", seen);
    }

    /** The platform tells the branch over MQTT that the call is now in this state with this rider. */
    private void pushed(long callSn, int sttus, String drverId, String drverNm, BooleanSupplier seen) throws Exception {
        // The message starts from the call as the server now holds it, so every field except the
        // four overridden below keeps its current value.
        Call call = call(callSn);
        JsonObject message = new JsonObject();
        new Gson().toJsonTree(call).getAsJsonObject().entrySet().forEach(e ->
                message.add(e.getKey().replaceAll("([A-Z])", "_$1").toUpperCase(Locale.ROOT), e.getValue()));
        // Set after the copy, so this status replaces the one copied from the fetched call.
        message.addProperty("DLVR_STTUS", sttus);
        message.addProperty("DRVER_ID", drverId);
        message.addProperty("DRIVER_NM", drverNm);
        message.addProperty("SERVER_TIME", System.currentTimeMillis());
        // Publishes again every 500 ms until seen holds, at most 20 times or about 10 s; if it
        // never holds, it returns quietly and the caller's assertion fails.
        for (int i = 0; i < 20 && !seen.getAsBoolean(); i++) {
            session.backends.publish("M/1406/7201/1/2/3/10", message.toString());
            phone.waitUntil(seen, 500);
        }
    }

    @Test
    public void kakaoMapAcceptsPicksUpAndCompletesThenTheRunningMapTogglesAndFollowsUpdates() throws Exception {
        signIn();
        phone.tap(R.id.layout_call_list);
        assertRows(phone, "(9,000원)", "(12,000원)", "(18,000원)");
        // Row 2 is the 18,000 call, 1001, whose status is checked below.
        CallMapActivity map = map(2, CallMapActivity.class);
        // The new call with the rider's running ones; its customer balloon accepts it.
        phone.waitUntil(() -> items(map, 1006, 0).size() == 1, 5000);
        MapPOIItem customer = items(map, 1001, 2).get(0);
        MapView mapView = (MapView) ((LinearLayout) map.findViewById(R.id.v_map)).getChildAt(0);
        // The item is selected before its balloon is clicked; the balloon click then asks for
        // confirmation, and button1 answers it.
        mapView.performPOIItemClick(customer);
        mapView.performCalloutBalloonClick(customer);
        closing(android.R.id.button1);
        // 7020 is the status the tests expect once the rider has accepted a call.
        assertEquals(7020, call(1001).getDlvrSttus().intValue());

        tab(phone, R.id.v_progress);
        // The accepted call now runs, last after the two running calls.
        assertRows(phone, "(22,000원)", "(15,000원)", "(18,000원)");
        map(2, CallMapActivity.class);
        closing(R.id.txtPickup);
        assertEquals(7030, call(1001).getDlvrSttus().intValue());
        // The status after the pickup tap is 7030, and after the complete tap it is 7035.
        map(2, CallMapActivity.class);
        closing(R.id.txtComplete);
        assertEquals(7035, call(1001).getDlvrSttus().intValue());

        // Back on the new calls: their running map shows them with the running calls.
        assertRows(phone, "(9,000원)", "(12,000원)");
        phone.pause(1100);
        phone.tap(R.id.txt_show_running_map);
        RunningCallMapActivity running = phone.waitFor(RunningCallMapActivity.class, 5000);
        RecyclerView list = running.findViewById(R.id.recycler_call);
        // Four rows: the two remaining new calls and the two running ones.
        phone.waitUntil(() -> list.getAdapter().getItemCount() == 4, 5000);
        // Back from screen off, the running calls are fetched again, not added again.
        phone.screenOffAndOn();
        phone.waitUntil(() -> phone.dialog() == null, 5000);
        // Still 4 after screen off and on, so the refetch replaced the rows instead of adding them
        // again.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(1, items(running, 1003, 2).size());
        phone.pause(1100);
        // Tapping the first row's call toggle removes call 1003's customer item, while call 1005's
        // stays on the map.
        phone.tap(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.txt_call));
        assertEquals(0, items(running, 1003, 2).size());
        assertEquals(1, items(running, 1005, 2).size());
        // Once call 1002 is pushed as taken by rider2, the running map drops both its row and its
        // customer item.
        takenByOther(1002, () -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(0, items(running, 1002, 2).size());
    }

    @Test
    public void naverMapBySettingAcceptsThenTheRunningMapTogglesAndFollowsUpdates() throws Exception {
        signIn();
        phone.tap(R.id.v_setting);
        phone.waitFor(SetMainActivity.class, 5000);
        // The default map setting decides whether a row's map box opens CallMapActivity or
        // CallMapNaverActivity.
        phone.tap(R.id.v_select_default_map);
        phone.pick("네이버맵");
        phone.top().onBackPressed();
        phone.waitFor(MainActivity.class, 5000);
        phone.tap(R.id.layout_call_list);
        assertRows(phone, "(9,000원)", "(12,000원)", "(18,000원)");

        CallMapNaverActivity map = map(2, CallMapNaverActivity.class);
        // The rider's running calls first, then the new call: its customer's info window accepts it.
        phone.waitUntil(() -> markers(map, "역삼동").size() == 2, 5000);
        // Index 1 is the new call's customer, because the rider's running calls are added before
        // it.
        Marker customer = markers(map, "역삼동").get(1);
        customer.performClick();
        customer.getInfoWindow().performClick();
        closing(android.R.id.button1);
        assertEquals(7020, call(1001).getDlvrSttus().intValue());

        tab(phone, R.id.v_progress);
        assertRows(phone, "(22,000원)", "(15,000원)", "(18,000원)");
        phone.pause(1100);
        phone.tap(R.id.txt_show_running_map);
        RunningCallMapNaverActivity running = phone.waitFor(RunningCallMapNaverActivity.class, 5000);
        RecyclerView list = running.findViewById(R.id.recycler_call);
        assertEquals(3, list.getAdapter().getItemCount());
        // The two shop names between them cover the three rows' shop markers.
        assertEquals(3, markers(running, "행복치킨").size() + markers(running, "바다분식").size());
        phone.pause(1100);
        phone.tap(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.txt_call));
        // The toggle tap hides one call's shop marker, taking the total from 3 to 2.
        assertEquals(2, markers(running, "행복치킨").size() + markers(running, "바다분식").size());
        takenByOther(1005, () -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(phone.describe(), phone.describe().contains("[운행]"));
        // The rider's own call picked up: its row shows the new state.
        pushed(1006, 7030, "rider1", "김배달", () -> phone.describe().contains("[픽업]"));
        assertTrue(phone.describe(), phone.describe().contains("[픽업]"));
    }

    @Test
    public void kakaoMapAcceptedInTheGrabWindowsLastSecondKeepsTheCallWithoutACancel() throws Exception {
        signIn();
        phone.tap(R.id.layout_call_list);
        assertRows(phone, "(9,000원)", "(12,000원)", "(18,000원)");
        // Row 0 is call 1003.
        CallMapActivity map = map(0, CallMapActivity.class);
        // The countdown on the cancel button runs down to 0; accepting at that moment checks that
        // the end of the window still keeps the call.
        phone.waitUntil(() -> ((TextView) map.findViewById(R.id.txt_cancel)).getText().toString().equals("취소(0)"), 12_000);
        phone.tap(R.id.txt_accept);
        phone.pause(1000);
        MainActivity main = phone.waitFor(MainActivity.class, 5000);
        phone.pause(1000);
        assertEquals(7020, call(1003).getDlvrSttus().intValue());
        // callCancelLimit left at 0 shows the accept used no cancel.
        assertEquals(0, main.callCancelLimit);
    }
}
