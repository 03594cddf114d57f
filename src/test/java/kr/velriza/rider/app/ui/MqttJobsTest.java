package kr.velriza.rider.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kr.lantevo.lib.type.DLVR_STTUS;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.support.Backends;
import kr.velriza.rider.app.support.Phone;
import kr.velriza.rider.app.support.Rider;

/**
 * Live dispatch, control messages and notices over MQTT: rider1 signs in, and what the platform would publish
 * goes through the real broker to the app's MqttService.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttJobsTest {
    /** rider1's topics: M/ORGNZT_TY/kind/HEDOFC/ECLL/BRFFC[/BHF[/DRIVER]] */
    private static final String BRANCH = "M/1406/7201/1/2/3/10";
    private static final String ETC = "M/1406/7209/1/2/3";
    private static final int 접수 = DLVR_STTUS.접수.getCode(), 배차 = DLVR_STTUS.배차.getCode(),
            운행 = DLVR_STTUS.운행.getCode(), 취소 = DLVR_STTUS.취소.getCode();

    @Test
    public void serviceListensOnTheDriversEightTopicsAndConnectsAgainAfterALoss() throws Exception {
        try (Backends backends = new Backends()) {
            Phone phone = new Phone();
            MainActivity main = new Rider(phone, backends).signIn("rider1", "rider1234");
            assertNotNull(phone.describe(), main);
            phone.tap(R.id.layout_call_list);
            assertTrue(phone.waitUntil(() -> rows(phone).size() == 3, 5000));

            // The three control topics: a one-line notice on each.
            for (String topic : new String[]{ETC, ETC + "/10", ETC + "/10/rider1"}) {
                backends.publish(topic, json("MESSAGE_TYPE", 11, "NOTICE", topic));
                assertTrue(topic, phone.waitUntil(() -> topic.equals(text(phone, R.id.txt_notice)), 5000));
            }
            // The branch topic: a new call joins the list.
            backends.publish(BRANCH, call(2001, 접수));
            assertTrue(phone.waitUntil(() -> rows(phone).contains("콜2001"), 5000));
            // The driver's own topics: a change to the running call, its cancellation, a call back in 접수.
            backends.publish(BRANCH + "/rider1", call(1006, 운행, "UPDATE_YN", "Y", "ALARM_MESSAGE", "도착지가 변경되었습니다."));
            assertEquals("도착지가 변경되었습니다.", popup(phone));
            backends.publish("M/1406/7202/1/2/3/10/rider1", call(1006, 취소, "DRVER_ID", "rider1"));
            assertEquals("운행중인 출발지: 콜1006\n도착지: 논현동\n콜이 취소되었습니다.", popup(phone));
            backends.publish("M/1406/7203/1/2/3/10/rider1", call(1005, 접수));
            assertEquals("운행중인 출발지: 콜1005\n도착지: 논현동\n콜이 접수로 변경되었습니다.", popup(phone));

            // The broker drops the app's client, whose id is made of the driver's data; the service connects again.
            backends.dropClient("clientId__1406_rider1_0");
            assertTrue(phone.waitUntil(() -> !main.isMqttConnected, 5000));
            assertEquals("네트워크가 새로 연결되어, 화면을 새로 갱신합니다.", ShadowToast.getTextOfLatestToast());
            assertTrue(phone.waitUntil(() -> main.isMqttConnected, 10000));

            // A forced allot on the last topic opens the call's screen.
            backends.publish("M/1406/7204/1/2/3/10/rider1", call(1005, 배차, "DRVER_ID", "rider1", "FORCE_ALLOT_YN", "Y"));
            CallDetailActivity detail = phone.waitFor(CallDetailActivity.class, 5000);
            assertNotNull(phone.describe(), detail);
            assertTrue(phone.describe(), phone.describe().contains("직권 배차 된 콜입니다."));
            phone.close();
        }
    }

    @Test
    public void newCallsWaitForTheOfficesDelayAndPassTheListsLimitDistanceShopAndLock() throws Exception {
        try (Backends backends = new Backends()) {
            backends.platform.setDriver("rider1", "orderDlyTm", 2);
            Phone phone = new Phone();
            MainActivity main = new Rider(phone, backends).signIn("rider1", "rider1234");
            phone.tap(R.id.layout_call_list);
            assertTrue(phone.waitUntil(() -> rows(phone).size() == 3, 5000));

            // Held back for the office's 2 s, then listed by the timer.
            backends.publish(BRANCH, call(2001, 접수));
            assertTrue(phone.waitUntil(() -> main.timerCallMap.containsKey(2001L), 5000));
            assertFalse(rows(phone).contains("콜2001"));
            assertTrue(phone.waitUntil(() -> rows(phone).contains("콜2001"), 5000));

            // A call of a restricted shop is dropped (messages are handled in order).
            backends.publish(BRANCH, call(2002, 접수, "MRHST_ID", 103));
            backends.publish(BRANCH, call(2003, 접수));
            assertTrue(phone.waitUntil(() -> rows(phone).contains("콜2003"), 5000));
            assertFalse(rows(phone).contains("콜2002"));

            // Locked by a 2 s press on the lock label: no new call comes in.
            phone.press(R.id.txt_mqtt_lock, 2100);
            assertEquals("잠금", text(phone, R.id.txt_mqtt_lock));
            backends.publish(BRANCH, call(2004, 접수));
            lineNotice(backends, phone, "잠금 중");
            assertFalse(main.timerCallMap.containsKey(2004L) || rows(phone).contains("콜2004"));
            phone.press(R.id.txt_mqtt_lock, 2100);
            assertEquals("해제", text(phone, R.id.txt_mqtt_lock));

            // The office sets a 1 km range: every shop is 8 km away, until the rider is at shop 101.
            backends.publish(ETC, json("MESSAGE_TYPE", 17, "DRIVER_DISTANCE_RANGE", 1));
            assertTrue(phone.waitUntil(() -> rows(phone).isEmpty(), 5000));
            backends.publish(BRANCH, call(2005, 접수));
            lineNotice(backends, phone, "거리 제한");
            phone.moveTo(37.5001, 127.0301);
            backends.publish(BRANCH, call(2006, 접수));
            assertTrue(phone.waitUntil(() -> rows(phone).contains("콜2006"), 5000));
            assertFalse(rows(phone).contains("콜2005"));

            // The office limits the list to 2 calls: the list reloads full, and a new call is dropped.
            backends.publish(ETC, json("MESSAGE_TYPE", 16, "NEW_CALL_LIST_COUNT_LIMIT", 2));
            assertTrue(phone.waitUntil(() -> rows(phone).equals(List.of("행복치킨 역삼점", "행복치킨 역삼점")), 5000));
            backends.publish(BRANCH, call(2007, 접수));
            lineNotice(backends, phone, "목록 제한");
            assertFalse(main.timerCallMap.containsKey(2007L) || rows(phone).contains("콜2007"));
            phone.close();
        }
    }

    /** A one-line notice, shown once every message published before it is handled. */
    private static void lineNotice(Backends backends, Phone phone, String notice) throws Exception {
        backends.publish(ETC, json("MESSAGE_TYPE", 11, "NOTICE", notice));
        assertTrue(notice, phone.waitUntil(() -> notice.equals(text(phone, R.id.txt_notice)), 5000));
    }

    /** The message of the popup that shows, which the rider then closes. */
    private static String popup(Phone phone) {
        assertNotNull(phone.describe(), phone.waitFor(PopupActivity.class, 5000));
        String msg = text(phone, R.id.txt_msg);
        phone.tap(R.id.txt_cancel);
        return msg;
    }

    private static String text(Phone phone, int id) {
        TextView view = (TextView) phone.find(id);
        return view == null ? null : view.getText().toString();
    }

    /** The shop line of each row of the call list, as its adapter shows them. */
    private static List<String> rows(Phone phone) {
        List<String> rows = new ArrayList<>();
        for (View row : rowViews(phone)) {
            rows.add(((TextView) row.findViewById(R.id.txt_shop_name)).getText().toString());
        }
        return rows;
    }

    private static List<View> rowViews(Phone phone) {
        RecyclerView list = (RecyclerView) phone.find(R.id.recycler_call);
        List<View> rows = new ArrayList<>();
        for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** A call as the platform publishes it, from shop 101 of branch 10 to 논현동, with these fields changed. */
    private static String call(long callSn, int status, Object... fields) {
        long now = System.currentTimeMillis();
        List<Object> all = new ArrayList<>(List.of("CALL_SN", callSn, "DLVR_STTUS", status, "DLVR_SE", 7201,
                "REGIST_PATH", 1, "ORGNZT_ID", 10, "MRHST_ID", 101, "MRHST_NM", "행복치킨", "START_INFO", "콜" + callSn,
                "STRTPNT_LA", 37.5001, "STRTPNT_LO", 127.0301, "ALOC_DONG", "논현동", "ALOC_LA", 37.5151,
                "ALOC_LO", 127.0301, "REQ_TIME", now, "SERVER_TIME", now, "COOK_TIME", 15, "DELAY_TIME", 0,
                "CNRS_DELAY_TIME", 0, "CALL_GRAB_YN", "N", "WDR_AT", false, "SETLE_SE", 7101, "REAL_SETLE_SE", 0,
                "FOOD_CHRGE", 10000, "DLVR_CHRGE", 3000));
        all.addAll(List.of(fields));
        return json(all.toArray());
    }

    /** The MqttCall form: its field names as keys. */
    private static String json(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return new Gson().toJson(map);
    }
}
