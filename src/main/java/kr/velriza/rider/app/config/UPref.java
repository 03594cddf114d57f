/*
 * Persists the app's settings and login data in one private SharedPreferences file, with typed
 * access through five key enums. Each enum constant's name() is the stored key. The Int, Bool,
 * Float and Long enums also carry the default returned when that key was never written. Every
 * setter and remove calls commit, so the write reaches disk before the method returns, and every
 * call gets the preferences again from the given Context. onLogout and removeAll are the bulk
 * clears.
 */
package kr.velriza.rider.app.config;

import android.content.Context;
import android.content.SharedPreferences;

public class UPref {
    private static final String TAG = UPref.class.getSimpleName();
    private static final String name = "lantevo.driver.memory.GOGO";

    /**
     * String keys have no per-key default, so getString returns "" for any key not yet stored.
     * Renaming a constant changes the stored key, and a value saved under the old name is then no
     * longer found.
     */
    public enum StringKey {
        USER_ID,
        USER_PW,
        ATHRKY,

        ADVERTISE,
        MAIN_NOTICE,

        ORGNZT_NM,
        DRIVER_ID,
        DRIVER_NAME,
        DRIVER_PHONE,
        CID,
        BANK_NAME,
        BANK_ACCOUNT,
        VIR_BANK_NAME,
        VIR_BANK_NUM,
        ORDER_CHANGE_YN,
        MRHST_MONEY_TRANSFER,
        OTHER_DRIVER_SEE_AT,
        CAN_REQUEST_CANCEL_RUNNING_CALL,
        NOTICE_READ,
        ADMIN_MSG,
        DRIVER_MSG,
        PREFS_DEVICE_ID,
        API_SERVER,
        MQTT_SERVER,

        VERIFY_NAME,
        VERIFY_IHIDNUM,
        VERIFY_NATIONALITY,
        VERIFY_VISA;

    }

    public enum IntKey {
        CFG_VERSION_CODE(0, true),
        CFG_FONT_SIZE(14, true),
        CFG_ADD_LIST(0, true),
        CFG_SCR_FLOW(0, true),
        CFG_SCR_MAP(0, true),
        CFG_SCR_MODE(1, true),
        CFG_SCR_ADDRE(0, true),
        CFG_SND_TYPE(1, true),
        CFG_RUN_MAP_MODE(0, true),
        CFG_LIST_TIME(0, true),
        CFG_LIST_LOCAL(0, true),
        CFG_SND_VOLUME(10, true),

        MQTT_ID(0, false),
        PERMISSION_DENY_CNT_WRITE_EXTERNAL_STORAGE(0, false),
        MAD_CLK_LIMIT(0, true),
        NEW_CALL_LIMIT_CNT(0, true),
        NEW_CALL_LIMIT_TIME(0, true),
        NEW_CALL_SORT_KEY(1, true),
        NEW_CALL_LIST_LIMIT_COUNT(0, true);

        /**
         * getInt returns this when the key is absent; for example, CFG_FONT_SIZE reads 14 until
         * setInt stores another value.
         */
        private int defaultVal;
        private boolean resetTgt;
        IntKey(int val, boolean isReset) { defaultVal = val; resetTgt = isReset; }
    }

    public enum BoolKey {
        IS_CHANGE_DESIGN(false, false),
        IS_ADDRESS_ONE_LINE(false, false),
        IS_MQTT_NOT_UPDATE(false, false),
        IS_CALL_LIST_MAP_RIGHT(true, false);

        private boolean defaultVal;
        private boolean resetTgt;
        BoolKey(boolean b, boolean isReset) { defaultVal = b; resetTgt = isReset; }
    }

    public enum FloatKey {
        DSTNC_MGNFC(1.0f);

        private float defaultVal;
        FloatKey(float val) {defaultVal = val;}
    }

    public enum LongKey {
        ORGNZT_TY(1406),
        BHF_ID(0),
        BRFFC_ID(0),
        ECLL_ID(0),
        HEDOFC_ID(0),
        LAST_MSG_TIME(0);

        private long defaultVal;
        LongKey(long val) {defaultVal = val;}
    }

    /**
     * Clears the auth key, the driver name and the virtual account fields, but leaves USER_ID and
     * every other key in place; with keepPw true, USER_PW also survives. Each remove commits on
     * its own, so these writes do not happen as one step.
     */
    public static void onLogout(Context ctx, boolean keepPw) {
        remove(ctx, StringKey.ATHRKY.name());
        remove(ctx, StringKey.DRIVER_NAME.name());
        remove(ctx, StringKey.VIR_BANK_NAME.name());
        remove(ctx, StringKey.VIR_BANK_NUM.name());

        if(!keepPw) {
            remove(ctx, StringKey.USER_PW.name());
        }
    }


    public static String getString(Context ctx, StringKey key) {
        return getReader(ctx).getString(key.name(), "");
    }
    public static void setString(Context ctx, StringKey key, String val) {
        getWriter(ctx).putString(key.name(), val).commit();
    }

    public static int getInt(Context ctx, IntKey key) {
        return getReader(ctx).getInt(key.name(), key.defaultVal);
    }
    /**
     * putInt unboxes val, so a null Integer throws NullPointerException.
     */
    public static void setInt(Context ctx, IntKey key, Integer val) {
        getWriter(ctx).putInt(key.name(), val).commit();
    }

    public static boolean getBool(Context ctx, BoolKey key) {
        return getReader(ctx).getBoolean(key.name(), key.defaultVal);
    }
    public static void setBool(Context ctx, BoolKey key, boolean bool) {
        getWriter(ctx).putBoolean(key.name(), bool).commit();
    }

    public static float getFloat(Context ctx, FloatKey key) { return getReader(ctx).getFloat(key.name(), key.defaultVal); }
    public static void setFloat(Context ctx, FloatKey key, float val) { getWriter(ctx).putFloat(key.name(), val).commit(); }

    public static long getLong(Context ctx, LongKey key) { return getReader(ctx).getLong(key.name(), key.defaultVal); }
    public static void setLong(Context ctx, LongKey key, long val) { getWriter(ctx).putLong(key.name(), val).commit(); }

    /**
     * Takes a raw String, so it also accepts names outside the enums; onLogout passes StringKey
     * names.
     */
    public static void remove(Context ctx, String key) {
        getWriter(ctx).remove(key).commit();
    }
    /**
     * Wipes every key, including API_SERVER and MQTT_SERVER. After that the getters fall back to
     * "" or to each enum's default.
     */
    public static void removeAll(Context ctx) {
        getWriter(ctx).clear().commit();
    }

    private static SharedPreferences getReader(Context ctx) {
        return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
    private static SharedPreferences.Editor getWriter(Context ctx) {
        return ctx.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
    }

    /**
     * Ignores the context and returns the constant 1.
     */
    public static int getSkin(Context context) {
        return 1;
    }

}
