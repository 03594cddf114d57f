package kr.velriza.lib.app.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import kr.velriza.lib.app.utils.DeviceUtils;

/**
 * The KICC card-terminal app. A request is an activity intent whose String extras are the map of
 * BuildKiccVanURIParam; the app answers through onActivityResult with REQUEST_CODE and String
 * extras TRAN_TYPE, CALL_SN, RESULT_CODE, RESULT_MSG, and when approved ACQUIRER_NAME, CARD_NUM,
 * APPROVAL_NUM, APPROVAL_DATE (yyMMddHHmmss and the weekday digit), TOTAL_AMOUNT, INSTALLMENT.
 */
public class PaymentHelper {

    public static final int TYPE_KICC_VAN = 1;

    public static final String KICC_PACKAGE = "kr.co.kicc.ecm";
    public static final String KICC_ACTION = KICC_PACKAGE + ".action.PAYMENT";
    public static final int REQUEST_CODE = 8202;

    public static final String TRAN_TYPE = "TRAN_TYPE";
    public static final String TOTAL_AMOUNT = "TOTAL_AMOUNT";
    public static final String INSTALLMENT = "INSTALLMENT";
    public static final String TID = "TID";
    public static final String BIZRNO = "BIZRNO";
    public static final String CALL_SN = "CALL_SN";
    public static final String APPROVAL_NUM = "APPROVAL_NUM";
    public static final String APPROVAL_DATE = "APPROVAL_DATE";
    public static final String RESULT_CODE = "RESULT_CODE";
    public static final String RESULT_MSG = "RESULT_MSG";

    private static String packageOf(int type) {
        return KICC_PACKAGE;
    }

    public static boolean isPackageInstalled(Context ctx, int type) {
        return DeviceUtils.isPackageInstalled(ctx, packageOf(type));
    }

    public static void GoToPlayStore(Context ctx, int type) {
        DeviceUtils.goToPlayStore(ctx, packageOf(type));
    }

    /** The request of tranType ("credit" or "credit_cancel"); values that are null are left out. */
    public static HashMap<String, String> BuildKiccVanURIParam(String tranType, PaymentItem item) {
        PaymentItem.PaymentResult p = item.paymentResult;
        HashMap<String, String> map = new HashMap<>();
        put(map, TRAN_TYPE, tranType);
        put(map, TOTAL_AMOUNT, p.FOOD_CHRGE);
        put(map, INSTALLMENT, p.INSTLMT_MONTH);
        put(map, TID, p.TID_NO);
        put(map, BIZRNO, p.BIZRNO);
        put(map, CALL_SN, p.CALL_SN);
        put(map, "MRHST_NM", p.MRHST_NM);
        put(map, "RPRSNTV", p.RPRSNTV);
        put(map, "MRHST_ADDRESS", p.MRHST_ADDRESS);
        put(map, "BSN_TEL_NO", p.BSN_TEL_NO);
        put(map, APPROVAL_NUM, p.CONFM_NO);
        put(map, APPROVAL_DATE, p.CONFM_DE);
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public static void GoToPaymentApp(Activity activity, int type, HashMap<String, String> param) {
        Intent intent = new Intent(KICC_ACTION);
        intent.setPackage(packageOf(type));
        for (Map.Entry<String, String> e : param.entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
