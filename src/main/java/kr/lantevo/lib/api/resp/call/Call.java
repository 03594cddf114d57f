/*
 * Holds one delivery call as the server sends it. It covers identity and status codes, mrhst and
 * start point, destination, assigned driver, times and durations, charges and settlement codes.
 * Every field is a boxed type or a String with a plain getter and setter and no other logic. Any
 * field may therefore be null, and unboxing a null one into a primitive throws
 * NullPointerException. Coded fields hold the raw integers; this class neither checks nor maps
 * them.
 */
package kr.lantevo.lib.api.resp.call;

import com.bumdori.spring.annotation.Description;

import java.io.Serializable;

/**
 * One delivery call. UMem.updateCall copies it property by property, so every getter has a
 * setter taking the same type.
 */
public class Call implements Serializable {

    /**
     * Fixed so that serialized calls stay readable across compatible edits of this class. Change
     * it only when the serialized form changes incompatibly.
     */
    private static final long serialVersionUID = -2205810087521248438L;

    /**
     * Every per-call request in Retrofit2Api sends this value as its callSn field, so a call needs
     * it to be acted on.
     */
    @Description("콜 번호")
    private Long callSn;

    /**
     * dlvrSttus and dlvrSe hold raw integer codes, stored without any check against their tables.
     */
    @Description("배달 상태<br>DLVR_STTUS 참고")
    private Integer dlvrSttus;

    @Description("배달 구분<br>DLVR_SE 참고")
    private Integer dlvrSe;

    @Description("등록 경로")
    private Integer registPath;

    @Description("콜 소속 지사 ID")
    private Long orgnztId;

    @Description("가맹점 ID")
    private Long mrhstId;

    @Description("가맹점명")
    private String mrhstNm;

    @Description("가맹점 별칭")
    private String nickNm;

    /**
     * A code held as an Integer, unlike the Boolean wdrAt at the end; read what its code table
     * defines before treating it as a yes/no flag.
     */
    @Description("가맹점 적립금 사용여부<br>ACCML_BLCE_AT 참고")
    private Integer mrhstAccmlBlceAt;

    /**
     * Stored as sent; this class never recomputes the count when the call changes.
     */
    @Description("가맹점 진행 콜 수")
    private Integer mrhstCallCount;

    @Description("출발지 정보")
    private String startInfo;

    @Description("출발지 시군구")
    private String startSigngu;

    @Description("출발지 동")
    private String strtpntDong;

    @Description("출발지 상세주소")
    private String strtpntAdresDtl;

    @Description("출발지 지번주소")
    private String strtpntOtlnmap;

    @Description("출발지 도로명주소")
    private String strtpntRdnmadr;

    @Description("출발지 전화번호")
    private String strtpntTelno;

    /**
     * Latitude comes before longitude in this class, while the location queries in Retrofit2Api
     * take longitude first, so match coordinates by name, not by position.
     */
    @Description("출발지 위도")
    private Double strtpntLa;

    @Description("출발지 경도")
    private Double strtpntLo;

    @Description("도착지 정보")
    private String alocInfo;

    @Description("도착지 동")
    private String alocDong;

    @Description("도착지 법정리")
    private String alocLegalli;

    @Description("도착지 상세주소")
    private String alocAdresDtl;

    @Description("도착지 건물명")
    private String alocBuld;

    @Description("도착지 지번주소")
    private String alocOtlnmap;

    @Description("도착지 도로명주소")
    private String alocRdnmadr;

    @Description("도착지(고객) 전화번호")
    private String alocTelno;

    @Description("도착지 위도")
    private Double alocLa;

    @Description("도착지 경도")
    private Double alocLo;

    /**
     * A null distance is not zero metres, so guard it before doing arithmetic.
     */
    @Description("거리(m)")
    private Double distance;

    @Description("지사 직원 휴대폰")
    private String bsnEmplMoblphon;

    @Description("기사 ID")
    private String driverId;

    @Description("기사명")
    private String driverNm;

    @Description("기사 메모")
    private String driverMemo;

    @Description("기사 진행 콜 수")
    private Integer driverCallCount;

    /**
     * The time fields from here are millisecond Longs, while cookTime and delayTime are minutes
     * and cnrsDelayTime is seconds. Convert them to one unit before comparing.
     */
    @Description("접수 시간(ms)")
    private Long reqTime;

    @Description("서버 시간(ms)<br>mqtt에서 사용")
    private Long serverTime;

    @Description("픽업 시간(ms)")
    private Long pickupTime;

    @Description("완료 시간(ms)")
    private Long compTime;

    @Description("취소 시간(ms)")
    private Long canclTime;

    private Long orderDelayTime;

    @Description("조리 시간(분)")
    private Integer cookTime;

    @Description("지연 시간(분)")
    private Integer delayTime;

    @Description("공유 지연 시간(초)")
    private Integer cnrsDelayTime;

    /**
     * callGrabYn, afterAsign and foodReady are flags held as Strings, not Booleans, so they must
     * be compared as text.
     */
    @Description("콜 잡기 여부")
    private String callGrabYn;

    @Description("후배차 여부")
    private String afterAsign;

    @Description("음식 준비 완료 여부")
    private String foodReady;

    /**
     * The charge fields are boxed Integers. Adding them into a total needs a null check on each,
     * since any of them may be absent.
     */
    @Description("음식 가격")
    private Integer foodChrge;

    @Description("배달 요금")
    private Integer dlvrChrge;

    @Description("할증 금액")
    private Integer primiumAmt;

    @Description("추가 요금")
    private Integer adtFee;

    /**
     * setleSe and realSetleSe refer to the same code table. The Retrofit2Api requests that set a
     * settlement send only a setleSe value.
     */
    @Description("결제 구분<br>SETLE_SE 참고")
    private Integer setleSe;

    @Description("실 결제 구분<br>SETLE_SE 참고")
    private Integer realSetleSe;

    /**
     * The only Boolean field. Writing if (getWdrAt()) unboxes it and throws on null, while
     * Boolean.TRUE.equals treats null as false.
     */
    @Description("출금(선결제) 여부")
    private Boolean wdrAt;

    public Long getCallSn() {
        return callSn;
    }

    /**
     * Plain assignment with no check. A null passed on to a Retrofit2Api request leaves the callSn
     * field out of the form.
     */
    public void setCallSn(Long callSn) {
        this.callSn = callSn;
    }

    public Integer getDlvrSttus() {
        return dlvrSttus;
    }

    public void setDlvrSttus(Integer dlvrSttus) {
        this.dlvrSttus = dlvrSttus;
    }

    public Integer getDlvrSe() {
        return dlvrSe;
    }

    public void setDlvrSe(Integer dlvrSe) {
        this.dlvrSe = dlvrSe;
    }

    public Integer getRegistPath() {
        return registPath;
    }

    public void setRegistPath(Integer registPath) {
        this.registPath = registPath;
    }

    public Long getOrgnztId() {
        return orgnztId;
    }

    public void setOrgnztId(Long orgnztId) {
        this.orgnztId = orgnztId;
    }

    public Long getMrhstId() {
        return mrhstId;
    }

    public void setMrhstId(Long mrhstId) {
        this.mrhstId = mrhstId;
    }

    public String getMrhstNm() {
        return mrhstNm;
    }

    public void setMrhstNm(String mrhstNm) {
        this.mrhstNm = mrhstNm;
    }

    public String getNickNm() {
        return nickNm;
    }

    public void setNickNm(String nickNm) {
        this.nickNm = nickNm;
    }

    public Integer getMrhstAccmlBlceAt() {
        return mrhstAccmlBlceAt;
    }

    public void setMrhstAccmlBlceAt(Integer mrhstAccmlBlceAt) {
        this.mrhstAccmlBlceAt = mrhstAccmlBlceAt;
    }

    public Integer getMrhstCallCount() {
        return mrhstCallCount;
    }

    public void setMrhstCallCount(Integer mrhstCallCount) {
        this.mrhstCallCount = mrhstCallCount;
    }

    public String getStartInfo() {
        return startInfo;
    }

    public void setStartInfo(String startInfo) {
        this.startInfo = startInfo;
    }

    public String getStartSigngu() {
        return startSigngu;
    }

    public void setStartSigngu(String startSigngu) {
        this.startSigngu = startSigngu;
    }

    public String getStrtpntDong() {
        return strtpntDong;
    }

    public void setStrtpntDong(String strtpntDong) {
        this.strtpntDong = strtpntDong;
    }

    public String getStrtpntAdresDtl() {
        return strtpntAdresDtl;
    }

    public void setStrtpntAdresDtl(String strtpntAdresDtl) {
        this.strtpntAdresDtl = strtpntAdresDtl;
    }

    public String getStrtpntOtlnmap() {
        return strtpntOtlnmap;
    }

    public void setStrtpntOtlnmap(String strtpntOtlnmap) {
        this.strtpntOtlnmap = strtpntOtlnmap;
    }

    public String getStrtpntRdnmadr() {
        return strtpntRdnmadr;
    }

    public void setStrtpntRdnmadr(String strtpntRdnmadr) {
        this.strtpntRdnmadr = strtpntRdnmadr;
    }

    public String getStrtpntTelno() {
        return strtpntTelno;
    }

    public void setStrtpntTelno(String strtpntTelno) {
        this.strtpntTelno = strtpntTelno;
    }

    /**
     * Returns the stored latitude as is; nothing here validates its range.
     */
    public Double getStrtpntLa() {
        return strtpntLa;
    }

    public void setStrtpntLa(Double strtpntLa) {
        this.strtpntLa = strtpntLa;
    }

    public Double getStrtpntLo() {
        return strtpntLo;
    }

    public void setStrtpntLo(Double strtpntLo) {
        this.strtpntLo = strtpntLo;
    }

    public String getAlocInfo() {
        return alocInfo;
    }

    public void setAlocInfo(String alocInfo) {
        this.alocInfo = alocInfo;
    }

    public String getAlocDong() {
        return alocDong;
    }

    public void setAlocDong(String alocDong) {
        this.alocDong = alocDong;
    }

    public String getAlocLegalli() {
        return alocLegalli;
    }

    public void setAlocLegalli(String alocLegalli) {
        this.alocLegalli = alocLegalli;
    }

    public String getAlocAdresDtl() {
        return alocAdresDtl;
    }

    public void setAlocAdresDtl(String alocAdresDtl) {
        this.alocAdresDtl = alocAdresDtl;
    }

    public String getAlocBuld() {
        return alocBuld;
    }

    public void setAlocBuld(String alocBuld) {
        this.alocBuld = alocBuld;
    }

    public String getAlocOtlnmap() {
        return alocOtlnmap;
    }

    public void setAlocOtlnmap(String alocOtlnmap) {
        this.alocOtlnmap = alocOtlnmap;
    }

    public String getAlocRdnmadr() {
        return alocRdnmadr;
    }

    public void setAlocRdnmadr(String alocRdnmadr) {
        this.alocRdnmadr = alocRdnmadr;
    }

    public String getAlocTelno() {
        return alocTelno;
    }

    public void setAlocTelno(String alocTelno) {
        this.alocTelno = alocTelno;
    }

    public Double getAlocLa() {
        return alocLa;
    }

    public void setAlocLa(Double alocLa) {
        this.alocLa = alocLa;
    }

    public Double getAlocLo() {
        return alocLo;
    }

    public void setAlocLo(Double alocLo) {
        this.alocLo = alocLo;
    }

    /**
     * Returns the stored value; no distance is ever computed from the start and destination
     * coordinates.
     */
    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getBsnEmplMoblphon() {
        return bsnEmplMoblphon;
    }

    public void setBsnEmplMoblphon(String bsnEmplMoblphon) {
        this.bsnEmplMoblphon = bsnEmplMoblphon;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverNm() {
        return driverNm;
    }

    public void setDriverNm(String driverNm) {
        this.driverNm = driverNm;
    }

    public String getDriverMemo() {
        return driverMemo;
    }

    public void setDriverMemo(String driverMemo) {
        this.driverMemo = driverMemo;
    }

    public Integer getDriverCallCount() {
        return driverCallCount;
    }

    public void setDriverCallCount(Integer driverCallCount) {
        this.driverCallCount = driverCallCount;
    }

    /**
     * Returns the raw millisecond value, with no time zone or formatting applied.
     */
    public Long getReqTime() {
        return reqTime;
    }

    public void setReqTime(Long reqTime) {
        this.reqTime = reqTime;
    }

    public Long getServerTime() {
        return serverTime;
    }

    public void setServerTime(Long serverTime) {
        this.serverTime = serverTime;
    }

    public Long getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(Long pickupTime) {
        this.pickupTime = pickupTime;
    }

    public Long getCompTime() {
        return compTime;
    }

    public void setCompTime(Long compTime) {
        this.compTime = compTime;
    }

    public Long getCanclTime() {
        return canclTime;
    }

    public void setCanclTime(Long canclTime) {
        this.canclTime = canclTime;
    }

    /**
     * Returns the value exactly as received; no conversion is applied, because no unit is known
     * here.
     */
    public Long getOrderDelayTime() {
        return orderDelayTime;
    }

    public void setOrderDelayTime(Long orderDelayTime) {
        this.orderDelayTime = orderDelayTime;
    }

    public Integer getCookTime() {
        return cookTime;
    }

    public void setCookTime(Integer cookTime) {
        this.cookTime = cookTime;
    }

    public Integer getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(Integer delayTime) {
        this.delayTime = delayTime;
    }

    public Integer getCnrsDelayTime() {
        return cnrsDelayTime;
    }

    public void setCnrsDelayTime(Integer cnrsDelayTime) {
        this.cnrsDelayTime = cnrsDelayTime;
    }

    /**
     * Returns the text exactly as received, not parsed to a boolean.
     */
    public String getCallGrabYn() {
        return callGrabYn;
    }

    public void setCallGrabYn(String callGrabYn) {
        this.callGrabYn = callGrabYn;
    }

    public String getAfterAsign() {
        return afterAsign;
    }

    public void setAfterAsign(String afterAsign) {
        this.afterAsign = afterAsign;
    }

    public String getFoodReady() {
        return foodReady;
    }

    public void setFoodReady(String foodReady) {
        this.foodReady = foodReady;
    }

    public Integer getFoodChrge() {
        return foodChrge;
    }

    public void setFoodChrge(Integer foodChrge) {
        this.foodChrge = foodChrge;
    }

    public Integer getDlvrChrge() {
        return dlvrChrge;
    }

    public void setDlvrChrge(Integer dlvrChrge) {
        this.dlvrChrge = dlvrChrge;
    }

    public Integer getPrimiumAmt() {
        return primiumAmt;
    }

    public void setPrimiumAmt(Integer primiumAmt) {
        this.primiumAmt = primiumAmt;
    }

    public Integer getAdtFee() {
        return adtFee;
    }

    public void setAdtFee(Integer adtFee) {
        this.adtFee = adtFee;
    }

    /**
     * Returns the raw code; realSetleSe is kept separately and is not derived from it.
     */
    public Integer getSetleSe() {
        return setleSe;
    }

    public void setSetleSe(Integer setleSe) {
        this.setleSe = setleSe;
    }

    public Integer getRealSetleSe() {
        return realSetleSe;
    }

    public void setRealSetleSe(Integer realSetleSe) {
        this.realSetleSe = realSetleSe;
    }

    public Boolean getWdrAt() {
        return wdrAt;
    }

    /**
     * Stores null as is, so a later read does not turn it into false.
     */
    public void setWdrAt(Boolean wdrAt) {
        this.wdrAt = wdrAt;
    }

}
