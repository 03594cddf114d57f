package kr.velriza.stubs.card;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kr.velriza.lib.app.payment.KisPayHelper;
import kr.velriza.lib.app.payment.NicePayHelper;
import kr.velriza.lib.app.payment.PaymentHelper;

/**
 * Approves a card-terminal request in the form its app uses, as only tests may: the stand-in itself declines.
 * The amount and installment are the request's; a cancel keeps the approval number it names.
 */
public final class CardApproval {
    public static final String CARD_NO = "5412-34**-****-7788";
    public static final String COMP_NM = "테스트카드";
    private static int nextNumber = 40000001;

    private CardApproval() {
    }

    public static boolean approve(Activity activity, Intent started) {
        Map<String, String> fields = new HashMap<>();
        fields.put("RESULT_CODE", "0000");
        fields.put("RESULT_MSG", "정상승인");
        Calendar now = Calendar.getInstance();
        String number = String.valueOf(nextNumber++);
        Uri data = started.getData();
        if (data != null && NicePayHelper.SCHEME.equals(data.getScheme())) {
            fields.put(NicePayHelper.CONFM_DE, format(now, "yyMMddHHmmss"));
            fields.put(NicePayHelper.CONFM_NO, or(data.getQueryParameter(NicePayHelper.CONFM_NO), number));
            fields.put(NicePayHelper.CARD_NO, CARD_NO);
            fields.put(NicePayHelper.COMP_NM, COMP_NM);
            fields.put(NicePayHelper.INSTALLMENT, data.getQueryParameter(NicePayHelper.INSTALLMENT));
            fields.put(NicePayHelper.AMOUNT, data.getQueryParameter(NicePayHelper.AMOUNT));
        } else if (PaymentHelper.KICC_ACTION.equals(started.getAction())) {
            fields.put(PaymentHelper.APPROVAL_DATE, format(now, "yyMMddHHmmss") + (now.get(Calendar.DAY_OF_WEEK) - 1));
            fields.put(PaymentHelper.APPROVAL_NUM, or(started.getStringExtra(PaymentHelper.APPROVAL_NUM), number));
            fields.put("CARD_NUM", CARD_NO);
            fields.put("ACQUIRER_NAME", COMP_NM);
            fields.put(PaymentHelper.TOTAL_AMOUNT, started.getStringExtra(PaymentHelper.TOTAL_AMOUNT));
            fields.put(PaymentHelper.INSTALLMENT, started.getStringExtra(PaymentHelper.INSTALLMENT));
        } else {
            fields.put(KisPayHelper.CONFM_DATE, format(now, "yyyyMMddHHmmss"));
            fields.put(KisPayHelper.CONFM_NO, or(started.getStringExtra(KisPayHelper.CONFM_NO), number));
            fields.put(KisPayHelper.CARD_NO, CARD_NO);
            fields.put(KisPayHelper.COMP_NM, COMP_NM);
            fields.put(KisPayHelper.INSTALLMENT, started.getStringExtra(KisPayHelper.INSTALLMENT));
            fields.put(KisPayHelper.AMOUNT, started.getStringExtra(KisPayHelper.AMOUNT));
        }
        return CardTerminalStub.reply(activity, started, fields);
    }

    private static String format(Calendar time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.KOREA).format(time.getTime());
    }

    private static String or(String value, String otherwise) {
        return value != null ? value : otherwise;
    }
}
