package kr.lantevo.lib.type;

/**
 * 배달 상태. Codes below 배차 are calls not yet dispatched; 완료 and 취소 are final.
 */
public enum DLVR_STTUS {
    대기(7001),
    대기완료(7002),
    대기취소(7003),
    보류(7004),
    예약(7005),
    접수대기(7007),
    접수지연대기(7009),
    접수(7010),
    배차(7015),
    운행(7020),
    픽업(7030),
    완료(7035),
    취소(7080);

    private final int code;

    DLVR_STTUS(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name();
    }

    /**
     * The constant with this code, or null for an unknown code.
     */
    public static DLVR_STTUS valueOf(int code) {
        for (DLVR_STTUS value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
