/*
 * Response that adds branch, phone, balance and bank-account fields to HCallResp. Every field is
 * read-only through its getter. The two amounts are boxed Integers rather than ints, so an absent
 * value stays null instead of becoming 0.
 */
package kr.lantevo.lib.api.resp.etc;

import com.bumdori.spring.annotation.Description;

import kr.lantevo.lib.api.resp.HCallResp;

public class GetInfoResp extends HCallResp {

    private static final long serialVersionUID = 358451016394551648L;

    @Description("지사명")
    private String bhfNm;

    @Description("전화번호")
    private String telno;

    /**
     * accmlBlce is an Integer, so comparing it or adding to it as an int throws
     * NullPointerException when it is null.
     */
    @Description("적립금 잔액")
    private Integer accmlBlce;

    @Description("가상계좌 은행명")
    private String virtualBankNm;

    @Description("가상계좌 번호")
    private String virtualBankAccount;

    @Description("출금 은행명")
    private String bankNm;

    @Description("출금 계좌번호")
    private String bankAccount;

    @Description("출금 계좌 예금주")
    private String bankOwner;

    /**
     * transAvailable follows the same rule: check it for null before unboxing.
     */
    @Description("이체 가능 금액")
    private Integer transAvailable;

    public String getBhfNm() {
        return bhfNm;
    }

    public String getTelno() {
        return telno;
    }

    public Integer getAccmlBlce() {
        return accmlBlce;
    }

    public String getVirtualBankNm() {
        return virtualBankNm;
    }

    public String getVirtualBankAccount() {
        return virtualBankAccount;
    }

    public String getBankNm() {
        return bankNm;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankOwner() {
        return bankOwner;
    }

    public Integer getTransAvailable() {
        return transAvailable;
    }

}
