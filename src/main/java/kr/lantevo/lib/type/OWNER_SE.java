package kr.lantevo.lib.type;

/**
 * 메시지 발신자/소유자 구분; the codes are the MQTT user-type topic ids.
 */
public enum OWNER_SE {
    BHF(1404),
    MRHST(1405),
    DRVER(1406);

    private final int code;

    OWNER_SE(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
