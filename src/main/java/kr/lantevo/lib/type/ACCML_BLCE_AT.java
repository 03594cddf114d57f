/*
 * Two flag constants with codes 1 and 0; their ordinals run the other way, with 예 at ordinal 0.
 */
package kr.lantevo.lib.type;

/**
 * 적립금 사용 여부.
 */
public enum ACCML_BLCE_AT {
    예(1),
    아니오(0);

    private final int code;

    ACCML_BLCE_AT(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
