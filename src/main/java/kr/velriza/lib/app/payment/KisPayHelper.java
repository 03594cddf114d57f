package kr.velriza.lib.app.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import kr.velriza.lib.app.utils.DeviceUtils;

/**
 * The KIS card-terminal app. A request is an activity intent of REQUEST_ACTION with String extras
 * TRAN_TYPE (PAY or CANCEL), BIZ_NO, TID, CALLER_PACKAGE, AMOUNT, INSTALLMENT, CALL_SN, the
 * receipt's MRHST_NM, RPRSNTV, MRHST_ADDRESS, BSN_TEL_NO, and for a cancel CONFM_NO and CONFM_DE.
 * The app answers with a RESULT_ACTION broadcast to CALLER_PACKAGE whose extra "result" is a
 * HashMap of TRAN_TYPE, RESULT_CODE, RESULT_MSG, and when approved CONFM_NO, CONFM_DATE
 * (yyyyMMddHHmmss), CARD_NO, COMP_NM, INSTALLMENT, AMOUNT.
 */
public class KisPayHelper {

    public static final String PACKAGE_NAME = "co.kr.kisvan.konpay";
    public static final String REQUEST_ACTION = PACKAGE_NAME + ".request";
    public static final String RESULT_ACTION = PACKAGE_NAME + ".result";
    public static final String EXTRA_RESULT = "result";

    public static final String PAY = "PAY";
    public static final String CANCEL = "CANCEL";

    public static final String TRAN_TYPE = "TRAN_TYPE";
    public static final String BIZ_NO = "BIZ_NO";
    public static final String TID = "TID";
    public static final String CALLER_PACKAGE = "CALLER_PACKAGE";
    public static final String AMOUNT = "AMOUNT";
    public static final String INSTALLMENT = "INSTALLMENT";
    public static final String CALL_SN = "CALL_SN";
    public static final String CONFM_NO = "CONFM_NO";
    public static final String CONFM_DE = "CONFM_DE";
    public static final String CONFM_DATE = "CONFM_DATE";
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

    public static void goPayment(Activity activity, String bizrno, String tid, String callerPackage, PaymentItem item) {
        activity.startActivity(buildRequest(PAY, bizrno, tid, callerPackage, item));
    }

    public static void goCancel(Activity activity, String bizrno, String tid, String callerPackage, PaymentItem item) {
        Intent intent = buildRequest(CANCEL, bizrno, tid, callerPackage, item);
        intent.putExtra(CONFM_NO, item.paymentResult.CONFM_NO);
        intent.putExtra(CONFM_DE, item.paymentResult.CONFM_DE);
        activity.startActivity(intent);
    }

    private static Intent buildRequest(String tranType, String bizrno, String tid, String callerPackage, PaymentItem item) {
        PaymentItem.PaymentResult p = item.paymentResult;
        Intent intent = new Intent(REQUEST_ACTION);
        intent.setPackage(PACKAGE_NAME);
        intent.putExtra(TRAN_TYPE, tranType);
        intent.putExtra(BIZ_NO, bizrno);
        intent.putExtra(TID, tid);
        intent.putExtra(CALLER_PACKAGE, callerPackage);
        intent.putExtra(AMOUNT, p.FOOD_CHRGE);
        intent.putExtra(INSTALLMENT, p.INSTLMT_MONTH);
        intent.putExtra(CALL_SN, p.CALL_SN);
        intent.putExtra("MRHST_NM", p.MRHST_NM);
        intent.putExtra("RPRSNTV", p.RPRSNTV);
        intent.putExtra("MRHST_ADDRESS", p.MRHST_ADDRESS);
        intent.putExtra("BSN_TEL_NO", p.BSN_TEL_NO);
        return intent;
    }

    /** The result of the broadcast's "result" map, or null without one. */
    public static PaymentResult parseKisPayment(HashMap<String, String> map) {
        if (map == null) {
            return null;
        }
        PaymentResult result = new PaymentResult();
        result.resultCode = map.get(RESULT_CODE);
        result.resultMessage = map.get(RESULT_MSG);
        result.cancel = CANCEL.equals(map.get(TRAN_TYPE));
        result.confirmDate = map.get(CONFM_DATE);
        result.confirmNumber = map.get(CONFM_NO);
        result.cardNumber = map.get(CARD_NO);
        result.compName = map.get(COMP_NM);
        result.installment = map.get(INSTALLMENT);
        result.settleAmount = map.get(AMOUNT);
        return result;
    }
}
