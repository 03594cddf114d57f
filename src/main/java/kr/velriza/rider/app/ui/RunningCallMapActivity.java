/*
 * Shows the rider's calls on a Kakao map beside a selectable list, and redraws markers and route
 * lines whenever the list, the selection or the rider's location changes. The calls start from the
 * intent. When the list option extra is 0, each resume also fetches running calls from the server
 * and merges them by call serial number. Broadcast receivers send pushed calls into updateCall and
 * location changes into drawMarkers; both work on the shared mList and end in a full redraw. The
 * MapView exists only between onResume and onPause, so every drawing path first checks that it is
 * present, and tapping a 접수 destination balloon can request dispatch through WorkInThread, whose
 * results return to onSuccess or onFail.
 */
package kr.velriza.rider.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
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

import net.daum.mf.map.api.CameraUpdateFactory;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapPointBounds;
import net.daum.mf.map.api.MapPolyline;
import net.daum.mf.map.api.MapView;

/**
 * Serves as the network result listener, the title bar click listener and the map key
 * authentication listener; the authentication callback is left empty.
 */
public class RunningCallMapActivity extends AppBaseActivity implements WorkInThread.OnResultListener, TitleBarView.TitleClickListener, MapView.OpenAPIKeyAuthenticationResultListener {

    @BindView(R.id.v_titlebar)
    TitleBarView v_titlebar;

    /**
     * Holds the MapView; onPause empties it and initMap fills it again on resume.
     */
    @BindView(R.id.v_map)
    LinearLayout mapViewContainer;
    @BindView(R.id.recycler_call)
    EmptyViewRecyclerView recycler_call;
    @BindView(R.id.txt_nodata)
    TextView txt_nodata;

    private Context mContext;

    /**
     * Static handle to the live instance, set in onCreate and set back to null in onDestroy.
     */
    public static RunningCallMapActivity gRunningMapActivity;
    private String TAG = RunningCallMapActivity.class.getSimpleName();

    /**
     * Created in initMap on resume and set to null in onPause; drawMarkers and getDriverItem do
     * nothing with it while it is null.
     */
    private MapView mapView;

    private RunningCallMapListAdapter mAdapter;
    /**
     * Shared by the adapter, the map drawing and updateCall; entries are matched by call serial
     * number, and only entries whose isSelect is true are drawn.
     */
    private List<SelectableCall> mList = new ArrayList<>();

    private boolean isDrawDriver = false;

    /**
     * Read from the ext_call_list_option extra, defaulting to 0. With 0, each resume fetches
     * running calls from the server and route lines are black; any other value draws only the
     * passed-in calls, with lines coloured by delivery status.
     */
    private int ext_callist_opt = 0;

    private BroadcastReceiver locationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both coordinates default to -1 when the extra is missing, so a broadcast lacking
            // either one triggers no redraw. The values are only checked here: drawMarkers takes
            // the rider position from UMem.Inst.getLocation(), and the redraw keeps the current
            // camera.
            double lat = intent.getDoubleExtra("lat", -1);
            double lot = intent.getDoubleExtra("lot", -1);
            if (lat != -1 && lot != -1) {
                drawMarkers(false);
            }
        }
    };

    private BroadcastReceiver callReceiveBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a Call extra is ignored; otherwise the call is merged into the
            // list and both map and list are refreshed.
            Call call = (Call) intent.getSerializableExtra("call");
            if(call != null) {
                updateCall(call);
            }
        }
    };

    /**
     * Only logs location events; marker positions never come from these callbacks.
     */
    private MapView.CurrentLocationEventListener currentLocationEventListener = new MapView.CurrentLocationEventListener() {
        @Override
        public void onCurrentLocationUpdate(MapView mapView, MapPoint mapPoint, float v) {
            ULog.d(TAG, "onCurrentLocationUpdate");
        }

        @Override
        public void onCurrentLocationDeviceHeadingUpdate(MapView mapView, float v) {
            ULog.d(TAG, "onCurrentLocationDeviceHeadingUpdate");
        }

        @Override
        public void onCurrentLocationUpdateFailed(MapView mapView) {
            ULog.d(TAG, "onCurrentLocationUpdateFailed");
        }

        @Override
        public void onCurrentLocationUpdateCancelled(MapView mapView) {
            ULog.d(TAG, "onCurrentLocationUpdateCancelled");
        }
    };

    private MapView.MapViewEventListener mapViewEventListener = new MapView.MapViewEventListener() {
        @Override
        public void onMapViewInitialized(MapView mapView) {

        }

        @Override
        public void onMapViewCenterPointMoved(MapView mapView, MapPoint mapPoint) {

        }

        @Override
        public void onMapViewZoomLevelChanged(MapView mapView, int i) {

        }

        @Override
        public void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint) {

        }

        @Override
        public void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint) {

        }

        @Override
        public void onMapViewLongPressed(MapView mapView, MapPoint mapPoint) {

        }

        @Override
        public void onMapViewDragStarted(MapView mapView, MapPoint mapPoint) {

        }

        @Override
        public void onMapViewDragEnded(MapView mapView, MapPoint mapPoint) {

        }

        @Override
        public void onMapViewMoveFinished(MapView mapView, MapPoint mapPoint) {

        }
    };

    private MapView.POIItemEventListener poiItemEventListener = new MapView.POIItemEventListener() {
        @Override
        public void onPOIItemSelected(MapView mapView, MapPOIItem mapPOIItem) {
        }

        @Override
        public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem) {
            ULog.w(TAG, "onCalloutBalloonOfPOIItemTouched");
            // Dispatch from the map is offered only when callGrabYn is "N", and only for balloons
            // whose user object is a Call in status 접수. The rider marker drawn after the loop in
            // drawMarkers carries a null Call and is skipped here.
            if("N".equals(UMem.Inst.getCallGrabYn())) {
                final Call call = (Call) mapPOIItem.getUserObject();
                if (null != call && DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode()) {
                    Utils.showPopupDlg(mContext, "콜 배차", String.format("출발지: %s\n 도착지: %s \n 콜을 배차 하시겠습니까?", call.getMrhstNm(), MqttUtil.getAlocName(call)), "배차하기",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // After the avoidDoubleClick gate, a null or zero getOpratCo()
                                    // means no limit. Otherwise the request is refused once the
                                    // count of 운행 calls reaches the limit: with a limit of 3,
                                    // three running calls show the limit toast, and two send
                                    // requestPutRunCall.
                                    if (Utils.avoidDoubleClick(1_000)) {
                                        // 콜 개수 제약 설정
                                        if (null != UMem.Inst.getOpratCo() && ( UMem.Inst.getOpratCo() != 0 ) && ( UMem.Inst.getOpratCo()  <= UMem.Inst.getCallCount(DLVR_STTUS.운행.getCode()) ) ) {
                                            Toast.makeText(mContext, "제한 콜 수를 초과했습니다.", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // On success, onSuccess only shows a toast; the list
                                            // and map are not changed on this path.
                                            requestPutRunCall(call.getCallSn());
                                        }
                                    }
                                }
                            }, "취소", null, null);
                }
            }
        }

        @Override
        public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem, MapPOIItem.CalloutBalloonButtonType calloutBalloonButtonType) {

        }

        @Override
        public void onDraggablePOIItemMoved(MapView mapView, MapPOIItem mapPOIItem, MapPoint mapPoint) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_running_call_map);
        mContext = this;
        gRunningMapActivity = this;
        // Binding must follow setContentView so the annotated views resolve; initView below relies
        // on them.
        ButterKnife.bind(this);

        DeviceUtils.keepScreenOn(this);

        Intent intent = getIntent();
        ext_callist_opt = intent.getIntExtra("ext_call_list_option", 0);
        // The modify-call list is wrapped entry by entry into SelectableCall before initView,
        // because initRecyclerView hands mList to the adapter it creates.
        List<Call> callList = (List<Call>) getIntent().getSerializableExtra("ext_modify_call");
        for (int i = 0; i < callList.size(); i++) {
            SelectableCall selectableCall = new SelectableCall();
            selectableCall.setCall(callList.get(i));
            mList.add(selectableCall);
        }

        initView();

        // Registered only after the adapter exists, since the call receiver ends in updateCall,
        // which notifies mAdapter. Both receivers are not exported, so only the app's own
        // broadcasts reach them, and they must stay paired with the unregisterReceiver calls in
        // onDestroy.
        IntentFilter locationIntentFilter = new IntentFilter("kr.lantevo.shop.config.LOCATION_CHANGE_BROADCAST");
        ContextCompat.registerReceiver(this, locationBroadcastReceiver, locationIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter callIntentFilter = new IntentFilter("kr.lantevo.shop.config.CALL_RECEIVE_BROADCAST");
        ContextCompat.registerReceiver(this, callReceiveBroadcastReceiver, callIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the map if onPause dropped it and, in server mode, fetches the list again.
        initMap();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching the MapView and dropping the reference releases the map while paused.
        // Broadcasts that arrive meanwhile redraw nothing, because drawMarkers returns on a null
        // mapView.
        if(mapViewContainer != null) {
            mapViewContainer.removeAllViews();
        }
        mapView = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        gRunningMapActivity = null;
        // Matches the registrations in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(locationBroadcastReceiver);
        unregisterReceiver(callReceiveBroadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onTitleClick(View view) {
        // The menu image in the title bar acts as back.
        switch (view.getId()) {
            case R.id.img_menu:
                this.onBackPressed();
                break;
        }
    }

    private void initTitleBar() {
        v_titlebar.setTitleClickListener(this);
    }

    private void initView() {
        initTitleBar();
        if(mList == null) {
            Toast.makeText(mContext, "상점의 위치정보가 없습니다.", Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }

        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recycler_call.setLayoutManager(layoutManager);
        recycler_call.setEmptyView(txt_nodata);
        recycler_call.setItemAnimator(new DefaultItemAnimator());
        recycler_call.setHasFixedSize(true);
        // The divider is added only once, even if this method runs again.
        if (recycler_call.getItemDecorationCount() == 0) {
            DividerItemDecoration verticalDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            Drawable verticalDivider = ContextCompat.getDrawable(mContext, R.drawable.recycle_line_divider_858eb1);
            verticalDecoration.setDrawable(verticalDivider);
            recycler_call.addItemDecoration(verticalDecoration);
        }

        // The adapter is created once over mList itself, so later changes to the list need only
        // notifyDataSetChanged.
        if (mAdapter == null) {
            mAdapter = new RunningCallMapListAdapter(mContext, mList);
            // Stable ids let RecyclerView match items by getItemId across the notifyDataSetChanged
            // calls used throughout.
            mAdapter.setHasStableIds(true);
        }
        recycler_call.setAdapter(mAdapter);
    }

    private void initMap() {
        // The MapView and its listeners are built on the first resume and after each pause; the
        // key comes from the kakao_app_key string resource.
        if (mapView == null) {
            mapView = new MapView(this);
            // Kakao API Key
            mapView.setDaumMapApiKey(getResources().getString(R.string.kakao_app_key));
            mapView.setOpenAPIKeyAuthenticationResultListener(this);

            mapView.setMapViewEventListener(mapViewEventListener);
            mapView.setPOIItemEventListener(poiItemEventListener);
            mapView.setCurrentLocationEventListener(currentLocationEventListener);
            mapView.setMapType(MapView.MapType.Standard);
        }

        // Adding a view that already has a parent throws, so the map is added only to an empty
        // container; because onPause empties it, each resume adds the new view once.
        if (mapViewContainer.getChildCount() == 0) {
            mapViewContainer.addView(mapView);
        }

        // Runs on every resume. In server mode the response refreshes the listed calls of the same
        // serial number and appends the others.
        if(ext_callist_opt == 0) {
            requestGetRunningCallList(1, Define.CNT_PER_PAGE);
        } else {
            // Calls passed in the intent are drawn, and the camera fits their markers.
            drawMarkers(true);
        }
    }

    /** The listed entry of the call's serial number, or null when it is not listed. */
    private SelectableCall findListed(Call call) {
        // Linear scan that returns the first entry whose serial number equals the call's, so a
        // serial number listed twice resolves to the earlier entry.
        for(SelectableCall selectableCall:mList) {
            if(selectableCall.getCall().getCallSn().equals(call.getCallSn())) {
                return selectableCall;
            }
        }
        return null;
    }

    /**
     * Applies a pushed call to the list by call serial number, adding, refreshing or removing it
     * according to its new delivery status.
     */
    private void updateCall(Call newCall) {
        SelectableCall findObj = findListed(newCall);

        // On the progress tab, a pushed call that is not already listed is ignored, so new 접수
        // calls are added only on other tabs.
        if(CallFragment.currentTab == CallFragment.TAB_PROGRESS && findObj == null) return;

        // Example: a listed call pushed as 배차 with another driver's id is removed, while with the
        // stored DRIVER_ID it is refreshed in place; pushed as 완료, it is removed if listed.
        switch (DLVR_STTUS.valueOf(newCall.getDlvrSttus())) {
            case 접수:
                if (findObj == null) {
                    // New entries are appended; whether they appear on the map depends on their
                    // isSelect state.
                    mList.add(new SelectableCall(newCall));
                } else {
                    findObj.setCall(newCall);
                }
                break;
            case 배차:
            case 픽업:
            case 운행:
                if(newCall.getDriverId() != null && newCall.getDriverId().equals(UPref.getString(mContext, UPref.StringKey.DRIVER_ID))){
                    if (findObj == null) mList.add(new SelectableCall(newCall));
                    else findObj.setCall(newCall);
                } else {
                    // When findObj is null, remove finds nothing and the list stays unchanged.
                    mList.remove(findObj);
                }
                break;
            default:
                if(findObj != null) {
                    mList.remove(findObj);
                }
        }

        // The redraw keeps the camera where it is, and the adapter is told that all data changed.
        drawMarkers(false);
        mAdapter.notifyDataSetChanged();
    }

    private void drawMarkers(boolean moveMapCenter) {
        if(mapView == null) return;
        // Each pass starts from an empty map, with all markers and lines removed, so getDriverItem
        // finds a rider marker only once this pass has added one.
        isDrawDriver = false;
        mapView.removeAllPOIItems();
        mapView.removeAllPolylines();

        // Never added to the map; it only gathers marker points for the camera bounds below.
        MapPolyline tmpPolyLine = new MapPolyline();

        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelect()) {
                    Call call = mList.get(i).getCall();

                    // A null count becomes 0, so a shop named A with a null count is labelled
                    // "A(0)".
                    int mrhstCallCount = call.getMrhstCallCount() == null ? 0 : call.getMrhstCallCount();
                    tmpPolyLine.addPoint(addItemMarker(Define.MARKER_SHOP, call.getMrhstNm() + "(" + mrhstCallCount + ")", call.getStrtpntLa(), call.getStrtpntLo(), call));

                    // Minutes since the request, truncated: a request made 10 minutes 59 seconds
                    // ago gives 659,000 ms / 1000 / 60 = 10, labelled "(10)".
                    long callMin = (Calendar.getInstance().getTimeInMillis() - call.getReqTime()) / 1000 / 60;
                    String strCallMin = "(" + callMin + ")";
                    tmpPolyLine.addPoint(addItemMarker(Define.MARKER_HOME, MqttUtil.getAlocName(call) + strCallMin, call.getAlocLa(), call.getAlocLo(), call));

                    Location location = UMem.Inst.getLocation();
                    // The first selected call with a driver name places one rider marker at the
                    // current location; later calls find it through getDriverItem and add none.
                    if (getDriverItem(mapView) == null && location != null && !UString.isEmpty(call.getDriverNm())) {
                        int driverCallCount = call.getDriverCallCount() == null ? 0 : call.getDriverCallCount();
                        tmpPolyLine.addPoint(addItemMarker(Define.MARKER_DRIVER, call.getDriverNm() + "(" + driverCallCount + ")", location.getLatitude(), location.getLongitude(), call));
                    }

                    // Route lines by status: none for 대기완료, 취소 and 완료; rider to shop plus shop to
                    // destination for 배차 and 운행; rider to destination for 픽업; shop to destination
                    // otherwise.
                    switch (DLVR_STTUS.valueOf(call.getDlvrSttus())) {
                        case 대기완료:
                        case 취소:
                        case 완료:
                            break;
                        case 배차:
                        case 운행:
                            MapPolyline driverToMarketPolyLine = new MapPolyline();
                            driverToMarketPolyLine.setTag(1000);
                            // Black in server mode (option 0); otherwise the colour comes from
                            // Utils.getLineColor for the status.
                            if(ext_callist_opt == 0) driverToMarketPolyLine.setLineColor(Color.BLACK);
                            else driverToMarketPolyLine.setLineColor(Utils.getLineColor(call.getDlvrSttus()));

                            // Without a known location, this line is added with no points.
                            if (location != null) {
                                driverToMarketPolyLine.addPoint(MapPoint.mapPointWithGeoCoord(location.getLatitude(), location.getLongitude()));
                                driverToMarketPolyLine.addPoint(MapPoint.mapPointWithGeoCoord(call.getStrtpntLa(), call.getStrtpntLo()));
                            }
                            mapView.addPolyline(driverToMarketPolyLine);

                            driverToMarketPolyLine = new MapPolyline();
                            driverToMarketPolyLine.setTag(1000);
                            if(ext_callist_opt == 0) driverToMarketPolyLine.setLineColor(Color.BLACK);
                            else driverToMarketPolyLine.setLineColor(Utils.getLineColor(call.getDlvrSttus()));

                            // The second segment, shop to destination, is drawn whether or not a
                            // location is known.
                            driverToMarketPolyLine.addPoint(MapPoint.mapPointWithGeoCoord(call.getStrtpntLa(), call.getStrtpntLo()));
                            driverToMarketPolyLine.addPoint(MapPoint.mapPointWithGeoCoord(call.getAlocLa(), call.getAlocLo()));
                            mapView.addPolyline(driverToMarketPolyLine);
                            break;
                        case 픽업:
                            //드라이버 배달지 라인
                            MapPolyline marketToAlocPolyLineDlc = new MapPolyline();
                            marketToAlocPolyLineDlc.setTag(1000);
                            if(ext_callist_opt == 0) marketToAlocPolyLineDlc.setLineColor(Color.BLACK);
                            else marketToAlocPolyLineDlc.setLineColor(Utils.getLineColor(call.getDlvrSttus()));

                            if (location != null) {
                                marketToAlocPolyLineDlc.addPoint(MapPoint.mapPointWithGeoCoord(location.getLatitude(), location.getLongitude()));
                                marketToAlocPolyLineDlc.addPoint(MapPoint.mapPointWithGeoCoord(call.getAlocLa(), call.getAlocLo()));
                            }
                            mapView.addPolyline(marketToAlocPolyLineDlc);
                            break;
                        default:
                            // Unlike the cases above, this branch colours by status in both modes.
                            MapPolyline marketToAlocPolyLine = new MapPolyline();
                            marketToAlocPolyLine.setTag(1000);
                            marketToAlocPolyLine.setLineColor(Utils.getLineColor(call.getDlvrSttus()));
                            marketToAlocPolyLine.addPoint(MapPoint.mapPointWithGeoCoord(call.getStrtpntLa(), call.getStrtpntLo()));
                            marketToAlocPolyLine.addPoint(MapPoint.mapPointWithGeoCoord(call.getAlocLa(), call.getAlocLo()));
                            mapView.addPolyline(marketToAlocPolyLine);
                    }
                }
            }
        }

        // When no selected call produced a rider marker, one is added with the stored driver name
        // and a null Call, so its balloon offers no dispatch.
        Location location = UMem.Inst.getLocation();
        if (getDriverItem(mapView) == null && location != null) {
            tmpPolyLine.addPoint(addItemMarker(Define.MARKER_DRIVER, UPref.getString(mContext, UPref.StringKey.DRIVER_NAME), location.getLatitude(), location.getLongitude(), null));
        }

        // Only list fetches and intent-driven draws move the camera; redraws after a selection,
        // location or pushed call keep the view. The camera fits every gathered marker point with
        // a padding of 150.
        if(moveMapCenter) {
            if(tmpPolyLine.getMapPoints().length > 0) {
                MapPointBounds mapPointBounds = new MapPointBounds(tmpPolyLine.getMapPoints());
                mapView.moveCamera(CameraUpdateFactory.newMapPointBounds(mapPointBounds, 150));
            } else {
                mapView.fitMapViewAreaToShowAllPOIItems();
            }
        }
    }

    private MapPoint addItemMarker(int type, String name, Double lat, Double lng, Call call) {
        // Builds a custom-image marker tagged with its type and carrying the Call as its user
        // object, then returns its point for the camera bounds.
        MapPoint markerPoint = MapPoint.mapPointWithGeoCoord(lat, lng);
        MapPOIItem marker = new MapPOIItem();
        // When callGrabYn is "N", destination markers of 접수 calls get a prefix on their balloon
        // title, matching the calls that onCalloutBalloonOfPOIItemTouched offers for dispatch.
        if("N".equals(UMem.Inst.getCallGrabYn())) {
            if(type == Define.MARKER_HOME && DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode()) {
                marker.setItemName("콜 배차하기 > " + name); // 클릭시 정보창 타이틀에 표시됨
            } else {
                marker.setItemName(name); // 클릭시 정보창 타이틀에 표시됨
            }
        } else {
            marker.setItemName(name); // 클릭시 정보창 타이틀에 표시됨
        }

        // getDriverItem matches on this tag to find the rider marker.
        marker.setTag(type); // POIItem 의 tag 값으로 구분자를 입력가능
        marker.setUserObject(call);
        marker.setMapPoint(markerPoint);
        marker.setMarkerType(MapPOIItem.MarkerType.CustomImage); // 마커를 커스텀이미지로 설정
        if (type == Define.MARKER_SHOP) {
            marker.setCustomImageResourceId(R.drawable.map_ico_flag_01);
        } else if (type == Define.MARKER_DRIVER) {
            marker.setCustomImageResourceId(R.drawable.map_ico_pilot_03);
            isDrawDriver = true;
        } else {
            // Destination icon by status: 접수지연대기, 보류, 접수 and 배차 use home_03; 운행 uses home_02; 픽업,
            // any other status or a null call use home_01.
            if(call != null) {
                if( DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.접수지연대기.getCode() ||
                        DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.보류.getCode() ||
                        DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode() ||
                        DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.배차.getCode()) {
                    marker.setCustomImageResourceId(R.drawable.map_ico_home_03);
                } else if( DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.운행.getCode()) {
                    marker.setCustomImageResourceId(R.drawable.map_ico_home_02);
                } else if( DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.픽업.getCode()) {
                    marker.setCustomImageResourceId(R.drawable.map_ico_home_01);
                } else {
                    marker.setCustomImageResourceId(R.drawable.map_ico_home_01);
                }
            } else {
                marker.setCustomImageResourceId(R.drawable.map_ico_home_01);
            }
        }
        marker.setCustomImageAutoscale(true); // 커스텀 마커 이미지 크기 자동 조정
        // An anchor of 0.5, 0.5 centres the image on the coordinate.
        marker.setCustomImageAnchor(0.5f, 0.5f);
        marker.setShowDisclosureButtonOnCalloutBalloon(false);

        mapView.addPOIItem(marker);
        mapView.selectPOIItem(marker, true);
        return marker.getMapPoint();
    }

    /**
     * Returns the first POI item tagged MARKER_DRIVER, or null for a null map or when none is
     * found; getPOIItems is read again on each iteration.
     */
    public MapPOIItem getDriverItem(MapView mapView) {
        if (mapView != null) {
            for (int i = 0; i < mapView.getPOIItems().length; i++) {
                MapPOIItem item = mapView.getPOIItems()[i];
                if (item != null && item.getTag() == Define.MARKER_DRIVER) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Toggles the selection at pos, which must be a valid mList index; the redraw keeps the
     * camera.
     */
    public void selectItem(int pos) {
        mList.get(pos).setSelect(!mList.get(pos).isSelect());
        mAdapter.notifyDataSetChanged();
        drawMarkers(false);
    }

    private void requestGetRunningCallList(Integer page, Integer cntPerPage) {
        // Without an API server address, nothing is sent and the list stays as passed in.
        if (UString.isEmpty(UMem.Inst.getApiServer())) return;
        Bundle bundle = new Bundle();

        // The PROTO ordinal becomes the listener id, which onSuccess maps back with
        // API.PROTO.valueOf(id); doWork stores the response under "resp", the key that onSuccess
        // reads.
        new WorkInThread(mContext, API.PROTO.GETRUNNINGCALLLIST.ordinal(), this) {
            public void doWork(Bundle bundle) throws IOException {
                bundle.putSerializable("resp", AsyncRequest.getRunningCallList(page, cntPerPage, UMem.Inst.getSessionId()));
            }
        }.setData(bundle).setProgress(true).setMessage("요청중입니다...").start();
    }

    private void requestPutRunCall(Long callSn) {
        Bundle bundle = new Bundle();

        new WorkInThread(mContext, API.PROTO.PUTRUNCALL.ordinal(), this) {
            public void doWork(Bundle bundle) throws IOException {
                bundle.putSerializable("resp", AsyncRequest.putRunCall(callSn, UMem.Inst.getSessionId()));
            }
        }.setData(bundle).setProgress(true).setMessage("요청중입니다...").start();
    }

    @Override
    public boolean onSuccess(int id, Bundle data) {
        // Any response whose code is not Validation.SUCCESS goes to onFail with the server's code,
        // and true is still returned.
        HCallResp baseResp = (HCallResp) data.getSerializable("resp");
        if (baseResp.getCode() != Validation.SUCCESS.getCode()) {
            onFail(id, baseResp.getCode(), baseResp.getMsg());
            return true;
        }

        switch (API.PROTO.valueOf(id)) {
            case GETRUNNINGCALLLIST:
                GetCallListResp getCallListResp = (GetCallListResp) baseResp;
                if (getCallListResp.getCalls() != null) {
                    for(Call call : getCallListResp.getCalls()) {
                        // A call already listed (passed in or fetched before) is refreshed in
                        // place, keeping its selection; the others are appended.
                        SelectableCall listed = findListed(call);
                        if (listed != null) listed.setCall(call);
                        else mList.add(new SelectableCall(call));
                    }
                }
                // The adapter is refreshed with the same merged list, and the camera is fitted to
                // all marker points.
                mAdapter.setList(mList);
                drawMarkers(true);
                break;
            case PUTRUNCALL:
                Toast.makeText(mContext, "배차 처리하였습니다.", Toast.LENGTH_SHORT).show();
                break;
        }

        return true;
    }

    @Override
    public void onFail(int code, int resultCode, String message) {
        ULog.w(TAG, "code: " + resultCode + ", message : " + message);

        // A result code of 401 forces a new login, and any other failure shows the message as a
        // toast; codes forwarded from onSuccess are compared the same way.
        if(resultCode == HttpURLConnection.HTTP_UNAUTHORIZED) onForceReLogin();
        else Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDaumMapOpenAPIKeyAuthenticationResult(MapView mapView, int i, String s) {

    }
}
