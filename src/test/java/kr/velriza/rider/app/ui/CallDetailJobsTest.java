/*
 * Robolectric tests that sign rider1 in against backends seeded from Backends.SEED, open the call
 * list on one tab and drive CallDetailActivity for one call at a time. Each action is checked
 * twice: on the screen, a toast or an outgoing intent, and by reading the call back through
 * AsyncRequest with the session id held in UMem.Inst. The helpers open, detail, closing and
 * payment wrap the tap sequences the tests repeat. Every test goes through open, so each starts
 * from the same seed, and the Session rule closes the phone and then the backends afterwards.
 */
package kr.velriza.rider.app.ui;

import static kr.velriza.rider.app.ui.CallListJobsTest.assertRows;
import static kr.velriza.rider.app.ui.CallListJobsTest.row;
import static kr.velriza.rider.app.ui.CallListJobsTest.tab;
import static kr.velriza.rider.app.ui.CallListJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.telephony.SmsManager;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import kr.lantevo.driver.api.resp.message.GetMrhstMessageListResp;
import kr.lantevo.lib.api.resp.call.Call;
import kr.velriza.lib.app.ui.view.BotLineTextView;
import kr.velriza.lib.app.ui.view.InputTxtView;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.velriza.rider.app.support.Backends;
import kr.velriza.rider.app.support.Phone;
import kr.velriza.rider.app.support.Session;
import kr.velriza.rider.app.ui.dialog.CardPayDialog;

/** One call in CallDetailActivity, opened from the call list: each change reaches the stand-in and the lists. */
@RunWith(RobolectricTestRunner.class)
public class CallDetailJobsTest {

    /**
     * The rule holds the phone and backends only after open has called session.signIn, so no test
     * touches session fields before that.
     */
    @Rule
    public final Session session = new Session();

    /**
     * Waits up to 5 s for the list's loading dialog to go before switching tabs; v_receipt gets no
     * tab tap, and the first test reads its rows straight after open.
     */
    private Phone open(int tab) throws Exception {
        Phone phone = session.signIn(Backends.SEED, "rider1", "rider1234");
        phone.tap(R.id.layout_call_list);
        phone.waitUntil(() -> phone.dialog() == null, 5000);
        if (tab != R.id.v_receipt) {
            tab(phone, tab);
        }
        return phone;
    }

    /** The rider taps the row and the detail screen opens. */
    private static void detail(Phone phone, int position) {
        // Positions are 0-based rows as currently shown, so they shift when a call leaves the
        // list, as the later row indexes in each test reflect.
        tapRow(phone, position);
        phone.waitFor(CallDetailActivity.class, 5000);
    }

    /** The rider taps a button of the screen, which sends its request and closes on success. */
    private static void closing(Phone phone, int id) {
        // The only sign of success is MainActivity back on top within 5 s; the wait also lets the
        // request finish before the caller reads the call back.
        phone.tap(id);
        phone.waitUntil(() -> phone.top(MainActivity.class) != null, 5000);
    }

    /**
     * Reads the server's copy of the call, so asserts see what the request changed rather than
     * what the screen shows.
     */
    private static Call call(long callSn) throws IOException {
        return AsyncRequest.getCall(callSn, UMem.Inst.getSessionId()).getCall();
    }

    /**
     * Counts new calls as the server reports them; the first test shows a call held in a grab
     * window is left out (2 while held, 3 after release).
     */
    private static int newCalls() throws IOException {
        return AsyncRequest.getNewCallList(null, null, null, null, 1, 1, 1, 50, UMem.Inst.getSessionId()).getTotalCount();
    }

    private static String shown(Phone phone, int id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void newCallsGrabWindowItsReleaseAndAcceptUpToTheRunningCallLimit() throws Exception {
        Phone phone = open(R.id.v_receipt);
        assertRows(phone, "(9,000원)", "(12,000원)", "(18,000원)");
        // 1003 has a grab window: held for this rider, the countdown runs, and when it ends the call is released.
        detail(phone, 0);
        assertEquals(2, newCalls());
        phone.pause(1000);
        // One digit from 1 to 9 in parentheses means the countdown is still running one second
        // after the screen opened.
        assertTrue(shown(phone, R.id.txt_cancel).matches("취소\\([1-9]\\)"));
        // 1 s plus 9.5 s plus the 5 s wait gives the grab window time to end and the screen to
        // close by itself.
        phone.pause(9500);
        phone.waitUntil(() -> phone.top(MainActivity.class) != null, 5000);
        assertEquals(3, newCalls());
        // Then new calls may not be opened for the cancel limit (4 s + 1).
        MainActivity main = phone.top(MainActivity.class);
        // Right after the release the list blocks opening calls: tapping row 2 leaves MainActivity
        // on top until callCancelLimit counts down to 0.
        assertTrue(main.callCancelLimit > 0);
        tapRow(phone, 2);
        assertEquals(MainActivity.class, phone.top().getClass());
        phone.waitUntil(() -> main.callCancelLimit == 0, 8000);

        // Row 2 is the 18,000원 call 1001; accepting it gives it this rider and status 7020, and it
        // leaves the receipt list, leaving two rows.
        detail(phone, 2);
        assertEquals("접수 콜 상세", shown(phone, R.id.lib_txt_title));
        closing(phone, R.id.txt_accept);
        assertEquals("rider1", call(1001).getDriverId());
        assertEquals(7020, call(1001).getDlvrSttus().intValue());
        assertRows(phone, "(9,000원)", "(12,000원)");
        // Three calls run now, opratCo's limit: a fourth is refused.
        detail(phone, 1);
        // A plain tap, not closing, because the refused accept keeps the detail screen open and
        // call 1002 stays at 7010.
        phone.tap(R.id.txt_accept);
        assertEquals("제한 콜 수를 초과했습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(7010, call(1002).getDlvrSttus().intValue());
    }

    @Test
    public void forcedAllotAcceptedThenDeliveredWithMemoChargePhonesMessagesAndPaymentMethodThenReverted() throws Exception {
        Phone phone = open(R.id.v_progress);
        assertRows(phone, "(22,000원)", "(15,000원)");
        detail(phone, 1);
        assertEquals("배차 콜 상세", shown(phone, R.id.lib_txt_title));
        // Accepting the second progress row, call 1005, turns its title from 배차 콜 상세 to 운행 콜 상세 on
        // the next open.
        closing(phone, R.id.txt_accept);
        assertEquals(7020, call(1005).getDlvrSttus().intValue());

        detail(phone, 1);
        assertEquals("운행 콜 상세", shown(phone, R.id.lib_txt_title));
        InputTxtView memo = (InputTxtView) phone.find(R.id.v_driver_memo);
        // The empty memo is rejected without a request, so the toast is checked at once; the
        // accepted memo needs a wait for the server's reply.
        memo.setInputText("");
        phone.tap(R.id.txt_save);
        assertEquals("저장할 메모를 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        memo.setInputText("벨 누르지 마세요");
        phone.tap(R.id.txt_save);
        phone.waitUntil(() -> "메모를 등록하였습니다.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("벨 누르지 마세요", call(1005).getDriverMemo());
        InputTxtView food = (InputTxtView) phone.find(R.id.v_food_price);
        food.setInputText("");
        phone.tap(R.id.txt_money_save);
        assertEquals("음식 가격을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        food.setInputText("0");
        phone.tap(R.id.txt_money_save);
        phone.waitUntil(() -> "음식 가격을 변경하였습니다.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(0, call(1005).getFoodChrge().intValue());
        // Without a food price no card payment.
        payment(phone, R.id.rb_card);
        assertEquals("음식 가격이 없어 카드로 변경이 불가합니다.", ShadowToast.getTextOfLatestToast());
        phone.tap(R.id.img_close);
        food.setInputText("16000");
        phone.tap(R.id.txt_money_save);
        phone.waitUntil(() -> "음식 가격을 변경하였습니다.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(16000, call(1005).getFoodChrge().intValue());

        phone.tap(R.id.v_shop_phone);
        phone.tap(R.id.v_customer_phone);
        phone.tap(R.id.txt_navi);
        // Before this install the navi tap opens the store page for the map app; after it the same
        // tap opens a car route from Phone.LATITUDE, Phone.LONGITUDE to the call's point.
        shadowOf(phone.app.getPackageManager()).installPackage(packageInfo("net.daum.android.map"));
        phone.tap(R.id.txt_navi);
        // The last four outside intents, oldest first: shop call, customer call, store page,
        // route.
        List<Intent> outside = phone.outside;
        assertEquals("tel:0211112222", outside.get(outside.size() - 4).getDataString());
        assertEquals("tel:01055550002", outside.get(outside.size() - 3).getDataString());
        assertEquals("market://details?id=net.daum.android.map", outside.get(outside.size() - 2).getDataString());
        assertEquals("daummaps://route?sp=" + Phone.LATITUDE + "," + Phone.LONGITUDE + "&ep=37.5001,127.0301&by=CAR",
                outside.get(outside.size() - 1).getDataString());

        phone.tap(R.id.txt_customer_sms);
        // menu_1 sends the sms_auto_10 text to the customer's number through SmsManager.
        phone.tap(R.id.menu_1);
        assertEquals("01055550002", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals(phone.app.getString(R.string.sms_auto_10),
                shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        phone.tap(R.id.txt_shop_message);
        phone.tap(R.id.menu_10);
        phone.waitUntil(() -> phone.dialog() == null, 5000);
        // Reads the message list for id 101 and expects the newest message to be the shop_msg_10
        // text with 예정입니다. appended.
        GetMrhstMessageListResp messages = AsyncRequest.getMrhstMessageList(101L, null, 50, UMem.Inst.getSessionId());
        assertEquals(phone.app.getString(R.string.shop_msg_10) + " 예정입니다.",
                messages.getMessages().get(messages.getMessages().size() - 1).getMessage());
        phone.tap(R.id.txt_shop_charge);
        ((InputTxtView) phone.find(R.id.v_transfer_price)).setInputText("7000");
        phone.tap(R.id.txt_transfer);
        // The pause lets the confirmation dialog appear before its positive button is tapped;
        // after the transfer of 7000 the balance reads 43000.
        phone.pause(1000);
        phone.tap(android.R.id.button1);
        phone.waitUntil(() -> phone.dialog() == null, 5000);
        assertEquals(43000, AsyncRequest.getInfo(UMem.Inst.getSessionId()).getAccmlBlce().intValue());

        closing(phone, R.id.txt_pickup);
        assertEquals(7030, call(1005).getDlvrSttus().intValue());
        // Picked up: the shown payment method decides how it completes; a card opens the card payment.
        detail(phone, 1);
        payment(phone, R.id.rb_card);
        assertEquals("카드", ((BotLineTextView) phone.find(R.id.v_way_charge)).getValue());
        // Completing with card chosen opens CardPayDialog instead of sending a request; its card
        // button leads to PaymentActivity.
        phone.tap(R.id.txt_complete);
        assertTrue(phone.dialog() instanceof CardPayDialog);
        phone.tap(R.id.v_pay_card);
        assertEquals(PaymentActivity.class, phone.top().getClass());
        phone.top().onBackPressed();
        phone.waitFor(CallDetailActivity.class, 5000);
        // After backing out of PaymentActivity the test pauses before switching to cash, which
        // then completes the call as 7035 with real payment 7101.
        phone.pause(600);
        payment(phone, R.id.rb_cash);
        closing(phone, R.id.txt_complete);
        Call done = call(1005);
        assertEquals(7035, done.getDlvrSttus().intValue());
        assertEquals(7101, done.getRealSetleSe().intValue());

        // The completed call shows first on the complete tab; its cash payment is reverted.
        tab(phone, R.id.v_complete);
        // The just-completed 16,000원 call leads the complete tab; its button reads 결제취소 and
        // reverting it returns the call to 7030 with no completion time.
        assertRows(phone, "(16,000원)", "(14,000원)", "(25,000원)");
        detail(phone, 0);
        assertEquals("결제취소", shown(phone, R.id.txt_complete));
        closing(phone, R.id.txt_complete);
        assertEquals(7030, call(1005).getDlvrSttus().intValue());
        assertNull(call(1005).getCompTime());
    }

    @Test
    public void allotCancelledCancelRequestedAndHistoryWithoutProvisionalAllots() throws Exception {
        Phone phone = open(R.id.v_progress);
        assertRows(phone, "(22,000원)", "(15,000원)");
        detail(phone, 1);
        // Cancelling the allot frees call 1005 back to 7010 with no driver, leaving only the
        // 22,000원 call on the tab.
        closing(phone, R.id.txt_cancel);
        assertEquals(7010, call(1005).getDlvrSttus().intValue());
        assertNull(call(1005).getDriverId());

        assertRows(phone, "(22,000원)");
        detail(phone, 0);
        phone.tap(R.id.txt_req_cancel_call);
        // The pause lets the cancel-request dialog show before lib_btn_ok confirms it; afterwards
        // the progress tab is empty.
        phone.pause(1000);
        closing(phone, R.id.lib_btn_ok);
        assertEquals("콜 취소 요청이 처리되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(7010, call(1006).getDlvrSttus().intValue());
        assertRows(phone);

        tab(phone, R.id.v_complete);
        assertRows(phone, "(14,000원)", "(25,000원)");
        detail(phone, 0);
        // On a completed call txt_pickup opens CallHistoryActivity, whose text must list 배차 and 완료
        // for 김배달 and no 가배차 entry.
        phone.tap(R.id.txt_pickup);
        phone.waitFor(CallHistoryActivity.class, 5000);
        phone.waitUntil(() -> phone.dialog() == null, 5000);
        String shown = phone.describe();
        assertTrue(shown, shown.contains("배차 김배달") && shown.contains("완료 김배달"));
        assertFalse(shown, shown.contains("가배차"));
    }

    /**
     * Opens the payment change dialog, picks the radio button and confirms; a refusal leaves the
     * dialog open for the caller to close.
     */
    private static void payment(Phone phone, int method) {
        phone.tap(R.id.txt_change_charge);
        phone.tap(method);
        phone.tap(R.id.txt_change);
    }

    /**
     * Only the package name is set, enough for the installed package to be found by name.
     */
    private static PackageInfo packageInfo(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        return info;
    }
}
