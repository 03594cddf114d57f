package kr.lantevo.lib.type;

/**
 * 입출금 구분 of a reserve-money entry.
 */
public enum IPP_SE {
    IN(7401, "입금"),
    OUT(7402, "출금");

    private final int code;
    private final String name;

    IPP_SE(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * The constant with this code, or null for an unknown code.
     */
    public static IPP_SE valueOf(int code) {
        for (IPP_SE value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
