package kr.velriza.rider.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import kr.velriza.lib.app.ui.view.BotLineTextView;
import kr.velriza.lib.app.ui.view.InputTxtView;
import kr.velriza.lib.app.ui.view.SelDateView;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.velriza.rider.app.support.Backends;
import kr.velriza.rider.app.support.Phone;
import kr.velriza.rider.app.support.Session;
import kr.velriza.rider.app.ui.dialog.SavedListDetailDialog;
import kr.velriza.rider.app.ui.dialog.WithdrawDialog;

/**
 * Settlement, consignment charges, the reserve money entry detail and the withdrawal, from the home screen of rider1
 * against the platform stand-in (seed: settlements 1 and 2 days ago, ledger entries 1 and 2 days ago, calls completed
 * 60 and 95 minutes ago, a 500 won withdrawal fee).
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    @Rule
    public final Session session = new Session();

    @Test
    public void settlementShowsTheDayOrMonthReachedByStepsAndPicker() throws Exception {
        Phone phone = session.signIn(Backends.SEED, "rider1", "rider1234");
        phone.tap(R.id.v_settle_a_day);
        assertNotNull(phone.describe(), phone.waitFor(SettleMoneyActivity.class, 5_000));

        // Today has no settlement: zeros and the balance as it stands.
        expect(phone, R.id.v_cur_balence, "50,000원");
        assertEquals(day(0), date(phone));
        assertEquals("0원", value(phone, R.id.v_commission));
        phone.tap(R.id.img_cal_pre);
        expect(phone, R.id.v_commission, "900원");
        assertEquals(day(-1), date(phone));
        assertEquals("45,000원", value(phone, R.id.v_pre_date_money));
        assertEquals("100원", value(phone, R.id.v_emp_insu));
        phone.tap(R.id.img_cal_pre);
        expect(phone, R.id.v_commission, "1,500원");
        assertEquals("40,000원", value(phone, R.id.v_pre_date_money));
        phone.tap(R.id.img_cal_next);
        expect(phone, R.id.v_commission, "900원");
        pickDay(phone, R.id.v_date, -2);
        expect(phone, R.id.v_commission, "1,500원");
        assertEquals(day(-2), date(phone));

        // The month tab sums the month's days; the steps go by months.
        phone.tap(R.id.txt_month);
        int thisMonth = inMonth(-1, 0) * 900 + inMonth(-2, 0) * 1500;
        expect(phone, R.id.v_commission, String.format("%,d원", thisMonth));
        assertEquals(month(0), date(phone));
        phone.tap(R.id.img_cal_pre);
        expect(phone, R.id.v_commission, String.format("%,d원", 2400 - thisMonth));
        assertEquals(month(-1), date(phone));
        // The month picker: next month has nothing yet.
        phone.tap(R.id.v_date);
        AlertDialog picker = (AlertDialog) phone.dialog();
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        ((NumberPicker) picker.findViewById(R.id.lib_np_year)).setValue(next.get(Calendar.YEAR));
        ((NumberPicker) picker.findViewById(R.id.lib_np_month)).setValue(next.get(Calendar.MONTH) + 1);
        phone.tap(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        expect(phone, R.id.v_commission, "0원");
        assertEquals(month(1), date(phone));
        assertEquals("50,000원", value(phone, R.id.v_cur_balence));

        // Back on the day tab, the day picked before.
        phone.tap(R.id.txt_day);
        expect(phone, R.id.v_commission, "1,500원");
        assertEquals(day(-2), date(phone));
    }

    @Test
    public void consignmentListsTheChargesOfTheCallsCompletedInTheRange() throws Exception {
        Phone phone = session.signIn(Backends.SEED, "rider1", "rider1234");
        // "더보기" next to today's deliveries.
        phone.tap(R.id.v_more_view);
        ConsignActivity consign = phone.waitFor(ConsignActivity.class, 5_000);
        assertNotNull(phone.describe(), consign);
        int today = AsyncRequest.getCnsgnmChrgeList(day(0), day(0), UMem.Inst.getSessionId()).getCnsgnmChrges().size();
        RecyclerView list = consign.findViewById(R.id.recycler_consign_list);
        phone.waitUntil(() -> !isProgress(phone), 5_000);
        assertEquals(today, list.getAdapter().getItemCount());

        // From two days ago: both calls completed within the last two hours, at the driver's 300 won.
        pickDay(phone, R.id.v_start_dt, -2);
        assertTrue(phone.waitUntil(() -> list.getAdapter().getItemCount() == 2, 5_000));
        assertEquals(day(-2), ((SelDateView) phone.find(R.id.v_start_dt)).getDate());
        View row = phone.findText("바다분식");
        assertNotNull(phone.describe(), row);
        assertEquals("300원", ((TextView) ((View) row.getParent()).findViewById(R.id.txt_price)).getText().toString());

        // Ending two days ago: none, and the empty text shows.
        pickDay(phone, R.id.v_end_dt, -2);
        assertTrue(phone.waitUntil(() -> list.getAdapter().getItemCount() == 0, 5_000));
        assertEquals(View.VISIBLE, phone.find(R.id.txt_nodata).getVisibility());
    }

    @Test
    public void ledgerEntryDetailAndAWithdrawalWithinTheLimitThatLowersTheBalance() throws Exception {
        Phone phone = session.signIn(Backends.SEED, "rider1", "rider1234");
        phone.tap(R.id.v_saved_fee_remain);
        SavedListActivity saved = phone.waitFor(SavedListActivity.class, 5_000);
        assertNotNull(phone.describe(), saved);
        pickDay(phone, R.id.v_start_dt, -2);
        assertTrue(phone.waitUntil(() -> saved.recycler_saved_list.getAdapter().getItemCount() == 3, 5_000));

        // The withdrawal entry of yesterday, tapped in the list.
        phone.tapText("출금");
        assertTrue(phone.dialog() instanceof SavedListDetailDialog);
        assertEquals("출금", value(phone, R.id.v_part));
        assertEquals("출금", value(phone, R.id.v_deposit_withdrawal));
        assertEquals("5,000원", value(phone, R.id.v_price));
        assertEquals("50,000원", value(phone, R.id.v_balence));
        assertEquals("45,000원", value(phone, R.id.v_total_saved_money));
        assertEquals("출금 신청", value(phone, R.id.v_remarks));
        assertTrue(value(phone, R.id.v_date).startsWith(day(-1) + " "));
        phone.tap(R.id.txt_confirm);
        assertNull(phone.dialog());

        // The withdrawal: the account, the limits and the fee.
        phone.tap(R.id.txt_withdraw);
        assertTrue(phone.dialog() instanceof WithdrawDialog);
        expect(phone, R.id.v_withdrawable_amount, "49,500원");
        assertEquals("테스트은행", value(phone, R.id.v_bank_name));
        assertEquals("110-000-000001", value(phone, R.id.v_account));
        assertEquals("김배달", value(phone, R.id.v_account_user));
        assertEquals("50,000원", value(phone, R.id.v_saved_money));
        assertEquals("0원", value(phone, R.id.v_credit_money));
        assertEquals("1,000,000원", value(phone, R.id.v_transfer_limit));
        assertEquals("500원", value(phone, R.id.v_transfer_fee));

        // Refused on the phone: no amount, no memo, more than the available amount less the fee.
        request(phone, "", "월말 정산");
        assertEquals("이체 금액을 입력하세요", ShadowToast.getTextOfLatestToast());
        request(phone, "10000", "");
        assertEquals("메모를 입력하세요", ShadowToast.getTextOfLatestToast());
        request(phone, "49501", "월말 정산");
        assertEquals("출금 가능 금액 보다 적은 금액을 입력하세요", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.dialog() instanceof WithdrawDialog);

        request(phone, "10000", "월말 정산");
        AlertDialog confirm = (AlertDialog) phone.dialog();
        assertNotNull(phone.findText("10,000 금액을 이체하시겠습니까?"));
        pause();
        phone.tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(phone.describe(), phone.waitUntil(() -> phone.dialog() == null, 5_000));
        assertEquals("출금이 완료되었습니다", ShadowToast.getTextOfLatestToast());
        assertEquals(39500, AsyncRequest.getInfo(UMem.Inst.getSessionId()).getAccmlBlce().intValue());

        // The ledger lists it with the fee and the memo.
        phone.tap(R.id.txt_lookup);
        assertTrue(phone.waitUntil(() -> saved.recycler_saved_list.getAdapter().getItemCount() == 4, 5_000));
        pause();
        phone.tapText("10,500");
        assertEquals("월말 정산", value(phone, R.id.v_remarks));
        assertEquals("39,500원", value(phone, R.id.v_total_saved_money));
    }

    private static void request(Phone phone, String amount, String memo) {
        ((InputTxtView) phone.find(R.id.v_request_withdrawable_price)).setInputText(amount);
        ((InputTxtView) phone.find(R.id.v_withdrawable_desc)).setInputText(memo);
        phone.tap(R.id.txt_request_withdrawal);
    }

    /** The rider taps a date and picks the day this many days from today. */
    private static void pickDay(Phone phone, int id, int days) {
        phone.tap(id);
        DatePickerDialog picker = (DatePickerDialog) phone.dialog();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);
        picker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        phone.tap(picker.getButton(DatePickerDialog.BUTTON_POSITIVE));
    }

    private static boolean isProgress(Phone phone) {
        return phone.dialog() instanceof ProgressDialog;
    }

    /** The rider takes a moment: more than the second in which the app drops a repeated tap. */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static String value(Phone phone, int id) {
        return ((BotLineTextView) phone.find(id)).getValue();
    }

    private static String date(Phone phone) {
        return ((SelDateView) phone.find(R.id.v_date)).getDate();
    }

    /** Waits for the value to show, then checks it. */
    private static void expect(Phone phone, int id, String shown) {
        phone.waitUntil(() -> shown.equals(value(phone, id)), 5_000);
        assertEquals(phone.describe(), shown, value(phone, id));
    }

    private static String day(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.getTime());
    }

    private static String month(int months) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, months);
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(cal.getTime());
    }

    /** 1 when the day this many days from today falls in the month this many months from now. */
    private static int inMonth(int days, int months) {
        return day(days).startsWith(month(months)) ? 1 : 0;
    }
}
