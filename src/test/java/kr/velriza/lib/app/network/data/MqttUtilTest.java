/*
 * Tests MqttUtil's conversion of a JSON payload, parsed by Gson into MqttCall, into the app's Call
 * and Message objects, and its masking of the delivery name, address and phone. publish fills the
 * CALL template with a serial, a status code and a registration path and converts the result, so
 * the masking cases differ only in those values. Path 9951 at 완료 or 취소 and path 9959 at 완료 come
 * out masked, while 운행 on 9951 and 완료 on path 1 keep the plain values.
 */
package kr.velriza.lib.app.network.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.lantevo.lib.api.resp.call.Call;
import kr.lantevo.lib.api.resp.message.Message;
import kr.lantevo.lib.type.DLVR_STTUS;

@RunWith(RobolectricTestRunner.class)
public class MqttUtilTest {

    /** A call as the platform publishes it; status and path are filled in per case. */
    private static final String CALL = "{\"CALL_SN\":%d,\"DLVR_STTUS\":%d,\"REGIST_PATH\":%d,"
            + "\"ORGNZT_ID\":30,\"MRHST_ID\":40,\"MRHST_NM\":\"Kimbap\",\"DRVER_ID\":\"rider1\","
            + "\"REQ_TIME\":1700000000000,\"SERVER_TIME\":1700000002000,\"CNRS_DELAY_TIME\":20,"
            + "\"CALL_GRAB_YN\":\"N\",\"STRTPNT_LA\":37.5,\"STRTPNT_LO\":127.0,\"ALOC_LA\":37.6,\"ALOC_LO\":127.1,"
            + "\"ALOC_DONG\":\"Yeoksam-dong\",\"ALOC_OTLNMAP\":\"12-3\",\"ALOC_ADRES_DTL\":\"101-1001\","
            + "\"ALOC_RDNMADR\":\"Teheran-ro 1\",\"ALOC_TELNO\":\"01012345678\",\"FOOD_CHRGE\":15000,\"WDR_AT\":false}";

    /**
     * The three %d slots take, in order, the serial, the status's numeric code and the
     * registration path; every other field stays as the template has it.
     */
    private static Call publish(long callSn, DLVR_STTUS sttus, int registPath) {
        MqttCall mqtt = new Gson().fromJson(String.format(CALL, callSn, sttus.getCode(), registPath), MqttCall.class);
        return MqttUtil.convertCallFromMqtt(mqtt);
    }

    @Test
    public void aPublishedCallBecomesACall() {
        // Parsed inline rather than through publish so the raw MqttCall can also be checked for
        // the flags.
        MqttCall mqtt = new Gson().fromJson(String.format(CALL, 1001, DLVR_STTUS.접수.getCode(), 1), MqttCall.class);
        Call call = MqttUtil.convertCallFromMqtt(mqtt);

        assertEquals(Long.valueOf(1001), call.getCallSn());
        assertEquals(DLVR_STTUS.접수.getCode(), call.getDlvrSttus().intValue());
        assertEquals(Long.valueOf(30), call.getOrgnztId());
        assertEquals(Long.valueOf(40), call.getMrhstId());
        assertEquals("rider1", call.getDriverId());
        // The template's SERVER_TIME 1700000002000 minus REQ_TIME 1700000000000 gives 2000.
        assertEquals(2000L, call.getServerTime() - call.getReqTime());
        assertEquals(20, call.getCnrsDelayTime().intValue());
        assertEquals("N", call.getCallGrabYn());
        // Zero delta: the parsed latitude must equal 37.6 exactly.
        assertEquals(37.6, call.getAlocLa(), 0);
        assertEquals(15000, call.getFoodChrge().intValue());
        // Flags the payload leaves out: the app reads them without null checks, the call keeps null.
        assertEquals("N", mqtt.getFORCE_REQUEST_YN());
        assertTrue(mqtt.getFOOD_READY().isEmpty());
        assertNull(call.getFoodReady());
    }

    @Test
    public void aPublishedChatBecomesAMessage() {
        String json = "{\"MESSAGE_TYPE\":2,\"MSG_ID\":77,\"RECP_TIME\":1700000005000,\"MSG\":\"hello\","
                + "\"TRNSMITER_SE\":\"1404\",\"TRNSMITER_ID\":\"admin\",\"TRNSMITER_NM\":\"Office\"}";
        Message msg = MqttUtil.convertMsgFromMqtt(new Gson().fromJson(json, MqttCall.class));

        assertEquals(Long.valueOf(77), msg.getMessageid());
        assertEquals(Long.valueOf(1700000005000L), msg.getRegdt());
        assertEquals("hello", msg.getMessage());
        // TRNSMITER_SE arrives as the string "1404" and comes out as an Integer.
        assertEquals(1404, msg.getTrnsmiterSe().intValue());
        assertEquals("admin", msg.getTrnsmiterId());
        assertEquals("Office", msg.getTrnsmiterNm());
    }

    @Test
    public void platformCallsHideTheCustomerOnlyOnceCompletedOrCancelled() {
        Context ctx = RuntimeEnvironment.getApplication();
        for (DLVR_STTUS sttus : new DLVR_STTUS[]{DLVR_STTUS.완료, DLVR_STTUS.취소}) {
            Call call = publish(1, sttus, 9951);
            assertTrue(MqttUtil.needMasking(call));
            assertEquals("****", MqttUtil.getAlocName(call));
            assertEquals("****", MqttUtil.getAlocMaskRoad(ctx, call));
            assertEquals("****", MqttUtil.getAlocMaskAddr(ctx, call, true));
            // ALOC_TELNO 01012345678 keeps its first four digits and stars the other seven, with
            // no dashes.
            assertEquals("0101*******", MqttUtil.getAlocMaskPhone(call));
        }
        // Path 9959 is checked with 완료 alone.
        assertTrue(MqttUtil.needMasking(publish(2, DLVR_STTUS.완료, 9959)));

        Call running = publish(3, DLVR_STTUS.운행, 9951);
        assertFalse(MqttUtil.needMasking(running));
        assertEquals("Yeoksam-dong", MqttUtil.getAlocName(running));
        assertEquals("Teheran-ro 1", MqttUtil.getAlocMaskRoad(ctx, running));
        // Unmasked, the address joins ALOC_DONG, ALOC_OTLNMAP and ALOC_ADRES_DTL with single
        // spaces, and the road form is ALOC_RDNMADR as sent.
        assertEquals("Yeoksam-dong 12-3 101-1001", MqttUtil.getAlocMaskAddr(ctx, running, false));
        // Unmasked, the same number is split with dashes as 3-4-4.
        assertEquals("010-1234-5678", MqttUtil.getAlocMaskPhone(running));

        // Path 1 keeps the plain values even at 완료.
        assertFalse(MqttUtil.needMasking(publish(4, DLVR_STTUS.완료, 1)));
    }
}
