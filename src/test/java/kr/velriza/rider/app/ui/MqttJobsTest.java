package kr.velriza.rider.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kr.lantevo.lib.type.DLVR_STTUS;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.support.Backends;
import kr.velriza.rider.app.support.Phone;
import kr.velriza.rider.app.support.Rider;
import kr.velriza.rider.app.ui.dialog.NoticeDialog;

/**
 * Live dispatch, control messages and notices over MQTT: rider1 signs in, and what the platform would publish
 * goes through the real broker to the app's MqttService.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttJobsTest {
    /** rider1's topics: M/ORGNZT_TY/kind/HEDOFC/ECLL/BRFFC[/BHF[/DRIVER]] */
    private static final String BRANCH = "M/1406/7201/1/2/3/10";
    private static final String ETC = "M/1406/7209/1/2/3";
    /** Long enough for a message to go through the broker on a busy machine. */
    private static final long WAIT = 10_000;
    private static final int 접수 = DLVR_STTUS.접수.getCode(), 배차 = DLVR_STTUS.배차.getCode(),
            운행 = DLVR_STTUS.운행.getCode(), 취소 = DLVR_STTUS.취소.getCode();

    @Test
    public void serviceListensOnTheDriversEightTopicsAndConnectsAgainAfterALoss() throws Exception {
        try (Backends backends = new Backends()) {
            Phone phone = new Phone();
            MainActivity main = new Rider(phone, backends).signIn("rider1", "rider1234");
            assertNotNull(phone.describe(), main);
            phone.tap(R.id.layout_call_list);
            assertTrue(phone.waitUntil(() -> rows(phone).size() == 3, WAIT));

            // The three control topics: a one-line notice on each (the text before the JSON is cut off).
            for (String topic : new String[]{ETC, ETC + "/10", ETC + "/10/rider1"}) {
                backends.publish(topic, topic + " " + json("MESSAGE_TYPE", 11, "NOTICE", topic));
                assertTrue(topic, phone.waitUntil(() -> topic.equals(text(phone, R.id.txt_notice)), WAIT));
            }
            // The branch topic: a new call joins the list.
            backends.publish(BRANCH, call(2001, 접수));
            assertTrue(phone.waitUntil(() -> rows(phone).contains("콜2001"), WAIT));
            // The driver's own topics: a change to the running call, its cancellation, a call back in 접수.
            backends.publish(BRANCH + "/rider1", call(1006, 운행, "START_INFO", "바다분식 본점", "ALOC_DONG", "역삼동",
                    "DRVER_ID", "rider1", "UPDATE_YN", "Y", "ALARM_MESSAGE", "도착지가 변경되었습니다."));
            assertEquals("도착지가 변경되었습니다.", popup(phone));
            backends.publish("M/1406/7202/1/2/3/10/rider1", call(1006, 취소, "START_INFO", "바다분식 본점", "ALOC_DONG", "역삼동",
                    "DRVER_ID", "rider1"));
            assertEquals("운행중인 출발지: 바다분식 본점\n도착지: 역삼동\n콜이 취소되었습니다.", popup(phone));
            backends.publish("M/1406/7203/1/2/3/10/rider1", call(1005, 접수, "START_INFO", "행복치킨 역삼점"));
            assertEquals("운행중인 출발지: 행복치킨 역삼점\n도착지: 논현동\n콜이 접수로 변경되었습니다.", popup(phone));

            // The broker drops the app's client, whose id is made of the driver's data; the service connects again.
            backends.dropClient("clientId__1406_rider1_0");
            assertTrue(phone.waitUntil(() -> !main.isMqttConnected, WAIT));
            assertEquals("네트워크가 새로 연결되어, 화면을 새로 갱신합니다.", ShadowToast.getTextOfLatestToast());
            assertTrue(phone.waitUntil(() -> main.isMqttConnected, WAIT));

            // A forced allot on the last topic opens the call's screen.
            backends.publish("M/1406/7204/1/2/3/10/rider1", call(1005, 배차, "START_INFO", "행복치킨 역삼점", "DRVER_ID", "rider1", "FORCE_ALLOT_YN", "Y"));
            CallDetailActivity detail = phone.waitFor(CallDetailActivity.class, WAIT);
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
            assertTrue(phone.waitUntil(() -> rows(phone).size() == 3, WAIT));

            // Held back for the office's 2 s, then listed by the timer.
            backends.publish(BRANCH, call(2001, 접수));
            assertTrue(phone.waitUntil(() -> main.timerCallMap.containsKey(2001L), WAIT));
            assertFalse(rows(phone).contains("콜2001"));
            assertTrue(phone.waitUntil(() -> rows(phone).contains("콜2001"), WAIT));

            // A call of a restricted shop is dropped (messages are handled in order).
            backends.publish(BRANCH, call(2002, 접수, "MRHST_ID", 103));
            backends.publish(BRANCH, call(2003, 접수));
            assertTrue(phone.waitUntil(() -> rows(phone).contains("콜2003"), WAIT));
            assertFalse(rows(phone).contains("콜2002"));

            // Locked by a 2 s press on the lock label: no new call comes in.
            phone.press(R.id.txt_mqtt_lock, 2100);
            assertEquals("잠금", text(phone, R.id.txt_mqtt_lock));
            backends.publish(BRANCH, call(2004, 접수));
            lineNotice(backends, phone, "잠금 중");
            assertFalse(main.timerCallMap.containsKey(2004L) || rows(phone).contains("콜2004"));
            phone.press(R.id.txt_mqtt_lock, 2100);
            assertEquals("해제", text(phone, R.id.txt_mqtt_lock));
            assertTrue(phone.waitUntil(() -> rows(phone).size() == 3, WAIT));

            // The office sets a 1 km range: every shop is 8 km away, until the rider is at shop 101.
            backends.publish(ETC, json("MESSAGE_TYPE", 17, "DRIVER_DISTANCE_RANGE", 1));
            assertTrue(phone.waitUntil(() -> rows(phone).isEmpty(), WAIT));
            backends.publish(BRANCH, call(2005, 접수));
            lineNotice(backends, phone, "거리 제한");
            phone.moveTo(37.5001, 127.0301);
            backends.publish(BRANCH, call(2006, 접수));
            assertTrue(phone.waitUntil(() -> rows(phone).contains("콜2006"), WAIT));
            assertFalse(rows(phone).contains("콜2005"));

            // The office limits the list to 2 calls: the list reloads full, and a new call is dropped.
            backends.publish(ETC, json("MESSAGE_TYPE", 16, "NEW_CALL_LIST_COUNT_LIMIT", 2));
            assertTrue(phone.waitUntil(() -> rows(phone).equals(List.of("행복치킨 역삼점", "행복치킨 역삼점")), WAIT));
            backends.publish(BRANCH, call(2007, 접수));
            lineNotice(backends, phone, "목록 제한");
            assertFalse(main.timerCallMap.containsKey(2007L) || rows(phone).contains("콜2007"));
            phone.close();
        }
    }

    @Test
    public void noticesPopUpOrToastAndJoinTheListsAndAnIdentityResetEndsTheSession() throws Exception {
        try (Backends backends = new Backends()) {
            Phone phone = new Phone();
            MainActivity main = new Rider(phone, backends).signIn("rider1", "rider1234");

            // The office posts a notice: a popup (rider1's toastMsg is N), and it heads the home list.
            notice(backends, "배달 중단 안내\n오늘 17시부터 배달을 중단합니다.");
            assertNotNull(phone.waitFor(PopupActivity.class, WAIT));
            assertEquals("발신:관제실\n공지 메시지가 수신되었습니다.", text(phone, R.id.txt_msg));
            assertTrue(phone.waitUntil(() -> "배달 중단 안내".equals(title(main.findViewById(R.id.recycler_notice), 0)), WAIT));
            // 목록보기: the notice list, from the platform.
            phone.tap(R.id.txt_ok);
            assertNotNull(phone.waitFor(NoticeActivity.class, WAIT));
            assertTrue(phone.waitUntil(() -> "배달 중단 안내".equals(title(phone.find(R.id.recycler_notice), 0)), WAIT));
            phone.top().onBackPressed();
            phone.settle();
            // Home: the rider opens it, and it is read.
            View row = ((RecyclerView) phone.find(R.id.recycler_notice)).getLayoutManager().findViewByPosition(0);
            assertEquals(View.VISIBLE, row.findViewById(R.id.img_new).getVisibility());
            phone.tap(row);
            assertTrue(phone.dialog() instanceof NoticeDialog);
            assertEquals("배달 중단 안내\n오늘 17시부터 배달을 중단합니다.", text(phone, R.id.txt_notice));
            phone.tap(R.id.txt_confirm);
            row = rowViews(phone.find(R.id.recycler_notice)).get(0);
            assertEquals(View.INVISIBLE, row.findViewById(R.id.img_new).getVisibility());

            // The rider has notices come as a toast (settings); the next one comes so.
            phone.tap(R.id.v_setting);
            assertNotNull(phone.waitFor(SetMainActivity.class, WAIT));
            phone.tap(R.id.check_toast);
            assertTrue(phone.waitUntil(() -> "Y".equals(UMem.Inst.getToastMsg()), WAIT));
            phone.top().onBackPressed();
            phone.settle();
            ShadowToast.reset();
            notice(backends, "우천 안내\n오후 비 예보가 있습니다.");
            assertTrue(phone.waitUntil(() -> "발신:관제실\n공지 메시지가 수신되었습니다.".equals(ShadowToast.getTextOfLatestToast()), WAIT));
            assertTrue(phone.waitUntil(() -> "우천 안내".equals(title(phone.find(R.id.recycler_notice), 0)), WAIT));
            assertTrue(phone.describe(), phone.top() instanceof MainActivity);

            // The office changes the balance: the refresh message shows it.
            backends.platform.setDriver("rider1", "accmlBlce", 65000);
            backends.publish(ETC + "/10/rider1", json("MESSAGE_TYPE", 7));
            assertTrue(phone.waitUntil(() -> "65,000원".equals(text(phone, R.id.v_saved_fee_remain)), WAIT));

            // The office resets the rider's identity check: signed out, the app closes.
            backends.publish(ETC + "/10/rider1", json("MESSAGE_TYPE", 10, "ATHRKY", "office"));
            assertTrue(phone.waitUntil(() -> phone.top() == null, WAIT));
            assertEquals("본인 인증이 초기화 되었습니다. 다시 인증해주세요.", ShadowToast.getTextOfLatestToast());
            phone.close();
        }
    }

    @Test
    public void chatsReachAnOpenMessageScreenOrAlertFoodReadyMarksTheCallAndAnotherSessionClosesTheApp() throws Exception {
        try (Backends backends = new Backends()) {
            Phone phone = new Phone();
            MainActivity main = new Rider(phone, backends).signIn("rider1", "rider1234");

            // A group message with no message screen open: a toast.
            backends.publish(ETC + "/10", chat("rider2", 1406, "이신입", "교대 가능합니다."));
            assertTrue(phone.waitUntil(() -> "이신입님이 보낸 단체메시지가 도착했습니다.".equals(ShadowToast.getTextOfLatestToast()), WAIT));
            // On the group tab of the message screen it joins the messages.
            phone.tap(R.id.v_message);
            assertNotNull(phone.waitFor(MsgUserActivity.class, WAIT));
            phone.tap(R.id.txt_group_msg);
            assertTrue(phone.waitUntil(() -> "네 알겠습니다.".equals(lastChat(phone)), WAIT));
            backends.publish(ETC + "/10", chat("admin1", 1404, "관제실", "비가 옵니다. 안전 운행하세요."));
            assertTrue(phone.waitUntil(() -> "비가 옵니다. 안전 운행하세요.".equals(lastChat(phone)), WAIT));
            phone.top().onBackPressed();
            phone.settle();

            // A private message with no chat open: the chat popup, whose 대화하기 opens the chat with its sender.
            backends.publish(ETC + "/10/rider1", chat("admin1", 1404, "관제실", "1006번 콜 픽업하셨나요?"));
            assertNotNull(phone.waitFor(PopupActivity.class, WAIT));
            assertEquals("발신:관제실\n메시지:1006번 콜 픽업하셨나요?", text(phone, R.id.txt_msg));
            phone.tap(R.id.txt_ok);
            assertNotNull(phone.waitFor(MsgChatActivity.class, WAIT));
            assertTrue(phone.waitUntil(() -> "1006번 콜 확인 부탁드립니다.".equals(lastChat(phone)), WAIT));
            backends.publish(ETC + "/10/rider1", chat("admin1", 1404, "관제실", "지금 확인 부탁드립니다."));
            assertTrue(phone.waitUntil(() -> "지금 확인 부탁드립니다.".equals(lastChat(phone)), WAIT));
            phone.top().onBackPressed();
            phone.settle();

            // Food ready on the running calls: by the control message, and by the call's own message with a popup.
            phone.tap(R.id.layout_call_list);
            phone.tap(R.id.v_progress);
            assertTrue(phone.waitUntil(() -> rows(phone).size() == 2, WAIT));
            backends.publish(ETC + "/10/rider1", json("MESSAGE_TYPE", 14, "CALL_SN", 1006));
            assertTrue(phone.waitUntil(() -> foodReady(phone, "바다분식 본점"), WAIT));
            assertFalse(foodReady(phone, "행복치킨 역삼점"));
            backends.publish(BRANCH + "/rider1", json("CALL_SN", 1005, "FOOD_READY", "Y"));
            assertEquals("운행중인 출발지: 행복치킨 역삼점\n도착지: 논현동\n콜의 음식이 준비되었습니다.", popup(phone));

            // The session check: the own session goes on; another one closes the app.
            backends.publish(ETC + "/10/rider1", json("MESSAGE_TYPE", 0, "ATHRKY", UMem.Inst.getSessionId()));
            lineNotice(backends, phone, "세션 확인");
            backends.publish(ETC + "/10/rider1", json("MESSAGE_TYPE", 0, "ATHRKY", "another-phone"));
            assertTrue(phone.waitUntil(() -> phone.top() == null, WAIT));
            assertEquals("다른 곳에서 로그인하여 종료합니다.", ShadowToast.getTextOfLatestToast());
            phone.close();
        }
    }

    @Test
    public void inTheBackgroundChatsAndNoticesBecomeNotificationsThatEachOpenTheirOwnPopup() throws Exception {
        try (Backends backends = new Backends()) {
            Phone phone = new Phone();
            assertNotNull(phone.describe(), new Rider(phone, backends).signIn("rider1", "rider1234"));
            // The rider turns to another app: this one's process leaves the foreground.
            ActivityManager.RunningAppProcessInfo process =
                    new ActivityManager.RunningAppProcessInfo(phone.app.getPackageName(), 1, null);
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            shadowOf(phone.app.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
            ShadowNotificationManager shown = shadowOf(phone.app.getSystemService(NotificationManager.class));

            // Two senders' chats and a notice (rider1's toastMsg is N): three notifications, no popup yet.
            backends.publish(ETC + "/10/rider1", chat("admin1", 1404, "관제실", "1006번 콜 픽업하셨나요?"));
            backends.publish(ETC + "/10/rider1", chat("rider2", 1406, "이신입", "교대 가능합니다."));
            notice(backends, "우천 안내\n오후 비 예보가 있습니다.");
            assertTrue(phone.waitUntil(() -> titled(shown, "공지 수신 알림") != null, WAIT));
            assertTrue(phone.describe(), phone.top() instanceof MainActivity);
            // Each one is titled by its sender and opens its own popup.
            tapNotification(phone, shown, "관제실님의 메시지");
            assertEquals("발신:관제실\n메시지:1006번 콜 픽업하셨나요?", popup(phone));
            tapNotification(phone, shown, "이신입님의 메시지");
            assertEquals("발신:이신입\n메시지:교대 가능합니다.", popup(phone));
            tapNotification(phone, shown, "공지 수신 알림");
            assertEquals("발신:관제실\n공지 메시지가 수신되었습니다.", popup(phone));
            phone.close();
        }
    }

    /** The rider taps the notification with this title. */
    private static void tapNotification(Phone phone, ShadowNotificationManager shown, String title) throws Exception {
        Notification notification = titled(shown, title);
        assertNotNull(title, notification);
        assertNotNull(title, notification.contentIntent);
        notification.contentIntent.send();
        phone.settle();
    }

    private static Notification titled(ShadowNotificationManager shown, String title) {
        for (Notification notification : shown.getAllNotifications()) {
            if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                return notification;
            }
        }
        return null;
    }

    /** The office posts a notice to branch 10 and publishes it. */
    private static void notice(Backends backends, String text) throws Exception {
        JsonObject notice = backends.platform.postNotice(10, text);
        backends.publish(ETC + "/10", json("MESSAGE_TYPE", 1, "TRNSMITER_SE", "1404", "TRNSMITER_ID", "admin1",
                "TRNSMITER_NM", "관제실", "MSG_ID", notice.get("noticeId").getAsLong(), "MSG", text,
                "RECP_TIME", notice.get("regDt").getAsLong()));
    }

    private static String chat(String id, int se, String name, String msg) {
        long now = System.currentTimeMillis();
        return json("MESSAGE_TYPE", 2, "TRNSMITER_SE", String.valueOf(se), "TRNSMITER_ID", id, "TRNSMITER_NM", name,
                "RCVER_NM", "김배달", "MSG_ID", now, "MSG", msg, "RECP_TIME", now);
    }

    /** The text of the last message on the shown chat list. */
    private static String lastChat(Phone phone) {
        ListView list = (ListView) phone.find(R.id.list_chat);
        if (list == null || list.getAdapter() == null || list.getAdapter().getCount() == 0) {
            return null;
        }
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        return ((TextView) row.findViewById(R.id.txt_msg)).getText().toString();
    }

    private static boolean foodReady(Phone phone, String shop) {
        for (View row : rowViews(phone.find(R.id.recycler_call))) {
            if (shop.equals(((TextView) row.findViewById(R.id.txt_shop_name)).getText().toString())) {
                return row.findViewById(R.id.txt_foodready).getVisibility() == View.VISIBLE;
            }
        }
        throw new AssertionError("no row of " + shop);
    }

    private static String title(View list, int position) {
        List<View> rows = rowViews(list);
        return rows.size() > position ? ((TextView) rows.get(position).findViewById(R.id.txt_title)).getText().toString() : null;
    }

    /** A one-line notice, shown once every message published before it is handled. */
    private static void lineNotice(Backends backends, Phone phone, String notice) throws Exception {
        backends.publish(ETC, json("MESSAGE_TYPE", 11, "NOTICE", notice));
        assertTrue(notice, phone.waitUntil(() -> notice.equals(text(phone, R.id.txt_notice)), WAIT));
    }

    /** The message of the popup that shows, which the rider then closes. */
    private static String popup(Phone phone) {
        assertNotNull(phone.describe(), phone.waitFor(PopupActivity.class, WAIT));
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
        for (View row : rowViews(phone.find(R.id.recycler_call))) {
            rows.add(((TextView) row.findViewById(R.id.txt_shop_name)).getText().toString());
        }
        return rows;
    }

    /** Each row of a list, as its adapter binds it. */
    private static List<View> rowViews(View view) {
        RecyclerView list = (RecyclerView) view;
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
