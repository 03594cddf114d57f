package kr.lantevo.lib.type;

/**
 * Control message type on the 7209 topics. MainActivity switches on the ordinal, so the order is
 * fixed; the code equals the ordinal. 예비 types are not handled by the app.
 */
public enum MQTT_MESSAGE_TYPE {
    세션확인(0),
    공지(1),
    채팅(2),
    예비3(3),
    예비4(4),
    예비5(5),
    예비6(6),
    적립금갱신(7),
    예비8(8),
    예비9(9),
    본인인증초기화(10),
    한줄공지(11),
    예비12(12),
    예비13(13),
    음식준비완료(14),
    예비15(15),
    신규콜목록제한(16),
    거리범위변경(17);

    private final int code;

    MQTT_MESSAGE_TYPE(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for an unknown code.
     */
    public static MQTT_MESSAGE_TYPE valueOf(int code) {
        for (MQTT_MESSAGE_TYPE value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
