package kr.velriza.lib.app.payment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kr.velriza.lib.app.utils.DeviceUtils;

/**
 * The NICE card-terminal app. A request is a URI the caller opens with ACTION_VIEW; the app
 * answers by opening the request's RETURN_URI with the result in its query, which reaches the
 * caller through onNewIntent. Request query: TRAN_CODE (0100 pay, 0400 cancel), BIZ_NO, CAT_ID,
 * AMOUNT, INSTALLMENT, CALL_SN, RETURN_URI, the receipt's MRHST_NM, RPRSNTV, MRHST_ADDRESS,
 * BSN_TEL_NO, and for a cancel CONFM_NO and CONFM_DE (yyMMdd). Result query: TRAN_CODE,
 * RESULT_CODE, RESULT_MSG, and when approved CONFM_NO, CONFM_DE (yyMMddHHmmss), CARD_NO, COMP_NM,
 * INSTALLMENT, AMOUNT.
 */
public class NicePayHelper {

    public static final String PACKAGE_NAME = "kr.co.nicevan.apppos";
    public static final String SCHEME = "nicevan";
    public static final String HOST = "apppos";

    public static final String TRAN_CODE_PAY = "0100";
    public static final String TRAN_CODE_CANCEL = "0400";

    /** The two merchants that take NICE payments: business number and terminal (CAT) id. */
    public static final String HANA_BIZ_NO = "1111111111";
    public static final String HANA_CAT_ID = "11111111";
    public static final String FLASH_BIZ_NO = "2222222222";
    public static final String FLASH_CAT_ID = "22222222";

    public static final String TRAN_CODE = "TRAN_CODE";
    public static final String BIZ_NO = "BIZ_NO";
    public static final String CAT_ID = "CAT_ID";
    public static final String AMOUNT = "AMOUNT";
    public static final String INSTALLMENT = "INSTALLMENT";
    public static final String CALL_SN = "CALL_SN";
    public static final String RETURN_URI = "RETURN_URI";
    public static final String CONFM_NO = "CONFM_NO";
    public static final String CONFM_DE = "CONFM_DE";
    public static final String RESULT_CODE = "RESULT_CODE";
    public static final String RESULT_MSG = "RESULT_MSG";
    public static final String CARD_NO = "CARD_NO";
    public static final String COMP_NM = "COMP_NM";

    public static boolean isPackageInstalled(Context ctx) {
        return DeviceUtils.isPackageInstalled(ctx, PACKAGE_NAME);
    }

    public static void GoToPlayStore(Context ctx) {
        DeviceUtils.goToPlayStore(ctx, PACKAGE_NAME);
    }

    public static String BuildNiceVanURI(String tranCode, String bizNo, String catId, PaymentItem item) {
        PaymentItem.PaymentResult p = item.paymentResult;
        Uri.Builder builder = new Uri.Builder().scheme(SCHEME).authority(HOST);
        append(builder, TRAN_CODE, tranCode);
        append(builder, BIZ_NO, bizNo);
        append(builder, CAT_ID, catId);
        append(builder, AMOUNT, p.FOOD_CHRGE);
        append(builder, INSTALLMENT, p.INSTLMT_MONTH);
        append(builder, CALL_SN, p.CALL_SN);
        append(builder, RETURN_URI, p.RETURN_URI);
        append(builder, "MRHST_NM", p.MRHST_NM);
        append(builder, "RPRSNTV", p.RPRSNTV);
        append(builder, "MRHST_ADDRESS", p.MRHST_ADDRESS);
        append(builder, "BSN_TEL_NO", p.BSN_TEL_NO);
        if (TRAN_CODE_CANCEL.equals(tranCode)) {
            append(builder, CONFM_NO, p.CONFM_NO);
            append(builder, CONFM_DE, p.CONFM_DE);
        }
        return builder.build().toString();
    }

    private static void append(Uri.Builder builder, String key, String value) {
        if (value != null) {
            builder.appendQueryParameter(key, value);
        }
    }

    /** The result in the return link's query, or null when the intent carries no link. */
    public static PaymentResult parseNiceVanFromIntent(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || uri.isOpaque()) {
            return null;
        }
        PaymentResult result = new PaymentResult();
        result.resultCode = uri.getQueryParameter(RESULT_CODE);
        result.resultMessage = uri.getQueryParameter(RESULT_MSG);
        result.cancel = TRAN_CODE_CANCEL.equals(uri.getQueryParameter(TRAN_CODE));
        result.confirmDate = uri.getQueryParameter(CONFM_DE);
        result.confirmNumber = uri.getQueryParameter(CONFM_NO);
        result.cardNumber = uri.getQueryParameter(CARD_NO);
        result.compName = uri.getQueryParameter(COMP_NM);
        result.installment = uri.getQueryParameter(INSTALLMENT);
        result.settleAmount = uri.getQueryParameter(AMOUNT);
        return result;
    }
}
