/*
 * Holds app-wide keys and codes: broadcast action names, Intent extra keys, activity request
 * codes, paging limits, payment type strings, map marker types and map provider choices. Nothing
 * here computes anything; a sender and a receiver match only when both use the same constant.
 */
package kr.velriza.rider.app.config;

public class Define {
    /**
     * Broadcast actions: a receiver's filter matches an intent only when the action strings are
     * equal, so a value changed here changes what both sides register and send.
     */
    public static final String CALL_RECEIVE_BROADCAST = "kr.lantevo.shop.config.CALL_RECEIVE_BROADCAST";
    public static final String CALL_DLVR_STTUS_BROADCAST = "kr.lantevo.shop.config.CALL_DLVR_STTUS_BROADCAST";
    public static final String GROUP_CHAT_BROADCAST = "kr.lantevo.shop.config.GROUP_CHAT_BROADCAST";
    public static final String PRIVATE_CHAT_BROADCAST = "kr.lantevo.app.config.PRIVATE_CHAT_BROADCAST";
    public static final String LOCATION_CHANGE_BROADCAST = "kr.lantevo.shop.config.LOCATION_CHANGE_BROADCAST";

    public static final int CNT_PER_PAGE = 50;
    public static final int MAX_NOTICE_TITLE = 25;

    /**
     * These values are the literal Bundle keys; code that reads or writes extras through these
     * constants keeps matching after an edit, but any hard-coded copy of the old text would not.
     */
    public static final String EXT_CALL_SN = "ext_reg_call_sn";
    public static final String EXT_CALL_MODIFY = "ext_modify_call";
    public static final String EXT_CALL_START = "ext_reg_call_start_address";
    public static final String EXT_CALL_DEST = "ext_reg_call_dest_address";
    public static final String EXT_CALL_DETAIL = "ext_reg_call_detail";
    public static final String EXT_CALL_DETAIL_FORCE = "ext_reg_call_detail_force_enter";
    public static final String EXT_CALL_DETAIL_STATUS = "ext_reg_call_detail_status";
    public static final String EXT_CALL_DETAIL_CANCEL = "ext_call_detail_cancel_limit";
    public static final String EXT_CALL_DETAIL_GRAB = "ext_call_detail_grab_time";
    public static final String EXT_ADDR_MODIFY = "ext_call_address_modify";
    public static final String EXT_CALLIST_OPT = "ext_call_list_option";
    public static final String EXT_SHOW_POP_ALERTING = "ext_show_popup_activity_alerting";

    /**
     * Keys for the popup activity's title, message, audience flags and button labels, read back
     * from the intent that launched it.
     */
    public static final String EXT_SHOW_POP_TITLE = "ext_show_popup_activity_title";
    public static final String EXT_SHOW_POP_MSG="ext_show_popup_activity_msg";
    public static final String EXT_SHOW_POP_ALL="ext_show_popup_activity_to_all";
    public static final String EXT_SHOW_POP_MQTT="ext_show_popup_activity_from_mqtt";
    public static final String EXT_SHOW_POP_OK="ext_show_popup_activity_button_ok";
    public static final String EXT_SHOW_POP_CANCEL="ext_show_popup_activity_button_cancel";
    public static final String EXT_CUSTOMER_PHONE = "ext_custoemr_phone";
    public static final String EXT_CUSTOMER_INFO = "ext_custoemr_info";
    public static final String EXT_TYPE = "ext_type";
    public static final String EXT_CHAT_ID = "ext_chat_id";
    public static final String EXT_CHAT_NAME = "ext_chat_name";
    public static final String EXT_CHAT_OWNER = "ext_chat_owner";
    public static final String EXT_CHAT_USER_TAB = "ext_chat_user_tab_index";

    /**
     * Request codes passed when starting an activity for a result; the result callback can tell
     * requests apart only by this number.
     */
    public static final int REQ_CALL_MAP = 1010;
    public static final int REQ_CALL_REG = 1011;
    public static final int REQ_CALL_ADDR_START = 1012;
    public static final int REQ_CALL_ADDR_DEST = 1013;
    public static final int REQ_CALL_PHONE = 1014;
    public static final int REQ_CALL_MSG_CHAT = 1015;
    public static final int REQ_CALL_CAMERA = 1015;
    public static final int REQ_CALL_GALLERY = 1016;
    public static final int REQ_CALL_PAYMENT = 1016;


    /**
     * Request code for a runtime permission request, matched in the permission result callback.
     */
    public static final int MY_PERMISSIONS_RECORD_AUDIO = 1;
    public static final int COUNT_CARD = 3333;
    public static final int COUNT_OTHER = 9999;
    /**
     * String tags for credit and two kinds of cash operations, each with a cancel counterpart,
     * plus the last-transaction and error tags.
     */
    public static final String CREDIT = "credit";
    public static final String CREDIT_CANCEL = "credit_cancel";
    public static final String P_CASH = "p_cash";
    public static final String P_CASH_CANCEL = "p_cash_cancel";
    public static final String C_CASH = "c_cash";
    public static final String C_CASH_CANCEL = "c_cash_cancel";
    public static final String LASTTRAN = "lasttran";
    public static final String ERROR = "error";

    /**
     * Marker type codes: shop is 0, driver 1, home 2.
     */
    public static final int MARKER_DRIVER = 1;
    public static final int MARKER_HOME = 2;
    public static final int MARKER_SHOP = 0;

    /**
     * Map provider selector: 0 chooses Kakao, 1 chooses Naver.
     */
    public static final int MAP_KAKAO = 0;
    public static final int MAP_NAVER = 1;
    public static final int NOTICE_NEW_DAY = 150;
}
