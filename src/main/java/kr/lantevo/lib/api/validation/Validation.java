package kr.lantevo.lib.api.validation;

/**
 * Result codes of the platform API.
 */
public enum Validation {
    SUCCESS(200);

    private final int code;

    Validation(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
