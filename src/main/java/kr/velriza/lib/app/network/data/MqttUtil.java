package kr.velriza.lib.app.network.data;

import android.content.Context;

import kr.lantevo.lib.api.resp.call.Call;
import kr.lantevo.lib.api.resp.message.Message;
import kr.lantevo.lib.type.DLVR_STTUS;
import kr.velriza.lib.app.utils.UString;

/**
 * Turns MQTT messages into the API's Call and Message, and gives a call's destination texts with
 * the customer's address and phone hidden where the order platform's policy asks for it.
 */
public class MqttUtil {

    /** What a hidden address or address part shows. */
    public static final String MASK = "****";

    /** Calls registered through these paths are hidden once completed or cancelled. */
    private static final int REGIST_PATH_BAEMIN = 9951;
    private static final int REGIST_PATH_BAEMIN_2 = 9959;

    public static Call convertCallFromMqtt(MqttCall m) {
        Call call = new Call();
        call.setCallSn(m.getCALL_SN() == null ? null : m.getCALL_SN().longValue());
        call.setDlvrSttus(m.getDLVR_STTUS());
        call.setDlvrSe(m.getDLVR_SE());
        call.setRegistPath(m.getREGIST_PATH());
        call.setOrgnztId(m.getORGNZT_ID());
        call.setMrhstId(m.getMRHST_ID());
        call.setMrhstNm(m.getMRHST_NM());
        call.setNickNm(m.getNICK_NM());
        call.setMrhstAccmlBlceAt(m.getMRHST_ACCML_BLCE_AT());
        call.setMrhstCallCount(m.getMRHST_CALL_COUNT());
        call.setStartInfo(m.getSTART_INFO());
        call.setStartSigngu(m.getSTART_SIGNGU());
        call.setStrtpntDong(m.getSTRTPNT_DONG());
        call.setStrtpntAdresDtl(m.getSTRTPNT_ADRES_DTL());
        call.setStrtpntOtlnmap(m.getSTRTPNT_OTLNMAP());
        call.setStrtpntRdnmadr(m.getSTRTPNT_RDNMADR());
        call.setStrtpntTelno(m.getSTRTPNT_TELNO());
        call.setStrtpntLa(m.getSTRTPNT_LA());
        call.setStrtpntLo(m.getSTRTPNT_LO());
        call.setAlocInfo(m.getALOC_INFO());
        call.setAlocDong(m.getALOC_DONG());
        call.setAlocLegalli(m.getALOC_LEGALLI());
        call.setAlocAdresDtl(m.getALOC_ADRES_DTL());
        call.setAlocBuld(m.getALOC_BULD());
        call.setAlocOtlnmap(m.getALOC_OTLNMAP());
        call.setAlocRdnmadr(m.getALOC_RDNMADR());
        call.setAlocTelno(m.getALOC_TELNO());
        call.setAlocLa(m.getALOC_LA());
        call.setAlocLo(m.getALOC_LO());
        call.setDistance(m.getDISTANCE());
        call.setBsnEmplMoblphon(m.getBSN_EMPL_MOBLPHON());
        call.setDriverId(m.getDRVER_ID());
        call.setDriverNm(m.getDRIVER_NM());
        call.setDriverMemo(m.getDRIVER_MEMO());
        call.setDriverCallCount(m.getDRIVER_CALL_COUNT());
        call.setReqTime(m.getREQ_TIME());
        call.setServerTime(m.getSERVER_TIME());
        call.setPickupTime(m.getPICKUP_TIME());
        call.setCompTime(m.getCOMP_TIME());
        call.setCanclTime(m.getCANCL_TIME());
        call.setCookTime(m.getCOOK_TIME());
        call.setDelayTime(m.getDELAY_TIME());
        call.setCnrsDelayTime(m.getCNRS_DELAY_TIME());
        call.setCallGrabYn(m.getCALL_GRAB_YN());
        call.setAfterAsign(m.getAFTER_ASIGN());
        // An absent flag stays null, so merging into a stored call keeps the stored one.
        call.setFoodReady(UString.isEmpty(m.getFOOD_READY()) ? null : m.getFOOD_READY());
        call.setFoodChrge(m.getFOOD_CHRGE());
        call.setDlvrChrge(m.getDLVR_CHRGE());
        call.setPrimiumAmt(m.getPRIMIUM_AMT());
        call.setAdtFee(m.getADT_FEE());
        call.setSetleSe(m.getSETLE_SE());
        call.setRealSetleSe(m.getREAL_SETLE_SE());
        call.setWdrAt(m.getWDR_AT());
        return call;
    }

    public static Message convertMsgFromMqtt(MqttCall m) {
        Message msg = new Message();
        msg.setMessageid(m.getMSG_ID());
        msg.setRegdt(m.getRECP_TIME());
        msg.setMessage(m.getMSG());
        msg.setTrnsmiterSe(UString.isEmpty(m.getTRNSMITER_SE()) ? null : UString.convertToInt(m.getTRNSMITER_SE()));
        msg.setTrnsmiterId(m.getTRNSMITER_ID());
        msg.setTrnsmiterNm(m.getTRNSMITER_NM());
        return msg;
    }

    /** True for a call from the delivery platform that hides its customer once the call is completed or cancelled. */
    public static boolean needMasking(Call call) {
        Integer path = call.getRegistPath();
        Integer sttus = call.getDlvrSttus();
        if (path == null || sttus == null) {
            return false;
        }
        return (path == REGIST_PATH_BAEMIN || path == REGIST_PATH_BAEMIN_2)
                && (sttus == DLVR_STTUS.완료.getCode() || sttus == DLVR_STTUS.취소.getCode());
    }

    /** The short destination name: its dong, else its building, else its road-name address. */
    public static String getAlocName(Call call) {
        if (needMasking(call)) {
            return MASK;
        }
        return firstOf(call.getAlocDong(), call.getAlocBuld(), call.getAlocRdnmadr());
    }

    /** The dong, building and detail of the destination, on one line. */
    public static String getAlocDetail(Call call) {
        if (needMasking(call)) {
            return MASK;
        }
        return join(call.getAlocDong(), call.getAlocBuld(), call.getAlocAdresDtl()).replace('\n', ' ');
    }

    /** The customer's phone; a hidden one keeps its first 4 characters. */
    public static String getAlocMaskPhone(Call call) {
        String phone = call.getAlocTelno();
        if (UString.isEmpty(phone)) {
            return "";
        }
        if (needMasking(call)) {
            return (phone.length() > 4 ? phone.substring(0, 4) : phone) + "*******";
        }
        return UString.getPhoneNumberFormat(phone);
    }

    /** The road-name address of the destination. */
    public static String getAlocMaskRoad(Context ctx, Call call) {
        if (needMasking(call)) {
            return MASK;
        }
        return call.getAlocRdnmadr() == null ? "" : call.getAlocRdnmadr();
    }

    /** The lot address of the destination: dong, lot number, building and detail; oneLine puts it on one line. */
    public static String getAlocMaskAddr(Context ctx, Call call, boolean oneLine) {
        if (needMasking(call)) {
            return MASK;
        }
        String addr = join(call.getAlocDong(), call.getAlocOtlnmap(), call.getAlocBuld(), call.getAlocAdresDtl());
        return oneLine ? addr.replace('\n', ' ') : addr;
    }

    private static String firstOf(String... values) {
        for (String value : values) {
            if (!UString.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    private static String join(String... values) {
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            if (!UString.isEmpty(value)) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(value);
            }
        }
        return sb.toString();
    }
}
