/*
 * Holds one MQTT payload as read-only fields: the class declares no setters, so only reflective
 * deserialization fills them, and each getter returns its field unchanged. MESSAGE_TYPE is the
 * only primitive, so a payload without that key reads as 0, which MQTT_MESSAGE_TYPE.valueOf maps
 * to 세션확인. Every other field is boxed or a String and stays null when its key is absent, apart
 * from the three initialized flags. The Integer codes can be resolved with the valueOf(int)
 * lookups of the type enums, which return null for an unknown code; passing a null Integer to them
 * unboxes it and throws NullPointerException.
 */
package kr.velriza.lib.app.network.data;

import java.io.Serializable;

/**
 * A message the platform publishes over MQTT, parsed with Gson by field name, so each JSON key is
 * the field name below. Calls and chat, notice and control messages share it, each sending the
 * fields its kind needs. The flags the app reads without a null check default to "N" and "".
 */
public class MqttCall implements Serializable {

    // Message header: what the message is and who sent it.
    private int MESSAGE_TYPE;
    private String ATHRKY;
    /**
     * This is a String, while OWNER_SE codes are ints and Message.trnsmiterSe is an Integer, so
     * comparing it with OWNER_SE.BHF.getCode() (1404) needs parsing first.
     */
    private String TRNSMITER_SE;
    private String TRNSMITER_ID;
    private String TRNSMITER_NM;
    private String RCVER_NM;
    /**
     * A Long, so a message without it yields null rather than 0; unbox it only after a null check.
     */
    private Long RECP_TIME;
    private Long MSG_ID;
    private String MSG;
    private String NOTICE;
    /**
     * Both counts are Integer and stay null in messages that don't send them; unboxing a null one
     * throws NullPointerException.
     */
    private Integer DRIVER_DISTANCE_RANGE;
    private Integer NEW_CALL_LIST_COUNT_LIMIT;

    // Call change flags and texts.
    private String UPDATE_YN;
    /**
     * The initializer holds when the key is absent because Gson builds the object through the
     * class's implicit no-argument constructor before it sets fields.
     */
    private String FORCE_REQUEST_YN = "N";
    private String FORCE_ALLOT_YN = "N";
    private String FOOD_READY = "";
    private String ALARM_MESSAGE;
    /**
     * If this label equals a SETLE_SE constant name, SETLE_SE.valueOfName returns that constant;
     * for example, 카드 gives the constant with code 7102. Any other label, null included, gives
     * null.
     */
    private String SETLE_SE_NM;
    private String REAL_SETLE_SE_NM;
    private Integer UPDUSR_SE;

    // The call itself, copied into a Call by MqttUtil.convertCallFromMqtt.
    private Integer CALL_SN;
    /**
     * A DLVR_STTUS code: DLVR_STTUS.valueOf(7015) returns 배차, and an unknown code returns null.
     */
    private Integer DLVR_STTUS;
    /**
     * DLVR_SE.valueOf(7201) returns FOOD, and 7209 returns 기타.
     */
    private Integer DLVR_SE;
    private Integer REGIST_PATH;
    private Long ORGNZT_ID;
    private Long MRHST_ID;
    private String MRHST_NM;
    private String NICK_NM;
    /**
     * In ACCML_BLCE_AT terms, code 1 is 예 and 0 is 아니오; the field is null when the message omits
     * it.
     */
    private Integer MRHST_ACCML_BLCE_AT;
    private Integer MRHST_CALL_COUNT;
    private String DRVER_ID;
    private String DRIVER_NM;
    private String DRIVER_MEMO;
    private Integer DRIVER_CALL_COUNT;
    /**
     * The five times are Long and the three durations below are Integer; any that a message leaves
     * out is null.
     */
    private Long REQ_TIME;
    private Long SERVER_TIME;
    private Long PICKUP_TIME;
    private Long COMP_TIME;
    private Long CANCL_TIME;
    private Integer COOK_TIME;
    private Integer DELAY_TIME;
    private Integer CNRS_DELAY_TIME;
    private String CALL_GRAB_YN;
    private String AFTER_ASIGN;
    /**
     * The only Boolean field, so it has three states: true, false, and null when absent.
     */
    private Boolean WDR_AT;
    private Integer FOOD_CHRGE;
    private Integer DLVR_CHRGE;
    private Integer PRIMIUM_AMT;
    private Integer ADT_FEE;
    /**
     * SETLE_SE.valueOf(7101) returns 현금; REAL_SETLE_SE is an Integer of the same form and can be
     * resolved the same way.
     */
    private Integer SETLE_SE;
    private Integer REAL_SETLE_SE;
    /**
     * A Double with no unit stated here; it is null when absent.
     */
    private Double DISTANCE;
    private String START_INFO;
    private String START_SIGNGU;
    private String STRTPNT_DONG;
    private String STRTPNT_ADRES_DTL;
    private String STRTPNT_OTLNMAP;
    private String STRTPNT_RDNMADR;
    private String STRTPNT_TELNO;
    private Double STRTPNT_LA;
    private Double STRTPNT_LO;
    private String BSN_EMPL_MOBLPHON;
    private String ALOC_DONG;
    private String ALOC_LEGALLI;
    private String ALOC_ADRES_DTL;
    private String ALOC_BULD;
    private String ALOC_OTLNMAP;
    private String ALOC_RDNMADR;
    private String ALOC_INFO;
    private String ALOC_TELNO;
    private Double ALOC_LA;
    private Double ALOC_LO;

    /**
     * Never null: returns 0 when the payload had no MESSAGE_TYPE key.
     */
    public int getMESSAGE_TYPE() {
        return MESSAGE_TYPE;
    }

    public String getATHRKY() {
        return ATHRKY;
    }

    public String getTRNSMITER_SE() {
        return TRNSMITER_SE;
    }

    public String getTRNSMITER_ID() {
        return TRNSMITER_ID;
    }

    public String getTRNSMITER_NM() {
        return TRNSMITER_NM;
    }

    public String getRCVER_NM() {
        return RCVER_NM;
    }

    public Long getRECP_TIME() {
        return RECP_TIME;
    }

    public Long getMSG_ID() {
        return MSG_ID;
    }

    public String getMSG() {
        return MSG;
    }

    public String getNOTICE() {
        return NOTICE;
    }

    public Integer getDRIVER_DISTANCE_RANGE() {
        return DRIVER_DISTANCE_RANGE;
    }

    public Integer getNEW_CALL_LIST_COUNT_LIMIT() {
        return NEW_CALL_LIST_COUNT_LIMIT;
    }

    public String getUPDATE_YN() {
        return UPDATE_YN;
    }

    /**
     * Returns "N" when the payload had no FORCE_REQUEST_YN key.
     */
    public String getFORCE_REQUEST_YN() {
        return FORCE_REQUEST_YN;
    }

    public String getFORCE_ALLOT_YN() {
        return FORCE_ALLOT_YN;
    }

    public String getFOOD_READY() {
        return FOOD_READY;
    }

    public String getALARM_MESSAGE() {
        return ALARM_MESSAGE;
    }

    public String getSETLE_SE_NM() {
        return SETLE_SE_NM;
    }

    public String getREAL_SETLE_SE_NM() {
        return REAL_SETLE_SE_NM;
    }

    public Integer getUPDUSR_SE() {
        return UPDUSR_SE;
    }

    public Integer getCALL_SN() {
        return CALL_SN;
    }

    /**
     * May return null; pass the result to DLVR_STTUS.valueOf only after a null check, since
     * unboxing null throws.
     */
    public Integer getDLVR_STTUS() {
        return DLVR_STTUS;
    }

    public Integer getDLVR_SE() {
        return DLVR_SE;
    }

    public Integer getREGIST_PATH() {
        return REGIST_PATH;
    }

    public Long getORGNZT_ID() {
        return ORGNZT_ID;
    }

    public Long getMRHST_ID() {
        return MRHST_ID;
    }

    public String getMRHST_NM() {
        return MRHST_NM;
    }

    public String getNICK_NM() {
        return NICK_NM;
    }

    public Integer getMRHST_ACCML_BLCE_AT() {
        return MRHST_ACCML_BLCE_AT;
    }

    public Integer getMRHST_CALL_COUNT() {
        return MRHST_CALL_COUNT;
    }

    public String getDRVER_ID() {
        return DRVER_ID;
    }

    public String getDRIVER_NM() {
        return DRIVER_NM;
    }

    public String getDRIVER_MEMO() {
        return DRIVER_MEMO;
    }

    public Integer getDRIVER_CALL_COUNT() {
        return DRIVER_CALL_COUNT;
    }

    public Long getREQ_TIME() {
        return REQ_TIME;
    }

    public Long getSERVER_TIME() {
        return SERVER_TIME;
    }

    public Long getPICKUP_TIME() {
        return PICKUP_TIME;
    }

    public Long getCOMP_TIME() {
        return COMP_TIME;
    }

    public Long getCANCL_TIME() {
        return CANCL_TIME;
    }

    public Integer getCOOK_TIME() {
        return COOK_TIME;
    }

    public Integer getDELAY_TIME() {
        return DELAY_TIME;
    }

    public Integer getCNRS_DELAY_TIME() {
        return CNRS_DELAY_TIME;
    }

    public String getCALL_GRAB_YN() {
        return CALL_GRAB_YN;
    }

    public String getAFTER_ASIGN() {
        return AFTER_ASIGN;
    }

    /**
     * Callers testing it in an if must guard against null, because unboxing a null Boolean throws
     * NullPointerException.
     */
    public Boolean getWDR_AT() {
        return WDR_AT;
    }

    public Integer getFOOD_CHRGE() {
        return FOOD_CHRGE;
    }

    public Integer getDLVR_CHRGE() {
        return DLVR_CHRGE;
    }

    public Integer getPRIMIUM_AMT() {
        return PRIMIUM_AMT;
    }

    public Integer getADT_FEE() {
        return ADT_FEE;
    }

    public Integer getSETLE_SE() {
        return SETLE_SE;
    }

    public Integer getREAL_SETLE_SE() {
        return REAL_SETLE_SE;
    }

    public Double getDISTANCE() {
        return DISTANCE;
    }

    public String getSTART_INFO() {
        return START_INFO;
    }

    public String getSTART_SIGNGU() {
        return START_SIGNGU;
    }

    public String getSTRTPNT_DONG() {
        return STRTPNT_DONG;
    }

    public String getSTRTPNT_ADRES_DTL() {
        return STRTPNT_ADRES_DTL;
    }

    public String getSTRTPNT_OTLNMAP() {
        return STRTPNT_OTLNMAP;
    }

    public String getSTRTPNT_RDNMADR() {
        return STRTPNT_RDNMADR;
    }

    public String getSTRTPNT_TELNO() {
        return STRTPNT_TELNO;
    }

    public Double getSTRTPNT_LA() {
        return STRTPNT_LA;
    }

    public Double getSTRTPNT_LO() {
        return STRTPNT_LO;
    }

    public String getBSN_EMPL_MOBLPHON() {
        return BSN_EMPL_MOBLPHON;
    }

    public String getALOC_DONG() {
        return ALOC_DONG;
    }

    public String getALOC_LEGALLI() {
        return ALOC_LEGALLI;
    }

    public String getALOC_ADRES_DTL() {
        return ALOC_ADRES_DTL;
    }

    public String getALOC_BULD() {
        return ALOC_BULD;
    }

    public String getALOC_OTLNMAP() {
        return ALOC_OTLNMAP;
    }

    public String getALOC_RDNMADR() {
        return ALOC_RDNMADR;
    }

    public String getALOC_INFO() {
        return ALOC_INFO;
    }

    public String getALOC_TELNO() {
        return ALOC_TELNO;
    }

    public Double getALOC_LA() {
        return ALOC_LA;
    }

    public Double getALOC_LO() {
        return ALOC_LO;
    }
}
