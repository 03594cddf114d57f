/*
 * Shared values: a camera request code, the ID strings used in MQTT topics, and the MQTT account
 * name and password.
 */
package kr.velriza.rider.app.config;

public class Constants {
    public static final int REQUEST_CALL_CAMERA = 12;
    /**
     * The topic IDs are not final, so any code can reassign them at runtime and later readers see
     * the new value.
     */
    public static String TOPIC_PLATFORM_ID = "M";
    public static String TOPIC_DELIVERY_FOOD = "7201";
    public static String TOPIC_DELIVERY_ERND= "7202";
    public static String TOPIC_DELIVERY_WDR= "7203";
    public static String TOPIC_CONVENIENCE= "7204";
    public static String TOPIC_DELIVERY_ETC= "7209";
    public static String TOPIC_USER_TYPE_ID = "1406";
    public static String TOPIC_USER_ADMIN_ID = "1404";
    public static String TOPIC_USER_SHOP_ID= "1405";
    public static final String mqtt_accnt = "apiServer";

    public static final String mqtt_pwd = "YOUR_MQTT_PASSWORD";
}
