/*
 * Hosts the rider's main screen: it swaps a home fragment and a call-list fragment in one
 * container, starts and binds the MQTT service, uploads the device position, and turns incoming
 * MQTT messages into list updates, alarms, popups, notifications and in-app broadcasts. New calls
 * that must be held back go into timerCallMap, and a one-second Timer task, CallDelayTimer,
 * releases them once their delay time passes. REST requests either go through Retrofit enqueue
 * callbacks or through WorkInThread, whose results come back through onSuccess and onFail. Because
 * the timer and MQTT callbacks may run off the main thread, UI work is posted with runOnUiThread.
 * Fragment lookups always read the fragment_main container, so only the fragment currently placed
 * there is updated.
 */
package kr.velriza.rider.app.ui;

import android.Manifest;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumdori.driver.gen.request.Retrofit2Api;
import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kr.velriza.lib.app.audio.SoundPlayer;
import kr.velriza.lib.app.network.WorkInThread;
import kr.velriza.lib.app.network.data.MqttCall;
import kr.velriza.lib.app.network.data.MqttUtil;
import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.lib.app.utils.DeviceUtils;
import kr.velriza.lib.app.utils.UDate;
import kr.velriza.lib.app.utils.ULog;
import kr.velriza.lib.app.utils.UString;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.Constants;
import kr.velriza.rider.app.config.Define;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.config.UPref;
import kr.velriza.rider.app.network.API;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.velriza.rider.app.network.PelroRiaAPI;
import kr.velriza.rider.app.network.PelroRiaRequest;
import kr.velriza.rider.app.network.pelroria.DataResp;
import kr.velriza.rider.app.service.MqttService;
import kr.velriza.rider.app.ui.dialog.QuickMenuDialog;
import kr.velriza.rider.app.ui.fragment.CallFragment;
import kr.velriza.rider.app.ui.fragment.HomeFragment;
import kr.velriza.rider.app.ui.view.MenuView;
import kr.lantevo.driver.api.resp.call.GetCallCountsResp;
import kr.lantevo.driver.api.resp.call.GetCallResp;
import kr.lantevo.driver.api.resp.driver.GetStateResp;
import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.resp.call.Call;
import kr.lantevo.lib.api.resp.etc.PairInteger;
import kr.lantevo.lib.api.validation.Validation;
import kr.lantevo.lib.type.DLVR_STTUS;
import kr.lantevo.lib.type.MQTT_MESSAGE_TYPE;
import kr.lantevo.lib.type.OWNER_SE;

import retrofit2.Response;

/**
 * Serves as the listener for background work results, title bar clicks, drawer menu clicks and
 * MQTT service events. Each of these is dispatched through the overrides below.
 */
public class MainActivity extends AppBaseActivity
        implements WorkInThread.OnResultListener
        , TitleBarView.TitleClickListener
        , MenuView.MenuClickListener
        , MqttService.MqttListener {

    private String                          TAG                         = MainActivity.class.getSimpleName();

    private Context                         mContext;

    /**
     * Set in onCreate and cleared at the very end of onDestroy, so anything reading this static
     * must expect null once the activity is gone.
     */
    public  static  MainActivity            gMainActivity;

    @BindView(R.id.v_titlebar)              TitleBarView    v_titlebar;
    @BindView(R.id.nav_view)                NavigationView  nav_view;

    @BindView(R.id.fragment_main)           FrameLayout     fragment_main;
    @BindView(R.id.layout_drawer)           DrawerLayout    layout_drawer;

    private MenuView                        menuView;

    private HomeFragment                    homeFragment;
    private CallFragment                    callFragment;

    /**
     * Passed as the request code when the location settings screen is opened from onResume.
     * onActivityResult only logs it.
     */
    private final int                       REQUEST_GPS_SETTING     = 1212;
    private LocationManager                 locManager;

    private KeyguardManager                 km;


    /**
     * True while HomeFragment is in the container. Only changeFragment flips it, and the title bar
     * and menu state are kept in step with it there.
     */
    private boolean                         isHome                  = true;
    private String 							attachTemp				= "";

    /**
     * Holds delayed 접수 calls, keyed by call serial, until their orderDelayTime. The MQTT handler,
     * the timer task and the public helpers all touch it, so every change locks on the map itself.
     * A second call with the same serial replaces the first.
     */
    public HashMap<Long, Call>              timerCallMap            = new HashMap<>();
    /**
     * Countdown, in timer ticks of one second, that CallDelayTimer decrements. When it reaches
     * zero, the receipt tab color of the call fragment is refreshed once.
     */
    public int                              callCancelLimit         = 0;
    /**
     * Second countdown handled exactly like callCancelLimit by the same timer tick.
     */
    public int                              doubleClickLimit        = 0;
    /**
     * Set by onMqttConnected and cleared by onMqttDisconnected, so the reconnect toast appears
     * once per connected-to-disconnected change and not on every repeated disconnect.
     */
    boolean                                 isMqttConnected         = false;

    /**
     * Runs CallDelayTimer. It is cancelled in onDestroy.
     */
    private Timer                           mTimer;
    /**
     * Time of the last coordinate upload. It is shared by both location paths so that uploads keep
     * at least the 5000 spacing no matter which provider reported.
     */
    private Calendar                        mPutCoordTime;

    /**
     * Stays null until onServiceConnected runs, which is why onDestroy checks it before removing
     * the listener.
     */
    MqttService.MqttBinder                  mqttServiceBinder;
    /**
     * Sets up views, location updates, receivers, the release timer and the MQTT service.
     * ButterKnife.bind must come before initView because initView uses the bound title bar and
     * drawer views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_main);

        mContext = this;
        ButterKnife.bind(this);

        gMainActivity = this;

        // Kept so the forced-call path can check isDeviceLocked before posting a notification.
        km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);


        DeviceUtils.keepScreenOn(MainActivity.this);


		// GPS 사용
		locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // On API 23 and later without fine location permission, this branch only asks for it
            // and registers no listener; onRequestPermissionsResult registers it once granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            }
            else {
                locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                // GPS and network both feed the same listener at most every 5 seconds or 3 metres.
                // The listener's own 5000 throttle keeps the two providers from doubling the
                // uploads.
                locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5 * 1000, 3, gpsLocationListener);
                locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5 * 1000, 3, gpsLocationListener);
            }


        // Both list filters go back to 0 on every start. For CFG_LIST_LOCAL, 0 means orgnztYn is
        // sent as null in requestGetCallCountsAsync, and the timer and MQTT paths take their
        // unfiltered branches.
        UPref.setInt(mContext, UPref.IntKey.CFG_LIST_LOCAL, 0);
        UPref.setInt(mContext, UPref.IntKey.CFG_LIST_TIME, 0);

        // currentTab is static, so it is reset here so a new instance does not inherit the tab of
        // an earlier one.
        CallFragment.currentTab = CallFragment.TAB_RECEIPT;
        initView();

		// On connect, this activity is added as a listener before connect is called, so the first
		// onMqttConnected or message cannot arrive before the activity is registered.
		mqttServiceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				ULog.d(TAG, "name: " + name);
				mqttServiceBinder = (MqttService.MqttBinder) service;
				mqttServiceBinder.addListener(MainActivity.this);
				mqttServiceBinder.connect();
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				ULog.d(TAG, "name: " + name );
			}
		};

        IntentFilter intentFilter = new IntentFilter();
        // ACTION_TIME_TICK fires once a minute and can only be received by a receiver registered
        // at runtime, as done here.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver, intentFilter);
        registerReceiver(locationBroadcastReceiver, new IntentFilter("kr.lantevo.shop.config.LOCATION_CHANGE_BROADCAST"));

        mTimer = new Timer();
        // First run after 2 seconds, then every second, on the Timer's own thread. That is why
        // CallDelayTimer posts all fragment work with runOnUiThread.
        mTimer.schedule(new CallDelayTimer(), 2000, 1000);

		Intent serviceIntent = new Intent(this, MqttService.class);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// From Android O on, a service started this way must call startForeground shortly
			// after it starts.
			startForegroundService(serviceIntent);
		} else {
			startService(serviceIntent);
		}
		// The service is both started and bound, so it keeps running through unbinding until
		// stopService in onDestroy.
		bindService(serviceIntent, mqttServiceConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * Refreshes the elapsed-minute display of the call fragment on each minute tick. Nothing
     * happens while the home fragment is shown, and any exception is only logged.
     */
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                try {
					// fragment
					final Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
					if(f instanceof CallFragment) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								((CallFragment) f).updateCallMinute();
							}
						});
					}
                } catch(Exception e) {
                    Log.e(TAG, e.getLocalizedMessage());
                }
            }
        }
    };

    /**
     * Reads the latitude from "lat" and the longitude from "lot". A value of 0.0 in either one
     * counts as no fix, so lat 37.5 with lot 0.0 uploads nothing. Otherwise it follows the same
     * 5000 throttle as gpsLocationListener and passes longitude first, as x, to
     * requestPutCoordAsync.
     */
    private BroadcastReceiver locationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            double lat = intent.getDoubleExtra("lat", 0.0);
            double lon = intent.getDoubleExtra("lot", 0.0);

            if (lat != 0.0 && lon != 0.0
                    && (mPutCoordTime == null || UDate.diffOfTime(Calendar.getInstance(), mPutCoordTime) >= 5000)) {
                requestPutCoordAsync(lon, lat);

                mPutCoordTime = Calendar.getInstance();

                // fragment
                final Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
                if(f instanceof CallFragment) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallFragment) f).updateCallMinute();
                        }
                    });
                }
            }
        }
    };


    /**
     * Each resume refreshes the call counts and the driver state from the server. It then asks
     * again to turn GPS on for as long as the GPS provider stays disabled.
     */
    @Override
    public void onResume() {
        super.onResume();

        requestGetCallCountsAsync();
        requestGetStateAsync();

        // 위치서비스 체크
        if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // The confirm button opens the system location settings, using REQUEST_GPS_SETTING as
            // the request code.
            showAlertPopup(getString(R.string.app_name), "GPS가 켜져 있지 않습니다.\n설정에서 GPS를 켜 주세요.", getString(R.string.confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, REQUEST_GPS_SETTING);
                }
            },"");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Tears down in a fixed order: location updates stop first, then the MQTT listener is detached
     * before unbinding so the service cannot call back into a dying activity, then the service is
     * stopped, the receiver removed, the timer cancelled, queued calls dropped and this app's
     * notifications cancelled. gMainActivity is cleared only after super returns.
     */
    @Override
    protected void onDestroy() {

        locManager.removeUpdates(gpsLocationListener);
        if (mqttServiceBinder != null) {
            mqttServiceBinder.removeListener(this);
        }
		unbindService(mqttServiceConnection);
		stopService(new Intent(this, MqttService.class));

		if(timeTickReceiver != null)
            unregisterReceiver(timeTickReceiver);
        unregisterReceiver(locationBroadcastReceiver);

        // Cancelling stops future CallDelayTimer runs. A run already in progress may still finish.
        mTimer.cancel();

        clearTimerCallMap();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        super.onDestroy();

        gMainActivity = null;
    }

	ServiceConnection						mqttServiceConnection;

    /**
     * Uploads the fix as longitude x and latitude y when at least 5000 has passed since
     * mPutCoordTime. For example, after an upload at t=0, a fix at 3 s is skipped and one at 6 s
     * is sent. After a sent upload, the call fragment's minute display is refreshed.
     */
    final LocationListener gpsLocationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            double lon = 0.0;
            double lat = 0.0;
            double alt = 0.0;
            String provider = location.getProvider();
            lon = location.getLongitude();
            lat = location.getLatitude();
            alt = location.getAltitude();

            if(mPutCoordTime==null || UDate.diffOfTime(Calendar.getInstance(), mPutCoordTime)>=5000) {
                requestPutCoordAsync(lon, lat);

                mPutCoordTime = Calendar.getInstance();

                // fragment
                final Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
                if(f instanceof CallFragment) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallFragment) f).updateCallMinute();
                        }
                    });
                }
            }
        }

        public void onProviderDisabled(String provider) {
        }//위치 프로바이더 꺼짐

        public void onProviderEnabled(String provider) {

        }

        public void onStatusChanged(String provider, int state, Bundle extras) {}//상태변경시 호출

    };

    /**
     * Back first closes an open drawer. From the call list it returns to home through
     * changeFragment, and only from home does it ask before exiting.
     */
    @Override
    public void onBackPressed() {
        if(layout_drawer.isDrawerOpen(nav_view)){
            layout_drawer.closeDrawer(nav_view);
        }
        else{
            final Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
            if(f instanceof CallFragment)
                changeFragment();
            else
                showAlertPopup("프로그램 종료", "종료하시겠습니까?", getString(R.string.yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The logout is only enqueued and its result is ignored; appClose(true)
                        // proceeds right away with FINISH set to true.
                        requestLogoutAsync();
                        appClose(true);
                    }
                }, getString(R.string.no));
        }
    }

    /**
     * The null test is done outside the lock; clearing itself runs under the map's lock, like
     * every other change.
     */
    public void clearTimerCallMap() {
        if(timerCallMap!=null) {
            synchronized (timerCallMap) {
                timerCallMap.clear();
            }
        }
    }

    /**
     * containsKey is checked before taking the lock, and a missing key is a no-op. The method is
     * also called while the caller already holds the same lock, which Java's reentrant monitors
     * allow.
     */
    public void removeTimerCallMap(Long key) {
        if(timerCallMap!=null && timerCallMap.containsKey(key)) {
            synchronized (timerCallMap) {
                timerCallMap.remove(key);
            }
        }
    }

    /**
     * Keys by getCallSn, so putting a call whose serial is already queued replaces the earlier
     * entry and its delay time.
     */
    public void putTimerCallMap(Call call) {

        if(timerCallMap!=null) {
            synchronized (timerCallMap) {
                timerCallMap.put(call.getCallSn(), call);
            }
        }
    }

    /**
     * Counts queued calls whose organization id equals UMem.Inst.getBhfId(). For example, three
     * queued calls with two from that organization give 2. An empty map returns 0 without locking.
     */
    public int getCallMapCount() {

        int cnt = 0;

        if(timerCallMap!=null && timerCallMap.size()>0) {

            synchronized (timerCallMap) {
                Iterator<Long> iter = timerCallMap.keySet().iterator();
                while (iter.hasNext()) {
                    Long key = iter.next();
                    Call call = timerCallMap.get(key);

                    if(UMem.Inst.getBhfId().equals(call.getOrgnztId())) {
                        cnt++;
                    }
                }
            }
        }

        return cnt;
    }

    /**
     * Runs every second on the Timer thread. It counts down the two click limits and releases
     * queued calls whose delay time has passed into the call list.
     */
    class CallDelayTimer extends TimerTask {

        @Override
        public void run() {

            // A value of N reaches zero after N ticks. With 3, the ticks log 3, 2 and 1, and on
            // the third tick updateReceiptTabColor is posted.
            if (callCancelLimit != 0) {
                ULog.e(TAG, "call click limit time: " + callCancelLimit);
                callCancelLimit--;

                if (callCancelLimit == 0 ) {
                    final Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
                    if(f instanceof CallFragment) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallFragment)f).updateReceiptTabColor();
                            }
                        });
                    }
                }
            }

            if (doubleClickLimit != 0) {
                ULog.e(TAG, "double double click time: " + doubleClickLimit);
                doubleClickLimit--;

                if (doubleClickLimit == 0 ) {
                    final Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
                    if(f instanceof CallFragment) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallFragment)f).updateReceiptTabColor();
                            }
                        });
                    }
                }

            }

            // The whole scan holds the map lock, and removal goes through iter.remove, the only
            // way to remove during iteration without a ConcurrentModificationException. A call is
            // released when getOrderDelayTime() is at or before now; if the call fragment is not
            // showing, it is still removed and is never displayed.
            synchronized (timerCallMap) {
                Iterator<Long> iter = timerCallMap.keySet().iterator();
                while (iter.hasNext()) {
                    Long key = iter.next();
                    final Call call = timerCallMap.get(key);

                    ULog.d(TAG, "local time: " + UDate.convertStringFromLong(Calendar.getInstance().getTimeInMillis(), "MM-dd HH:mm:ss"));
                    ULog.d(TAG, "delay time: " + UDate.convertStringFromLong(call.getOrderDelayTime(), "MM-dd HH:mm:ss"));

                    // 지연 시간이 지난 콜을 목록에 표시
                    if (call.getOrderDelayTime() <= Calendar.getInstance().getTimeInMillis()) {
                        // Removed before the UI runnable is posted, so the next tick cannot
                        // release the same call again.
                        iter.remove();

                        final Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
                        if (f instanceof CallFragment) {
                            // Each released call gets its own runnable that captures both the call
                            // and the fragment found at release time.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Filter mode 1 shows calls from the driver's own
                                    // organization, getBhfId, and calls from organizations in
                                    // getViewLocalOrgnztIds. Each shown call plays the configured
                                    // alarm unless continuous playback is already on.
                                    if (UPref.getInt(mContext, UPref.IntKey.CFG_LIST_LOCAL) == 1) {
                                        if (UMem.Inst.getBhfId().equals(call.getOrgnztId())) {
                                            ((CallFragment) f).updateCall(call);
                                            if (!SoundPlayer.getInstance().isPlayingCountinue) {
                                                SoundPlayer.getInstance().playAlarm(mContext, UPref.getInt(mContext, UPref.IntKey.CFG_SND_TYPE));
                                            }
                                        }

                                        if (UMem.Inst.getViewLocalOrgnztIds() != null && UMem.Inst.getViewLocalOrgnztIds().size() > 0) {
                                            for (Long orgnztId : UMem.Inst.getViewLocalOrgnztIds()) {
                                                if (call.getOrgnztId().equals(orgnztId)) {
                                                    ((CallFragment) f).updateCall(call);
                                                    if (!SoundPlayer.getInstance().isPlayingCountinue) {
                                                        SoundPlayer.getInstance().playAlarm(mContext, UPref.getInt(mContext, UPref.IntKey.CFG_SND_TYPE));
                                                    }

                                                    break;
                                                }
                                            }
                                        }
                                    } else if (UPref.getInt(mContext, UPref.IntKey.CFG_LIST_LOCAL) == 2) {
                                        // Filter mode 2 shows only calls that are neither from the
                                        // own organization nor from any view-local organization.
                                        boolean vaildLocal = false;
                                        if (UMem.Inst.getViewLocalOrgnztIds() != null && UMem.Inst.getViewLocalOrgnztIds().size() > 0) {
                                            for (Long orgnztId : UMem.Inst.getViewLocalOrgnztIds()) {
                                                if (call.getOrgnztId().equals(orgnztId)) {
                                                    vaildLocal = true;
                                                    break;
                                                }
                                            }
                                        }

                                        if (!vaildLocal) {
                                            if (!UMem.Inst.getBhfId().equals(call.getOrgnztId())) {
                                                ((CallFragment) f).updateCall(call);
                                                if (!SoundPlayer.getInstance().isPlayingCountinue) {
                                                    SoundPlayer.getInstance().playAlarm(mContext, UPref.getInt(mContext, UPref.IntKey.CFG_SND_TYPE));
                                                }
                                            }
                                        }
                                    } else {
                                        ((CallFragment) f).updateCall(call);
                                        // Any other filter value, including the 0 set in onCreate,
                                        // shows every released call with an alarm. The call count
                                        // is refreshed after every release whichever branch ran.
                                        if (!SoundPlayer.getInstance().isPlayingCountinue) {
                                            SoundPlayer.getInstance().playAlarm(mContext, UPref.getInt(mContext, UPref.IntKey.CFG_SND_TYPE));
                                        }
                                    }

                                    ((CallFragment) f).onUpdateCallCount();
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d(TAG, "requestCode: " + requestCode + ", resultCode: " + resultCode);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5 * 1000, 3, gpsLocationListener);
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5 * 1000, 3, gpsLocationListener);
        }
    }

    /**
     * The menu icon opens the drawer, the setting area opens QuickMenuDialog, and the BI area
     * returns to home. The BI case checks isHome first because changeFragment toggles, and from
     * home it would switch to the call list instead.
     */
    @Override
    public void onTitleClick(View v) {
        switch(v.getId()) {
            case R.id.img_menu:
                if(!layout_drawer.isDrawerOpen(nav_view)){
                    layout_drawer.openDrawer(nav_view);
                }
                break;

            case R.id.img_setting:
                // 빠른메뉴 창
                new QuickMenuDialog(mContext);
                break;

            case R.id.layout_bi:
                // BI 클릭시 홈 화면으로 변경
                if(!isHome) {
                    changeFragment();
                }
                break;
        }


    }

    /**
     * The drawer is closed before any action is taken. v_delivery calls changeFragment, which
     * toggles, so from the call list it goes back to home.
     */
    @Override
    public void onMenuClick(View v) {

        layout_drawer.closeDrawer(nav_view);
        switch(v.getId()) {
            // Menu 아이템 클릭
            case R.id.v_saved_manage:
                goSavedManage();
                break;

            case R.id.v_settle_a_day:
                goSettleADay();
                break;

            case R.id.v_mesage:
                goMessage();
                break;

            case R.id.v_driver_info:
                goDriverInfo();
                break;

            case R.id.v_notice:
                goNotice();
                break;

            case R.id.v_setting:
                goSetting();
                break;

            case R.id.v_delivery:
                changeFragment();
                break;

            case R.id.txt_logout:
                // Logout from the menu passes FINISH false, while the back-press exit passes true.
                // The flag reaches the caller through setResult in appClose.
                requestLogoutAsync();
                appClose(false);
                break;

            default :
                break;
        }
    }

    private void initTitleBar() {

        v_titlebar.setTitleClickListener(this);
        v_titlebar.setSettingRes(R.color.c_24232c);
        v_titlebar.setSettingText(mContext.getResources().getString(R.string.quick_menu));
    }

    private void initView() {
        initTitleBar();
        initMenuView();
        initFragment();
    }

    private void initMenuView() {
        // A fully transparent scrim keeps the content from being dimmed while the drawer is open.
        layout_drawer.setScrimColor(Color.parseColor("#00000000"));

        menuView = new MenuView(this);
        menuView.setMenuClickListener(this);
        nav_view.addView(menuView);
    }

    /**
     * Both fragments are created once here and reused by every changeFragment. Only home is added
     * at first. commitAllowingStateLoss lets the commit go through even after the state has been
     * saved, at the price of losing the transaction if the state is later restored.
     */
    private void initFragment() {

        homeFragment = new HomeFragment();
        callFragment = new CallFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.add(R.id.fragment_main, homeFragment);

        ft.commitAllowingStateLoss();
    }

    public void updateCallCntSavedMoney(String callCnt, String savedMoney) {

        v_titlebar.setUpdateRiderCntMoney(callCnt, savedMoney);
    }

    /**
     * Toggles between the two fragment instances with replace, so the outgoing fragment's view is
     * torn down while the object survives in its field. Both branches set the same setting color
     * and text, and only the visibility of the rider count and money area differs.
     */
    public void changeFragment() {

        Fragment f = null;

        if(isHome) {
            f = callFragment;
            v_titlebar.setSettingRes(R.color.c_24232c);
            v_titlebar.setSettingText(mContext.getResources().getString(R.string.quick_menu));
            v_titlebar.setUpdateRiderVisible(View.VISIBLE);
        } else {
            f= homeFragment;
            v_titlebar.setSettingRes(R.color.c_24232c);
            v_titlebar.setSettingText(mContext.getResources().getString(R.string.quick_menu));
            v_titlebar.setUpdateRiderVisible(View.GONE);
        }
        // Flipped before menuView.setHomeMenu so the menu reflects the fragment that is about to
        // be shown.
        isHome = !isHome;
        menuView.setHomeMenu(isHome);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_main, f);
        ft.commitAllowingStateLoss();
    }

    // 일정산
    public void goSettleADay() {
        Intent intent = new Intent(mContext, SettleMoneyActivity.class);
        startActivity(intent);
    }

    // 단골관리
    public void goSavedManage() {
        Intent intent = new Intent(mContext, SavedListActivity.class);
        startActivity(intent);
    }
    // 메세지
    public void goMessage() {
        Intent intent = new Intent(mContext, MsgUserActivity.class);
        startActivity(intent);
    }
    // 공지
    public void goNotice() {
        Intent intent = new Intent(mContext, NoticeActivity.class);
        startActivity(intent);
    }
    // 설정
    public void goSetting() {
        Intent intent = new Intent(mContext, SetMainActivity.class);
        startActivity(intent);
    }

    // 내 정보
    public void goDriverInfo() {
        Intent intent = new Intent(mContext, DriverInfoActivity.class);
        startActivity(intent);
    }

    /**
     * Reports the FINISH flag to whichever activity launched this one with RESULT_OK, then leaves
     * the actual finishing to delayFinish.
     */
    public void appClose(boolean finish) {
        Intent i = new Intent();
        i.putExtra("FINISH", finish);
        setResult(RESULT_OK, i);
        delayFinish();
    }

    /**
     * Does nothing while no API server is set. Coordinates stay null when no location is stored in
     * UMem.
     */
    public void requestGetCallCountsAsync() {
        if(UString.isEmpty(UMem.Inst.getApiServer())) return;

        int paramOrgnztCl = UPref.getInt(mContext, UPref.IntKey.CFG_LIST_LOCAL);
        Double paramDrivDistance = UMem.Inst.getDistanceFilter();

        Double paramX = null;
        Double paramY = null;

        try {
            if (UMem.Inst.getLocation() != null) {
                paramX = UMem.Inst.getLocation().getLongitude();
                paramY = UMem.Inst.getLocation().getLatitude();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Maps the filter preference to a nullable flag: 0 gives null, 1 gives false, and 2 or any
        // other value gives true.
        Boolean orgnztYn = paramOrgnztCl == 0 ? null : paramOrgnztCl == 1 ? false : true;

        API.Factory.create(Retrofit2Api.class).getCallCountsAsync(paramX, paramY, paramDrivDistance, orgnztYn, UMem.Inst.getSessionId()).enqueue(new retrofit2.Callback<GetCallCountsResp>() {
            @Override
            public void onResponse(retrofit2.Call<GetCallCountsResp> call, Response<GetCallCountsResp> response) {
                if (response.isSuccessful()) {
                    GetCallCountsResp resp = response.body();
                    if (resp != null) {
                        if (resp.getCode() == Validation.SUCCESS.getCode()) { // 성공
                            // The five counts are stored in UMem keyed by DLVR_STTUS codes and the
                            // keys Define.COUNT_CARD and COUNT_OTHER. Only a showing call fragment is
                            // told to redraw, and failures are ignored.
                            UMem.Inst.addCallCounts(new PairInteger(DLVR_STTUS.접수.getCode(), resp.getNewCount()));
                            UMem.Inst.addCallCounts(new PairInteger(DLVR_STTUS.운행.getCode(), resp.getRunningCount()));
                            UMem.Inst.addCallCounts(new PairInteger(DLVR_STTUS.완료.getCode(), resp.getCompleteCount()));
                            UMem.Inst.addCallCounts(new PairInteger(Define.COUNT_CARD, resp.getCardCompleteCount()));
                            UMem.Inst.addCallCounts(new PairInteger(Define.COUNT_OTHER, resp.getOtherRunningCount()));

                            Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
                            if(f instanceof CallFragment){
                                ((CallFragment)f).onUpdateCallCount();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<GetCallCountsResp> call, Throwable t) {

            }
        });
    }

    /**
     * Fire-and-forget position upload, longitude as x and latitude as y. The response is not acted
     * on.
     */
    private void requestPutCoordAsync(Double paramX, Double paramY) {
        if(UString.isEmpty(UMem.Inst.getApiServer())) return;

        API.Factory.create(Retrofit2Api.class).putCoordAsync(paramX, paramY, UMem.Inst.getSessionId()).enqueue(new retrofit2.Callback<HCallResp>() {
            @Override
            public void onResponse(retrofit2.Call<HCallResp> call, Response<HCallResp> response) {
                if (response.isSuccessful()) {
                    HCallResp resp = response.body();
                    if (resp.getCode() == Validation.SUCCESS.getCode()) {   // 성공
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HCallResp> call, Throwable t) {

            }
        });
    }

    /**
     * On success, stores the balance (only when present), delivery count, fee sum and last message
     * time in UMem. It then has the showing fragment redraw: home shows the balance, while the
     * call fragment rebuilds its bottom buttons. It is also triggered by MQTT type 7.
     */
    private void requestGetStateAsync() {
        if(UString.isEmpty(UMem.Inst.getApiServer())) return;

        API.Factory.create(Retrofit2Api.class).getStateAsync(UMem.Inst.getSessionId()).enqueue(new retrofit2.Callback<GetStateResp>() {
            @Override
            public void onResponse(retrofit2.Call<GetStateResp> call, Response<GetStateResp> response) {
                if (response.isSuccessful()) {
                    GetStateResp resp = response.body();

                    if (resp.getCode() == Validation.SUCCESS.getCode()) {
                        if(resp.getAccmlBlce()!=null){
                            UMem.Inst.setAccmlBlce(resp.getAccmlBlce().getNumber2());
                        }
                        UMem.Inst.setDeliveryCnt(resp.getDeliveryCount());
                        UMem.Inst.setDeliveryFee(resp.getDeliveryChargeSum());
                        UMem.Inst.setLatestMsgTime(resp.getLastMessageDt());

                        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
                        if(f instanceof HomeFragment){
                            ((HomeFragment)f).onUpdateAccmlBlce();
                        } else if(f instanceof CallFragment){
                            ((CallFragment)f).setBotButton();
                        }
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<GetStateResp> call, Throwable t) {

            }
        });
    }

    private void requestLogoutAsync() {
        if(UString.isEmpty(UMem.Inst.getApiServer())) return;

        API.Factory.create(Retrofit2Api.class).logoutAsync(UMem.Inst.getSessionId()).enqueue(new retrofit2.Callback<HCallResp>() {
            @Override
            public void onResponse(retrofit2.Call<HCallResp> call, Response<HCallResp> response) {
                if (response.isSuccessful()) {
                    HCallResp resp = response.body();
                    if (resp.getCode() == Validation.SUCCESS.getCode()) {   // 성공
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HCallResp> call, Throwable t) {

            }
        });
    }

    /**
     * The option travels in the request bundle and onSuccess reads it back: 100 marks food ready
     * and alerts, 0 opens the call detail.
     */
    private void requestGetCall(final Long callSn,final int option) {

        Bundle param = new Bundle();
        param.putInt("option", option);

        new WorkInThread(mContext, API.PROTO.GETCALL.ordinal(), this) {
            @Override
            public void doWork(Bundle args) throws IOException {
                args.putSerializable("resp", AsyncRequest.getCall(callSn, UMem.Inst.getSessionId()));
            }
        }.setData(param).setProgress(false).setMessage("요청중입니다...").start();
    }

    private void getoAuthToken() {

        Bundle param = new Bundle();

        new WorkInThread(mContext, PelroRiaAPI.PROTO.GET_OAUTH_TOKEN.ordinal(), this) {
            @Override
            public void doWork(Bundle args) throws IOException {
                DataResp resp = PelroRiaRequest.getOAuthToken();
                // The pelroRia marker tells onSuccess to decode status against PelroRiaAPI.PROTO
                // instead of API.PROTO, since ordinals of the two enums can collide.
                args.putInt("pelroRia", 1);
                args.putSerializable("resp", resp);
            }
        }.setData(param).setProgress(false).setMessage("요청중입니다...").start();
    }

    /**
     * Any response whose code is not SUCCESS is diverted to onFail and nothing else runs. For
     * GETCALL with no call in the response, nothing happens.
     */
    @Override
    public boolean onSuccess(int status, Bundle args) {
        if (args.getInt("pelroRia") == 1) {
            switch (PelroRiaAPI.PROTO.valueOf(status)) {
                case GET_OAUTH_TOKEN:
                    break;
            }
        } else {
            HCallResp resp = (HCallResp) args.getSerializable("resp");
            if (resp.getCode() != Validation.SUCCESS.getCode()) {
                onFail(status, resp.getCode(), resp.getMsg());
                return true;
            }

            switch (API.PROTO.valueOf(status)) {
                case LOGOUT:
                    appClose(args.getBoolean("finish"));
                    break;

                case GETCALL:
                    GetCallResp rsp = (GetCallResp)resp;
                    int opt = args.getInt("option");
                    Fragment f;

                    if(rsp.getCall()!=null) {
                        switch (opt) {
                            // The food-ready popup is shown even when the call fragment is not
                            // showing; only the list update depends on the fragment.
                            case 100:// 음식준비 완료 알림
                                rsp.getCall().setFoodReady("Y");
                                f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
                                if (f instanceof CallFragment)
                                    ((CallFragment) f).updateCall(rsp.getCall());

                                // MQTT 음식 준비 알람 강제 출력
                                onShowAlertPopup("알림 메세지", "운행중인 출발지: " + rsp.getCall().getStartInfo() + "\n도착지: " + rsp.getCall().getAlocDong() + "\n콜의 음식이 준비되었습니다.", "", "닫기", true, null, false);
                                break;

                            // The force-enter extra tells CallDetailActivity the screen was opened
                            // forcibly rather than by the driver's tap.
                            case 0:// 콜상세 강제진입
                                Intent intent = new Intent(mContext, CallDetailActivity.class);
                                intent.putExtra("ext_reg_call_detail", rsp.getCall());
                                intent.putExtra("ext_reg_call_detail_force_enter", true);
                                startActivity(intent);
                                break;
                        }
                    }

                    break;
            }
        }

        return true;
    }

    /**
     * A failed logout still closes the app with FINISH true. A result code of 401 triggers a
     * forced re-login, and anything else shows the server message as a toast.
     */
    @Override
    public void onFail(int status, int resultCode, String resultMsg) {
        ULog.w(TAG, "onFail: " + status + " , " + resultCode + " , " + resultMsg);
        if (status == API.PROTO.LOGOUT.ordinal()) {
            appClose(true);
        } else if(resultCode==401) {
            onForceReLogin();
        } else {
            Toast.makeText(mContext, resultMsg, Toast.LENGTH_SHORT).show();
        }
    }

	@Override
	public void onMqttConnected() {

		ULog.e(TAG, "onMqttConnected");

        // Whatever thread the service connects on, all of this runs on the main one, in order
        // after the disconnect that came before.
        runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// isMqttConnected must be set here so the next disconnect knows to show its toast.
				isMqttConnected = true;
				// Update MQTT Connect Change
				Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
				// Re-applies the current tab of the call fragment after each (re)connection.
				if(f instanceof CallFragment){
					((CallFragment)f).changeTab(CallFragment.currentTab);
				}
				v_titlebar.setBiRes(R.drawable.ico_title_bi);  // MQTT Connect Image
			}
		});
	}

	/**
	 * Synchronized so messages are handled one at a time. The topic is split on '/': the third
	 * segment selects the etc branch or the call branch, and the eighth, when present, is the
	 * driver id in strMyID, which is empty for topics of fewer than eight segments.
	 */
	@Override
	public synchronized void onMqttMessageArrived(String topic, String message) {

		ULog.d(TAG, "topic: " + topic + ", payload: " + message);

		String[] spl = topic.split("\\/");

		if (spl.length >= 4 ) {

			final String ADDR_SE = spl[2];
			final String DLVR_ORDER_ID = spl[3];

			final String strMyID;
			if (spl.length > 7)
				strMyID = spl[7];
			else
				strMyID = "";

			// The payload is parsed once as MqttCall and shared by both branches and all posted
			// runnables.
			final MqttCall rsp = UMem.Inst.getGson().fromJson(message, MqttCall.class);

			if (ADDR_SE.equals(Constants.TOPIC_DELIVERY_ETC)) {

				MQTT_MESSAGE_TYPE type = MQTT_MESSAGE_TYPE.valueOf(rsp.getMESSAGE_TYPE());
				// Switches on the ordinal of MQTT_MESSAGE_TYPE, so these case numbers follow the
				// enum's declaration order and would shift if the enum were reordered.
				switch (type.ordinal()) {

					case 0:					// 세션 키가 다르면 강제 종료
						String userKey = rsp.getATHRKY();

						// Only a non-empty key that differs from the current session id forces the
						// close; a matching or empty key is ignored.
						if(!UString.isEmpty(userKey)) {
							if(!UMem.Inst.getSessionId().equals(userKey)) {

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										onForceClose();
									}
								});
							}
						}

						break;

					case 1:					// 공지 메시지
						// The notice is stored first. When the app is not on top it becomes a
						// system notification; otherwise a getToastMsg of "N" selects a popup, and
						// anything else selects a toast. The home notice list is refreshed in
						// every case.
						UMem.Inst.addNotice(rsp);
						if(!isAppTop()) {
							sendNotification(rsp);
						} else {

							if("N".equals(UMem.Inst.getToastMsg())) {
								onShowAlertPopup("공지 수신 알림", "발신:" + rsp.getTRNSMITER_NM() + "\n공지 메시지가 수신되었습니다.", "목록보기", "닫기", true, rsp,false);
							} else {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										Toast.makeText(mContext, "발신:" + rsp.getTRNSMITER_NM() + "\n공지 메시지가 수신되었습니다.", Toast.LENGTH_SHORT).show();
									}
								});
							}
						}

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
								if (f instanceof HomeFragment) {
									((HomeFragment) f).updateNoticeList();
								}
							}
						});

						break;

					case 11:				// 한줄 공지
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								UMem.Inst.setLineNotice(rsp.getNOTICE());
								Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
								if(f instanceof CallFragment)
									((CallFragment)f).updateLineNotice();
								else if(f instanceof HomeFragment)
									((HomeFragment)f).updateLineNotice();

								// Alarm type 2 is fixed here rather than read from CFG_SND_TYPE.
								SoundPlayer.getInstance().playAlarm(mContext, 2);
							}
						});
						break;

					case 2:					// 채팅 메시지

						// Messages sent by this same driver, matching the driver type and the
						// saved DRIVER_ID, fall into the empty branch and are ignored.
						if ((OWNER_SE.DRVER.getCode() == UString.convertToInt(rsp.getTRNSMITER_SE())) && (UPref.getString(this, UPref.StringKey.DRIVER_ID).equals(rsp.getTRNSMITER_ID()))) {
						}
						else {
							// An empty strMyID marks a group message. It is forwarded to the
							// message list only when that screen is open and no chat screen is;
							// otherwise it plays a sound, shows a toast and updates the latest
							// message time.
							if (UString.isEmpty(strMyID)) {

								if ((MsgUserActivity.msgUserActivity != null && MsgChatActivity.msgChatActivity == null)) {
									Intent groupBroadIntent = new Intent("kr.lantevo.shop.config.GROUP_CHAT_BROADCAST");
									// setPackage keeps the broadcast inside this app.
									groupBroadIntent.setPackage(getPackageName());
									groupBroadIntent.putExtra("topic", topic);
									groupBroadIntent.putExtra("msg_type", rsp.getMESSAGE_TYPE());
									groupBroadIntent.putExtra("mqtt", rsp);
									sendBroadcast(groupBroadIntent);
								}
								else {
									// 메시지 목록 화면이 아니면 Toast 출력
									runOnUiThread(new Runnable() {
										@Override
										public void run() {

											SoundPlayer.getInstance().playMsgAlarm(mContext);

											String toastMsg = String.format("%s님이 보낸 단체메시지가 도착했습니다.", rsp.getTRNSMITER_NM());
											Toast.makeText(mContext, toastMsg, Toast.LENGTH_SHORT).show();
											UMem.Inst.setLatestMsgTime(rsp.getRECP_TIME());

											Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
											if (f instanceof HomeFragment) {
												((HomeFragment) f).onUpdateMsg();
											}
										}
									});
								}
							}
							else {


								// A private message goes to the open chat only when both the
								// sender type and the sender id match its partner. Otherwise it
								// becomes a notification or chat popup, and its receive time is
								// recorded.
								if ((MsgChatActivity.msgChatActivity != null) && (UString.convertToInt(rsp.getTRNSMITER_SE())== MsgChatActivity.msgChatActivity.OWNER_SE_CODE) && MsgChatActivity.msgChatActivity.mUserId.equals(rsp.getTRNSMITER_ID())) {
									Intent msgBroadIntent = new Intent("kr.lantevo.app.config.PRIVATE_CHAT_BROADCAST");
									msgBroadIntent.setPackage(getPackageName());
									msgBroadIntent.putExtra("topic", topic);
									msgBroadIntent.putExtra("msg_type", rsp.getMESSAGE_TYPE());
									msgBroadIntent.putExtra("mqtt", rsp);
									sendBroadcast(msgBroadIntent);
								}
								else {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {

											if(!isAppTop()) {
												sendNotification(rsp);
											} else {
												onAlertChat(rsp,false,false);
											}

											// Receive times from drivers and from senders that are
											// neither drivers nor MRHST go into separate maps;
											// MRHST senders are not recorded.
											if(UString.convertToInt(rsp.getTRNSMITER_SE())== OWNER_SE.DRVER.getCode()){
												UMem.Inst.addDriverMsgRecv(rsp.getTRNSMITER_ID(), rsp.getRECP_TIME());
											} else if(UString.convertToInt(rsp.getTRNSMITER_SE())!= OWNER_SE.MRHST.getCode()){
												UMem.Inst.addAdminMsgRecv(rsp.getTRNSMITER_ID(), rsp.getRECP_TIME());
											}

											Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
											if(f instanceof HomeFragment){
												((HomeFragment)f).onUpdateMsg();
											}
										}
									});
								}
							}
						}

						break;

					case 10:				// 본인 인증 초기화
						String authKey
								= rsp.getATHRKY();

						// Same session check as the forced close, but here the app also logs out
						// and shows the re-authentication message before closing.
						if(!UString.isEmpty(authKey)) {
							if(!UMem.Inst.getSessionId().equals(authKey)) {

								runOnUiThread(new Runnable() {
									@Override
									public void run() {

										requestLogoutAsync();
										onForceClose("본인 인증이 초기화 되었습니다. 다시 인증해주세요.");
										appClose(true);
									}
								});
							}
						}
						break;

					case 7:					// 적립금 갱신
						requestGetStateAsync();
						break;

					case 14:				// 음식 준비 완료
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
								if (f instanceof CallFragment) {
									((CallFragment) f).onUpdateFoodReady(rsp.getCALL_SN());
								}
							}
						});
						break;

					case 17:				// 거리 범위 변경
						// The server's range applies only when the driver has not turned on a
						// distance filter of their own.
						if(!UMem.Inst.isUseDistanceFilter()) {
							TypedArray valueList = getResources().obtainTypedArray(R.array.distance_meter);
							// The message carries an index into R.array.distance_meter, and a
							// missing entry gives 0. The first tab of the call list is then
							// reloaded under the new filter.
							UMem.Inst.setDistanceFilter((double) valueList.getInt(rsp.getDRIVER_DISTANCE_RANGE(), 0));
							valueList.recycle();

							final Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
							if (f instanceof CallFragment) {
								if (CallFragment.currentTab == CallFragment.TAB_RECEIPT) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											((CallFragment)f).getCall(CallFragment.TAB_RECEIPT);
										}
									});
								}
							}

						}
						break;

					case 16: {				// 신규 콜 목록 제한 수 변경
						// The new limit is stored for the 접수 gate below, then the first tab is
						// reloaded.
						UPref.setInt(mContext, UPref.IntKey.NEW_CALL_LIST_LIMIT_COUNT, rsp.getNEW_CALL_LIST_COUNT_LIMIT());

						final Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
						if(f instanceof CallFragment) {

							if (CallFragment.currentTab == CallFragment.TAB_RECEIPT) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										((CallFragment)f).getCall(CallFragment.TAB_RECEIPT);
									}
								});
							}
						}
						break;
					}
				}
			}
			else {

				final Call call = MqttUtil.convertCallFromMqtt(rsp);

				// A food-ready notice carrying no status fetches the full call with option 100 and
				// ends handling here.
				if(call.getDlvrSttus()==null && !rsp.getFOOD_READY().isEmpty() && "Y".equals(rsp.getFOOD_READY())) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							requestGetCall(call.getCallSn(), 100);
						}
					});
					return;
				}

				// Messages with no status, or with 접수대기, are dropped.
				if(call.getDlvrSttus()==null || (call.getDlvrSttus()==DLVR_STTUS.접수대기.getCode())) return;

				// A 접수 call passes a chain of gates in order: the no-update preference, the list
				// size limit, the distance filter, own-call alert, merchant restriction, and
				// finally the delay queue. Any gate that returns drops the call for this message.
				if(call.getDlvrSttus()==DLVR_STTUS.접수.getCode()) {

					if (UPref.getBool(mContext, UPref.BoolKey.IS_MQTT_NOT_UPDATE)) {
						return;
					}

					// A limit of 0 means no limit, and the limit is only enforced while the call
					// fragment is on tab 0. For example, with a limit of 20 and 20 listed calls,
					// the new call is dropped.
					int limitCount = UPref.getInt(mContext, UPref.IntKey.NEW_CALL_LIST_LIMIT_COUNT);
					if (limitCount != 0) {
						Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
						if (f instanceof CallFragment) {

							if (CallFragment.currentTab == CallFragment.TAB_RECEIPT) {

								if (((CallFragment) f).getCallListCount() >= limitCount) {
									return;
								}
							}
						}
					}

					if (UMem.Inst.getDistanceFilter() != null) {
						Location myLocation = UMem.Inst.getLocation();
						Location shopLocation = null;
						if (call.getStrtpntLa() != null && call.getStrtpntLo() != null) {
							shopLocation = new Location("shop");
							shopLocation.setLatitude(call.getStrtpntLa());
							shopLocation.setLongitude(call.getStrtpntLo());
						}
						// If either location is missing, the distance is 0 and the call passes the
						// filter.
						float distance = myLocation != null && shopLocation != null ? shopLocation.distanceTo(myLocation) : 0;

						Float distanceKillo = Float.valueOf(UString.formatKillo(distance));

						// The value parsed from UString.formatKillo is compared with
						// getDistanceFilter()/1000. With a filter of 3000 the limit is 3.0, so a
						// parsed 3.4 drops the call.
						if (distanceKillo > UMem.Inst.getDistanceFilter() / 1000D) {
							return;
						}
					}

					// A 접수 message carrying a driver id only raises the popup and is not listed.
					if(!TextUtils.isEmpty(strMyID)) {
						String msg = "운행중인 출발지: " + rsp.getSTART_INFO() + "\n도착지: " + rsp.getALOC_DONG() + "\n콜이 접수로 변경되었습니다.";
						onShowAlertPopup("알림 메세지", msg, "", "닫기", true, null, false);
						return;
					}

					// Calls from any merchant in getCaralcLmttMrhstIds are dropped.
					if(UMem.Inst.getCaralcLmttMrhstIds() != null) {
						for (Long mrhstId : UMem.Inst.getCaralcLmttMrhstIds()) {
							if (mrhstId.equals(call.getMrhstId())) {
								return;
							}
						}
					}

					try {
						// Shifts the local clock by the call's request-to-server time gap, then
						// adds the order delay in seconds. For example, now=100000, reqTime=50000,
						// serverTime=52000 and a 10 s delay give 100000-2000+10000=108000.
						Long orderDelayMilis = Calendar.getInstance().getTimeInMillis() + (call.getReqTime() - call.getServerTime()) + (UMem.Inst.getOrderDlyTm() * 1000);
						// The sharing delay, in seconds, applies only to calls from other
						// organizations; own-organization calls get 0.
						int cnrsDelaySec = UMem.Inst.getBhfId().equals(call.getOrgnztId()) ? 0 : call.getCnrsDelayTime();
						int limitDelaySec = 0;

						// When both limit preferences are positive and the running count exceeds
						// NEW_CALL_LIMIT_CNT, NEW_CALL_LIMIT_TIME seconds are added. For example,
						// a limit of 3 with 4 running and a time of 5 adds 5 s.
						if(UPref.getInt(mContext, UPref.IntKey.NEW_CALL_LIMIT_CNT) > 0 && UPref.getInt(mContext, UPref.IntKey.NEW_CALL_LIMIT_TIME) >0){
							if(UMem.Inst.getCallCount(DLVR_STTUS.운행.getCode()) > UPref.getInt(mContext, UPref.IntKey.NEW_CALL_LIMIT_CNT)){
								limitDelaySec = UPref.getInt(mContext, UPref.IntKey.NEW_CALL_LIMIT_TIME);
							}
						}

						ULog.d(TAG, "local time: " + UDate.convertStringFromLong(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
						ULog.d(TAG, "server time: " + UDate.convertStringFromLong(call.getServerTime(), "yyyy-MM-dd HH:mm:ss"));
						ULog.d(TAG, "request time: " + UDate.convertStringFromLong(call.getReqTime(), "yyyy-MM-dd HH:mm:ss"));
						ULog.d(TAG, "delay time: " + UDate.convertStringFromLong(orderDelayMilis, "yyyy-MM-dd HH:mm:ss"));
						ULog.d(TAG, "share delay time: " + (cnrsDelaySec==0 ? "0" : UDate.convertStringFromLong(cnrsDelaySec*1000, "yyyy-MM-dd HH:mm:ss")));

						// 지연 표시 대상이면 타이머 대기열에 넣는다
						if (!"Y".equals(call.getCallGrabYn()) && ((UMem.Inst.getOrderDlyTm() > 0 && orderDelayMilis > Calendar.getInstance().getTimeInMillis())
								|| (cnrsDelaySec > 0)
								|| limitDelaySec > 0)) {
							// An ungrabbed call is queued when any delay applies. The release time
							// adds the two second-based delays in milliseconds, so 108000 plus a
							// 20 s share and a 5 s limit gives 133000. The return keeps it off the
							// list until CallDelayTimer releases it.
							call.setOrderDelayTime(orderDelayMilis + cnrsDelaySec * 1000 + limitDelaySec * 1000);
							ULog.e(TAG, "insert : " + ((call.getReqTime() + UMem.Inst.getOrderDlyTm() * 1000)) + " => " + Calendar.getInstance().getTimeInMillis());
							putTimerCallMap(call);
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else
				{
					// Any other status removes a queued copy with the same serial, so an outdated
					// 접수 version cannot be released later.
					if(timerCallMap!=null && timerCallMap.size() > 0) {

						synchronized (timerCallMap) {
							Iterator<Long> iter = timerCallMap.keySet().iterator();
							while (iter.hasNext()) {
								Long key = iter.next();
								Call queuedCall = timerCallMap.get(key);
								if (queuedCall.getCallSn().equals(call.getCallSn())) {
									// The loop breaks right after removing, so the iterator is
									// never advanced over the changed map.
									removeTimerCallMap(call.getCallSn());
									break;
								}
							}
						}
					}
				}

				// The grab flag in UMem only changes when the message carries a non-empty one.
				if(!UString.isEmpty(call.getCallGrabYn())) {
					UMem.Inst.setCallGrabYn(call.getCallGrabYn());
				}

				// Everything below runs on the main thread. Each return inside only ends this
				// runnable, which skips the list update, the broadcast and the alarm that follow.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						// 변경된 콜 UPDATE_YN : "Y"
						if ("Y".equals(rsp.getUPDATE_YN())) {
							// An update to the driver's own call that is in 픽업 or 운행 shows a
							// popup, preferring the server's ALARM_MESSAGE when one is given, and
							// skips the rest.
							if ((strMyID.equals(UPref.getString(mContext, UPref.StringKey.DRIVER_ID)))
									&& ((DLVR_STTUS.valueOf(rsp.getDLVR_STTUS()) == DLVR_STTUS.픽업)
									|| (DLVR_STTUS.valueOf(rsp.getDLVR_STTUS()) == DLVR_STTUS.운행))) {
								String msg = "운행중인 출발지: " + rsp.getSTART_INFO() + "\n도착지: " + rsp.getALOC_DONG() + "\n콜 정보가 변경되었습니다.";
								if(!UString.isEmpty(rsp.getALARM_MESSAGE())) msg = rsp.getALARM_MESSAGE();
								onShowAlertPopup("알림 메세지", msg, "", "닫기", true, null, false);
								return;
							}
						} else {

							// 강제 배차/운행 콜은 콜 상세로 진입
							if ( "Y".equals(rsp.getFORCE_REQUEST_YN()) || "Y".equals(rsp.getFORCE_ALLOT_YN())) {
								// Forced requests or allotments in 배차, 운행 or 픽업 open the call
								// detail at once. A notification is added only when the app is not
								// on top and the screen is locked.
								if (DLVR_STTUS.valueOf(rsp.getDLVR_STTUS()) == DLVR_STTUS.배차) {
									Intent intent = new Intent(mContext, CallDetailActivity.class);
									intent.putExtra("ext_reg_call_detail", call);
									intent.putExtra("ext_reg_call_detail_force_enter", true);
									startActivity(intent);

                                } else if ((DLVR_STTUS.valueOf(rsp.getDLVR_STTUS()) == DLVR_STTUS.운행)
                                        || (DLVR_STTUS.valueOf(rsp.getDLVR_STTUS()) == DLVR_STTUS.픽업)) {
                                    Intent intent = new Intent(mContext, CallDetailActivity.class);
                                    intent.putExtra("ext_reg_call_detail", call);
                                    intent.putExtra("ext_reg_call_detail_force_enter", true);
                                    startActivity(intent);
								}

								if (!isAppTop()) {
									if (km.isDeviceLocked()) {
										sendNotification(rsp);
									}
								}
								return;
							}
						}

						// 완료된 콜의 결제 수단이 변경된 경우 알림
						if(rsp.getDLVR_STTUS() == DLVR_STTUS.완료.getCode() &&
								((rsp.getREAL_SETLE_SE() != 0) && (rsp.getSETLE_SE() != 0) &&
										(!rsp.getSETLE_SE().equals(rsp.getREAL_SETLE_SE()))) &&
								(!String.valueOf(UPref.getLong(mContext, UPref.LongKey.ORGNZT_TY)).equals(String.valueOf(rsp.getUPDUSR_SE())))) {

							// The payment change alert needs a completed call whose two non-zero
							// payment codes differ, an updater type other than the saved ORGNZT_TY
							// (compared as strings), and a call belonging to this driver.
							if (!TextUtils.isEmpty(strMyID) && strMyID.equals(UPref.getString(mContext, UPref.StringKey.DRIVER_ID))) {
								String msg = "콜(도착지: "+rsp.getALOC_DONG() + ")의 결제 수단이 " + rsp.getSETLE_SE_NM() + "에서 "+ rsp.getREAL_SETLE_SE_NM() + (rsp.getREAL_SETLE_SE_NM().equals("현금") ? "으로" : "로") +" 변경되었습니다.";
								onShowAlertPopup("알림 메세지", msg, "", "닫기", true, null, false);
							}
						}

						Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
						if (f instanceof CallFragment) {

							CallFragment fragment = (CallFragment) f;
							// On the new-call tab the same organization filter as the timer
							// applies. In mode 1, a call outside the own and view-local
							// organizations returns early; in mode 2 only own-organization calls
							// return. Other tabs always receive the update.
							if (fragment.currentTab == CallFragment.TAB_RECEIPT) {

								if (UPref.getInt(mContext, UPref.IntKey.CFG_LIST_LOCAL) == 1) {

									boolean isMyLocal = false;
									if (UMem.Inst.getBhfId().equals(call.getOrgnztId())) {
										isMyLocal = true;
										fragment.updateCall(call);
									}

									if (!isMyLocal && UMem.Inst.getViewLocalOrgnztIds() != null && UMem.Inst.getViewLocalOrgnztIds().size() > 0) {
										for (Long orgnztId : UMem.Inst.getViewLocalOrgnztIds()) {
											if (call.getOrgnztId().equals(orgnztId)) {
												isMyLocal = true;
												fragment.updateCall(call);
												break;
											}
										}
									}

									if (!isMyLocal) {
										return;
									}

								} else if (UPref.getInt(mContext, UPref.IntKey.CFG_LIST_LOCAL) == 2) {

									if (UMem.Inst.getBhfId().equals(call.getOrgnztId())) {
										return;
									}

									fragment.updateCall(call);
								} else {
									fragment.updateCall(call);
								}
							} else {
								((CallFragment) f).updateCall(call);
							}
						}


						// 콜 수신 브로드캐스트
						Intent intent = new Intent("kr.lantevo.shop.config.CALL_RECEIVE_BROADCAST");
						// Sends the call to receivers inside this app on every message that
						// reached this point.
						intent.setPackage(getPackageName());
						intent.putExtra("call", call);
						sendBroadcast(intent);

						// 기사 본인의 콜이 취소되면 알림을 띄워준다
						if ((UPref.getString(mContext, UPref.StringKey.DRIVER_ID).equals(strMyID) || UPref.getString(mContext, UPref.StringKey.DRIVER_ID).equals(rsp.getDRVER_ID())) && (DLVR_STTUS.valueOf(rsp.getDLVR_STTUS()) == DLVR_STTUS.취소)) {
							// Fires when either the topic's driver id or the payload's DRVER_ID
							// matches the saved DRIVER_ID and the status is 취소.
							String msg = "운행중인 출발지: " + rsp.getSTART_INFO() + "\n도착지: " + rsp.getALOC_DONG() + "\n콜이 취소되었습니다.";
							onShowAlertPopup("알림 메세지", msg, "", "닫기", true, null, false);
						}
						else if (!"Y".equals(call.getCallGrabYn()) && (rsp.getDLVR_STTUS() != null) && (DLVR_STTUS.valueOf(rsp.getDLVR_STTUS()) == DLVR_STTUS.접수)&! SoundPlayer.getInstance().isPlayingCountinue) {

							// Recomputed the same way as above. The alarm sounds now if the window
							// has no focus, the call list is not showing, there is no order delay,
							// or the delay time has already passed.
							Long orderDelayMilis = Calendar.getInstance().getTimeInMillis() + (call.getReqTime() - call.getServerTime()) + (UMem.Inst.getOrderDlyTm() * 1000);

							if (!hasWindowFocus() || !(f instanceof CallFragment) || UMem.Inst.getOrderDlyTm() == 0 || orderDelayMilis <= Calendar.getInstance().getTimeInMillis()) {

								if(!"N".equals(rsp.getUPDATE_YN()) || !"Y".equals(rsp.getFOOD_READY())) {

									if(f instanceof CallFragment) {
										if(call.getDlvrSttus()==DLVR_STTUS.접수.getCode()) {
											// Sound follows the same organization filter as the
											// list: in mode 1 only own or view-local calls ring,
											// and in mode 2 only calls outside both do.
											if (UPref.getInt(mContext, UPref.IntKey.CFG_LIST_LOCAL) == 1) {
												boolean isMyLocal = false;
												if (UMem.Inst.getBhfId().equals(call.getOrgnztId())) {
													isMyLocal = true;
													SoundPlayer.getInstance().playAlarm(mContext, UPref.getInt(mContext, UPref.IntKey.CFG_SND_TYPE));
												}

												if (!isMyLocal && UMem.Inst.getViewLocalOrgnztIds() != null && UMem.Inst.getViewLocalOrgnztIds().size() > 0) {
													for (Long orgnztId : UMem.Inst.getViewLocalOrgnztIds()) {
														if (call.getOrgnztId().equals(orgnztId)) {
															isMyLocal = true;
															SoundPlayer.getInstance().playAlarm(mContext, UPref.getInt(mContext, UPref.IntKey.CFG_SND_TYPE));
															break;
														}
													}
												}

												if (!isMyLocal) {
													return;
												}
											} else if (UPref.getInt(mContext, UPref.IntKey.CFG_LIST_LOCAL) == 2) {

												if (UMem.Inst.getBhfId().equals(call.getOrgnztId())) {
													return;
												}

												boolean vaildLocal = false;
												if (UMem.Inst.getViewLocalOrgnztIds() != null && UMem.Inst.getViewLocalOrgnztIds().size() > 0) {
													for (Long orgnztId : UMem.Inst.getViewLocalOrgnztIds()) {
														if (call.getOrgnztId().equals(orgnztId)) {
															vaildLocal = true;
															break;
														}
													}
												}

												if (!vaildLocal) {
													SoundPlayer.getInstance().playAlarm(mContext, UPref.getInt(mContext, UPref.IntKey.CFG_SND_TYPE));
												}
											} else {
												SoundPlayer.getInstance().playAlarm(mContext, UPref.getInt(mContext, UPref.IntKey.CFG_SND_TYPE));
											}
										}
										else {
											SoundPlayer.getInstance().playAlarm(mContext, UPref.getInt(mContext, UPref.IntKey.CFG_SND_TYPE));
										}
									}
									else {
										SoundPlayer.getInstance().playAlarm(mContext, UPref.getInt(mContext, UPref.IntKey.CFG_SND_TYPE));
									}
								}
							}
						}
					}
				});
			}
		}
		else {
			ULog.e(TAG, "TOPIC requires More Than 4 Items");
		}
	}


	@Override
	public void onMqttDisconnected() {
		ULog.e(TAG, "onMqttDisconnected");

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The same drawable is set on both connect and disconnect.
				if(isMqttConnected) {
					isMqttConnected = false;
					Toast.makeText(mContext, "네트워크가 새로 연결되어, 화면을 새로 갱신합니다.", Toast.LENGTH_LONG).show();
				}

				v_titlebar.setBiRes(R.drawable.ico_title_bi);
			}
		});
	}

	/**
	 * Builds the chat popup intent. With isReturn true it returns the intent unstarted, for use in
	 * a notification; otherwise it starts the popup and returns null.
	 */
	private Intent onAlertChat(MqttCall rsp, boolean isLocal, boolean isReturn) {
		String brdTitle = "채팅 수신 알림";
		String brdMsg = "발신:" + rsp.getTRNSMITER_NM() + "\n메시지:" + rsp.getMSG();

		Intent intent = new Intent(mContext, PopupActivity.class);
		intent.putExtra("ext_show_popup_activity_title", brdTitle);
		intent.putExtra("ext_show_popup_activity_msg", brdMsg);

		intent.putExtra("ext_show_popup_activity_to_all", isLocal);
		intent.putExtra("ext_show_popup_activity_button_ok", "대화하기");
		intent.putExtra("ext_show_popup_activity_button_cancel", "닫기");
		intent.putExtra("ext_show_popup_activity_alerting", true);
		intent.putExtra("ext_show_popup_activity_from_mqtt", rsp);

		if(isReturn)
			return intent;
		else {
			startActivity(intent);
			return null;
		}
	}

	/**
	 * Works the same way as onAlertChat for general alerts; the MQTT payload is attached only when
	 * rsp is non-null.
	 */
	private Intent onShowAlertPopup(String title, String msg, String btnOkStr, String btnCancelStr, Boolean isAlertSound, MqttCall rsp, boolean isReturn) {

		Intent intent = new Intent(mContext, PopupActivity.class);
		intent.putExtra("ext_show_popup_activity_title", title);
		intent.putExtra("ext_show_popup_activity_msg", msg);
		intent.putExtra("ext_show_popup_activity_button_ok", btnOkStr);
		intent.putExtra("ext_show_popup_activity_button_cancel", btnCancelStr);
		intent.putExtra("ext_show_popup_activity_alerting", isAlertSound);

		if(rsp!=null)
			intent.putExtra("ext_show_popup_activity_from_mqtt", rsp);

		if(isReturn)
			return intent;
		else {
			startActivity(intent);
			return null;
		}
	}

	/**
	 * Forced request or allotment flags take priority and title the notification with the start
	 * info. Otherwise the message type chooses the chat or notice title and text. Synchronized as
	 * chats come from the main thread and notices from the MQTT one, each taking its own id.
	 */
	private synchronized void sendNotification(MqttCall rsp) {

		ULog.d(TAG, "MqttService send notification");
        MQTT_MESSAGE_TYPE type = null;
		String brdTitle = null;
		String brdMsg= null;

        if (rsp.getFORCE_REQUEST_YN().equals("Y") || rsp.getFORCE_ALLOT_YN().equals("Y")) {
            brdTitle = rsp.getFORCE_REQUEST_YN().equals("Y") ? "강제 배차 알림" : rsp.getFORCE_ALLOT_YN().equals("Y") ? "강제 운행 알림" : "강제 배차/운행 알림";
            brdMsg = rsp.getSTART_INFO();
        }
        else {
            type = MQTT_MESSAGE_TYPE.valueOf(rsp.getMESSAGE_TYPE());

			if(type.getCode()== MQTT_MESSAGE_TYPE.채팅.getCode()) {
				brdTitle = rsp.getTRNSMITER_NM() + "님의 메시지";
				brdMsg = rsp.getMSG();
			} else if(type.getCode()== MQTT_MESSAGE_TYPE.공지.getCode()) {
				brdTitle = "공지 수신 알림";
				brdMsg = "발신:" + rsp.getTRNSMITER_NM() + "\n공지 메시지가 수신되었습니다.";
			}
        }

		// A fresh id per notification keeps each one from replacing the one before.
		UMem.Inst.notiId++;

		NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			NotificationChannel notificationChannel = new NotificationChannel("GOGO기사 알림", "GOGO기사 알림", NotificationManager.IMPORTANCE_HIGH);
			notificationChannel.setDescription("앱의 GOGO기사 알림을 설정 합니다.");
			notificationChannel.enableLights(true);
			notificationChannel.enableVibration(true);

			AudioAttributes att = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
			try {
				notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), att);
			}catch (Exception e){
				//empty
			}
			notificationChannel.setShowBadge(false);

			// Creating a channel whose id already exists does not reset the importance, sound or
			// lights set on the first creation.
			notificationManager.createNotificationChannel(notificationChannel);
			mBuilder = new NotificationCompat.Builder(mContext, notificationChannel.getId());

		} else {
			mBuilder = new NotificationCompat.Builder(mContext);
		}

		Intent intent = new Intent();
		if (!rsp.getFORCE_REQUEST_YN().equals("Y") && !rsp.getFORCE_ALLOT_YN().equals("Y")) {
			if(type.getCode()== MQTT_MESSAGE_TYPE.채팅.getCode()) {
				intent = onAlertChat(rsp,false, true);
			} else if(type.getCode()== MQTT_MESSAGE_TYPE.공지.getCode()) {
				if("N".equals(UMem.Inst.getToastMsg())) {
					intent = onShowAlertPopup(brdTitle, brdMsg, "목록보기", "닫기", true, rsp, true);
				}
			}
		}

		if(intent!=null) {
			// The notification's own id is the request code, so each one keeps its own extras.
			PendingIntent contentIntent = PendingIntent.getActivity(mContext, UMem.Inst.notiId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(contentIntent);
		} else if (rsp.getFORCE_REQUEST_YN().equals("Y") || rsp.getFORCE_ALLOT_YN().equals("Y")) {
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            mBuilder.setContentIntent(contentIntent);
        }

		mBuilder.setAutoCancel(true);

		try{
			mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		}
		catch (Exception e){
			//empty
		}

		mBuilder.setSmallIcon(R.mipmap.ic_launcher);
		mBuilder.setLights(Color.BLUE, 300, 300);
		mBuilder.setWhen(System.currentTimeMillis());
		mBuilder.setContentTitle(brdTitle);
		mBuilder.setContentText(brdMsg);
		mBuilder.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(brdTitle).bigText(brdMsg));
		mBuilder.setAutoCancel(true);
		mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
		mBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);

		notificationManager.notify(UMem.Inst.notiId, mBuilder.build());
	}

	private boolean isAppRunning() {
		boolean isRunning = false;
		//실행중인 어플리케이션 정보를 수집하는 액티비티 매니저 객체 정보를 가져옴
		ActivityManager actMng = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		String my_package_name = mContext.getPackageName();
		List<ActivityManager.RunningAppProcessInfo> list = actMng.getRunningAppProcesses();
		for(int i=0; i < list.size() ;i++ ){
			//실행중인 프로세서 중 중요도가 제일 높은(상위) 프로세스인 경우
			if(list.get(i).importance ==ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ){
				//프로세스 명이 같다면
				if(my_package_name.equals(list.get(i).processName)){
					isRunning = true;
				}
				ULog.d(TAG, list.get(i).processName);
			}
		}
		ULog.d(TAG, "isRunning = $isRunning");
		return isRunning;
	}

	/**
	 * Only the first entry of the running process list is checked. The result is true when that
	 * entry has foreground importance and its process name equals this package, ignoring case; an
	 * empty list gives false.
	 */
	private boolean isAppTop() {
		String packageName = "";

		boolean result = false;

		// 앱 패키지명을 구한다.
		packageName = mContext.getPackageName();

		//  현재 가장 Top으로 실행중인 프로세스 정보를 구한다.
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> info = manager.getRunningAppProcesses();
		if(info.size() > 0) {
			if(info.get(0).importance ==ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ) {
				result = packageName.equalsIgnoreCase(info.get(0).processName);
				ULog.d(TAG, info.get(0).processName);
			}
		}

		return result;
	}
}
