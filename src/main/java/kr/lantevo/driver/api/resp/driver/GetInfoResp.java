/*
 * Driver profile response with branch, contact, balance, virtual and withdrawal bank account
 * details, and credit and transfer figures. Every field is an independent holder with no default,
 * so unset values are null, and none is computed from another. The same-package GetDriverInfoResp
 * extends the library GetInfoResp, not this class, so changes here do not reach it.
 */
package kr.lantevo.driver.api.resp.driver;

import com.bumdori.spring.annotation.Description;

import kr.lantevo.lib.api.resp.HCallResp;

public class GetInfoResp extends HCallResp {

    private static final long serialVersionUID = -3741559019832111300L;

    @Description("지점명")
    private String bhfNm;

    @Description("전화번호")
    private String telno;

    @Description("이름")
    private String drverNM;

    @Description("CID")
    private String cid;

    /**
     * The accumulated balance is a single Integer here, unlike GetStateResp, which holds a start
     * and current pair.
     */
    @Description("적립금 잔액")
    private Integer accmlBlce;

    /**
     * Boolean wrapper, so the firm-banking flag has three states: true, false, and null when never
     * set.
     */
    @Description("펌뱅킹 사용 여부")
    private Boolean frbnkUseAt;

    /**
     * The virtual account pair is separate from the withdrawal account group below (ID, name,
     * number, owner); this class never merges or compares the two.
     */
    @Description("가상계좌 번호")
    private String virtualBankAccount;

    @Description("가상계좌 이름")
    private String virtualBankNm;

    @Description("출금계좌 ID")
    private String bankId;

    @Description("출금계좌 이름")
    private String bankNm;

    @Description("출금계좌 번호")
    private String bankAccount;

    /**
     * The account holder name is stored as given; nothing here checks it against drverNM.
     */
    @Description("예금주")
    private String bankOwner;

    /**
     * creditMoney, transLimit and transAvailable are set separately; transAvailable is not derived
     * from the other two, so the caller must keep the three consistent.
     */
    @Description("신용금액")
    private Integer creditMoney;

    @Description("이체잔액한도")
    private Integer transLimit;

    @Description("이체가능금액")
    private Integer transAvailable;

    public String getDrverNM() {
        return drverNM;
    }

    public void setDrverNM(String drverNM) {
        this.drverNM = drverNM;
    }

    public String getBhfNm() {
        return bhfNm;
    }

    public void setBhfNm(String bhfNm) {
        this.bhfNm = bhfNm;
    }

    public String getTelno() {
        return telno;
    }

    public void setTelno(String telno) {
        this.telno = telno;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public Integer getAccmlBlce() {
        return accmlBlce;
    }

    public void setAccmlBlce(Integer accmlBlce) {
        this.accmlBlce = accmlBlce;
    }

    public Boolean getFrbnkUseAt() {
        return frbnkUseAt;
    }

    public void setFrbnkUseAt(Boolean frbnkUseAt) {
        this.frbnkUseAt = frbnkUseAt;
    }

    public String getVirtualBankNm() {
        return virtualBankNm;
    }

    public void setVirtualBankNm(String virtualBankNm) {
        this.virtualBankNm = virtualBankNm;
    }

    public String getVirtualBankAccount() {
        return virtualBankAccount;
    }

    public void setVirtualBankAccount(String virtualBankAccount) {
        this.virtualBankAccount = virtualBankAccount;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankNm() {
        return bankNm;
    }

    public void setBankNm(String bankNm) {
        this.bankNm = bankNm;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankOwner() {
        return bankOwner;
    }

    public void setBankOwner(String bankOwner) {
        this.bankOwner = bankOwner;
    }

    public Integer getCreditMoney() {
        return creditMoney;
    }

    public void setCreditMoney(Integer creditMoney) {
        this.creditMoney = creditMoney;
    }

    public Integer getTransLimit() {
        return transLimit;
    }

    public void setTransLimit(Integer transLimit) {
        this.transLimit = transLimit;
    }

    public Integer getTransAvailable() {
        return transAvailable;
    }

    public void setTransAvailable(Integer transAvailable) {
        this.transAvailable = transAvailable;
    }

}
