package kr.velriza.rider.app;

public final class BuildConfig {
    public static final String API_SERVER = "http://platform.rider.example:18033/";
    public static final String APPLICATION_ID = "kr.velriza.rider.app.gogo";
    public static final String BRAND_NAME = "GOGO";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FILES_AUTHORITY = "kr.velriza.rider.app.gogo.files";
    public static final String FLAVOR = "GOGO";
    public static final String MQTT_SERVER = "tcp://platform.rider.example:2585";
    public static final int VERSION_CODE = 50;
    public static final String VERSION_NAME = "1.0.50.GOGO";
    public static final boolean use_crashlytics = true;
}
