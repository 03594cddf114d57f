/*
 * Response that adds the shop's terminal fields and a list of earlier card payments to HCallResp.
 * No field has a setter, and each getter returns its stored value unchanged.
 */
package kr.lantevo.lib.api.resp.call;

import com.bumdori.spring.annotation.Description;

import java.util.List;

import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.resp.call.CallSettlement;

/**
 * Card terminal data of the call's shop and the card payments already made on the call.
 */
public class GetCallPrevCardResp extends HCallResp {

    private static final long serialVersionUID = 2714153809649748144L;

    @Description("사업자 번호")
    private String bizrno;

    @Description("가맹점 대표명")
    private String rprsntv;

    @Description("단말기 ID")
    private String tid;

    /**
     * vanId is a boxed Integer, so unboxing it to int throws NullPointerException when it is null.
     */
    @Description("VAN 사 ID")
    private Integer vanId;

    @Description("기존 카드 결제 리스트")
    private List<CallSettlement> settlementList;

    public String getBizrno() {
        return bizrno;
    }

    public String getRprsntv() {
        return rprsntv;
    }

    public String getTid() {
        return tid;
    }

    public Integer getVanId() {
        return vanId;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this
     * response.
     */
    public List<CallSettlement> getSettlementList() {
        return settlementList;
    }

}
