package kr.lantevo.lib.type;

/**
 * 결제 구분 (payment method).
 */
public enum SETLE_SE {
    현금(7101),
    카드(7102),
    신용(7103),
    선결제(7104);

    private final int code;

    SETLE_SE(int code) {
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
    public static SETLE_SE valueOf(int code) {
        for (SETLE_SE value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }

    /**
     * The constant whose getName() is this label, or null.
     */
    public static SETLE_SE valueOfName(String name) {
        for (SETLE_SE value : values()) {
            if (value.getName().equals(name)) {
                return value;
            }
        }
        return null;
    }
}
