/*
 * Shows a rider's calls on a map with a list beside it. Calls passed in the launching intent fill
 * the list first. When the option extra is 0, the running-call list fetched from the server is
 * merged in by callSn. drawMarker rebuilds every marker and path from the selected list entries
 * and the rider location held in UMem; it runs when the map becomes ready, after a fetch, on a
 * list tap through selectItem, and on location or call broadcasts. Broadcasts, taps and server
 * results all change the one mList that the adapter also reads, so each change is followed by a
 * redraw or a notifyDataSetChanged. Tapping a destination's info window can request assignment on
 * a background WorkInThread, whose result returns to onSuccess or onFail.
 */
package kr.velriza.rider.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.geometry.LatLngBounds;
import com.naver.maps.map.CameraUpdate;
import com.naver.maps.map.MapView;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.OnMapReadyCallback;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.Overlay;
import com.naver.maps.map.overlay.OverlayImage;
import com.naver.maps.map.overlay.PathOverlay;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import kr.velriza.lib.app.network.WorkInThread;
import kr.velriza.lib.app.network.data.MqttUtil;
import kr.velriza.lib.app.ui.view.EmptyViewRecyclerView;
import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.lib.app.utils.DeviceUtils;
import kr.velriza.lib.app.utils.ULog;
import kr.velriza.lib.app.utils.UString;
import kr.velriza.lib.app.utils.Utils;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.Define;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.config.UPref;
import kr.velriza.rider.app.network.API;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.velriza.rider.app.network.data.SelectableCall;
import kr.velriza.rider.app.ui.adapter.RunningCallMapListAdapter;
import kr.velriza.rider.app.ui.fragment.CallFragment;
import kr.lantevo.driver.api.resp.call.GetCallListResp;
import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.resp.call.Call;
import kr.lantevo.lib.api.validation.Validation;
import kr.lantevo.lib.type.DLVR_STTUS;

/**
 * Serves as the listener for WorkInThread results, title bar clicks and map readiness; naverMap
 * stays null until onMapReady, and drawMarker does nothing before then.
 */
public class RunningCallMapNaverActivity extends AppBaseActivity implements WorkInThread.OnResultListener, TitleBarView.TitleClickListener, OnMapReadyCallback {
    private String TAG = RunningCallMapNaverActivity.class.getSimpleName();
    private Context mContext;
    @BindView(R.id.v_titlebar)
    TitleBarView v_titlebar;
    @BindView(R.id.recycler_call)
    EmptyViewRecyclerView recycler_call;
    @BindView(R.id.txt_nodata)
    TextView txt_nodata;
    private RunningCallMapListAdapter mAdapter;
    /**
     * Shared model for the adapter and the map overlays; only entries whose isSelect() is true get
     * markers and paths.
     */
    private List<SelectableCall> mList = new ArrayList<>();
    @BindView(R.id.map_view)
    MapView mapView;
    private NaverMap naverMap;
    /**
     * Holds the overlays added by the last drawMarker pass so removeAllMarkers can detach them
     * from the map before the next pass rebuilds them.
     */
    private List<Marker> allMarkers = new ArrayList<>();
    private List<PathOverlay> allPaths = new ArrayList<>();
    /**
     * Set by addItemMarker whenever a driver marker is made and reset at the start of each
     * drawMarker, so a pass draws at most one driver marker; the location receiver treats non-null
     * as proof that a pass has drawn one.
     */
    private Marker driverMarker = null;
    /**
     * Besides choosing the data source, this value makes drawMarker use black lines when 0 and
     * status colours from Utils.getLineColor otherwise.
     */
    private int ext_callist_opt = 0; /* 0: 운행중 콜 목록 조회, 그 외: 전달받은 콜만 표시 */
    /**
     * The coordinates in the extras only gate the redraw; drawMarker reads the position from UMem,
     * not from this intent.
     */
    private BroadcastReceiver locationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // Get extra data included in the Intent
            double lat = intent.getDoubleExtra("lat", -1);
            // Both extras default to -1, so the redraw is skipped when either key is absent; a
            // coordinate of exactly -1 is skipped too.
            double lon = intent.getDoubleExtra("lot", -1);
            if (lat != -1 && lon != -1) {
                // Nothing is redrawn until a pass has drawn a driver marker; the redraw keeps the
                // camera where the user left it.
                if (mapView == null || driverMarker == null) {
                    return;
                }
                ULog.w(TAG, "updateDriverPos : " + driverMarker.getCaptionText());
                drawMarker(false);
            }
        }
    };
    /**
     * Receives one serialized Call and merges it through updateCall, which redraws the map and
     * refreshes the list.
     */
    private BroadcastReceiver callReceiveBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // Get extra data included in the Intent
            Call updateCall = (Call) intent.getSerializableExtra("call");
            if (updateCall != null) {
                updateCall(updateCall);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_running_call_map_naver);
        mContext = this;
        ButterKnife.bind(this);
        DeviceUtils.keepScreenOn(this);

        ext_callist_opt  = getIntent().getIntExtra("ext_call_list_option", 0);
        // The launching intent must supply ext_modify_call as a list, since it is iterated here
        // without a null check; each call is wrapped in a SelectableCall in order.
        List<Call> items = (List<Call>)getIntent().getSerializableExtra("ext_modify_call");
        for (int i = 0; i < items.size(); i++) {
            SelectableCall selCall = new SelectableCall();
            selCall.setCall(items.get(i));
            mList.add(selCall);
        }
        //지도 정의하고 라이프사이클 동기화
        mapView.onCreate(savedInstanceState);

        // 초기화 지도
        mapView.getMapAsync(this);
        // 초기화
        initView();


        // Both receivers are registered as not exported, so only broadcasts from this app reach
        // them; onDestroy unregisters both.
        IntentFilter intentFilter = new IntentFilter("kr.lantevo.shop.config.LOCATION_CHANGE_BROADCAST");
        ContextCompat.registerReceiver(this, locationBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter callReceiveFilter = new IntentFilter("kr.lantevo.shop.config.CALL_RECEIVE_BROADCAST");
        ContextCompat.registerReceiver(this, callReceiveBroadcastReceiver, callReceiveFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }
    @Override
    public void onResume() {
        super.onResume();
        ULog.e(TAG, "onResume");
        mapView.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        ULog.e(TAG, "OnPause");
        mapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(locationBroadcastReceiver);
        unregisterReceiver(callReceiveBroadcastReceiver);
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onTitleClick(View view) {
        // Only the menu image is handled, and it acts as the back button.
        switch (view.getId()) {
            case R.id.img_menu:
                onBackPressed();
                break;
        }
    }

    private void initTitleBar() {
        v_titlebar.setTitleClickListener(this);
    }

    private void initView() {
        initTitleBar();
        if (mList == null) {
            Toast.makeText(mContext, "상점의 위치정보가 없습니다.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        initRecyclerView();
        initMap();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recycler_call.setLayoutManager(manager);
        recycler_call.setEmptyView(txt_nodata);
        recycler_call.setItemAnimator(new DefaultItemAnimator());
        recycler_call.setHasFixedSize(true);
        // Guarded so that calling this again adds no second divider and keeps the existing
        // adapter.
        if (recycler_call.getItemDecorationCount() == 0) {
            DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            decoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recycle_line_divider_858eb1));
            recycler_call.addItemDecoration(decoration);
        }
        if (mAdapter == null) {
            // The adapter wraps the same mList instance, so changes made elsewhere show after
            // notifyDataSetChanged.
            mAdapter = new RunningCallMapListAdapter(mContext, mList);
            mAdapter.setHasStableIds(true);
        }
        recycler_call.setAdapter(mAdapter);
    }

    private void initMap() {
        // With option 0 the server list is fetched and onSuccess draws it with a camera fit;
        // otherwise the passed calls are drawn now, which does nothing if the map is not ready
        // yet.
        if (ext_callist_opt == 0) {
            requestGetRunningCallList(1, Define.CNT_PER_PAGE);
        }else {
            drawMarker(true);
        }
    }

    /** Matches by callSn; null when the call is not yet in the list. */
    private SelectableCall findListed(Call call) {
        // Linear scan comparing callSn values with equals, so each listed call needs a non-null
        // callSn.
        for (Iterator<SelectableCall> it = mList.iterator(); it.hasNext(); ) {
            SelectableCall scall = it.next();
            if (scall.getCall().getCallSn().equals(call.getCallSn())) {
                return scall;
            }
        }
        return null;
    }

    private void updateCall(Call call) {
        // 해당 콜이 리스트에 없으면 배차건이 아니다.
        SelectableCall c = findListed(call);
        // On the progress tab of CallFragment only calls already listed are updated; an unlisted
        // call is dropped before its status is looked at.
        if(CallFragment.currentTab == CallFragment.TAB_PROGRESS && c == null){
            return;
        }
        // getDlvrSttus must hold the exact name of a DLVR_STTUS constant, since Enum.valueOf
        // throws IllegalArgumentException for any other string.
        switch (DLVR_STTUS.valueOf(call.getDlvrSttus())) {
            // A call in 접수 is added or refreshed whichever driver it carries.
            case 접수:
                if(c == null) {
                    SelectableCall selectableCall = new SelectableCall(call);
                    mList.add(selectableCall);
                } else {
                    c.setCall(call);
                }
                break;
            case 운행:
            case 픽업:
            case 배차:
                // In these states a call is kept, with its new state, only while it is assigned to
                // this rider's DRIVER_ID. Otherwise it is removed. remove(null) leaves the list
                // unchanged when the call was not present.
                if (call.getDriverId() != null && call.getDriverId().equals(UPref.getString(mContext, UPref.StringKey.DRIVER_ID))) {
                    if(c == null) {
                        SelectableCall selectableCall = new SelectableCall(call);
                        mList.add(selectableCall);
                    } else {
                        c.setCall(call);
                    }
                }else {
                    mList.remove(c);
                }
                break;
            // Every other status removes a listed call; an unlisted one is ignored.
            default:
                if(c != null)
                    mList.remove(c);
                break;
        }

        // 마커를 다시 그린다.
        drawMarker(false);
        // Runs after the redraw so that the list and the map show the same state.
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Rebuilds all overlays from scratch on each call; animate set to true also fits the camera to
     * the drawn points.
     */
    private void drawMarker(boolean animate) {
        ULog.e(TAG, "drawMarker");
        if (naverMap == null) return;
        // Old overlays are detached before the lists are cleared, since after clearing nothing
        // would reference them to take them off the map.
        removeAllMarkers();
        allMarkers.clear();
        allPaths.clear();
        driverMarker = null;
        ULog.e(TAG, "drawMarker~~~~~!!@");
        // 지도 범위에 포함할 좌표
        List<LatLng> listMarker = new ArrayList<>();
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                // Unselected entries add no markers, paths or camera points.
                if(mList.get(i).isSelect()){
                    Call call = mList.get(i).getCall();
                    //출발지
                    int totCount = (call.getMrhstCallCount() == null ? 0 : call.getMrhstCallCount());
                    listMarker.add(addItemMarker(Define.MARKER_SHOP, call.getMrhstNm() + "(" + totCount + ")", call.getStrtpntLa(), call.getStrtpntLo(), call));
                    //도착지
                    String diffMin = "(" + ((Calendar.getInstance().getTimeInMillis() - call.getReqTime())/1000/60) + ")";
                    listMarker.add(addItemMarker(Define.MARKER_HOME, MqttUtil.getAlocName(call) + " " + diffMin, call.getAlocLa(), call.getAlocLo(), call));

                    //라이더위치
                    Location loc = UMem.Inst.getLocation();
                    // Only the first selected call that has a driver name yields the driver
                    // marker, captioned with the stored driver name and the count of 운행 calls held
                    // in UMem; addItemMarker then sets driverMarker, which blocks repeats.
                    if (driverMarker == null && loc != null && !UString.isEmpty(call.getDriverNm())) {
                        int opCnt = UMem.Inst.getCallCount(DLVR_STTUS.운행.getCode());
                        listMarker.add(addItemMarker(Define.MARKER_DRIVER, UPref.getString(mContext, UPref.StringKey.DRIVER_NAME) + "(" + opCnt + ")", loc.getLatitude(), loc.getLongitude(), call));
                    }
                    // 배차 and 운행 draw rider-to-start when a location exists, plus
                    // start-to-destination; 픽업 draws rider-to-destination only; 완료, 대기완료 and 취소
                    // draw nothing; any other status draws start-to-destination in its status
                    // colour.
                    switch (DLVR_STTUS.valueOf(call.getDlvrSttus())) {
                        case 배차 :
                        case 운행:
                            if (loc != null) {
                                //라이더 위치에서 출발지까지 선을 그어준다.
                                PathOverlay path = new PathOverlay();
                                path.setCoords(Arrays.asList(
                                        new LatLng(loc.getLatitude(), loc.getLongitude()),
                                        new LatLng(call.getStrtpntLa(), call.getStrtpntLo())
                                ));
                                if (ext_callist_opt == 0) {
                                    path.setColor(Color.BLACK);
                                } else {
                                    path.setColor(Utils.getLineColor(call.getDlvrSttus()));
                                }
                                path.setWidth(6);
                                path.setOutlineWidth(2);
                                // Only the paths that start at the rider carry the call as their
                                // tag.
                                path.setTag(call);
                                path.setMap(naverMap);
                                allPaths.add(path);
                            }
                            //출발지에서 도착지까지 선을 그어준다.
                            PathOverlay path2 = new PathOverlay();
                            path2.setCoords(Arrays.asList(
                                    new LatLng(call.getStrtpntLa(), call.getStrtpntLo()),
                                    new LatLng(call.getAlocLa(), call.getAlocLo())
                            ));
                            if (ext_callist_opt == 0) {
                                path2.setColor(Color.BLACK);
                            } else {
                                path2.setColor(Utils.getLineColor(call.getDlvrSttus()));
                            }
                            path2.setWidth(6);
                            path2.setOutlineWidth(2);
                            path2.setMap(naverMap);
                            allPaths.add(path2);
                            break;
                        case 픽업:
                            if (loc != null) {
                                //라이더 위치에서 도착지까지 선을 그어준다.
                                PathOverlay path1 = new PathOverlay();
                                path1.setCoords(Arrays.asList(
                                        new LatLng(loc.getLatitude(), loc.getLongitude()),
                                        new LatLng(call.getAlocLa(), call.getAlocLo())
                                ));
                                if (ext_callist_opt == 0) {
                                    path1.setColor(Color.BLACK);
                                } else {
                                    path1.setColor(Utils.getLineColor(call.getDlvrSttus()));
                                }
                                path1.setWidth(6);
                                path1.setOutlineWidth(2);
                                path1.setTag(call);
                                path1.setMap(naverMap);
                                allPaths.add(path1);
                            }
                            break;
                        case 완료:
                        case 대기완료:
                        case 취소:
                            break;
                        default:
                            // Unlike the other cases, this line is coloured by status even when
                            // the option is 0.
                            PathOverlay path3 = new PathOverlay();
                            path3.setCoords(Arrays.asList(
                                    new LatLng(call.getStrtpntLa(), call.getStrtpntLo()),
                                    new LatLng(call.getAlocLa(), call.getAlocLo())
                            ));
                            path3.setColor(Utils.getLineColor(call.getDlvrSttus()));
                            path3.setWidth(6);
                            path3.setOutlineWidth(2);
                            path3.setMap(naverMap);
                            allPaths.add(path3);
                            break;
                    }
                }
            }
        }
        //driver위치
        Location loc = UMem.Inst.getLocation();
        // When no selected call produced a driver marker, the driver is still drawn at the current
        // location, captioned with the name alone and tagged with no call.
        if (driverMarker == null && loc != null) {
            listMarker.add(addItemMarker(Define.MARKER_DRIVER, UPref.getString(mContext, UPref.StringKey.DRIVER_NAME), loc.getLatitude(), loc.getLongitude(), null));
        }
        // Camera fitting happens only when animate is set, with 200 pixels of padding; redraws
        // from taps and broadcasts leave the view unchanged.
        if (animate) {
            if (listMarker.size() > 0) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng item : listMarker) {
                    builder.include(item);
                }
                CameraUpdate cu = CameraUpdate.fitBounds(builder.build(), 200);
                naverMap.moveCamera(cu);
            }
        }
    }

    /**
     * Creates and attaches one marker with its own hidden info window and returns its position for
     * camera fitting; the boxed coordinates are unboxed by LatLng, so a null coordinate throws
     * NullPointerException.
     */
    private LatLng addItemMarker(final int markerType, final String name, final Double latitude, final Double longitude, final Call call) {
        LatLng latLng = new LatLng(latitude, longitude);
        final Marker marker = new Marker();
        marker.setTag(call);
        marker.setPosition(latLng);
        marker.setCaptionText(name);
        marker.setCaptionColor(getColor(R.color.c_000000));
        if (markerType == Define.MARKER_SHOP) { //출발지 마커 이미지
            marker.setIcon(OverlayImage.fromResource(R.drawable.map_ico_flag_01));
        } else if (markerType == Define.MARKER_DRIVER) { // 라이더 마커 이미지
            marker.setIcon(OverlayImage.fromResource(R.drawable.map_ico_pilot_03));
            // Recording the marker here is what lets drawMarker and the location receiver see that
            // a driver marker exists.
            driverMarker = marker;
        } else {
            if (call != null) {
                // Destination icons by status: 접수지연대기, 보류, 접수 and 배차 share one icon, 운행 has its
                // own, and 픽업 shares a third with every other status; a destination marker without
                // a call uses the first.
                if (DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.접수지연대기.getCode() || DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.보류.getCode() || DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode() || DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.배차.getCode()) {
                    marker.setIcon(OverlayImage.fromResource(R.drawable.map_ico_home_03));
                } else if (DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.운행.getCode()) {
                    marker.setIcon(OverlayImage.fromResource(R.drawable.map_ico_home_02));
                } else if (DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.픽업.getCode()) {
                    marker.setIcon(OverlayImage.fromResource(R.drawable.map_ico_home_01));
                } else
                    marker.setIcon(OverlayImage.fromResource(R.drawable.map_ico_home_01));
            } else {
                marker.setIcon(OverlayImage.fromResource(R.drawable.map_ico_home_03));
            }
        }
        marker.setMap(naverMap);
        allMarkers.add(marker);

        final InfoWindow infoWindow = new InfoWindow();
        infoWindow.setAdapter(new InfoWindow.DefaultTextAdapter(mContext) {
            @NonNull
            @Override
            public CharSequence getText(@NonNull InfoWindow infoWindow) {
                // 도착지 마커는 상세 정보를, 그 외 마커는 이름을 보여준다.
                if (markerType == Define.MARKER_HOME) {
                    if ("N".equals(UMem.Inst.getCallGrabYn()) && DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode()) {
                        return MqttUtil.getAlocDetail(call) + " 콜 배차하기 >";
                    }
                    return MqttUtil.getAlocDetail(call);
                } else {
                    return name;
                }
            }
        });

        // Only a destination marker whose call is in 접수 while call grabbing is "N" gets a
        // clickable window that opens the assignment dialog.
        if ("N".equals(UMem.Inst.getCallGrabYn()) && markerType == Define.MARKER_HOME && DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode()) {
            infoWindow.setOnClickListener(new Overlay.OnClickListener() {
                @Override
                public boolean onClick(@NonNull Overlay overlay) {
                    if (call.getCallSn().equals(call.getCallSn()) && DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode()) {
                        Utils.showPopupDlg(mContext, "콜 배차", String.format("출발지: %s\n 도착지: %s \n 콜을 배차 하시겠습니까?", call.getMrhstNm(), MqttUtil.getAlocName(call)), "배차하기", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (Utils.avoidDoubleClick(1000)) {
                                    // The limit applies only when OpratCo is set and non-zero:
                                    // with a limit of 3 and 3 calls in 운행, 3 <= 3 blocks the
                                    // request, while with 2 in 운행 it goes ahead.
                                    boolean overLimit = UMem.Inst.getOpratCo() != null &&
                                            UMem.Inst.getOpratCo() != 0 &&
                                            UMem.Inst.getOpratCo() <= UMem.Inst.getCallCount(DLVR_STTUS.운행.getCode());
                                    if (overLimit) {
                                        Toast.makeText(mContext, "제한 콜 수를 초과했습니다.", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    requestPutRunCall(call.getCallSn());
                                }
                            }
                        }, "취소", null, null);
                    }
                    // Returns false so the window click is not reported as handled.
                    return false;
                }
            });
        }
        // The window is opened on the marker but hidden; the marker's click listener toggles it,
        // and removeAllMarkers reaches it through getInfoWindow.
        infoWindow.setVisible(false);
        infoWindow.open(marker);
        marker.setOnClickListener((Overlay overlay) -> {
            if (infoWindow.isVisible()) {
                infoWindow.setVisible(!infoWindow.isVisible());
            } else {
                // Opening one window first hides all the others, so at most one is visible;
                // tapping the marker of the open one hides it.
                for (Marker mark : allMarkers) {
                    mark.getInfoWindow().setVisible(false);
                }
                infoWindow.setVisible(true);
            }
            // Returns true so the marker tap is reported as handled.
            return true;
        });
        return latLng;
    }

    /**
     * Only detaches the overlays from the map; drawMarker clears the lists afterwards.
     */
    private void removeAllMarkers() {
        for (Marker marker : allMarkers) {
            marker.getInfoWindow().setMap(null);
            marker.setMap(null);
        }
        for (PathOverlay path : allPaths) {
            path.setMap(null);
        }
    }

    /**
     * Called with an adapter position that must lie within mList; toggles that entry's selection
     * and redraws without moving the camera.
     */
    public void selectItem(int pos) {
        boolean selected = mList.get(pos).isSelect();
        mList.get(pos).setSelect(!selected);
        mAdapter.notifyDataSetChanged();
        drawMarker(false);
    }


    private void requestGetRunningCallList(final Integer page, final Integer cntPerPage) {
        // Returns without a request when no API server is set, so the map then holds only what
        // onMapReady draws.
        if (UString.isEmpty(UMem.Inst.getApiServer())) return;
        Bundle data = new Bundle();

        // The protocol id is the enum ordinal and is mapped back in onSuccess; doWork runs on the
        // worker thread and hands its response back under the key "resp".
        WorkInThread thread = new WorkInThread(mContext, API.PROTO.GETRUNNINGCALLLIST.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                // initMap asks only for page 1 with Define.CNT_PER_PAGE entries.
                GetCallListResp resp = AsyncRequest.getRunningCallList(page, cntPerPage, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        thread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    private void requestPutRunCall(final Long callSn) {
        Bundle data = new Bundle();

        WorkInThread thread = new WorkInThread(mContext, API.PROTO.PUTRUNCALL.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.putRunCall(callSn, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        thread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    @Override
    public boolean onSuccess(int protoId, Bundle data) {
        // Every response is read as HCallResp under "resp", so each doWork must store one there; a
        // list response is cast down from it below.
        HCallResp resp = (HCallResp) data.getSerializable("resp");
        // Any code other than success is passed to onFail and handled no further.
        if (resp.getCode() != Validation.SUCCESS.getCode()) { // 예외처리
            onFail(protoId, resp.getCode(), resp.getMsg());
            return true;
        }
        switch (API.PROTO.valueOf(protoId)) {
            case GETRUNNINGCALLLIST:
                GetCallListResp listResp = (GetCallListResp) resp;
                // A null call list leaves mList unchanged, but the map is still redrawn with a
                // camera fit.
                if (listResp.getCalls() != null) {
                    // Results are appended to the calls already passed in; a passed-in call of the
                    // same callSn is refreshed in place instead.
                    for (Call call : listResp.getCalls()) {
                        SelectableCall listed = findListed(call);
                        if (listed != null) listed.setCall(call);
                        else mList.add(new SelectableCall(call));
                    }
                }

                // 리스트 adpater change
                mAdapter.setList(mList);
                // 조회 완료 되었으면 마커 그린다.
                drawMarker(true);
                break;
            case PUTRUNCALL:
                // Only a toast is shown; the list and the map are not changed here.
                Toast.makeText(mContext, "배차 처리하였습니다.", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onFail(int protoId, int errCode, String errMsg) {
        ULog.w(TAG, "code: " + errCode + ", message : " + errMsg);
        // A 401 status forces a new login; every other failure shows the server message.
        if (errCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            onForceReLogin();
        } else {
            Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMapReady(@NonNull NaverMap naverMap) {
        ULog.e(TAG, "onMapReady~~~~");
        // Storing the map stops drawMarker from returning early, and the first pass then fits the
        // camera to whatever the list holds at this moment.
        this.naverMap = naverMap;
        drawMarker(true);
    }
}
