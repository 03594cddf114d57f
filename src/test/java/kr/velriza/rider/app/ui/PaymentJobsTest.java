/*
 * Drives the rider app under Robolectric through paying a card call and cancelling that payment,
 * then checks what the server recorded. Each test seeds a backend with seed(), signs in with
 * signIn(), opens a call from a list tab with openCall() and reaches PaymentActivity with
 * payByCard(). The card-terminal intents the app sends are captured by request() and handed to
 * CardApproval or CardTerminalStub to answer. later() moves the main looper on one second between
 * taps. Every server check goes through AsyncRequest with the session id kept in UMem.Inst, so it
 * only works after the sign-in has stored that id.
 */
package kr.velriza.rider.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import kr.lantevo.lib.api.resp.call.Call;
import kr.lantevo.lib.api.resp.call.CallSettlement;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.velriza.rider.app.support.Backends;
import kr.velriza.rider.app.support.Phone;
import kr.velriza.rider.app.support.Rider;
import kr.velriza.rider.app.ui.dialog.PaymentDialog;
import kr.velriza.stubs.card.CardApproval;
import kr.velriza.stubs.card.CardTerminalStub;

/**
 * Card payment from completing a card call (call list, CallDetailActivity, CardPayDialog, PaymentActivity,
 * PaymentDialog) and its cancel, against the platform stand-in and the card-terminal stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
    /**
     * Status and payment-kind codes as the server returns them: 픽업 matches the dlvrSttus that
     * seed() gives every added call, and 카드 matches its setleSe.
     */
    private static final int 픽업 = 7030, 완료 = 7035, 카드 = 7102;

    @Test
    public void withoutTerminalDataTheScreenClosesAndDeclinedPaymentsRecordNothing() throws Exception {
        // try-with-resources closes the backends even when an assertion fails partway through.
        try (Backends backends = new Backends(seed())) {
            Phone phone = signIn(backends);
            // 제한피자 is not one of the calls seed() adds. Its missing terminal data stops the
            // payment at a dialog, and dismissing that dialog leaves the detail screen on top.
            openCall(phone, R.id.v_progress, "제한피자");
            payByCard(phone, R.id.v_pay_card);
            assertShows(phone, "카드 결제를 위한 정보가 없어\n카드 결제가 불가합니다.\n상점에 문의하시기 바랍니다.");
            phone.tap(android.R.id.button1);
            assertNotNull(phone.describe(), phone.top(CallDetailActivity.class));
            back(phone);

            // Each of these shops ends in the declined message. The two backs leave
            // PaymentActivity and then the detail screen, so the next openCall starts from the
            // list.
            for (String shop : new String[]{"하나김밥", "번개버거", "바다분식 본점", "케이분식"}) {
                openCall(phone, R.id.v_progress, shop);
                payByCard(phone, R.id.v_pay_card);
                assertTrue(shop, CardTerminalStub.answer(phone.top(), request(phone, R.id.txt_single_billing)));
                assertShows(phone, CardTerminalStub.DECLINED_MSG);
                phone.tap(android.R.id.button1);
                back(phone);
                back(phone);
            }
            openCall(phone, R.id.v_progress, "새벽카페");
            payByCard(phone, R.id.v_pay_card);
            // The count of captured intents is taken before the tap so the test can prove that no
            // terminal request went out for 새벽카페.
            int sent = phone.outside.size();
            phone.tap(R.id.txt_single_billing);
            assertShows(phone, "카드 사업자 정보가 없습니다.\n카드 결제가 불가합니다.\n상점에 문의하시기 바랍니다.");
            assertEquals(sent, phone.outside.size());

            // None of the calls touched above may have moved to 완료 or gained a settlement. 2005 is
            // the added call whose row has no shop of its own.
            for (long callSn : new long[]{2001, 2002, 2003, 2004, 2005, 1006}) {
                assertTrue(call(callSn).getDlvrSttus() < 완료);
                assertTrue(AsyncRequest.getCallPrevCard(callSn, UMem.Inst.getSessionId()).getSettlementList().isEmpty());
            }
            phone.close();
        }
    }

    @Test
    public void singlePaymentApprovedCompletesTheCallAndItsCancelRevertsIt() throws Exception {
        try (Backends backends = new Backends(seed())) {
            Phone phone = signIn(backends);
            openCall(phone, R.id.v_progress, "케이분식");
            payByCard(phone, R.id.v_pay_card);
            // Approving the single-payment intent should complete the call and bring the app back
            // to MainActivity.
            assertTrue(CardApproval.approve(phone.top(), request(phone, R.id.txt_single_billing)));
            assertTrue(phone.describe(), phone.waitUntil(() -> phone.top(MainActivity.class) != null, 10_000));
            Call paid = call(2003);
            assertEquals(완료, paid.getDlvrSttus().intValue());
            assertEquals(카드, paid.getRealSetleSe().intValue());
            // The seed gives food 21000 and delivery 3500, and the one settlement must equal the
            // food charge, 21000.
            List<CallSettlement> settlements = AsyncRequest.getCallPrevCard(2003L, UMem.Inst.getSessionId()).getSettlementList();
            assertEquals(1, settlements.size());
            assertEquals(paid.getFoodChrge(), settlements.get(0).getSetle_amount());

            // The completed call now appears under the v_card tab. There the complete button opens
            // PaymentActivity for cancelling, and the dialog going away marks its data as loaded.
            openCall(phone, R.id.v_card, "케이분식");
            phone.tap(R.id.txt_complete);
            assertNotNull(phone.describe(), phone.waitFor(PaymentActivity.class, 10_000));
            assertTrue(phone.waitUntil(() -> phone.dialog() == null, 10_000));
            assertShows(phone, settlements.get(0).getConfm_no());
            Intent cancel = request(phone, R.id.txt_single_billing);
            // The cancel request carries the approval number of the settlement it reverses.
            assertEquals(settlements.get(0).getConfm_no(), cancel.getStringExtra("CONFM_NO"));
            assertTrue(CardApproval.approve(phone.top(), cancel));
            assertTrue(phone.describe(), phone.waitUntil(() -> phone.top(MainActivity.class) != null, 10_000));
            // After the approved cancel, the call is back at 픽업 and its settlement list is empty.
            assertEquals(픽업, call(2003).getDlvrSttus().intValue());
            assertTrue(AsyncRequest.getCallPrevCard(2003L, UMem.Inst.getSessionId()).getSettlementList().isEmpty());

            // The seed's card-completed call at the KICC terminal, cancelled through onActivityResult.
            openCall(phone, R.id.v_card, "바다분식 본점");
            phone.tap(R.id.txt_complete);
            assertNotNull(phone.describe(), phone.waitFor(PaymentActivity.class, 10_000));
            assertTrue(phone.waitUntil(() -> phone.dialog() == null, 10_000));
            Intent kicc = request(phone, R.id.txt_single_billing);
            // This terminal kind is asked to cancel through a TRAN_TYPE extra instead of an
            // approval number.
            assertEquals("credit_cancel", kicc.getStringExtra("TRAN_TYPE"));
            assertTrue(CardApproval.approve(phone.top(), kicc));
            assertTrue(phone.describe(), phone.waitUntil(() -> phone.top(MainActivity.class) != null, 10_000));
            assertEquals(픽업, call(1009).getDlvrSttus().intValue());
            phone.close();
        }
    }

    @Test
    public void splitPaymentMergesCardPartsRefusesBackCompletesInCashAndItsPartsCancel() throws Exception {
        try (Backends backends = new Backends(seed())) {
            Phone phone = signIn(backends);
            openCall(phone, R.id.v_progress, "하나김밥");
            payByCard(phone, R.id.v_pay_divide);
            // Two card parts, 10000 and then 5000. After txt_division_add, the newly added part is
            // the second row from the end, because the rest row stays last.
            for (int part : new int[]{10000, 5000}) {
                phone.tap(R.id.txt_division_add);
                View row = row(phone, rows(phone) - 2);
                ((EditText) row.findViewById(R.id.edt_price)).setText(String.valueOf(part));
                // later() lets the typed price reach the row before its card button reads it.
                later(phone);
                phone.tap(row.findViewById(R.id.txt_card));
                assertTrue(phone.describe(), phone.dialog() instanceof PaymentDialog);
                // The split screen pays through PaymentDialog, whose txt_billing sends the
                // terminal intent.
                assertTrue(CardApproval.approve(phone.top(), request(phone, R.id.txt_billing)));
                assertTrue(phone.describe(), phone.waitUntil(() -> phone.dialog() == null, 10_000));
                later(phone);
            }
            // Both parts are stored as separate settlements, 15000 in total.
            assertEquals(2, AsyncRequest.getCallPrevCard(2001L, UMem.Inst.getSessionId()).getSettlementList().size());
            // Back is refused while parts are paid; after the OK tap, PaymentActivity is still on
            // top.
            back(phone);
            assertShows(phone, "분할 결제 중입니다. 결제 취소 또는 완료 처리해 주세요.");
            phone.tap(R.id.lib_btn_ok);
            assertNotNull(phone.top(PaymentActivity.class));

            // Finishing the split completes the call. The payment kind stays 카드 because card parts
            // exist.
            phone.tap(R.id.txt_division_ok);
            assertTrue(phone.describe(), phone.waitUntil(() -> phone.top(MainActivity.class) != null, 10_000));
            assertEquals(완료, call(2001).getDlvrSttus().intValue());
            assertEquals(카드, call(2001).getRealSetleSe().intValue());

            openCall(phone, R.id.v_card, "하나김밥");
            phone.tap(R.id.txt_complete);
            assertNotNull(phone.describe(), phone.waitFor(PaymentActivity.class, 10_000));
            assertTrue(phone.waitUntil(() -> phone.dialog() == null, 10_000));
            // Cancels the two card parts, rows 0 and 1, in turn. cancelled is an effectively final
            // copy of part so that the lambda can read it. After each approval the test waits for
            // the count to fall to 2 - cancelled, so 1 and then 0.
            for (int part = 0; part < 2; part++) {
                later(phone);
                phone.tap(row(phone, part).findViewById(R.id.txt_cancel));
                assertTrue(CardApproval.approve(phone.top(), request(phone, R.id.txt_billing)));
                int cancelled = part + 1;
                assertTrue(phone.describe(), phone.waitUntil(() -> {
                    try {
                        return AsyncRequest.getCallPrevCard(2001L, UMem.Inst.getSessionId()).getSettlementList().size() == 2 - cancelled;
                    } catch (IOException e) {
                        return false;
                    }
                }, 10_000));
            }
            // Once the last part is cancelled, the app leaves for MainActivity and the call is
            // back at 픽업.
            assertTrue(phone.describe(), phone.waitUntil(() -> phone.top(MainActivity.class) != null, 10_000));
            assertEquals(픽업, call(2001).getDlvrSttus().intValue());
            phone.close();
        }
    }

    @Test
    public void aSinglePaymentWithAPaidPartTurnsSplitAndRecordsTheRestOnce() throws Exception {
        try (Backends backends = new Backends(seed())) {
            Phone phone = signIn(backends);
            // 케이국수 is call 2006, the last call seed() adds, so it starts with one paid part of
            // 10000. The single choice therefore opens two rows: that part and the rest.
            openCall(phone, R.id.v_progress, "케이국수");
            payByCard(phone, R.id.v_pay_card);
            assertEquals(2, rows(phone));
            later(phone);
            phone.tap(row(phone, 1).findViewById(R.id.txt_card));
            assertTrue(CardApproval.approve(phone.top(), request(phone, R.id.txt_billing)));
            assertTrue(phone.describe(), phone.waitUntil(() -> phone.dialog() == null, 10_000));
            later(phone);
            // The server ends with the earlier part plus exactly one new settlement for the rest.
            assertEquals(2, AsyncRequest.getCallPrevCard(2006L, UMem.Inst.getSessionId()).getSettlementList().size());
            phone.close();
        }
    }

    /**
     * The shared seed with rider1's card calls at shops with each terminal kind, an unknown one and none, and one more
     * at a KIS shop with a card part already paid.
     */
    private static String seed() throws IOException {
        // Backends.seed hands over the parsed seed JSON to edit. Each row of added is {callSn,
        // mrhstId, shop name, vanId}.
        return Backends.seed(seed -> {
            JsonArray shops = seed.getAsJsonArray("shops");
            Object[][] added = {{2001, 104, "하나김밥", 9102}, {2002, 105, "번개버거", 9104}, {2003, 106, "케이분식", 9106},
                    {2004, 107, "새벽카페", 9199}, {2005, 103, null, null}, {2006, 108, "케이국수", 9106}};
            for (Object[] a : added) {
                // Only a row with a name adds a shop. The row for 2005 adds a call at mrhstId 103
                // and no shop.
                if (a[2] != null) {
                    // deepCopy is needed because the nested terminal object is edited below; a
                    // shallow copy would change the first shop's terminal too.
                    JsonObject shop = shops.get(0).getAsJsonObject().deepCopy();
                    shop.addProperty("mrhstId", (Integer) a[1]);
                    shop.addProperty("mrhstNm", (String) a[2]);
                    shop.addProperty("startInfo", (String) a[2]);
                    shop.getAsJsonObject("terminal").addProperty("vanId", (Integer) a[3]);
                    shops.add(shop);
                }
                // The call is written in relaxed JSON, with unquoted keys and single quotes, which
                // Gson's parseString accepts.
                seed.getAsJsonArray("calls").add(JsonParser.parseString(String.format("{callSn: %d, dlvrSttus: 7030, orgnztId: 10,"
                        + " mrhstId: %d, customerId: 1, reqMinutesAgo: 15, pickupMinutesAgo: 5, setleSe: 7102, foodChrge: 21000,"
                        + " dlvrChrge: 3500, driverId: 'rider1'}", a[0], a[1])));
            }
            JsonArray calls = seed.getAsJsonArray("calls");
            // The last call added is 2006, so the paid part goes to 케이국수.
            calls.get(calls.size() - 1).getAsJsonObject().add("settlements", JsonParser.parseString("[{sn: 9001, setle_amount: 10000,"
                    + " instlmt_month: '0', confm_no: '30099999', confm_de: '2026-01-05 12:30:00', cardCmpny: '테스트카드'}]"));
        });
    }

    private static Phone signIn(Backends backends) throws Exception {
        Phone phone = new Phone();
        // The terminal handler is installed before sign-in, so every card intent the app starts is
        // captured into phone.outside.
        CardTerminalStub.install(phone.app);
        assertNotNull(phone.describe(), new Rider(phone, backends).signIn("rider1", "rider1234"));
        // Every test starts from the call list.
        phone.tap(R.id.layout_call_list);
        return phone;
    }

    /** From the call list's tab, the call whose shop shows this name, to its detail screen. */
    private static void openCall(Phone phone, int tab, String shop) {
        later(phone);
        phone.tap(tab);
        RecyclerView list = (RecyclerView) phone.find(R.id.recycler_call);
        // The list fills asynchronously, so the test waits for at least one item before scrolling.
        assertTrue(phone.describe(), phone.waitUntil(() -> list.getAdapter().getItemCount() > 0, 10_000));
        list.scrollToPosition(0);
        // RecyclerView only binds the rows on screen. The loop scrolls half a list height at a
        // time, up to 20 times, until the shop's name appears.
        for (int i = 0; i < 20 && phone.findText(shop) == null; i++) {
            list.scrollBy(0, list.getHeight() / 2);
            phone.settle();
        }
        later(phone);
        phone.tapText(shop);
        assertNotNull(phone.describe(), phone.waitFor(CallDetailActivity.class, 10_000));
    }

    /** Complete, then the card dialog's single or split choice, up to PaymentActivity with its data loaded. */
    private static void payByCard(Phone phone, int choice) {
        later(phone);
        phone.tap(R.id.txt_complete);
        phone.tap(choice);
        assertNotNull(phone.describe(), phone.waitFor(PaymentActivity.class, 10_000));
        // The waitUntil result is not asserted, so the caller goes on after the timeout even if a
        // progress dialog remains.
        phone.waitUntil(() -> !(phone.dialog() instanceof android.app.ProgressDialog), 10_000);
    }

    private static void back(Phone phone) {
        // A one-second gap before back, the same as before every other tap.
        later(phone);
        phone.top().onBackPressed();
        phone.settle();
    }

    /** A second passes, as between a rider's taps. */
    private static void later(Phone phone) {
        // Runs the main-looper tasks that fall due within the next second, including delayed
        // posts, then lets the phone settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        phone.settle();
    }

    private static void assertShows(Phone phone, String text) {
        // The expected text is compared with its line breaks turned into spaces, so it only
        // matches if describe() writes such breaks that way.
        assertTrue(phone.describe(), phone.waitUntil(() -> phone.describe().contains(text.replace('\n', ' ')), 10_000));
    }

    /**
     * Counts the children of the split layout that are not ImageViews. For example, two rows with
     * one ImageView between them gives 2.
     */
    private static int rows(Phone phone) {
        int count = 0;
        ViewGroup list = (ViewGroup) phone.find(R.id.layout_division);
        for (int i = 0; i < list.getChildCount(); i++) {
            count += list.getChildAt(i) instanceof ImageView ? 0 : 1;
        }
        return count;
    }

    /** The split screen's row at this place (card parts, then the rest). */
    private static View row(Phone phone, int index) {
        ViewGroup list = (ViewGroup) phone.find(R.id.layout_division);
        for (int i = 0; i < list.getChildCount(); i++) {
            // index counts down only on non-image children, so it reaches 0 at the wanted row.
            if (!(list.getChildAt(i) instanceof ImageView) && index-- == 0) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + index + " on " + phone.describe());
    }

    private static Call call(long callSn) throws IOException {
        // Reads the call from the server each time, so it never returns a cached state.
        return AsyncRequest.getCall(callSn, UMem.Inst.getSessionId()).getCall();
    }

    /** Taps the view with this id and returns the one request it sent to a card-terminal app. */
    private static Intent request(Phone phone, int id) {
        int sent = phone.outside.size();
        phone.tap(id);
        // Exactly one new intent must be sent; it is the one at the old size.
        assertEquals(phone.describe(), sent + 1, phone.outside.size());
        return phone.outside.get(sent);
    }
}
