/*
 * Shows the driver's calls in five tabs: received, in progress, completed, card-paid and other
 * drivers. It loads them page by page from the server and merges single-call updates pushed in
 * from outside. changeTab clears the shared mList, resets currentPage to 1 and calls getCall,
 * which starts one WorkInThread request; its result comes back to onSuccess or onFail by the proto
 * ordinal. onSuccess fills mList, sets isMoreData for scroll paging and masks address fields. For
 * the received list it hands calls whose computed wait has not passed to MainActivity's timer map
 * instead of the list. updateCall and addNewCall then keep mList in step with live changes, while
 * the static currentTab survives fragment recreation.
 */
package kr.velriza.rider.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Optional;

import kr.velriza.lib.app.network.WorkInThread;
import kr.velriza.lib.app.network.data.MqttUtil;
import kr.velriza.lib.app.ui.view.DropdownParentView;
import kr.velriza.lib.app.ui.view.EmptyViewRecyclerView;
import kr.velriza.lib.app.ui.view.TwoLineView;
import kr.velriza.lib.app.utils.UDate;
import kr.velriza.lib.app.utils.ULog;
import kr.velriza.lib.app.utils.UString;
import kr.velriza.lib.app.utils.Utils;
import kr.velriza.lib.app.utils.VerticalSpaceItemDecoration;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.Define;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.config.UPref;
import kr.velriza.rider.app.network.API;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.velriza.rider.app.ui.CallDetailActivity;
import kr.velriza.rider.app.ui.CallMapActivity;
import kr.velriza.rider.app.ui.CallMapNaverActivity;
import kr.velriza.rider.app.ui.MainActivity;
import kr.velriza.rider.app.ui.RunningCallMapActivity;
import kr.velriza.rider.app.ui.RunningCallMapNaverActivity;
import kr.velriza.rider.app.ui.adapter.CallListAdapter;
import kr.lantevo.driver.api.resp.call.GetCallListResp;
import kr.lantevo.driver.api.resp.call.GetCallResp;
import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.resp.call.Call;
import kr.lantevo.lib.api.validation.Validation;
import kr.lantevo.lib.type.DLVR_STTUS;
import kr.lantevo.lib.type.SETLE_SE;

//콜 정보
public class CallFragment extends Fragment implements WorkInThread.OnResultListener, CallListAdapter.ItemClick, DropdownParentView.OnSelectListener, RecyclerFlingListener.OnFlingListener {
    /**
     * Log tag built from the class's simple name.
     */
    private String TAG = CallFragment.class.getSimpleName();
    private Context mContext;
    /**
     * Coordinates of the last ACTION_DOWN seen by checkFling on the empty-list view; the ACTION_UP
     * coordinates are measured against them to detect a horizontal swipe.
     */
    float actionDownX, actionDownY;
    /**
     * Millisecond timestamps of press and release on txt_mqtt_lock; a hold longer than 2000 ms
     * between them flips the lock preference.
     */
    private long down, up;
    /**
     * Distance in raw touch-event pixels used by checkFling: vertical travel above it cancels a
     * swipe, horizontal travel above it moves one tab.
     */
    private static final int SWIPE_MIN_DISTANCE = 100;
    private static final int SWIPE_THRESHOLD_VELOCITY = 100;
    /**
     * Time of the previous tap on the received list; a second tap within 1000 ms of it sets
     * MainActivity.doubleClickLimit when MAD_CLK_LIMIT is positive.
     */
    private Calendar calDoubleClick;

    /**
     * The one list instance handed to CallListAdapter at construction and again to setList after
     * every change; changeTab and page-1 loads clear it in place rather than replacing it.
     */
    private List<Call> mList = new ArrayList<>(); //콜 리스트
    private CallListAdapter mAdapter; //콜 리스트 어댑터
    /**
     * Indexed by the TAB_ constants, because changeTab highlights the entry whose position equals
     * the tab number; when the other-driver tab is hidden this holds four views and
     * TAB_THIRD_PARTY matches none.
     */
    private View[] tabs;                            //  접수콜, 배차콜 등 두줄짜리 탭 한번에 처리

    /**
     * Shows txt_nodata instead of rows while empty, through setEmptyView in initView.
     */
    @BindView(R.id.recycler_call)
    EmptyViewRecyclerView recycler_call;            //  콜 리스트
    @BindView(R.id.txt_nodata)
    TextView txt_nodata;                            //  nodata

    /**
     * Label reads the current IS_MQTT_NOT_UPDATE state; holding it for more than two seconds
     * toggles that state.
     */
    @BindView(R.id.txt_mqtt_lock)
    TextView txt_mqtt_lock;                         //  발송락

    /**
     * Tab views whose second text line carries the per-tab call counts written by
     * onUpdateCallCount.
     */
    @BindView(R.id.v_receipt)
    TwoLineView v_receipt;
    @BindView(R.id.v_progress)
    TwoLineView v_progress;
    @BindView(R.id.v_complete)
    TwoLineView v_complete;
    @BindView(R.id.v_card)
    TwoLineView v_card;
    @BindView(R.id.v_third_party)
    TwoLineView v_third_party;

    /**
     * Time-order choice, saved as CFG_LIST_TIME and turned into the sortOrd argument by getCall.
     */
    @BindView(R.id.v_drop_kind)
    DropdownParentView v_drop_kind;                 //  드랍다운 1번
    /**
     * Self-filter choice, saved as CFG_LIST_LOCAL and turned into the otrSbwy argument by getCall.
     */
    @BindView(R.id.v_drop_kind_2)
    DropdownParentView v_drop_kind_2;               //  드랍다운 2번
    /**
     * Distance-filter choice; its index picks a meter value from arrDistanceMeter, and index 0
     * means no filter.
     */
    @BindView(R.id.v_drop_distance)
    DropdownParentView v_drop_distance;             //  m 드랍다운

    @BindView(R.id.txt_address_toggle)
    TextView txt_address_toggle;                    //  전체보기 토글

    /**
     * Shows the line notice from UMem; updateLineNotice hides it when that notice is empty.
     */
    @BindView(R.id.txt_notice)
    TextView txt_notice;

    @BindView(R.id.img_zoomin)
    ImageView img_zoomin;                           //  줌인 버튼
    @BindView(R.id.img_zoomout)
    ImageView img_zoomout;                          //  줌아웃 버튼

    /**
     * Visible only on the received tab, as set by changeTab.
     */
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;                     //  하단 레이아웃

    /**
     * Opens the running-calls map with the currently listed calls.
     */
    @BindView(R.id.txt_show_running_map)
    TextView txt_show_running_map;
    /**
     * Meter values in the same order as the select_distance labels; setBotButton recycles and
     * re-obtains it on each call, and onDropdownSelect reads it by the chosen index.
     */
    private TypedArray arrDistanceMeter;

    /**
     * Call number last clicked in callClick; the next successful list load scrolls to it and then
     * resets it to 0, which means none.
     */
    Long lastlyViewedCallSn = Long.valueOf(0);

    /**
     * Paging state: currentPage starts at 1 and grows by one when the list is scrolled to its end
     * while isMoreData is true; totalListCount is the server's total for the current query.
     */
    private int currentPage = 1;
    private int totalListCount = 0;
    private boolean isMoreData = false;
    private int visibleThreshold = 1;

    /**
     * Request codes carried in the request Bundle under "option", so the GETCALL branch of
     * onSuccess knows whether to open the detail screen or the map.
     */
    private static final int REQ_CALL_FOR_DETAIL = 0;       //  콜 정보
    private static final int REQ_CALL_FOR_MAP = 1;          //  콜 지도

    /**
     * Tab numbers must stay 0 to 4 in this order, because goTab steps them by plus or minus one
     * and changeTab matches them to positions in tabs.
     */
    public static final int TAB_RECEIPT = 0;                 //  접수
    public static final int TAB_PROGRESS = 1;                //  배차
    public static final int TAB_COMPLETE = 2;               //  완료
    public static final int TAB_CARD = 3;                  //  카드
    public static final int TAB_THIRD_PARTY = 4;           //  타기사

    /**
     * Static, so it is shared by all instances and kept when the fragment is rebuilt; onResume
     * reopens this tab.
     */
    public static int currentTab = TAB_RECEIPT;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initView because initView configures the bound widgets; mContext
        // is also set in onAttach.
        View root = inflater.inflate(R.layout.f_call, container, false);
        ButterKnife.bind(this, root);
        mContext = getContext();
        initView();
        return root;
    }

    @Override
    public void onResume() {
        // Each resume rebuilds the dropdowns, reloads the current tab from page 1 through
        // changeTab, which sends a network request, refreshes the counts and reapplies the saved
        // font size and notice.
        super.onResume();
        setBotButton();
        changeTab(currentTab);
        onUpdateCallCount();
        int fontSize = UPref.getInt(mContext, UPref.IntKey.CFG_FONT_SIZE);
        // The adapter exists after initView, so this guard only matters if onResume runs without a
        // view having been created.
        if (mAdapter != null) {
            mAdapter.setTextSize(fontSize);
        }
        updateLineNotice();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Dismisses any progress dialog a WorkInThread request left on screen before the fragment
        // stops.
        WorkInThread.hideProgressDialog();
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Context is taken here, before onCreateView, and is cast to MainActivity in many places
        // below.
        mContext = context;
    }

    @Override
    public void onDropdownSelect(View view, int pos, String str) {
        // Every branch stores the choice and then calls changeTab, which clears the list and
        // reloads from page 1 with the new setting.
        if (view.getId() == R.id.v_drop_kind) {
            v_drop_kind.setSelectText(str);
            UPref.setInt(mContext, UPref.IntKey.CFG_LIST_TIME, pos);
            changeTab(currentTab);
        } else if (view.getId() == R.id.v_drop_kind_2) {
            v_drop_kind_2.setSelectText(str);
            UPref.setInt(mContext, UPref.IntKey.CFG_LIST_LOCAL, pos);
            changeTab(currentTab);
        } else if (view.getId() == R.id.v_drop_distance) {
            // The distance choice is kept in UMem.Inst rather than UPref; index 0 clears the
            // filter. Otherwise the meter value at that index becomes the filter, e.g. an entry of
            // 1000 gives 1000.0, which requestGetNewCallList sends with the location.
            UMem.Inst.setDistancePos(pos);
            if (pos == 0) {
                UMem.Inst.setDistanceFilter(null);
            } else {
                UMem.Inst.setDistanceFilter((double) arrDistanceMeter.getInt(pos, 0));
            }
            changeTab(currentTab);
        }
    }

    //콜 목록 클릭시 CallDetailActivity 띄움.
    @Override
    public void callClick(Long callSn) {
        // Recorded before any check so the next list load scrolls back to this call. The
        // other-driver tab only shows a toast. Otherwise the call is found in mList, the checks
        // below run in order, and a passing call is fetched fresh with requestGetCall; onSuccess
        // then opens the detail screen.
        lastlyViewedCallSn = callSn;
        if (currentTab == TAB_THIRD_PARTY) {
            Toast.makeText(mContext, "타 기사의 콜 입니다.", Toast.LENGTH_SHORT).show();
        } else {
            Call call = null;
            // Linear search by call number; call stays null when the number is no longer listed,
            // e.g. after updateCall removed it.
            if (mList != null) {
                for (Call call_i : mList) {
                    if (call_i.getCallSn().equals(callSn)) {
                        call = call_i;
                        break;
                    }
                }
            }
            // On the completed tab, calls whose registration path is 9951 or 9959 only get an
            // alert and cannot be opened.
            if (currentTab == TAB_COMPLETE && call != null && (call.getRegistPath() == 9951
                    || call.getRegistPath() == 9959)) {
                Log.i("TEST", "TEST" + callSn);
                ((MainActivity) mContext).showAlertPopup("", "배달의 민족 콜은 정책에 따라\n" +
                                "배민 콜은 완료 후 확인이 불가능합니다.",
                        getString(R.string.confirm), null, "");
                return;
            }
            // On the card tab the same two registration paths are blocked only when the call's
            // status is 완료 or 취소.
            if (currentTab == TAB_CARD && call != null && (call.getDlvrSttus().intValue() == DLVR_STTUS.완료.getCode() || call.getDlvrSttus().intValue() == DLVR_STTUS.취소.getCode())
                    && (call.getRegistPath() == 9951
                    || call.getRegistPath() == 9959)) {
                Log.i("TEST", "TEST" + callSn);
                ((MainActivity) mContext).showAlertPopup("", "배달의 민족 콜은 정책에 따라\n" +
                                "배민 콜은 완료 후 확인이 불가능합니다.",
                        getString(R.string.confirm), null, "");
                return;
            }
            // While MainActivity has a nonzero cancel limit or double-click limit, taps on
            // received calls are ignored without a message; updateReceiptTabColor shows that state
            // by turning the tab red.
            if (currentTab == TAB_RECEIPT && (((MainActivity) mContext).callCancelLimit != 0 || ((MainActivity) mContext).doubleClickLimit != 0)) {
                return;
            }
            if (call != null) {
                // The 50 km limit applies only on the received tab; calls on other tabs are
                // fetched regardless of distance.
                if (currentTab == TAB_RECEIPT && rejectDistance(call)) {
                    ((MainActivity) mContext).showAlertPopup("",
                            "거리 50km 초과로 배차를 제한합니다.\n" +
                                    "확인 후 다시 요청해 주세요.",
                            getString(R.string.confirm), null, "");
                    return;
                } else {
                    // The call is re-read from the server instead of passing the list object, so
                    // the detail screen also gets the grab time and cancel limit from GetCallResp.
                    requestGetCall(call.getCallSn(), REQ_CALL_FOR_DETAIL);
                }
            } else {
                Toast.makeText(mContext, "존재하지 않는 콜 입니다.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Straight-line distance in meters from the UMem location to the call's start point via
     * Location.distanceTo. A missing location or start coordinate gives 0, so such calls are never
     * rejected. Exactly 50000 m is rejected; 49999.9 m passes.
     */
    private boolean rejectDistance(Call call) {//콜거절 여부 확인: 거리 50Km이상시 콜거절.
        Location myLocate = UMem.Inst.getLocation();
        Location shopLocate = null;
        if (call.getStrtpntLa() != null && call.getStrtpntLo() != null) {
            shopLocate = new Location("shop");
            shopLocate.setLatitude(call.getStrtpntLa());
            shopLocate.setLongitude(call.getStrtpntLo());
        }
        float distance = (myLocate != null && shopLocate != null) ? shopLocate.distanceTo(myLocate) : 0;
        if (distance >= 50000) {
            return true;
        }
        return false;
    }

    //콜 지도 클릭시 CallMapActivity 띄움.
    @Override
    public void callMapClick(Long callSn) {
        // Same lookup and checks as callClick, but it does not record lastlyViewedCallSn and has
        // no other-driver toast, so other drivers' calls can still be opened on the map; a passing
        // call is fetched with REQ_CALL_FOR_MAP.
        Call call = null;
        if (mList != null) {
            for (Call call_i : mList) {
                if (call_i.getCallSn().equals(callSn)) {
                    call = call_i;
                    break;
                }
            }
        }
        if (currentTab == TAB_COMPLETE && call != null && (call.getRegistPath() == 9951
                || call.getRegistPath() == 9959)) {
            Log.i("TEST", "TEST" + callSn);
            ((MainActivity) mContext).showAlertPopup("", "배달의 민족 콜은 정책에 따라\n" +
                            "배민 콜은 완료 후 확인이 불가능합니다.",
                    getString(R.string.confirm), null, "");
            return;
        }
        if (currentTab == TAB_CARD && call != null && (call.getDlvrSttus().intValue() == DLVR_STTUS.완료.getCode() || call.getDlvrSttus().intValue() == DLVR_STTUS.취소.getCode())
                && (call.getRegistPath() == 9951
                || call.getRegistPath() == 9959)) {
            Log.i("TEST", "TEST" + callSn);
            ((MainActivity) mContext).showAlertPopup("", "배달의 민족 콜은 정책에 따라\n" +
                            "배민 콜은 완료 후 확인이 불가능합니다.",
                    getString(R.string.confirm), null, "");
            return;
        }
        if (currentTab == TAB_RECEIPT && (((MainActivity) mContext).callCancelLimit != 0 || ((MainActivity) mContext).doubleClickLimit != 0)) {
            return;
        }
        if (call != null) {
            // The 50 km alert here is titled with the app name, unlike the untitled alert in
            // callClick.
            if (currentTab == TAB_RECEIPT && rejectDistance(call)) {
                ((MainActivity) mContext).showAlertPopup(getString(R.string.app_name),
                        "거리 50km 초과로 배차를 제한합니다.\n" +
                                "확인 후 다시 요청해 주세요.",
                        getString(R.string.confirm), null, "");
                return;
            } else {
                requestGetCall(call.getCallSn(), REQ_CALL_FOR_MAP);
            }
        } else {
            Toast.makeText(mContext, "존재하지 않는 콜 입니다.", Toast.LENGTH_SHORT).show();
        }
    }

    //접수 탭 클릭
    @OnClick(R.id.v_receipt)
    public void onClickVReceipt() {
        // Tab changes only happen when Utils.avoidDoubleClick returns true.
        if (Utils.avoidDoubleClick()) {
            changeTab(TAB_RECEIPT);
        }
    }

    //배차(운행) 탭 클릭
    @OnClick(R.id.v_progress)
    public void onClickVProgress() {
        if (Utils.avoidDoubleClick()) {
            changeTab(TAB_PROGRESS);
        }
    }

    //완료 탭 클릭
    @OnClick(R.id.v_complete)
    public void onClickVComplete() {
        if (Utils.avoidDoubleClick()) {
            changeTab(TAB_COMPLETE);
        }
    }

    @OnClick(R.id.v_card)
    public void onClickVCard() {
        // Card tab; changeTab reloads its list through requestGetCardCallList.
        if (Utils.avoidDoubleClick()) {
            changeTab(TAB_CARD);
        }
    }

    //타기사 탭 클릭시 타기사의 콜 가져옴.
    @OnClick(R.id.v_third_party)
    public void onClickVThirdParty() {
        if (Utils.avoidDoubleClick()) {
            changeTab(TAB_THIRD_PARTY);
        }
    }

    @OnClick({R.id.img_zoomin, R.id.img_zoomout})
    public void onClickZoom(View v) {   //  저장된 폰트사이즈를 변경함.
        // Utils.getTextSize is asked for the next size up (1) or down (0) from the saved size; -1
        // means the end of the range was reached and only a toast is shown. Otherwise the new size
        // is saved and applied to the adapter.
        if (v.getId() == R.id.img_zoomin) {
            int textSize = Utils.getTextSize(UPref.getInt(mContext, UPref.IntKey.CFG_FONT_SIZE), 1);
            if (textSize == -1) {
                Toast.makeText(mContext, "최대 크기 입니다.", Toast.LENGTH_SHORT).show();
            } else {
                UPref.setInt(mContext, UPref.IntKey.CFG_FONT_SIZE, textSize);
                mAdapter.setTextSize(textSize);
            }
        } else {
            int textSize = Utils.getTextSize(UPref.getInt(mContext, UPref.IntKey.CFG_FONT_SIZE), 0);
            if (textSize == -1) {
                Toast.makeText(mContext, "최소 크기 입니다.", Toast.LENGTH_SHORT).show();
            } else {
                UPref.setInt(mContext, UPref.IntKey.CFG_FONT_SIZE, textSize);
                mAdapter.setTextSize(textSize);
            }
        }
    }

    @OnClick(R.id.txt_show_running_map)   //  운행중 지도 버튼
    public void onClickShowRunningMap() {
        // Uses a 1000 ms window for avoidDoubleClick instead of the default used by the tab
        // handlers.
        if (!Utils.avoidDoubleClick(1000)) {
            return;
        }
        Intent i = new Intent();
        // With the Kakao map setting, any open CallMapActivity or RunningCallMapActivity held in
        // their static fields is finished first. The calling thread then waits 500 ms before the
        // new map starts; other map settings open RunningCallMapNaverActivity directly.
        if (UPref.getInt(mContext, UPref.IntKey.CFG_SCR_MAP) == Define.MAP_KAKAO) {
            if (CallMapActivity.gMapActivity != null || RunningCallMapActivity.gRunningMapActivity != null) {
                if (CallMapActivity.gMapActivity != null) {
                    CallMapActivity.gMapActivity.finish();
                }
                if (RunningCallMapActivity.gRunningMapActivity != null) {
                    RunningCallMapActivity.gRunningMapActivity.finish();
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            i.setClass(mContext, RunningCallMapActivity.class);
        } else {
            i.setClass(mContext, RunningCallMapNaverActivity.class);
        }
        // The running map receives the current tab and the list object itself; the cast works
        // because mList is an ArrayList.
        i.putExtra("ext_call_list_option", currentTab);
        i.putExtra("ext_modify_call", (Serializable) mList);
        startActivity(i);
    }

    //전체보기 토글기능
    @OnClick(R.id.txt_address_toggle)
    public void onToggleAddress() {
        // Flips the one-line address preference, relabels the toggle and rebinds every row after
        // the change.
        boolean isToggle = UPref.getBool(mContext, UPref.BoolKey.IS_ADDRESS_ONE_LINE);//전체보기 가져와서
        UPref.setBool(mContext, UPref.BoolKey.IS_ADDRESS_ONE_LINE, !isToggle);//!(toggle)
        setBotToggleBtn();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Merges one changed call into the list. The current tab decides whether the call belongs
     * there. A belonging call replaces its old entry, or is inserted if absent. A call that no
     * longer belongs is removed. Call counts are re-requested in every case.
     */
    public void updateCall(Call call_new) {
        Call call_old = null;
        // Finds the listed entry with the same call number, or leaves call_old null.
        for (Call call_i : mList
        ) {
            if (call_i.getCallSn().equals(call_new.getCallSn())) {
                call_old = call_i;
                break;
            }
        }
        boolean isUpdateList = false;

        switch (currentTab) {
            case TAB_THIRD_PARTY:
                // Other-driver tab: the call must have a driver id different from the saved
                // DRIVER_ID and a status of 운행 or 픽업.
                if (!UPref.getString(mContext, UPref.StringKey.DRIVER_ID).equals(call_new.getDriverId()) && //내 콜이 아니고
                        (call_new.getDlvrSttus().intValue() == DLVR_STTUS.운행.getCode() || //운행,픽업 인 콜만
                                call_new.getDlvrSttus().intValue() == DLVR_STTUS.픽업.getCode())) {
                    isUpdateList = true;
                }
                break;
            case TAB_COMPLETE:
                // Completed tab: own calls with status 완료 only.
                if (UPref.getString(mContext, UPref.StringKey.DRIVER_ID).equals(call_new.getDriverId()) && //내 콜이고
                        (call_new.getDlvrSttus().intValue() == DLVR_STTUS.완료.getCode()) ) { //완료
                    isUpdateList = true;
                }
                break;
            case TAB_PROGRESS:
                // Progress tab: own calls with status 배차, 운행 or 픽업.
                if (UPref.getString(mContext, UPref.StringKey.DRIVER_ID).equals(call_new.getDriverId()) && //내 콜이고
                        (call_new.getDlvrSttus().intValue() == DLVR_STTUS.배차.getCode() || //배차,운행,픽업인 경우만
                                call_new.getDlvrSttus().intValue() == DLVR_STTUS.운행.getCode() ||
                                call_new.getDlvrSttus().intValue() == DLVR_STTUS.픽업.getCode())) {
                    isUpdateList = true;
                }
                break;
            case TAB_RECEIPT:
                // Received tab: any driver's call in status 접수 whose grab flag is not "Y"; a null
                // flag counts as not grabbed.
                if (call_new.getDlvrSttus().intValue() == DLVR_STTUS.접수.getCode() && //접수이고
                        !"Y".equals(call_new.getCallGrabYn())) {
                    isUpdateList = true;
                }
                break;
            case TAB_CARD:
                // Card tab: own completed calls whose actual settlement type is 카드.
                if (UPref.getString(mContext, UPref.StringKey.DRIVER_ID).equals(call_new.getDriverId()) && //내 콜이고
                        call_new.getDlvrSttus().intValue() == DLVR_STTUS.완료.getCode() &&  //완료이고
                        call_new.getRealSetleSe().intValue() == SETLE_SE.카드.getCode()) { //실결제수단이 카드인 콜만
                    isUpdateList = true;
                }
                break;
        }
        if (isUpdateList) {
            // A call missing either order coordinate is only logged: it is not added, and an
            // existing entry for it is left as it was rather than replaced.
            if (call_new.getAlocLo() == null || call_new.getAlocLa() == null) {//위경도가 한개라도 없는콜 추가하지 않음. 모든콜에 대해서
                Log.e(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            } else if (call_old != null) {//기존리스트에 콜의 정보가 있으면 업데이트
                // Replaces the old entry at its index, so the row keeps its position instead of
                // being re-sorted.
                for (int i = 0; i < mList.size(); i++) {
                    Call call_i = mList.get(i);
                    if (call_old.getCallSn().equals(call_i.getCallSn())) {
                        mList.set(i, call_new);
                        mAdapter.setList(mList);
                        break;
                    }
                }
            } else {//기존리스트에 콜의 정보 없으면 추가
                // New received calls go through addNewCall for sorted insertion. Other new calls
                // are removed from MainActivity's timer map and appended at the end.
                if (call_new.getDlvrSttus().intValue() == DLVR_STTUS.접수.getCode()) {
                    addNewCall(call_new);
                } else {
                    ((MainActivity) mContext).removeTimerCallMap(call_new.getCallSn());
                    mList.add(call_new);
                }
                mAdapter.setList(mList);
            }
        } else {//업데이트 대상이 아닌 콜이 목록에 존재하고 있으면 삭제
            // A call that no longer fits the tab is removed only if it was listed; unknown calls
            // are ignored.
            if (call_old != null) {
                mList.remove(call_old);
                mAdapter.setList(mList);

                // On the received tab with a list limit set, removing one entry triggers a reload
                // so the list is refilled up to that limit.
                if (currentTab == TAB_RECEIPT && UPref.getInt(mContext, UPref.IntKey.NEW_CALL_LIST_LIMIT_COUNT) != 0) {
                    getCall(currentTab);
                }
            }
        }

        ((MainActivity) mContext).requestGetCallCountsAsync();
    }

    /**
     * Size of the current list, or 0 while it is null.
     */
    public int getCallListCount() {
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    /**
     * Inserts a new received call according to NEW_CALL_SORT_KEY, assuming mList is already in
     * that order. It goes before the first entry with a strictly larger sort value, so ties land
     * after existing equals. Keys 0 and 2 append. Keys 3 and 5 sort by remaining cooking time. Key
     * 7 sorts by driver-to-pickup distance. Keys 4 and 6 sort by pickup-to-order distance. Any
     * other key falls through to the append at the end.
     */
    private void addNewCall(Call data) {//신규콜 추가시: 1. 목록 추가 2. 정렬
        int sortKey = UPref.getInt(mContext, UPref.IntKey.NEW_CALL_SORT_KEY);
        long orgnztId_target;
        long orgnztId_src;
        // Own organization id for the grouped orders of keys 5 and 6; 0 when UMem has no branch
        // id.
        if (UMem.Inst.getBhfId() == null) {
            orgnztId_target = 0;
        } else {
            orgnztId_target = UMem.Inst.getBhfId().longValue();
        }
        if (sortKey == 0) {//추가
            mList.add(data);
            mAdapter.setList(mList);
        } else if (sortKey == 2) {//추가
            mList.add(data);
            mAdapter.setList(mList);
        } else {//정렬 진행하며 추가
            if (sortKey == 3 || sortKey == 5) {//하교시간순
                if (sortKey == 3) {
                    // Remaining seconds = (cookTime + delayTime) * 60 minus seconds since reqTime.
                    // Example: cook 15 and delay 5 give 1200; requested 300 s ago leaves 900. The
                    // new call goes before the first entry with more than 900 left.
                    long cookingElapsedTime_new = (((data.getCookTime() + data.getDelayTime())) * 60) - ((Calendar.getInstance().getTimeInMillis() - (data.getReqTime())) / 1000);
                    for (int i = 0; i < mList.size(); i++) {
                        Call call_i = mList.get(i);
                        long cookingElapsedTime_i = (((call_i.getCookTime() + call_i.getDelayTime())) * 60) - ((Calendar.getInstance().getTimeInMillis() - (call_i.getReqTime())) / 1000);
                        if (cookingElapsedTime_new < cookingElapsedTime_i) {
                            mList.add(i, data);
                            mAdapter.setList(mList);
                            return;
                        }
                    }
                } else {
                    long cookingElapsedTime_new = (((data.getCookTime() + data.getDelayTime())) * 60) - ((Calendar.getInstance().getTimeInMillis() - (data.getReqTime())) / 1000);
                    // Key 5 keeps own-organization calls in a block at the front. An own call goes
                    // before the first other-organization entry, or earlier if an own entry has
                    // more time left.
                    if (orgnztId_target == data.getOrgnztId()) {
                        for (int i = 0; i < mList.size(); i++) {
                            Call call_i = mList.get(i);
                            orgnztId_src = call_i.getOrgnztId();
                            if (orgnztId_target != orgnztId_src) {
                                mList.add(i, data);
                                mAdapter.setList(mList);
                                return;
                            } else {
                                long cookingElapsedTime_i = (((call_i.getCookTime() + call_i.getDelayTime())) * 60) - ((Calendar.getInstance().getTimeInMillis() - (call_i.getReqTime())) / 1000);
                                if (cookingElapsedTime_new < cookingElapsedTime_i) {
                                    mList.add(i, data);
                                    mAdapter.setList(mList);
                                    return;
                                }
                            }
                        }
                    } else {
                        // A call from another organization skips the own block and is placed by
                        // remaining time among the other calls; if none has more time it is
                        // appended.
                        for (int i = 0; i < mList.size(); i++) {
                            Call call_i = mList.get(i);
                            orgnztId_src = call_i.getOrgnztId();
                            if (orgnztId_target != orgnztId_src) {
                                long cookingElapsedTime_i = (((call_i.getCookTime() + call_i.getDelayTime())) * 60) - ((Calendar.getInstance().getTimeInMillis() - (call_i.getReqTime())) / 1000);
                                if (cookingElapsedTime_new < cookingElapsedTime_i) {
                                    mList.add(i, data);
                                    mAdapter.setList(mList);
                                    return;
                                }
                            }
                        }
                    }
                }
            } else if (sortKey == 7) {//거리순
                // Distance from the driver's location to each call's start point; a missing
                // location counts as 0, so such calls sort to the front.
                Location myLocate = UMem.Inst.getLocation();
                Location shopLocate_new = null;
                if (data.getStrtpntLa() != null && data.getStrtpntLo() != null) {
                    shopLocate_new = new Location("shop");
                    shopLocate_new.setLatitude(data.getStrtpntLa());
                    shopLocate_new.setLongitude(data.getStrtpntLo());
                }
                //새로받은 콜과 내 위치거리
                float distance_new = (myLocate != null && shopLocate_new != null) ? shopLocate_new.distanceTo(myLocate) : 0;
                for (int i = 0; i < mList.size(); i++) {
                    Call call_i = mList.get(i);
                    Location shopLocate_i = null;
                    if (call_i.getStrtpntLa() != null && call_i.getStrtpntLo() != null) {
                        shopLocate_i = new Location("shop");
                        shopLocate_i.setLatitude(call_i.getStrtpntLa());
                        shopLocate_i.setLongitude(call_i.getStrtpntLo());
                    }
                    //목록중에 콜의 거리
                    float distance_i = (myLocate != null && shopLocate_i != null) ? shopLocate_i.distanceTo(myLocate) : 0;
                    if (distance_new < distance_i) {
                        mList.add(i, data);
                        mAdapter.setList(mList);
                        return;
                    }
                }
            } else if (sortKey == 4 || sortKey == 6) {
                Location orderLocate_new = null;
                if (data.getAlocLa() != null && data.getAlocLo() != null) {
                    orderLocate_new = new Location("customer");
                    orderLocate_new.setLatitude(data.getAlocLa());
                    orderLocate_new.setLongitude(data.getAlocLo());
                }
                Location shopLocate_new = null;
                if (data.getStrtpntLa() != null && data.getStrtpntLo() != null) {
                    shopLocate_new = new Location("shop");
                    shopLocate_new.setLatitude(data.getStrtpntLa());
                    shopLocate_new.setLongitude(data.getStrtpntLo());
                }
                //새로받은 콜의 가게와 주문지 거리
                float distance_new = (shopLocate_new != null && orderLocate_new != null) ? orderLocate_new.distanceTo(shopLocate_new) : 0;
                if (sortKey == 4) {//근거리순 - 주문알로부터
                    for (int i = 0; i < mList.size(); i++) {
                        Call call_i = mList.get(i);
                        Location orderLocate_i = null;
                        if (call_i.getAlocLa() != null && call_i.getAlocLo() != null) {
                            orderLocate_i = new Location("customer");
                            orderLocate_i.setLatitude(call_i.getAlocLa());
                            orderLocate_i.setLongitude(call_i.getAlocLo());
                        }
                        Location shopLocate_i = null;
                        if (call_i.getStrtpntLa() != null && call_i.getStrtpntLo() != null) {
                            shopLocate_i = new Location("shop");
                            shopLocate_i.setLatitude(call_i.getStrtpntLa());
                            shopLocate_i.setLongitude(call_i.getStrtpntLo());
                        }
                        float distance_i = (shopLocate_i != null && orderLocate_i != null) ? orderLocate_i.distanceTo(shopLocate_i) : 0;
                        if (distance_new < distance_i) {
                            mList.add(i, data);
                            mAdapter.setList(mList);
                            return;
                        }
                    }
                } else {//가까운순 - 사업장으로부터
                    // Key 6 uses the same own-organization front block as key 5, ordered inside
                    // each block by pickup-to-order distance.
                    if (orgnztId_target == data.getOrgnztId()) {
                        for (int i = 0; i < mList.size(); i++) {
                            Call call_i = mList.get(i);
                            orgnztId_src = call_i.getOrgnztId();
                            if (orgnztId_target != orgnztId_src) {
                                mList.add(i, data);
                                mAdapter.setList(mList);
                                return;
                            } else {
                                Location orderLocate_i = null;
                                if (call_i.getAlocLa() != null && call_i.getAlocLo() != null) {
                                    orderLocate_i = new Location("customer");
                                    orderLocate_i.setLatitude(call_i.getAlocLa());
                                    orderLocate_i.setLongitude(call_i.getAlocLo());
                                }
                                Location shopLocate_i = null;
                                if (call_i.getStrtpntLa() != null && call_i.getStrtpntLo() != null) {
                                    shopLocate_i = new Location("shop");
                                    shopLocate_i.setLatitude(call_i.getStrtpntLa());
                                    shopLocate_i.setLongitude(call_i.getStrtpntLo());
                                }
                                float distance_i = (shopLocate_i != null && orderLocate_i != null) ? orderLocate_i.distanceTo(shopLocate_i) : 0;
                                if (distance_new < distance_i) {
                                    mList.add(i, data);
                                    mAdapter.setList(mList);
                                    return;
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < mList.size(); i++) {
                            Call call_i = mList.get(i);
                            orgnztId_src = call_i.getOrgnztId();
                            if (orgnztId_target != orgnztId_src) {
                                Location orderLocate_i = null;
                                if (call_i.getAlocLa() != null && call_i.getAlocLo() != null) {
                                    orderLocate_i = new Location("customer");
                                    orderLocate_i.setLatitude(call_i.getAlocLa());
                                    orderLocate_i.setLongitude(call_i.getAlocLo());
                                }
                                Location shopLocate_i = null;
                                if (call_i.getStrtpntLa() != null && call_i.getStrtpntLo() != null) {
                                    shopLocate_i = new Location("shop");
                                    shopLocate_i.setLatitude(call_i.getStrtpntLa());
                                    shopLocate_i.setLongitude(call_i.getStrtpntLo());
                                }
                                float distance_i = (shopLocate_i != null && orderLocate_i != null) ? orderLocate_i.distanceTo(shopLocate_i) : 0;
                                if (distance_new < distance_i) {
                                    mList.add(i, data);
                                    mAdapter.setList(mList);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            // Reached when no entry sorts after the new call, or for sort keys with no insertion
            // rule: the call is appended.
            mList.add(data);
            mAdapter.setList(mList);
        }
    }

    /**
     * Rebinds every row without changing mList; does nothing before the adapter exists.
     */
    public void updateCallMinute() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void updateLineNotice() {
        // An empty notice hides the view rather than showing blank text.
        if (UString.isEmpty(UMem.Inst.getLineNotice())) {
            txt_notice.setVisibility(View.GONE);
        } else {
            txt_notice.setVisibility(View.VISIBLE);
            txt_notice.setText(UMem.Inst.getLineNotice());
        }
    }

    //내부 메소드
    //콜 리스트 뷰, 콜 없을때 메시지 표시하는 텍스트뷰, 리스너 등 셋팅
    private void initView() {
        // Vertical list with txt_nodata as its empty view; the item decoration and adapter are
        // created only once.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recycler_call.setLayoutManager(linearLayoutManager);
        recycler_call.setEmptyView(txt_nodata);
        recycler_call.setItemAnimator(new DefaultItemAnimator());
        recycler_call.setHasFixedSize(true);
        // The count check stops spacing from stacking if initView runs again on the same
        // RecyclerView.
        if (recycler_call.getItemDecorationCount() == 0) {
            recycler_call.addItemDecoration(new VerticalSpaceItemDecoration((int) mContext.getResources().getDimension(R.dimen.dp6)));
        }
        // The adapter outlives view recreation and keeps pointing at mList, so the same list
        // instance must be kept.
        if (mAdapter == null) {
            mAdapter = new CallListAdapter(mContext, mList);
            mAdapter.setHasStableIds(true);
            mAdapter.setItemClick(this);
        }
        // When scrolling stops at the bottom and more data exists, isMoreData is cleared before
        // fetching so further scroll events cannot request the same page twice. onSuccess sets it
        // again if rows remain.
        recycler_call.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 스크롤이 끝에 도달했는지 확인
                if (!recyclerView.canScrollVertically(1) && isMoreData) {// 아래
                    isMoreData = false;
                    currentPage++;
                    getCall(currentTab);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // Delivers swipes and taps on list rows to onItemFling and onItemTapped.
        recycler_call.addOnItemTouchListener(new RecyclerFlingListener(getActivity(), recycler_call, this));
        // checkFling returns false on ACTION_DOWN, so this listener consumes the down event and
        // keeps receiving the gesture until its ACTION_UP.
        txt_nodata.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return !checkFling(event);
            }
        });

        recycler_call.setAdapter(mAdapter);
        // Press-and-hold on the lock label: the press time is noted on down and checked on up.
        txt_mqtt_lock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        CallFragment.this.down = System.currentTimeMillis();
                        return false;
                    case MotionEvent.ACTION_UP:
                        up = System.currentTimeMillis();
                        // A hold over 2000 ms flips IS_MQTT_NOT_UPDATE. The toast and the reload
                        // follow the old value: when the lock was on and is now off, the current
                        // tab is reloaded.
                        if (up - down > 2000) {
                            boolean isToggle = UPref.getBool(mContext, UPref.BoolKey.IS_MQTT_NOT_UPDATE);
                            UPref.setBool(mContext, UPref.BoolKey.IS_MQTT_NOT_UPDATE, !isToggle);
                            String toastText = (isToggle) ? "잠금을 해제하였습니다." : "잠금을 설정하였습니다.";
                            Toast.makeText(mContext, toastText, Toast.LENGTH_SHORT).show();
                            setBotToggleBtn();
                            if (isToggle) {
                                getCall(currentTab);
                            }
                        }
                        return true;
                }
                return false;
            }
        });

        //타기사 콜 보기 설정에 따라 탭 구성
        if ("N".equals(UPref.getString(mContext, UPref.StringKey.OTHER_DRIVER_SEE_AT))) {
            v_third_party.setVisibility(View.GONE);
            tabs = new View[]{
                    v_receipt,
                    v_progress,
                    v_complete,
                    v_card
            };
        } else {
            tabs = new View[]{
                    v_receipt,
                    v_progress,
                    v_complete,
                    v_card,
                    v_third_party
            };
        }
    }

    /**
     * A left swipe on a list row moves to the next tab, a right swipe to the previous one.
     */
    @Override
    public void onItemFling(boolean isSwipeLeft) {
        goTab(isSwipeLeft);
    }

    /**
     * Detects a double tap on the received list when MAD_CLK_LIMIT is positive. A tap within 1000
     * ms of the stored one copies that limit into MainActivity.doubleClickLimit and reddens the
     * tab. The stored time is not updated then, so taps at 0 and 700 ms trigger, while taps at 0
     * and 1200 ms make 1200 the new reference.
     */
    @Override
    public void onItemTapped() {
        if (UPref.getInt(mContext, UPref.IntKey.MAD_CLK_LIMIT) > 0 && currentTab == TAB_RECEIPT) {
            Calendar calDoubleClickCur = Calendar.getInstance();
            if (calDoubleClick != null && calDoubleClickCur.getTimeInMillis() - calDoubleClick.getTimeInMillis() < 1000) {//제한이 있었던 경우
                ((MainActivity) mContext).doubleClickLimit = UPref.getInt(mContext, UPref.IntKey.MAD_CLK_LIMIT);
                updateReceiptTabColor();
            } else {
                calDoubleClick = calDoubleClickCur;
            }
        }
    }

    /**
     * Returns true only for a release the method treated as a horizontal swipe. Example: down at x
     * 300 and up at x 150 with little vertical travel moves to the next tab. Exactly 100 px
     * horizontally returns true without changing tab, and more than 100 px vertically returns
     * false.
     */
    private boolean checkFling(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                actionDownX = event.getX();
                actionDownY = event.getY();
                // Same double-tap rule as onItemTapped, applied to touches on the empty-list view.
                if (UPref.getInt(mContext, UPref.IntKey.MAD_CLK_LIMIT) > 0 && currentTab == TAB_RECEIPT) {
                    Calendar calDoubleClickCur = Calendar.getInstance();
                    if (calDoubleClick != null && calDoubleClickCur.getTimeInMillis() - calDoubleClick.getTimeInMillis() < 1000) {//제한이 있었던 경우
                        ((MainActivity) mContext).doubleClickLimit = UPref.getInt(mContext, UPref.IntKey.MAD_CLK_LIMIT);
                        updateReceiptTabColor();
                        return false;
                    } else {
                        calDoubleClick = calDoubleClickCur;
                    }
                }
                return false;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float upX = event.getX();
                float upY = event.getY();

                // Any exception inside the check is ignored and the method still returns true.
                try {
                    ULog.d(TAG, "checkFling : x = " + actionDownX + " , " + upX + ", y = " + actionDownY + " , " + upY);
                    if (Math.abs(upY - actionDownY) > SWIPE_MIN_DISTANCE) {
                        return false;
                    }
                    // swipe horizontal?
                    if (Math.abs(upX - actionDownX) >= SWIPE_MIN_DISTANCE) {
                        // swipe left
                        if (actionDownX - upX > SWIPE_MIN_DISTANCE) {//다음 탭
                            goTab(true);
                        }
                        // swipe right
                        else if (upX - actionDownX > SWIPE_MIN_DISTANCE) {//이전 탭
                            goTab(false);
                        }
                    } else {
                        return false;
                    }

                } catch (Exception e) {
                    // nothing
                }

                return true;
        }
        return false;
    }

    /**
     * Left swipe means next tab, up to the other-driver tab if it is visible, else up to the card
     * tab; right swipe means previous tab, down to the received tab.
     */
    private void goTab(boolean isSwipeLeft) {
        if (isSwipeLeft) {//다음 탭
            if (v_third_party.getVisibility() == View.VISIBLE) {
                if (currentTab != TAB_THIRD_PARTY) {
                    changeTab(currentTab + 1);
                }
            } else {
                if (currentTab != TAB_CARD) {
                    changeTab(currentTab + 1);
                }
            }
        } else {//이전 탭
            if (currentTab != TAB_RECEIPT) {
                changeTab(currentTab - 1);
            }
        }
    }


    /**
     * White text when the received tab is selected, dark otherwise. Either MainActivity limit
     * being nonzero overrides both with red, signalling that received calls cannot be opened.
     */
    public void updateReceiptTabColor() {
        if (currentTab == TAB_RECEIPT) {
            v_receipt.setSelected(true);
            v_receipt.setFirstTextColor(mContext.getResources().getColor(R.color.c_ffffff));
            v_receipt.setSecondTextColor(mContext.getResources().getColor(R.color.c_ffffff));
        } else {
            v_receipt.setSelected(false);
            v_receipt.setFirstTextColor(mContext.getResources().getColor(R.color.c_283259));
            v_receipt.setSecondTextColor(mContext.getResources().getColor(R.color.c_283259));
        }
        if (((MainActivity) mContext).callCancelLimit != 0 ||
                ((MainActivity) mContext).doubleClickLimit != 0) {
            v_receipt.setFirstTextColor(mContext.getResources().getColor(R.color.c_d0021b));
            v_receipt.setSecondTextColor(mContext.getResources().getColor(R.color.c_d0021b));
        }
    }

    //드랍다운 설정. 이벤트 셋팅.
    public void setBotButton() { //시간순, 시간역순 변경시 리스트 새로 불러옴.
        // Rebuilds the three dropdowns from saved indexes and pushes the active call total and
        // balance to MainActivity. Each call recycles the previous distance TypedArray before
        // obtaining a new one.
        ArrayList<String> arr = new ArrayList<>();
        arr.add("시간순");
        arr.add("시간역순");
        v_drop_kind.setDropdownStr(arr);
        v_drop_kind.setWidth(300);
        v_drop_kind.setOnSelectListener(this);
        v_drop_kind.setSelectIndex(UPref.getInt(mContext, UPref.IntKey.CFG_LIST_TIME));

        v_drop_kind_2.setDropdownStr(new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.select_self_filter))));
        v_drop_kind_2.setWidth(300);
        v_drop_kind_2.setOnSelectListener(this);
        v_drop_kind_2.setSelectIndex(UPref.getInt(mContext, UPref.IntKey.CFG_LIST_LOCAL));

        // Active total counts 접수, 운행, 배차 and 픽업 calls from UMem.
        int cnt = UMem.Inst.getCallCount(DLVR_STTUS.접수.getCode()) + UMem.Inst.getCallCount(DLVR_STTUS.운행.getCode()) + UMem.Inst.getCallCount(DLVR_STTUS.배차.getCode()) + UMem.Inst.getCallCount(DLVR_STTUS.픽업.getCode());
        ((MainActivity) mContext).updateCallCntSavedMoney(cnt + "건", UString.changeNumberWon(UMem.Inst.getAccmlBlce()));

        if (arrDistanceMeter != null) arrDistanceMeter.recycle();
        arrDistanceMeter = getResources().obtainTypedArray(R.array.distance_meter);
        v_drop_distance.setDropdownStr(new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.select_distance))));
        v_drop_distance.setWidth(300);
        v_drop_distance.setOnSelectListener(this);
        v_drop_distance.setSelectIndex(UMem.Inst.getDistancePos());
        setBotToggleBtn();
    }

    //내부 메소드
    //전체보기 텍스트 - 현재 상태에 따라 다르게 표시해줌.
    private void setBotToggleBtn() {
        if (UPref.getBool(mContext, UPref.BoolKey.IS_ADDRESS_ONE_LINE)) {
            txt_address_toggle.setText("주소만보기");
        } else {
            txt_address_toggle.setText("모두보기");
        }
        if (UPref.getBool(mContext, UPref.BoolKey.IS_MQTT_NOT_UPDATE)) {
            txt_mqtt_lock.setText("잠금");
        } else {
            txt_mqtt_lock.setText("해제");
        }
    }

    //탭 바꿀때 조건에 맞게 보여줌.
    public void changeTab(int tab) {
        // Highlights the tab whose index equals tab; a tab number beyond the array, such as the
        // hidden other-driver tab, highlights none.
        for (int i = 0; i < tabs.length; i++) {
            TwoLineView tabAt = (TwoLineView) tabs[i];
            if (i == tab) {
                tabAt.setSelected(true);
                tabAt.setFirstTextColor(mContext.getResources().getColor(R.color.c_ffffff));
                tabAt.setSecondTextColor(mContext.getResources().getColor(R.color.c_ffffff));
            } else {
                tabAt.setSelected(false);
                tabAt.setFirstTextColor(mContext.getResources().getColor(R.color.c_283259));
                tabAt.setSecondTextColor(mContext.getResources().getColor(R.color.c_283259));
            }
        }

        if (tab == TAB_RECEIPT) {
            layout_bottom.setVisibility(View.VISIBLE);
            // The distance dropdown appears only when UMem reports a distance filter in use.
            if (UMem.Inst.isUseDistanceFilter()) {//거리설정 있으면
                v_drop_distance.setVisibility(View.VISIBLE);
            } else {
                v_drop_distance.setVisibility(View.GONE);
            }
        } else {
            layout_bottom.setVisibility(View.GONE);
        }

        // Set before updateReceiptTabColor, which reads it to choose the received tab's colors.
        currentTab = tab;
        updateReceiptTabColor();

        // The old tab's rows are dropped and paging reset before the request, so the new tab's
        // first page replaces them.
        if (mList != null) {
            mList.clear();
        }
        if (mAdapter != null) {
            mAdapter.setList(mList);
        }
        currentPage = 1;
        getCall(tab);
    }

    //콜 개수 표시
    public void onUpdateCallCount() {
        // Received count = UMem's 접수 count minus calls waiting in MainActivity's timer map,
        // floored at 0 and capped by NEW_CALL_LIST_LIMIT_COUNT when it is nonzero. Example: 12
        // received, 3 waiting and a limit of 5 show 5.
        int count = UMem.Inst.getCallCount(DLVR_STTUS.접수.getCode()) - ((MainActivity) mContext).getCallMapCount();
        if (count < 0) {//음수가 나오면 0
            count = 0;
        }
        int newCallListLimit = UPref.getInt(mContext, UPref.IntKey.NEW_CALL_LIST_LIMIT_COUNT);
        if (newCallListLimit != 0 && count > newCallListLimit) {//숫자가 제한 개수 클때: 제한 개수만큼만 표시
            count = newCallListLimit;
        }
        v_receipt.setSecondText(count + "");
        // Other tabs show raw counts; the card and other-driver tabs use the Define.COUNT_CARD and
        // Define.COUNT_OTHER keys.
        v_progress.setSecondText(UMem.Inst.getCallCount(DLVR_STTUS.운행.getCode()) + "");
        v_complete.setSecondText(UMem.Inst.getCallCount(DLVR_STTUS.완료.getCode()) + "");
        v_card.setSecondText(UMem.Inst.getCallCount(Define.COUNT_CARD) + "");
        v_third_party.setSecondText(UMem.Inst.getCallCount(Define.COUNT_OTHER) + "");
        ((MainActivity) mContext).updateCallCntSavedMoney(UMem.Inst.getCallCount(DLVR_STTUS.운행.getCode()) + "건", UString.changeNumberWon(UMem.Inst.getAccmlBlce()));
    }

    //콜 조회
    public void getCall(int tab) {
        Log.w("TEST", "view inited");
        // Sends the request for the current page of one tab and then asks MainActivity to refresh
        // the counts.
        int cntPerPage = Define.CNT_PER_PAGE; // 페이지당 가져올 개수
        switch (tab) {
            case TAB_RECEIPT:

                // Self filter 0 sends null, 1 sends false and any other index sends true. Time
                // order 0 becomes sortOrd 1, anything else 2. The page size is the list limit when
                // nonzero, else Define.CNT_PER_PAGE, so a limit of 5 requests 5 per page.
                int selfFilter = UPref.getInt(mContext, UPref.IntKey.CFG_LIST_LOCAL);

                int cntAllow = UPref.getInt(mContext, UPref.IntKey.NEW_CALL_LIST_LIMIT_COUNT);
                requestGetNewCallList(
                        (selfFilter == 0) ? null : (selfFilter != 1),
                        (UPref.getInt(mContext, UPref.IntKey.NEW_CALL_SORT_KEY)),
                        ((UPref.getInt(mContext, UPref.IntKey.CFG_LIST_TIME) == 0) ? 1 : 2),
                        currentPage,
                        cntAllow != 0 ? cntAllow : cntPerPage);
                break;
            case TAB_PROGRESS:
                requestGetRunningCallList(
                        currentPage,
                        cntPerPage);
                break;
            case TAB_COMPLETE:
                requestGetCompleteCallList(
                        currentPage,
                        cntPerPage);
                break;
            case TAB_CARD:
                requestGetCardCallList(
                        currentPage,
                        cntPerPage);
                break;
            case TAB_THIRD_PARTY:
                requestGetOtherDriverCallList(
                        currentPage,
                        cntPerPage);
                break;
        }
        ((MainActivity) mContext).requestGetCallCountsAsync();
    }

    /**
     * Marks every listed call with a matching number as food ready, comparing the numbers as int
     * values, then redraws the rows.
     */
    public void onUpdateFoodReady(Integer callSn) {
        for (int i = 0; i < mList.size(); i++) {
            if (callSn.intValue() == mList.get(i).getCallSn().intValue()) {
                mList.get(i).setFoodReady("Y");
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Silently skipped when no API server is set. Location and distance filter are read on the
     * worker thread when the request runs; if reading the location throws, latitude is reset to
     * null.
     */
    private void requestGetNewCallList(Boolean otrSbwy, Integer sortCd, Integer sortOrd, Integer pageNum, Integer cntPerPage) {
        if (UString.isEmpty(UMem.Inst.getApiServer())) return;
        Bundle data = new Bundle();
        new WorkInThread(mContext, API.PROTO.GETNEWCALLLIST.ordinal(), this) {
            @Override
            public void doWork(Bundle outData) throws IOException {
                Double distanceFilter = UMem.Inst.getDistanceFilter();
                Double longitude = null;
                Double latitude = null;
                try {
                    if (UMem.Inst.getLocation() != null) {
                        longitude = UMem.Inst.getLocation().getLongitude();
                        latitude = UMem.Inst.getLocation().getLatitude();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    latitude = null;
                }

                HCallResp resp = AsyncRequest.getNewCallList(longitude, latitude, distanceFilter, otrSbwy, sortCd, sortOrd, pageNum, cntPerPage, UMem.Inst.getSessionId());
                // Stored under "resp", which onSuccess reads back for every proto.
                outData.putSerializable("resp", resp);
            }
        }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Completed-call page; skipped when no API server is set, and handled in onSuccess with the
     * card list.
     */
    private void requestGetCompleteCallList(Integer pageNum, Integer cntPerPage) {
        if (UString.isEmpty(UMem.Inst.getApiServer())) return;
        Bundle data = new Bundle();
        new WorkInThread(mContext, API.PROTO.GETCOMPLETECALLLIST.ordinal(), this) {
            @Override
            public void doWork(Bundle outData) throws IOException {
                HCallResp resp = AsyncRequest.getCompleteCallList(pageNum, cntPerPage, UMem.Inst.getSessionId());
                outData.putSerializable("resp", resp);
            }
        }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Running-call page for the progress tab; skipped when no API server is set.
     */
    private void requestGetRunningCallList(Integer pageNum, Integer cntPerPage) {
        if (UString.isEmpty(UMem.Inst.getApiServer())) return;
        Bundle data = new Bundle();
        new WorkInThread(mContext, API.PROTO.GETRUNNINGCALLLIST.ordinal(), this) {
            @Override
            public void doWork(Bundle outData) throws IOException {
                HCallResp resp = AsyncRequest.getRunningCallList(pageNum, cntPerPage, UMem.Inst.getSessionId());
                outData.putSerializable("resp", resp);
            }
        }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Card-paid call page; skipped when no API server is set.
     */
    private void requestGetCardCallList(Integer pageNum, Integer cntPerPage) {
        if (UString.isEmpty(UMem.Inst.getApiServer())) return;
        Bundle data = new Bundle();
        new WorkInThread(mContext, API.PROTO.GETCARDCALLLIST.ordinal(), this) {
            @Override
            public void doWork(Bundle outData) throws IOException {
                HCallResp resp = AsyncRequest.getCardCallList(pageNum, cntPerPage, UMem.Inst.getSessionId());
                outData.putSerializable("resp", resp);
            }
        }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Other drivers' call page; skipped when no API server is set, and handled with the running
     * list in onSuccess.
     */
    private void requestGetOtherDriverCallList(Integer pageNum, Integer cntPerPage) {
        if (UString.isEmpty(UMem.Inst.getApiServer())) return;
        Bundle data = new Bundle();
        new WorkInThread(mContext, API.PROTO.GETOTHERDRIVERCALLLIST.ordinal(), this) {
            @Override
            public void doWork(Bundle outData) throws IOException {
                HCallResp resp = AsyncRequest.getOtherDriverCallList(pageNum, cntPerPage, UMem.Inst.getSessionId());
                outData.putSerializable("resp", resp);
            }
        }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends a settlement type for one call; onSuccess has no branch for this proto, so only a
     * failure code has an effect, through onFail.
     */
    private void requestPutCallSetle(Long callSn, Integer setleSe) {
        Bundle data = new Bundle();
        new WorkInThread(mContext, API.PROTO.PUTCALLSETLE.ordinal(), this) {
            @Override
            public void doWork(Bundle outData) throws IOException {
                outData.putSerializable("resp", AsyncRequest.putCallSetle(callSn, setleSe, UMem.Inst.getSessionId()));
            }
        }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends a memo for one call; as with the settlement request, only a failure response leads to
     * a visible reaction.
     */
    private void requestPutCallMemo(Long callSn, String memo) {
        Bundle data = new Bundle();
        new WorkInThread(mContext, API.PROTO.PUTCALLMEMO.ordinal(), this) {
            @Override
            public void doWork(Bundle outData) throws IOException {
                outData.putSerializable("resp", AsyncRequest.putCallMemo(callSn, memo, UMem.Inst.getSessionId()));
            }
        }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Requests the change history of one call; onSuccess has no branch for its result.
     */
    private void requestGetCallChghstList(Long callSn) {
        Bundle data = new Bundle();
        new WorkInThread(mContext, API.PROTO.GETCALLCHGHSTLIST.ordinal(), this) {
            @Override
            public void doWork(Bundle outData) throws IOException {
                HCallResp resp = AsyncRequest.getCallChghstList(callSn, UMem.Inst.getSessionId());
                outData.putSerializable("resp", resp);
            }
        }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    private void requestGetCall(Long callSn, int requestCode) {
        Bundle data = new Bundle();
        // The request code rides in the Bundle, and onSuccess reads it back as "option" to pick
        // detail or map.
        data.putInt("option", requestCode);
        new WorkInThread(mContext, API.PROTO.GETCALL.ordinal(), this) {
            @Override
            public void doWork(Bundle outData) throws IOException {
                HCallResp resp = AsyncRequest.getCall(callSn, UMem.Inst.getSessionId());
                outData.putSerializable("resp", resp);
            }
        }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Asks the server to revert a completed call; only a failure response reaches the user,
     * through onFail.
     */
    private void requestPutRevertCompleteCall(Long callSn) {
        Bundle data = new Bundle();
        new WorkInThread(mContext, API.PROTO.PUTREVERTCOMPLETECALL.ordinal(), this) {
            @Override
            public void doWork(Bundle outData) throws IOException {
                outData.putSerializable("resp", AsyncRequest.putRevertCompleteCall(callSn, UMem.Inst.getSessionId()));
            }
        }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    @Override
    public boolean onSuccess(int proto, Bundle outData) {
        // Results arriving after the fragment left its activity are dropped.
        HCallResp resp = (HCallResp) outData.getSerializable("resp");
        if (getActivity() == null || !isAdded()) {
            ULog.w(TAG, "if(getActivity() == null || !isAdded()) ");
            return true;
        }
        // A non-success server code is passed to onFail as its error code.
        if (resp.getCode().intValue() != Validation.SUCCESS.getCode()) {
            onFail(proto, resp.getCode(), resp.getMsg());
            return true;
        }
        switch (API.PROTO.valueOf(proto)) {
            case GETNEWCALLLIST: {
                GetCallListResp newCallList_resp = (GetCallListResp) resp;
                // Page 1 clears the list, and on the received tab also MainActivity's timer map,
                // so calls held from the previous load are not kept twice.
                if (mList == null) mList = new ArrayList<>();
                if (currentPage == 1) {
                    if (mList != null) {
                        mList.clear();
                    }
                    if (mAdapter != null) {
                        mAdapter.setList(mList);
                    }
                    if (currentTab == TAB_RECEIPT) {
                        ((MainActivity) mContext).clearTimerCallMap();
                    }
                }
                totalListCount = newCallList_resp.getTotalCount();
                Long serverMilli = null;
                if (!UString.isEmpty(newCallList_resp.getServerTime())) {
                    // Server time in millis, used below to shift each call's request time onto the
                    // device clock.
                    Calendar calServer = UDate.getCalendarFromString(newCallList_resp.getServerTime(), "yyyy-MM-dd HH:mm:ss.SSS");
                    serverMilli = calServer.getTimeInMillis();
                }
                if (newCallList_resp.getCalls() != null) {
                    if (API.PROTO.valueOf(proto) == API.PROTO.GETNEWCALLLIST) {//접수콜: 대기시간이 남은 콜은 타이머에 등록
                        if (newCallList_resp.getCalls() != null && newCallList_resp.getCalls().size() > 0) {
                            // Each call gets a release time. Start from now and add reqTime minus
                            // server time. Add the global order delay, the call's own delay for
                            // calls outside the driver's branch, and NEW_CALL_LIMIT_TIME when
                            // running calls exceed NEW_CALL_LIMIT_CNT; all delays are in seconds.
                            // Example: requested 10 s before server time with a 30 s global delay
                            // gives now + 20 s, so the call waits in the timer map.
                            for (Call call : newCallList_resp.getCalls()) {
                                long orderDelayTime = Calendar.getInstance().getTimeInMillis();
                                if (serverMilli != null && call.getReqTime() != null) {
                                    orderDelayTime += call.getReqTime() - serverMilli;
                                }
                                if (UMem.Inst.getOrderDlyTm() > 0) { //전체설정이 있고
                                    orderDelayTime += UMem.Inst.getOrderDlyTm() * 1000;
                                }
                                final int delay;
                                if (UMem.Inst.getBhfId() == null || !UMem.Inst.getBhfId().equals(call.getOrgnztId())) { //내사업장 콜이 아닐때만
                                    delay = call.getCnrsDelayTime();
                                } else {
                                    delay = 0;
                                }
                                if (delay > 0) { //개별설정이 있고
                                    orderDelayTime += delay * 1000; //배차대기 시간 +
                                }
                                if (UPref.getInt(mContext, UPref.IntKey.NEW_CALL_LIMIT_CNT) > 0 &&
                                        UPref.getInt(mContext, UPref.IntKey.NEW_CALL_LIMIT_TIME) > 0 &&
                                        UMem.Inst.getCallCount(DLVR_STTUS.운행.getCode()) > UPref.getInt(mContext, UPref.IntKey.NEW_CALL_LIMIT_CNT)) {//유지설정이 있고 
                                    orderDelayTime += UPref.getInt(mContext, UPref.IntKey.NEW_CALL_LIMIT_TIME) * 1000; //배차대기 시간 +
                                }
                                // Calls whose release time is still ahead go to MainActivity's
                                // timer map instead of the list; the rest are listed now.
                                if (orderDelayTime > Calendar.getInstance().getTimeInMillis()) {
                                    call.setOrderDelayTime(orderDelayTime);
                                    ((MainActivity) mContext).putTimerCallMap(call);
                                } else {//이미 지난콜은 리스트에 추가
                                    mList.add(call);
                                }
                            }
                        }
                    } else {
                        mList.addAll(newCallList_resp.getCalls());
                    }
                }
                // More pages remain while fewer rows are listed than the server total. For
                // received calls paging also stops once the list reaches the limit, e.g. a total
                // of 30 with a limit of 20 stops at 20 rows.
                if (mList.size() < totalListCount) {
                    isMoreData = true;
                    if (API.PROTO.valueOf(proto) == API.PROTO.GETNEWCALLLIST) {//접수콜의 경우 limit설정 고려
                        int newCallLimit = UPref.getInt(mContext, UPref.IntKey.NEW_CALL_LIST_LIMIT_COUNT);
                        if (newCallLimit != 0 && mList.size() >= newCallLimit) {
                            isMoreData = false;
                        }
                    }
                } else {
                    isMoreData = false;
                }
                // Whole list, earlier pages included: calls that MqttUtil.needMasking selects get
                // "****" address fields and a phone number cut to its first four characters plus
                // stars.
                for (Call call : mList) {
                    if (MqttUtil.needMasking(call)) {//마스킹처리
                        call.setAlocAdresDtl("****");
                        call.setAlocBuld("****");
                        call.setAlocDong("****");
                        call.setAlocInfo("****");
                        call.setAlocLegalli("****");
                        call.setAlocOtlnmap("****");
                        call.setAlocRdnmadr("****");
                        call.setAlocTelno(call.getAlocTelno().substring(0, 4) + "*******");
                    }
                }
                mAdapter.setList(mList);
                onUpdateCallCount();

                // Scrolls to the call clicked before the reload if it is still listed, then resets
                // the marker so only one load scrolls.
                if (lastlyViewedCallSn!=0) {
                    Optional<Call> selectedCall = mList.stream().filter(call -> call.getCallSn().equals(lastlyViewedCallSn)).findFirst();
                    int currentPos = selectedCall.isPresent() ? mList.indexOf(selectedCall.get()) : -1;
                    if (currentPos != -1) {
                        recycler_call.smoothScrollToPosition(currentPos);
                    }

                    Log.d("CURRENTPOS", String.valueOf(currentPos));
                    Log.d("LASTLYVIEWEDCALLSN", String.valueOf(lastlyViewedCallSn));
                }
                lastlyViewedCallSn = Long.valueOf(0);

                break;
            }
            // Completed and card lists append each page as received, with no timer hold-back.
            case GETCOMPLETECALLLIST:
            case GETCARDCALLLIST: {
                GetCallListResp completeCallList_resp = (GetCallListResp) resp;
                if (mList == null) mList = new ArrayList<>();
                if (currentPage == 1) {
                    if (mList != null) {
                        mList.clear();
                    }
                    if (mAdapter != null) {
                        mAdapter.setList(mList);
                    }
                    if (currentTab == TAB_RECEIPT) {
                        ((MainActivity) mContext).clearTimerCallMap();
                    }
                }
                // Paging here depends only on the server total, with no list limit.
                totalListCount = completeCallList_resp.getTotalCount();
                Long serverMilli2 = null;
                if (!UString.isEmpty(completeCallList_resp.getServerTime())) {
                    Calendar calServer = UDate.getCalendarFromString(completeCallList_resp.getServerTime(), "yyyy-MM-dd HH:mm:ss.SSS");
                    serverMilli2 = calServer.getTimeInMillis();
                }
                if (completeCallList_resp.getCalls() != null) {
                    mList.addAll(completeCallList_resp.getCalls());
                }
                if (mList.size() < totalListCount) {
                    isMoreData = true;
                } else {
                    isMoreData = false;
                }

                for (Call call : mList) {
                    if (MqttUtil.needMasking(call)) {//마스킹처리
                        call.setAlocAdresDtl("****");
                        call.setAlocBuld("****");
                        call.setAlocDong("****");
                        call.setAlocInfo("****");
                        call.setAlocLegalli("****");
                        call.setAlocOtlnmap("****");
                        call.setAlocRdnmadr("****");
                        call.setAlocTelno(call.getAlocTelno().substring(0, 4) + "*******");
                    }
                }
                mAdapter.setList(mList);
                onUpdateCallCount();
                if (lastlyViewedCallSn!=0) {
                    Optional<Call> selectedCall = mList.stream().filter(call -> call.getCallSn().equals(lastlyViewedCallSn)).findFirst();
                    int currentPos = selectedCall.isPresent() ? mList.indexOf(selectedCall.get()) : -1;
                    if (currentPos != -1) {
                        recycler_call.smoothScrollToPosition(currentPos);
                    }

                    Log.d("CURRENTPOS", String.valueOf(currentPos));
                    Log.d("LASTLYVIEWEDCALLSN", String.valueOf(lastlyViewedCallSn));
                }
                lastlyViewedCallSn = Long.valueOf(0);

                break;
            }
            // Running and other-driver lists follow the same append, mask and scroll steps as the
            // completed lists.
            case GETRUNNINGCALLLIST:
            case GETOTHERDRIVERCALLLIST: {
                GetCallListResp runningCallList_resp = (GetCallListResp) resp;
                if (mList == null) mList = new ArrayList<>();
                if (currentPage == 1) {
                    if (mList != null) {
                        mList.clear();
                    }
                    if (mAdapter != null) {
                        mAdapter.setList(mList);
                    }
                    if (currentTab == TAB_RECEIPT) {
                        ((MainActivity) mContext).clearTimerCallMap();
                    }
                }
                totalListCount = runningCallList_resp.getTotalCount();
                Long serverMilli3 = null;
                if (!UString.isEmpty(runningCallList_resp.getServerTime())) {
                    Calendar calServer = UDate.getCalendarFromString(runningCallList_resp.getServerTime(), "yyyy-MM-dd HH:mm:ss.SSS");
                    serverMilli3 = calServer.getTimeInMillis();
                }
                if (runningCallList_resp.getCalls() != null) {
                    mList.addAll(runningCallList_resp.getCalls());
                }
                if (mList.size() < totalListCount) {
                    isMoreData = true;
                } else {
                    isMoreData = false;
                }
                for (Call call : mList) {
                    if (MqttUtil.needMasking(call)) {//마스킹처리
                        call.setAlocAdresDtl("****");
                        call.setAlocBuld("****");
                        call.setAlocDong("****");
                        call.setAlocInfo("****");
                        call.setAlocLegalli("****");
                        call.setAlocOtlnmap("****");
                        call.setAlocRdnmadr("****");
                        call.setAlocTelno(call.getAlocTelno().substring(0, 4) + "*******");
                    }
                }
                mAdapter.setList(mList);
                onUpdateCallCount();
                if (lastlyViewedCallSn!=0) {
                    Optional<Call> selectedCall = mList.stream().filter(call -> call.getCallSn().equals(lastlyViewedCallSn)).findFirst();
                    int currentPos = selectedCall.isPresent() ? mList.indexOf(selectedCall.get()) : -1;
                    if (currentPos != -1) {
                        recycler_call.smoothScrollToPosition(currentPos);
                    }

                    Log.d("CURRENTPOS", String.valueOf(currentPos));
                    Log.d("LASTLYVIEWEDCALLSN", String.valueOf(lastlyViewedCallSn));
                }
                lastlyViewedCallSn = Long.valueOf(0);
                break;
            }
            // Opens the screen chosen by the request code with the fresh call, its grab time and
            // its cancel limit; a null call in the response opens nothing.
            case GETCALL: {
                GetCallResp getCall_resp = (GetCallResp) resp;
                int requestCode = outData.getInt("option");
                if (getCall_resp.getCall() != null) {
                    switch (requestCode) {
                        case REQ_CALL_FOR_DETAIL: {
                            Intent i = new Intent(mContext, CallDetailActivity.class);
                            i.putExtra("ext_reg_call_detail", getCall_resp.getCall());
                            i.putExtra("ext_call_detail_grab_time", getCall_resp.getGrabTime());
                            i.putExtra("ext_call_detail_cancel_limit", getCall_resp.getCancelLimit());
                            startActivity(i);
                            break;
                        }
                        case REQ_CALL_FOR_MAP: {
                            Intent intent = null;
                            // With the Kakao setting, open map activities are finished first so
                            // only the new CallMapActivity remains; other settings use
                            // CallMapNaverActivity.
                            if (UPref.getInt(mContext, UPref.IntKey.CFG_SCR_MAP) == Define.MAP_KAKAO) {
                                if (CallMapActivity.gMapActivity != null || RunningCallMapActivity.gRunningMapActivity != null) {
                                    if (CallMapActivity.gMapActivity != null) {
                                        CallMapActivity.gMapActivity.finish();
                                    }
                                    if (RunningCallMapActivity.gRunningMapActivity != null) {
                                        RunningCallMapActivity.gRunningMapActivity.finish();
                                    }
                                }
                                intent = new Intent(mContext, CallMapActivity.class);
                            } else {
                                intent = new Intent(mContext, CallMapNaverActivity.class);
                            }
                            intent.putExtra("ext_reg_call_detail", getCall_resp.getCall());
                            intent.putExtra("ext_call_detail_grab_time", getCall_resp.getGrabTime());
                            intent.putExtra("ext_call_detail_cancel_limit", getCall_resp.getCancelLimit());
                            startActivity(intent);
                            break;
                        }
                    }
                }
                break;
            }
        }
        return true;
    }

    /**
     * Called by WorkInThread and by onSuccess for non-success responses, so errCode may be an HTTP
     * status or a server code. A value of 401 forces a new login through MainActivity; anything
     * else shows the message.
     */
    @Override
    public void onFail(int proto, int errCode, String errMsg) {
        ULog.w(TAG, "onFail: " + proto + " , " + errCode + " , " + errMsg);
        if (errCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            ((MainActivity) mContext).onForceReLogin();
        } else {
            Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.recycler_call)
    public void onClickRecyclerCall() {

    }

    @OnClick(R.id.txt_notice)
    public void onClickTxtNotice() {
    }

    /**
     * Returns true so the long press counts as handled; the lock toggle itself is done by the
     * touch listener set in initView.
     */
    @OnLongClick(R.id.txt_mqtt_lock)
    public boolean onToggleMqttLock() {
        return true;
    }
}
