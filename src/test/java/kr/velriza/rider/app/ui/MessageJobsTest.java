package kr.velriza.rider.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kr.lantevo.lib.api.resp.message.Message;
import kr.lantevo.lib.type.OWNER_SE;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.config.UPref;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.velriza.rider.app.support.Backends;
import kr.velriza.rider.app.support.Phone;
import kr.velriza.rider.app.support.Rider;

/**
 * Messages with the office, the branch group, other drivers and shops (MsgUserActivity, MsgChatActivity), reached
 * from the home screen, the drawer and a call's detail, against the platform stand-in and the MQTT broker.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    /** rider1's branch 7209 topic (M/ORGNZT_TY/7209/HEDOFC/ECLL/BRFFC/BHF) and its own one below it. */
    private static final String GROUP_TOPIC = "M/1406/7209/1/2/3/10";
    private static final String MY_TOPIC = GROUP_TOPIC + "/rider1";
    private static final int BHF = OWNER_SE.BHF.getCode(), MRHST = OWNER_SE.MRHST.getCode(), DRVER = OWNER_SE.DRVER.getCode();

    @Test
    public void messageTabsMarksGroupChatPagingAndDriverChat() throws Exception {
        try (Backends backends = new Backends()) {
            backends.platform.send(BHF, "admin1", "rider1", "지금 복귀 가능하세요?");
            for (int i = 0; i < 55; i++) {
                backends.platform.send(DRVER, "rider2", null, "단체 " + i);
                backends.platform.send(DRVER, "rider2", "rider1", "개인 " + i);
            }
            Phone phone = new Phone();
            assertNotNull(new Rider(phone, backends).signIn("rider1", "rider1234"));
            phone.tap(R.id.v_message);
            showsRows(phone, "[관제실 new, 지사장]");
            assertTrue(marked(phone, R.id.txt_admin_msg) && marked(phone, R.id.txt_group_msg) && marked(phone, R.id.txt_privacy_msg));

            // The group chat: the newest 50, then the older ones once the rider drags to the top; seen up to the last.
            phone.tap(R.id.txt_group_msg);
            ListView list = (ListView) phone.find(R.id.list_chat);
            assertTrue(phone.waitUntil(() -> list.getCount() == 50, 10_000));
            assertEquals("단체 54", last(list).getMessage());
            assertEquals((long) last(list).getRegdt(), UPref.getLong(phone.app, UPref.LongKey.LAST_MSG_TIME));
            assertFalse(marked(phone, R.id.txt_group_msg));
            scrollToTop(phone, list, 57);
            assertEquals("오늘 비 예보가 있습니다.", ((Message) list.getItemAtPosition(0)).getMessage());
            send(phone, "단체 확인했습니다.");
            assertEquals("단체 확인했습니다.", last(list).getMessage());
            List<Message> group = AsyncRequest.getMessageList(-1L, 50, UMem.Inst.getSessionId()).getMessages();
            assertEquals("rider1", group.get(group.size() - 1).getTrnsmiterId());
            assertEquals("단체 확인했습니다.", group.get(group.size() - 1).getMessage());

            // A group message from the platform while the office tab shows switches to the group chat.
            phone.tap(R.id.txt_admin_msg);
            incoming(backends, GROUP_TOPIC, backends.platform.send(DRVER, "rider2", null, "비 조심하세요."));
            assertTrue(phone.describe(), phone.waitUntil(() -> phone.findText("비 조심하세요.") != null, 10_000));
            assertTrue(phone.find(R.id.txt_group_msg).isSelected());

            // The drivers tab, and the chat with one of them: pages upward, sends, receives, and marks it read.
            phone.tap(R.id.txt_privacy_msg);
            showsRows(phone, "[이신입 new]");
            phone.tap(row(phone, 0));
            phone.waitFor(MsgChatActivity.class, 10_000);
            assertNotNull(phone.findText("이신입님과의 대화"));
            ListView history = (ListView) phone.find(R.id.list_chat);
            assertTrue(phone.waitUntil(() -> history.getCount() == 50, 10_000));
            scrollToTop(phone, history, 56);
            assertEquals("교대 가능하세요?", ((Message) history.getItemAtPosition(0)).getMessage());
            send(phone, "네 가능합니다.");
            assertEquals("네 가능합니다.", last(AsyncRequest.getDriverMessageList("rider2", -1L, 50, UMem.Inst.getSessionId()).getMessages()));
            Message reply = received(phone, backends, history, DRVER, "rider2", "고마워요.");
            assertTrue(UPref.getString(phone.app, UPref.StringKey.DRIVER_MSG).contains(
                    "{\"drverId\":\"rider2\",\"lastMessageDt\":" + reply.getRegdt() + "}"));
            phone.tap(R.id.img_menu);
            showsRows(phone, "[이신입]");
            assertFalse(marked(phone, R.id.txt_privacy_msg));
            phone.close();
        }
    }

    @Test
    public void officeChatAndShopChatWithoutDriverChat() throws Exception {
        String seed = Backends.seed(json ->
                json.getAsJsonArray("drivers").get(0).getAsJsonObject().addProperty("btwn_mssage_at", "N"));
        try (Backends backends = new Backends(seed)) {
            backends.platform.send(BHF, "admin1", "rider1", "지금 복귀 가능하세요?");
            Phone phone = new Phone();
            assertNotNull(new Rider(phone, backends).signIn("rider1", "rider1234"));
            phone.tap(R.id.img_menu);
            phone.waitUntil(() -> phone.find(R.id.v_mesage).isShown(), 5_000);
            phone.tap(R.id.v_mesage);
            showsRows(phone, "[관제실 new, 지사장]");
            assertEquals(View.GONE, phone.find(R.id.txt_privacy_msg).getVisibility());

            // The office chat: its history, a sent message, one received while it shows; read up to the last.
            phone.tap(row(phone, 0));
            phone.waitFor(MsgChatActivity.class, 10_000);
            ListView history = (ListView) phone.find(R.id.list_chat);
            assertTrue(phone.waitUntil(() -> history.getCount() == 2, 10_000));
            assertEquals("1006번 콜 확인 부탁드립니다.", ((Message) history.getItemAtPosition(0)).getMessage());
            send(phone, "10분 뒤 복귀합니다.");
            assertEquals("10분 뒤 복귀합니다.", last(AsyncRequest.getOrgnztuserMessageList("admin1", -1L, 50,
                    UMem.Inst.getSessionId()).getMessages()));
            Message reply = received(phone, backends, history, BHF, "admin1", "확인했습니다.");
            assertTrue(UPref.getString(phone.app, UPref.StringKey.ADMIN_MSG).contains(
                    "{\"userid\":\"admin1\",\"lastmessagedt\":" + reply.getRegdt() + "}"));
            phone.tap(R.id.img_menu);
            showsRows(phone, "[관제실, 지사장]");
            assertFalse(marked(phone, R.id.txt_admin_msg));

            // A newer message while the chat is closed pops up, and marks the office again.
            incoming(backends, MY_TOPIC, backends.platform.send(BHF, "admin1", "rider1", "한 가지 더요."));
            assertNotNull(phone.waitFor(PopupActivity.class, 10_000));
            phone.tap(R.id.txt_cancel);
            showsRows(phone, "[관제실 new, 지사장]");
            assertTrue(marked(phone, R.id.txt_admin_msg));

            // The shop chat, from the shop message menu of a running call's detail.
            phone.tap(R.id.img_menu);
            phone.tap(R.id.layout_call_list);
            phone.tap(R.id.v_progress);
            RecyclerView calls = (RecyclerView) phone.find(R.id.recycler_call);
            assertTrue(phone.waitUntil(() -> calls.getAdapter().getItemCount() == 2, 10_000));
            phone.waitUntil(() -> false, 1_000);    // the list takes no tap within a second of the last
            View call = phone.findText("행복치킨 역삼점");
            while (!(call.getParent() instanceof RecyclerView)) {
                call = (View) call.getParent();
            }
            phone.tap(call);
            phone.waitFor(CallDetailActivity.class, 10_000);
            phone.tap(R.id.txt_shop_message);
            phone.tap(R.id.menu_direct);
            phone.waitFor(MsgChatActivity.class, 10_000);
            ListView shop = (ListView) phone.find(R.id.list_chat);
            assertTrue(phone.waitUntil(() -> shop.getCount() == 1, 10_000));
            assertEquals("10분 후 도착 예정입니다.", last(shop).getMessage());
            send(phone, "지금 도착했습니다.");
            assertEquals("지금 도착했습니다.", last(AsyncRequest.getMrhstMessageList(101L, -1L, 50,
                    UMem.Inst.getSessionId()).getMessages()));
            received(phone, backends, shop, MRHST, "101", "바로 나갑니다.");
            phone.close();
        }
    }

    /** The shown rows of the user list: each name, with " new" where its new mark shows. */
    private static List<String> rows(Phone phone) {
        RecyclerView list = (RecyclerView) phone.find(R.id.recycler_user);
        List<String> rows = new ArrayList<>();
        for (int i = 0; list != null && list.isShown() && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.txt_name)).getText()
                    + (row.findViewById(R.id.img_new).getVisibility() == View.VISIBLE ? " new" : ""));
        }
        return rows;
    }

    private static void showsRows(Phone phone, String rows) {
        phone.waitUntil(() -> rows(phone).toString().equals(rows), 10_000);
        assertEquals(rows, rows(phone).toString());
    }

    private static View row(Phone phone, int index) {
        return ((RecyclerView) phone.find(R.id.recycler_user)).getChildAt(index);
    }

    /** A tab's new mark: the icon at the end of its text. */
    private static boolean marked(Phone phone, int tab) {
        return ((TextView) phone.find(tab)).getCompoundDrawables()[2] != null;
    }

    private static Message last(ListView list) {
        return (Message) list.getItemAtPosition(list.getCount() - 1);
    }

    private static String last(List<Message> messages) {
        return messages.get(messages.size() - 1).getMessage();
    }

    /** Drags the chat down until its first message shows and the older page has come, to count messages. */
    private static void scrollToTop(Phone phone, ListView list, int count) {
        for (int i = 0; i < 10 && list.getCount() < count; i++) {
            phone.drag(list, 10 * list.getHeight());
            if (list.getFirstVisiblePosition() == 0) {
                phone.waitUntil(() -> list.getCount() == count, 5_000);
            }
        }
        assertEquals(count, list.getCount());
    }

    /** Types and sends a message: once the platform took it, it shows as the rider's own (no name), the input empty. */
    private static void send(Phone phone, String text) {
        phone.type(R.id.lib_edt_msg, text);
        phone.tap(R.id.lib_btn_send);
        TextView input = (TextView) phone.find(R.id.lib_edt_msg);
        assertTrue(phone.waitUntil(() -> input.length() == 0 && phone.findText(text) != null, 10_000));
        assertFalse(sender(phone, text).isShown());
    }

    /** The name shown above a message. */
    private static TextView sender(Phone phone, String text) {
        return ((View) phone.findText(text).getParent()).findViewById(R.id.txt_name);
    }

    /** The partner sends a message through the platform, which publishes it; it shows as the newest in the chat. */
    private static Message received(Phone phone, Backends backends, ListView list, int se, String from, String text)
            throws Exception {
        JsonObject message = backends.platform.send(se, from, "rider1", text);
        incoming(backends, MY_TOPIC, message);
        assertTrue(phone.describe(), phone.waitUntil(() -> phone.findText(text) != null, 10_000));
        assertEquals(text, last(list).getMessage());
        assertEquals(message.get("trnsmiterNm").getAsString(), sender(phone, text).getText().toString());
        return last(list);
    }

    /** Publishes a stored message as the platform's chat MQTT message (MESSAGE_TYPE 2). */
    private static void incoming(Backends backends, String topic, JsonObject message) throws Exception {
        JsonObject mqtt = new JsonObject();
        mqtt.addProperty("MESSAGE_TYPE", 2);
        mqtt.addProperty("TRNSMITER_SE", message.get("trnsmiterSe").getAsString());
        mqtt.add("TRNSMITER_ID", message.get("trnsmiterId"));
        mqtt.add("TRNSMITER_NM", message.get("trnsmiterNm"));
        mqtt.add("RECP_TIME", message.get("regdt"));
        mqtt.add("MSG_ID", message.get("messageid"));
        mqtt.add("MSG", message.get("message"));
        backends.publish(topic, mqtt.toString());
    }
}
