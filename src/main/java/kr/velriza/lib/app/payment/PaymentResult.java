package kr.velriza.lib.app.payment;

/**
 * The result a card-terminal app gives, as the helpers parse it. A result code of "0000" means
 * approved; the approval fields are set only then.
 */
public class PaymentResult {

    String resultCode;
    String resultMessage;
    /** As the app sends it: yyyyMMddHHmmss from KIS, yyMMddHHmmss from NICE. */
    String confirmDate;
    boolean cancel;
    String compName;
    String cardNumber;
    String confirmNumber;
    String installment;
    String settleAmount;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getConfirmDate() {
        return confirmDate;
    }

    /** True when the result answers a cancel. */
    public boolean isCancel() {
        return cancel;
    }

    public String getCompName() {
        return compName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getConfirmNumber() {
        return confirmNumber;
    }

    public String getInstallment() {
        return installment;
    }

    public String getSettleAmount() {
        return settleAmount;
    }
}
