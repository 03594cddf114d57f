package kr.velriza.lib.app.utils;

import java.util.Locale;

/**
 * String helpers for empty checks, money and distance text, and phone and ID number formats.
 */
public class UString {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** 3500 gives "3,500원". */
    public static String changeNumberWon(long number) {
        return changeNumberTerm(number) + "원";
    }

    /** 3500 gives "3,500". */
    public static String changeNumberTerm(long number) {
        return String.format(Locale.KOREA, "%,d", number);
    }

    /**
     * Puts dashes into a phone number: "01012345678" gives "010-1234-5678", "0212345678" gives
     * "02-1234-5678" and "15881234" gives "1588-1234". Other input is returned as it is, null as "".
     */
    public static String getPhoneNumberFormat(String phone) {
        if (isEmpty(phone)) {
            return "";
        }
        String digits = phone.replaceAll("[^0-9]", "");
        int len = digits.length();
        if (digits.startsWith("02") && (len == 9 || len == 10)) {
            return digits.substring(0, 2) + "-" + digits.substring(2, len - 4) + "-" + digits.substring(len - 4);
        }
        if (len == 10 || len == 11) {
            return digits.substring(0, 3) + "-" + digits.substring(3, len - 4) + "-" + digits.substring(len - 4);
        }
        if (len == 8) {
            return digits.substring(0, 4) + "-" + digits.substring(4);
        }
        return phone;
    }

    /**
     * Masks a resident registration number after the gender digit: "9001011234567" gives
     * "900101-1******". Shorter input is returned as it is, null as "".
     */
    public static String getIhidNumFormat(String ihidnum) {
        if (isEmpty(ihidnum)) {
            return "";
        }
        String digits = ihidnum.replaceAll("[^0-9]", "");
        if (digits.length() < 7) {
            return ihidnum;
        }
        return digits.substring(0, 6) + "-" + digits.charAt(6) + "******";
    }

    /** Parses an int, giving 0 for null or text that is not a number. */
    public static int convertToInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Metres as kilometres with one decimal and no unit, such as "3.4", readable by Float.valueOf. */
    public static String formatKillo(double meters) {
        return String.format(Locale.US, "%.1f", meters / 1000D);
    }

    /** Metres with a unit: "350m" below a kilometre, else "1.2km". */
    public static String formatDistance(double meters) {
        if (meters < 1000D) {
            return String.format(Locale.US, "%dm", Math.round(meters));
        }
        return formatKillo(meters) + "km";
    }
}
