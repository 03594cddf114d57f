package kr.velriza.lib.app.payment;

/**
 * One card payment or cancel as PaymentActivity fills it, for the helpers to send to a
 * card-terminal app.
 */
public class PaymentItem {

    public PaymentResult paymentResult;

    /** The values of the request; amounts and months are decimal text. */
    public static class PaymentResult {
        /** Amount in won. */
        public String FOOD_CHRGE;
        /** Installment months, "0" for a single payment. */
        public String INSTLMT_MONTH;
        /** Terminal id and business number of the merchant. */
        public String TID_NO;
        public String BIZRNO;
        /** Merchant name, representative, address and phone, for the receipt. */
        public String MRHST_NM;
        public String RPRSNTV;
        public String MRHST_ADDRESS;
        public String BSN_TEL_NO;
        public String CALL_SN;
        /** Where the NICE app sends its result back. */
        public String RETURN_URI;
        /** Approval number and date of the payment to cancel. */
        public String CONFM_NO;
        public String CONFM_DE;
    }
}
