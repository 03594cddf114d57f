/*
 * Opens screens and dialogs under Robolectric to check that each one builds from its layout, and
 * that HTML strings arrive as styled text. It also drives the payment dialog's radio group and
 * resolves the numeric view ids in the payment layout to resource names. Each test builds its own
 * ChangePwdActivity, which hosts the dialogs and the inflation, and the tests share no state.
 */
package kr.velriza.rider.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import kr.lantevo.lib.type.SETLE_SE;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.ui.dialog.DailyCheckDialog;
import kr.velriza.rider.app.ui.dialog.EditDriverStatusDialog;
import kr.velriza.rider.app.ui.dialog.ModifyPaymentDialog;
import kr.velriza.rider.app.ui.dialog.PrivacyEulaDialog;
import kr.velriza.rider.app.ui.dialog.SelectColorDialog;
import kr.velriza.rider.app.ui.dialog.SmsMenuDialog;

/**
 * The screens and dialogs open through their own code with their layouts: every view they bind is
 * there, of the type they cast to.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void screensAndDialogsOpenWithTheirLayouts() {
        // setup() runs the lifecycle through resume, so the views bound during creation exist
        // before their fields are read.
        ChangePwdActivity pwd = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        assertEquals("변경", pwd.txt_change_pwd.getText().toString());
        assertNotNull(Robolectric.buildActivity(VerificationActivity.class).setup().get().webView);

        // These two keep their own types because their views are read after they show.
        DailyCheckDialog daily = new DailyCheckDialog(pwd);
        PrivacyEulaDialog eula = new PrivacyEulaDialog(pwd);
        Dialog[] dialogs = {daily, eula, new EditDriverStatusDialog(pwd, 0), new SelectColorDialog(pwd),
                new SmsMenuDialog(pwd, "01012345678")};
        // No show() is called here, so the checks below rely on the constructors showing each
        // dialog; idling the main looper first runs whatever they post.
        ShadowLooper.idleMainLooper();
        for (Dialog dialog : dialogs) {
            // The simple class name is the failure message, so it names the dialog that did not
            // show.
            assertTrue(dialog.getClass().getSimpleName(), dialog.isShowing());
        }
        // The HTML strings reach the text views as styled text, not as markup.
        String title = ((TextView) daily.findViewById(R.id.txt_title)).getText().toString();
        assertTrue(title, title.startsWith("오늘의 안전 점검"));
        // A leftover tag here would mean the string was set raw instead of parsed as HTML.
        assertFalse(title.contains("<b>"));
        assertFalse(((TextView) eula.findViewById(R.id.txt_eula)).getText().toString().contains("<br"));
    }

    @Test
    public void paymentMethodDialogReportsTheButtonCheckedInItsGroup() {
        ChangePwdActivity host = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        // Cash is the starting selection, so a card result can only come from the click below.
        ModifyPaymentDialog dialog = new ModifyPaymentDialog(host, SETLE_SE.현금.getCode(), false);
        AtomicReference<SETLE_SE> chosen = new AtomicReference<>();
        // The listener returns true, and the test then expects the dialog to be closed.
        dialog.setSelectListener(payment -> {
            chosen.set(payment);
            return true;
        });

        // Checking the card button first means txt_change has to report the button checked in the
        // group, not the starting one.
        dialog.findViewById(R.id.rb_card).performClick();
        dialog.findViewById(R.id.txt_change).performClick();
        // Runs any posted dismissal before isShowing() is read.
        ShadowLooper.idleMainLooper();

        assertSame(SETLE_SE.카드, chosen.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void paymentCloseViewsCarryTheLiteralIdsOfItsHandler() {
        ChangePwdActivity host = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        // The layout is inflated without a parent and only for id lookups; PaymentActivity itself
        // is never started.
        View payment = LayoutInflater.from(host).inflate(R.layout.a_payment, null);
        // PaymentActivity binds @OnClick({2131296511, 2131296953, 2131296486}) by number.
        assertEquals("img_division_close", nameOf(payment, 2131296511));
        assertEquals("txt_close", nameOf(payment, 2131296953));
        assertEquals("img_close", nameOf(payment, 2131296486));
    }

    /**
     * Finds the view by numeric id, fails with the id in hex when it is absent, and returns that
     * view's resource entry name.
     */
    private static String nameOf(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull(Integer.toHexString(id), view);
        return root.getResources().getResourceEntryName(view.getId());
    }
}
