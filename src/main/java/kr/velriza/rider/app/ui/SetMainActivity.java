/*
 * Settings screen for how the call list looks and how the call alarm sounds, with a live preview
 * item drawn on the same screen. Six dropdowns load their choice from stored int preferences and
 * write the chosen index back through onDropdownSelect; the sound choice also plays a sample, and
 * the screen-mode choice restyles the preview through updateColor. A separate stored boolean
 * decides which side of the preview shows the map, and updateMapLocation redraws it. The
 * toast-message flag goes to the server on a WorkInThread; the reply comes back to onSuccess or
 * onFail, and only a success reply changes the flag in UMem and the check mark. The color pickers
 * only show the picked color in a toast.
 */
package kr.velriza.rider.app.ui;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import kr.velriza.lib.app.audio.SoundPlayer;
import kr.velriza.lib.app.network.WorkInThread;
import kr.velriza.lib.app.ui.view.DropdownParentView;
import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.lib.app.utils.ULog;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.config.UPref;
import kr.velriza.rider.app.network.API;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.validation.Validation;

import petrov.kristiyan.colorpicker.ColorPicker;

/**
 * The activity is its own listener for title bar clicks, dropdown selections and background
 * request results, so all three callbacks below run on this one instance.
 */
public class SetMainActivity extends AppBaseActivity implements WorkInThread.OnResultListener
        , TitleBarView.TitleClickListener
        , DropdownParentView.OnSelectListener {

    /**
     * Tag used by onFail when it logs a failed request.
     */
    private String TAG = SetMainActivity.class.getSimpleName();

    @BindView(R.id.v_titlebar)
    TitleBarView v_titlebar;

    @BindView(R.id.v_select_running_map_mode)
    DropdownParentView v_select_running_map_mode ;

    @BindView(R.id.v_select_progress_time)
    DropdownParentView v_select_progress_time ;

    @BindView(R.id.v_select_default_map)
    DropdownParentView v_select_default_map ;

    @BindView(R.id.v_select_display_addr)
    DropdownParentView v_select_display_addr ;

    @BindView(R.id.v_select_sound_accept)
    DropdownParentView v_select_sound_accept ;

    @BindView(R.id.v_select_call_screen_mode)
    DropdownParentView v_select_call_screen_mode ;

    @BindView(R.id.txt_background)
    TextView txt_background ;

    @BindView(R.id.txt_start_point)
    TextView txt_start_point ;

    @BindView(R.id.txt_end_point)
    TextView txt_end_point ;

    @BindView(R.id.txt_map)
    TextView txt_map ;

    @BindView(R.id.txt_memo)
    TextView txt_memo ;

    @BindView(R.id.txt_tag)
    TextView txt_tag ;

    @BindView(R.id.txt_kinds)
    TextView txt_kinds ;

    @BindView(R.id.txt_driver_memo)
    TextView txt_driver_memo ;

    @BindView(R.id.txt_new_addr)
    TextView txt_new_addr ;

    @BindView(R.id.txt_bg_time)
    TextView txt_bg_time ;

    @BindView(R.id.txt_delivery_fee)
    TextView txt_delivery_fee ;

    @BindView(R.id.txt_set_delivery_fee)
    TextView txt_set_delivery_fee ;

    /**
     * Selected state mirrors the toast-message flag: selected only when UMem holds "Y".
     */
    @BindView(R.id.img_check)
    ImageView img_check ;

    /**
     * Selected when the preview map is on the left, that is, when IS_CALL_LIST_MAP_RIGHT is false.
     */
    @BindView(R.id.img_map_left)
    ImageView img_map_left ;

    @BindView(R.id.check_toast)
    LinearLayout check_toast ;

    @BindView(R.id.check_map_left)
    LinearLayout check_map_left ;

    @BindView(R.id.seek_volumn)
    SeekBar seek_volumn ;

    /**
     * Preview call item whose background updateColor swaps between the screen-mode drawables.
     */
    @BindView(R.id.layout_item_main)
    ConstraintLayout layout_item_main ;

    @BindView(R.id.layout_bg_time_top_left)
    LinearLayout layout_bg_time_top_left ;

    @BindView(R.id.layout_bg_time_top_right)
    LinearLayout layout_bg_time_top_right ;

    @BindView(R.id.layout_time_left)
    LinearLayout layout_time_left ;

    @BindView(R.id.layout_time_right)
    LinearLayout layout_time_right ;

    @BindView(R.id.layout_map_left)
    RelativeLayout layout_map_left ;

    @BindView(R.id.layout_map_right)
    RelativeLayout layout_map_right ;

    @BindView(R.id.txt_driving_left)
    TextView txt_driving_left ;

    @BindView(R.id.txt_waiting_left)
    TextView txt_waiting_left ;

    @BindView(R.id.txt_distance_driver_left)
    TextView txt_distance_driver_left ;

    @BindView(R.id.txt_distance_endpoint_left)
    TextView txt_distance_endpoint_left ;

    @BindView(R.id.txt_driving_delay_left)
    TextView txt_driving_delay_left ;

    @BindView(R.id.txt_waiting_delay_left)
    TextView txt_waiting_delay_left ;

    @BindView(R.id.txt_shop_name)
    TextView txt_shop_name ;

    @BindView(R.id.txt_show_map_left)
    TextView txt_show_map_left ;

    @BindView(R.id.txt_driving_right)
    TextView txt_driving_right ;

    @BindView(R.id.txt_waiting_right)
    TextView txt_waiting_right ;

    @BindView(R.id.txt_distance_driver_right)
    TextView txt_distance_driver_right ;

    @BindView(R.id.txt_distance_endpoint_right)
    TextView txt_distance_endpoint_right ;

    @BindView(R.id.txt_driving_delay_right)
    TextView txt_driving_delay_right ;

    @BindView(R.id.txt_waiting_delay_right)
    TextView txt_waiting_delay_right ;

    @BindView(R.id.txt_money)
    TextView txt_money ;

    @BindView(R.id.txt_show_map_right)
    TextView txt_show_map_right ;

    @BindView(R.id.txt_subject)
    TextView txt_subject ;

    @BindView(R.id.img_money)
    ImageView img_money ;

    @BindView(R.id.img_point)
    ImageView img_point ;

    @BindView(R.id.txt_addr)
    TextView txt_addr ;

    /**
     * Palette read from R.array.call_list_colors in onCreate. It feeds the color picker, and
     * updateColor reads its first and last entries, so the array must hold at least one color.
     */
    private int[] arrColors ;

    /**
     * Holds the activity itself; used for preferences, resources, toasts and the sound player.
     */
    private Context mContext ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because bind looks up every
        // @BindView id in the inflated view tree.
        setContentView(R.layout.a_set_main);
        mContext = this ;
        ButterKnife.bind(this);
        // The palette is loaded before initView because initView calls updateColor, which indexes
        // arrColors.
        arrColors = getResources().getIntArray(R.array.call_list_colors) ;

        initView();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only the title bar's menu icon is handled; it acts as the back button and closes the screen.
     */
    @Override
    public void onTitleClick(View view) {
        switch (view.getId()) {
            case R.id.img_menu :
                onBackPressed();
                break;
            default : break;
        }
    }

    /**
     * The idx given here is the position in the string list set on that dropdown in
     * initDropdownView, and it is stored unchanged, so the order of each string array fixes what
     * each stored number means. For example, picking the third sound entry stores 2 under
     * CFG_SND_TYPE and plays alarm 2.
     */
    @Override
    public void onDropdownSelect(View view, int idx, String str) {

        switch (view.getId()) {
            case R.id.v_select_running_map_mode :
                UPref.setInt(mContext, UPref.IntKey.CFG_RUN_MAP_MODE, idx);
                break ;

            case R.id.v_select_progress_time :
                UPref.setInt(mContext, UPref.IntKey.CFG_SCR_FLOW, idx);
                break ;

            case R.id.v_select_default_map :
                UPref.setInt(mContext, UPref.IntKey.CFG_SCR_MAP, idx);
                break ;

            case R.id.v_select_display_addr :
                UPref.setInt(mContext, UPref.IntKey.CFG_SCR_ADDRE, idx);
                break ;

            case R.id.v_select_sound_accept :
                UPref.setInt(mContext, UPref.IntKey.CFG_SND_TYPE, idx);

                // Plays the newly chosen alarm at once as a sample.
                playSound(idx) ;
                break ;

            case R.id.v_select_call_screen_mode :
                UPref.setInt(mContext, UPref.IntKey.CFG_SCR_MODE, idx) ;

                // updateColor reads CFG_SCR_MODE back from preferences, so it must run after the
                // value is stored.
                updateColor() ;
                break ;

            default : break ;
        }
    }

    /**
     * Every id listed here has its own case below. Each case builds a dialog title from the item's
     * label string followed by the select_color string.
     */
    @OnClick({R.id.txt_background
            , R.id.txt_start_point
            , R.id.txt_end_point
            , R.id.txt_map
            , R.id.txt_tag
            , R.id.txt_kinds
            , R.id.txt_driver_memo
            , R.id.txt_new_addr
            , R.id.txt_bg_time
            , R.id.txt_set_delivery_fee
    })
    public void onClickSelectColor(final View v) {

        // Stays empty only for an id that matches no case; each id bound by the annotation has
        // one.
        String str_title = "";

        switch (v.getId()) {
            case R.id.txt_background :
                str_title = mContext.getResources().getString(R.string.background)
                    + " " + mContext.getResources().getString(R.string.select_color) ;
                break ;

            case R.id.txt_bg_time :
                str_title = mContext.getResources().getString(R.string.bg_time)
                        + " " + mContext.getResources().getString(R.string.select_color) ;
                break ;

            case R.id.txt_driver_memo :
                str_title = mContext.getResources().getString(R.string.driver_memo)
                        + " " + mContext.getResources().getString(R.string.select_color) ;
                break ;

            case R.id.txt_end_point :
                str_title = mContext.getResources().getString(R.string.end_point)
                        + " " + mContext.getResources().getString(R.string.select_color) ;
                break ;

            case R.id.txt_kinds :
                str_title = mContext.getResources().getString(R.string.kinds)
                        + " " + mContext.getResources().getString(R.string.select_color) ;
                break ;

            case R.id.txt_map :
                str_title = mContext.getResources().getString(R.string.map)
                        + " " + mContext.getResources().getString(R.string.select_color) ;
                break ;

            case R.id.txt_new_addr :
                str_title = mContext.getResources().getString(R.string.new_addr)
                        + " " + mContext.getResources().getString(R.string.select_color) ;
                break ;

            case R.id.txt_set_delivery_fee :
                str_title = mContext.getResources().getString(R.string.delivery_fee)
                        + " " + mContext.getResources().getString(R.string.select_color) ;
                break ;

            case R.id.txt_start_point :
                str_title = mContext.getResources().getString(R.string.start_point)
                        + " " + mContext.getResources().getString(R.string.select_color) ;
                break ;

            case R.id.txt_tag :
                str_title = mContext.getResources().getString(R.string.tag)
                        + " " + mContext.getResources().getString(R.string.select_color) ;
                break ;


        }

        // The picker offers the arrColors palette in five columns and reports a tap through the
        // fast-choose listener.
        final ColorPicker colorPicker = new ColorPicker(this);
        colorPicker.setColors(arrColors)
                .setTitle(str_title)
                .setOnFastChooseColorListener(new ColorPicker.OnFastChooseColorListener() {

                    // The picked color is only shown in a short toast with a Korean label for the
                    // item and the color as a decimal int. Opaque colors carry an alpha of 0xFF,
                    // so the int is negative. Nothing is stored and the preview is not redrawn.
                    @Override
                    public void setOnFastChooseColorListener(int position, int color) {
                        // v is the clicked view captured from the outer method, so this switch
                        // matches the same item that set the dialog title.
                        switch (v.getId()) {
                            case R.id.txt_background :
                                Toast.makeText(mContext, "배경 " + color, Toast.LENGTH_SHORT).show();
                                break ;

                            case R.id.txt_bg_time :
                                Toast.makeText(mContext, "시간배경 " + color, Toast.LENGTH_SHORT).show();
                                break ;

                            case R.id.txt_driver_memo :
                                Toast.makeText(mContext, "기사메모 " + color, Toast.LENGTH_SHORT).show();
                                break ;

                            case R.id.txt_end_point :
                                Toast.makeText(mContext, "도착지 " + color, Toast.LENGTH_SHORT).show();
                                break ;

                            case R.id.txt_kinds :
                                Toast.makeText(mContext, "종류 " + color, Toast.LENGTH_SHORT).show();
                                break ;

                            case R.id.txt_map :
                                Toast.makeText(mContext, "지도 " + color, Toast.LENGTH_SHORT).show();
                                break ;

                            case R.id.txt_new_addr :
                                Toast.makeText(mContext, "신주소 " + color, Toast.LENGTH_SHORT).show();
                                break ;

                            case R.id.txt_set_delivery_fee :
                                Toast.makeText(mContext, "배달료 " + color, Toast.LENGTH_SHORT).show();
                                break ;

                            case R.id.txt_start_point :
                                Toast.makeText(mContext, "출발지 " + color, Toast.LENGTH_SHORT).show();
                                break ;

                            case R.id.txt_tag :
                                Toast.makeText(mContext, "태그 " + color, Toast.LENGTH_SHORT).show();
                                break ;


                        }
                    }

                    // Cancelling the picker changes nothing.
                    @Override
                    public void onCancel(){
                    }
                }).setColumns(5);
        colorPicker.show();
    }

    @OnClick(R.id.check_toast)
    public void onClickToast() {

        // This sends the opposite of the current flag, Y to N or N to Y; a flag not yet set (null)
        // shows unchecked, so it sends Y. Nothing local changes here; the check mark flips only
        // after the server reply succeeds.
        String res = UMem.Inst.getToastMsg() ;

        requestPutToastMsg("Y".equals(res) ? "N" : "Y") ;
    }

    /**
     * Flips the stored map-side flag, then redraws the preview from the new value. The preference
     * is written first because updateMapLocation reads it back.
     */
    @OnClick(R.id.check_map_left)
    public void onClickMapLeft() {

        boolean is_right = UPref.getBool(mContext, UPref.BoolKey.IS_CALL_LIST_MAP_RIGHT) ;

        UPref.setBool(mContext, UPref.BoolKey.IS_CALL_LIST_MAP_RIGHT, !is_right) ;

        updateMapLocation() ;
    }

    private void initTitleBar() {
        v_titlebar.setTitleClickListener(this);
    }

    /**
     * updateColor and updateMapLocation run last so that the preview reflects the stored
     * preferences once the dropdowns and the volume bar are set up.
     */
    private void initView() {
        initTitleBar();
        initDropdownView();
        initVolume();

        updateColor() ;
        updateMapLocation() ;
    }

    /**
     * Each dropdown gets the same three steps: its list of labels, this activity as listener, then
     * the stored index as its selection. The stored index comes from an earlier selection on the
     * same list, so it lies within that list's range unless the string array has since been
     * shortened.
     */
    private void initDropdownView() {
        ArrayList<String> timeList = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.select_time)));
        v_select_progress_time.setDropdownStr(timeList);
        v_select_progress_time.setOnSelectListener(this);
        v_select_progress_time.setSelectIndex(UPref.getInt(mContext, UPref.IntKey.CFG_SCR_FLOW));

        ArrayList<String> mapList = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.select_map)));
        v_select_default_map.setDropdownStr(mapList);
        v_select_default_map.setOnSelectListener(this);
        v_select_default_map.setSelectIndex(UPref.getInt(mContext, UPref.IntKey.CFG_SCR_MAP));

        ArrayList<String> addrList = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.select_addr)));
        v_select_display_addr.setDropdownStr(addrList);
        v_select_display_addr.setOnSelectListener(this);
        v_select_display_addr.setSelectIndex(UPref.getInt(mContext, UPref.IntKey.CFG_SCR_ADDRE));

        ArrayList<String> soundList = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.select_sound)));
        v_select_sound_accept.setDropdownStr(soundList);
        v_select_sound_accept.setOnSelectListener(this);
        v_select_sound_accept.setSelectIndex(UPref.getInt(mContext, UPref.IntKey.CFG_SND_TYPE));

        ArrayList<String> runningMapModeList = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.select_running_map_mode)));
        v_select_running_map_mode.setDropdownStr(runningMapModeList);
        v_select_running_map_mode.setOnSelectListener(this);
        v_select_running_map_mode.setSelectIndex(UPref.getInt(mContext, UPref.IntKey.CFG_RUN_MAP_MODE));

        ArrayList<String> screenModeList = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.select_mode)));
        v_select_call_screen_mode.setDropdownStr(screenModeList);
        v_select_call_screen_mode.setOnSelectListener(this);
        v_select_call_screen_mode.setSelectIndex(UPref.getInt(mContext, UPref.IntKey.CFG_SCR_MODE));

        // The preview hides the memo line and both "show map" labels.
        txt_memo.setVisibility(View.GONE);
        txt_show_map_left.setVisibility(View.GONE);
        txt_show_map_right.setVisibility(View.GONE);

        // Only the exact string "Y" shows the box as checked; null or any other value shows it
        // unchecked.
        if ("Y".equals(UMem.Inst.getToastMsg())) {
            img_check.setSelected(true);
        } else {
            img_check.setSelected(false);
        }
    }

    /**
     * The seek bar covers the music stream from 0 to its maximum and starts at the current music
     * volume. Alarm samples played on this screen therefore follow this setting.
     */
    private void initVolume() {

        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE) ;
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int maxRing = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        seek_volumn.setMax(max);
        seek_volumn.setProgress(current);

        seek_volumn.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {

                    // The volume is applied only when the user lets go of the bar, not while it is
                    // dragged. The flags value 0 asks for no system volume UI and no feedback
                    // sound.
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        try {
                            int value = seekBar.getProgress();
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);

                            // Replays the stored alarm so the user hears the new level.
                            playSound(UPref.getInt(mContext, UPref.IntKey.CFG_SND_TYPE)) ;
                        } catch (Exception e) { }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {}

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
                });

        // A sample of the stored alarm is played as soon as the screen opens.
        playSound(UPref.getInt(mContext, UPref.IntKey.CFG_SND_TYPE)) ;
    }

    /**
     * The index is the CFG_SND_TYPE value, passed straight to the shared SoundPlayer, which picks
     * the alarm from it.
     */
    private void playSound(int idx){
        SoundPlayer.getInstance().playAlarm(mContext, idx);
    }

    /**
     * Mode 1 uses the bg_call_list_top and default backgrounds and the first palette color for
     * shop name, money and memo text. Any other value, including 0, uses the "day" background, the
     * driving time background and the last palette color. For example, with a ten-color palette,
     * mode 0 uses index 9.
     */
    private void updateColor() {

        int callScreenMode = UPref.getInt(mContext, UPref.IntKey.CFG_SCR_MODE) ;

        if (callScreenMode == 1) {
            layout_item_main.setBackgroundResource(R.drawable.bg_call_list_top) ;

            layout_bg_time_top_left.setBackgroundResource(R.drawable.bg_call_list_default) ;
            layout_bg_time_top_right.setBackgroundResource(R.drawable.bg_call_list_default) ;

            txt_shop_name.setTextColor(arrColors[0]) ;
            txt_money.setTextColor(arrColors[0]);
            txt_memo.setTextColor(arrColors[0]);
        } else {
            layout_item_main.setBackgroundResource(R.drawable.bg_call_list_top_day) ;

            layout_bg_time_top_left.setBackgroundResource(R.drawable.bg_call_list_driving) ;
            layout_bg_time_top_right.setBackgroundResource(R.drawable.bg_call_list_driving) ;

            txt_shop_name.setTextColor(arrColors[arrColors.length - 1]) ;
            txt_money.setTextColor(arrColors[(arrColors.length - 1)]);
            txt_memo.setTextColor(arrColors[(arrColors.length - 1)]);
        }
    }

    /**
     * The map panel and the time panel always sit on opposite sides. With is_right true the map
     * shows on the right and the times on the left; with it false the map is on the left, the
     * times are on the right and the check mark is selected.
     */
    private void updateMapLocation() {

        boolean is_right = UPref.getBool(mContext, UPref.BoolKey.IS_CALL_LIST_MAP_RIGHT) ;

        if (is_right) {
            img_map_left.setSelected(false);
        } else {
            img_map_left.setSelected(true);
        }

        if (is_right) {
            layout_map_left.setVisibility(View.GONE);
            layout_map_right.setVisibility(View.VISIBLE);

            layout_time_left.setVisibility(View.VISIBLE);
            layout_time_right.setVisibility(View.GONE);
        } else {
            layout_map_left.setVisibility(View.VISIBLE);
            layout_map_right.setVisibility(View.GONE);

            layout_time_left.setVisibility(View.GONE);
            layout_time_right.setVisibility(View.VISIBLE);
        }
    }

    private void setColor(int color, String name) {
    }

    /**
     * Sends the new toast message setting to the server.
     */
    private void requestPutToastMsg(final String str_data) {

        // This bundle is handed to WorkInThread through setData and comes back as the data in
        // onSuccess. doWork fills it with the server reply under "resp" and the sent flag under
        // "toast".
        Bundle bundle = new Bundle();

        // The request id is the ordinal of PROTO.PUTTOASTMSG; onSuccess maps it back with
        // API.PROTO.valueOf to choose how to handle the reply.
        new WorkInThread(mContext, API.PROTO.PUTTOASTMSG.ordinal(), this) {
            @Override
            public void doWork(Bundle bundle) throws IOException {
                // doWork runs off the UI thread, so it must not touch views. An IOException thrown
                // here is left to WorkInThread to deal with.
                HCallResp resp = AsyncRequest.putToastMsg(str_data, UMem.Inst.getSessionId()) ;

                bundle.putSerializable("resp", resp);
                bundle.putString("toast", str_data);
            }
        }.setData(bundle)
                .setProgress(true)
                .setMessage("요청중입니다...")
                .start();
    }

    /**
     * A reply whose code differs from Validation.SUCCESS is routed to onFail, and the method still
     * returns true. Only PUTTOASTMSG has a success branch.
     */
    @Override
    public boolean onSuccess(int id, Bundle data) {
        HCallResp resp = (HCallResp) data.getSerializable("resp");

        if (resp.getCode() != Validation.SUCCESS.getCode()) {
            onFail(id, resp.getCode(), resp.getMsg());
            return true;
        }

        switch (API.PROTO.valueOf(id)) {
            case PUTTOASTMSG : {

                // The value stored locally is the one this screen sent, read back from the bundle,
                // not a value echoed by the server.
                String res = data.getString("toast");
                boolean is_y = res.equals("Y");

                // The memory copy is updated before the check mark, so the next tap on check_toast
                // reads the new flag and sends its opposite.
                UMem.Inst.setToastMsg(res);
                img_check.setSelected(is_y);
            }
                break ;
        }

        return true;
    }

    /**
     * A failure is only logged. UMem and the check mark keep their old state, so the checkbox
     * still shows the value before the tap.
     */
    @Override
    public void onFail(int id, int code, String message) {
        ULog.w(TAG, "code: " + code + ", message : " + message);
    }
}
