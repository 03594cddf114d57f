package kr.velriza.rider.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import kr.lantevo.lib.type.OWNER_SE;
import kr.velriza.lib.app.network.data.MqttCall;
import kr.velriza.lib.app.ui.view.BotLineTextView;
import kr.velriza.lib.app.ui.view.InputTxtView;
import kr.velriza.lib.app.utils.Utils;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.Define;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.config.UPref;
import kr.velriza.rider.app.network.API;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.velriza.rider.app.service.MqttService;
import kr.velriza.rider.app.ui.dialog.NoticeDialog;
import kr.velriza.rider.app.ui.dialog.SavedListDetailDialog;
import kr.velriza.rider.app.ui.dialog.TransferMoneyDialog;
import kr.velriza.rider.app.ui.dialog.WithdrawDialog;
import kr.velriza.rider.app.ui.fragment.CallFragment;
import kr.velriza.rider.app.ui.fragment.HomeFragment;
import kr.velriza.stubs.platform.PlatformServer;

/**
 * The home screen and what it opens, the notices, the reserve money and the alert popup, against
 * the platform stand-in with rider1 logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        // Utils keeps its last allowed tap time in a static, while Robolectric rewinds the clock
        // for each test: without this a tap could look like a double tap of an earlier test's.
        Field lastClick = Utils.class.getDeclaredField("sLastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        server = new PlatformServer("stubs/host/kr/velriza/stubs/platform/platform-seed.json");
        String url = "http://127.0.0.1:" + server.start(0) + "/";
        API.Factory.setApiBaseUrl(url);
        UMem.Inst.setApiServer(url);
        AsyncRequest.login("rider1", Utils.encryptPassword("rider1234"), "01012345678", "device", 3041);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: WorkInThread posts its result there. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A tap, a second after the last one so that no double-tap guard drops it. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps row 0 of a list through its adapter, as a tap on the shown row does. */
    private static void tapFirstRow(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        tap(holder.itemView);
    }

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheStateFirstAndOpensItsScreens() {
        UMem.Inst.setApiServer("");    // no requests from MainActivity itself
        UMem.Inst.setAccmlBlce(50000);
        UMem.Inst.setLineNotice("오늘도 안전운행 하세요.");
        // The MQTT service is not part of this job: MainActivity's bind to it just fails.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), MqttService.class));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
        View root = home.getView();
        assertEquals("50,000원", ((TextView) root.findViewById(R.id.v_saved_fee_remain)).getText().toString());
        assertEquals("오늘도 안전운행 하세요.", ((TextView) root.findViewById(R.id.txt_notice)).getText().toString());

        tap(root.findViewById(R.id.v_saved_fee_remain));
        assertEquals(SavedListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        tap(root.findViewById(R.id.v_more_view));
        assertEquals(ConsignActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        tap(root.findViewById(R.id.v_more));
        assertEquals(NoticeActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        tap(root.findViewById(R.id.layout_call_list));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof CallFragment);
        controller.pause().stop().destroy();
    }

    @Test
    public void noticesListAndATappedOneOpensAndIsMarkedRead() throws Exception {
        UMem.Inst.setNoticeRead(new ArrayList<Long>());
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        await(() -> activity.recycler_notice.getAdapter().getItemCount() == 2);
        Long newest = UMem.Inst.getNoticeList().get(0).getNoticeId();
        assertFalse(UMem.Inst.checkNoticeRead(newest));

        tapFirstRow(activity.recycler_notice);

        assertTrue(ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(UMem.Inst.checkNoticeRead(newest));
        assertEquals("[" + newest + "]", UPref.getString(activity, UPref.StringKey.NOTICE_READ));
    }

    @Test
    public void ledgerListsTheChosenDatesAndOpensDetailAndWithdrawal() throws Exception {
        String session = UMem.Inst.getSessionId();
        AsyncRequest.postMrhstAccml(101L, 3000, session);
        SavedListActivity activity = Robolectric.buildActivity(SavedListActivity.class).setup().get();
        // Today only: the transfer just made.
        await(() -> activity.recycler_saved_list.getAdapter().getItemCount() == 1);

        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, -3);
        activity.onSelectDate(activity.v_start_dt, from);
        await(() -> activity.recycler_saved_list.getAdapter().getItemCount() == 4);

        tapFirstRow(activity.recycler_saved_list);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SavedListDetailDialog);

        tap(activity.findViewById(R.id.txt_withdraw));
        Dialog withdraw = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof WithdrawDialog).findFirst().get();
        // It loads the driver's account for the withdrawal.
        await(() -> "테스트은행".equals(((BotLineTextView) withdraw.findViewById(R.id.v_bank_name)).getValue()));
    }

    @Test
    public void transferSendsReserveMoneyToTheShop() throws Exception {
        AppBaseActivity host = Robolectric.buildActivity(AppBaseActivity.class).setup().get();
        TransferMoneyDialog dialog = new TransferMoneyDialog(host, 101L, "행복치킨");
        assertTrue(dialog.isShowing());

        ((InputTxtView) dialog.findViewById(R.id.v_transfer_price)).setInputText("7000");
        tap(dialog.findViewById(R.id.txt_transfer));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !dialog.isShowing());

        assertEquals(43000, AsyncRequest.getInfo(UMem.Inst.getSessionId()).getAccmlBlce().intValue());
    }

    @Test
    public void chatPopupOpensTheChatWithItsSenderAndAnEmptyOkTextOnlyCloses() {
        MqttCall chat = new Gson().fromJson("{\"MESSAGE_TYPE\":2,\"TRNSMITER_SE\":\"1404\","
                + "\"TRNSMITER_ID\":\"admin1\",\"TRNSMITER_NM\":\"관제실\",\"MSG\":\"확인 부탁드립니다.\"}", MqttCall.class);
        Intent intent = new Intent().putExtra(Define.EXT_SHOW_POP_TITLE, "채팅 수신 알림")
                .putExtra(Define.EXT_SHOW_POP_MSG, "발신:관제실").putExtra(Define.EXT_SHOW_POP_OK, "대화하기")
                .putExtra(Define.EXT_SHOW_POP_CANCEL, "닫기").putExtra(Define.EXT_SHOW_POP_ALERTING, true)
                .putExtra(Define.EXT_SHOW_POP_MQTT, chat);
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
        tap(popup.txt_ok);

        Intent started = nextStarted(popup);
        assertEquals(MsgChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("admin1", started.getStringExtra(Define.EXT_CHAT_ID));
        assertEquals("관제실", started.getStringExtra(Define.EXT_CHAT_NAME));
        assertEquals(OWNER_SE.BHF.getCode(), started.getIntExtra(Define.EXT_CHAT_OWNER, -1));
        assertTrue(popup.isFinishing());

        Intent alert = new Intent().putExtra(Define.EXT_SHOW_POP_OK, "").putExtra(Define.EXT_SHOW_POP_CANCEL, "닫기");
        PopupActivity closeOnly = Robolectric.buildActivity(PopupActivity.class, alert).setup().get();
        assertEquals(View.GONE, closeOnly.txt_ok.getVisibility());
        tap(closeOnly.txt_cancel);
        assertTrue(closeOnly.isFinishing());
        assertNull(nextStarted(closeOnly));
    }
}
