/*
 * Six status constants with consecutive codes 7301 to 7306, so each ordinal equals its code minus
 * 7301.
 */
package kr.lantevo.lib.type;

/**
 * 기사 근무 상태.
 */
public enum ATTEND_SE {
    출근(7301),
    퇴근(7302),
    식사중(7303),
    화장실(7304),
    휴식중(7305),
    수리중(7306);

    private final int code;

    ATTEND_SE(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
