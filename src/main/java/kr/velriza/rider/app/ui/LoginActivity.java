/*
 * Runs the driver sign-in flow. onCreate seeds default API and MQTT addresses, starts the location
 * service and posts MSG_CHECK_PERMISSION to handleStart. Once permissions are granted, initView
 * checks GPS, battery optimization and overlay access, then fills saved credentials and may
 * auto-login. onLogin chains two WorkInThread requests, GETSERVERINFO then LOGIN, whose results
 * return through onSuccess. onResultLogin then walks the update check, EULA, identity
 * verification, daily check and attendance; RequestInfoTask preloads data into UMem before goMain
 * opens MainActivity. State is shared through UMem.Inst and UPref, and every request code is a
 * REQUEST_CODE ordinal.
 */
package kr.velriza.rider.app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.TypedArray;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumdori.driver.gen.request.Retrofit2Api;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kr.velriza.lib.app.network.WorkInThread;
import kr.velriza.lib.app.ui.dialog.ChangeServerDialog;
import kr.velriza.lib.app.utils.DeviceUtils;
import kr.velriza.lib.app.utils.ManifestUtils;
import kr.velriza.lib.app.utils.ULog;
import kr.velriza.lib.app.utils.UString;
import kr.velriza.lib.app.utils.Utils;
import kr.velriza.rider.app.MainApplication;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.Define;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.config.UPref;
import kr.velriza.rider.app.network.API;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.velriza.rider.app.network.SyncRequest;
import kr.velriza.rider.app.ui.dialog.DailyCheckDialog;
import kr.velriza.rider.app.ui.dialog.PrivacyEulaDialog;
import kr.lantevo.driver.api.resp.call.GetCallCountsResp;
import kr.lantevo.driver.api.resp.driver.GetStateResp;
import kr.lantevo.driver.api.resp.message.GetNoticeListResp;
import kr.lantevo.driver.api.resp.session.PostSessionResp;
import kr.lantevo.driver.api.resp.user.GetDriverListResp;
import kr.lantevo.driver.api.resp.user.GetOrgnztuserListResp;
import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.resp.etc.GetServerInfoResp;
import kr.lantevo.lib.api.resp.etc.PairInteger;
import kr.lantevo.lib.api.resp.etc.ServerInfo;
import kr.lantevo.lib.api.validation.Validation;
import kr.lantevo.lib.type.DLVR_STTUS;

import retrofit2.Call;

/**
 * Also the WorkInThread result listener: requests built with `this` deliver their Bundle to
 * onSuccess, or a code and message to onFail, and the request code tells them apart.
 */
public class LoginActivity extends AppBaseActivity implements WorkInThread.OnResultListener {

    @butterknife.BindView(R.id.edt_id)
    EditText edt_id;

    @butterknife.BindView(R.id.edt_pw)
    EditText edt_pw;

    @butterknife.BindView(R.id.txt_login)
    TextView txt_login;

    @butterknife.BindView(R.id.txt_title)
    TextView txt_title;

    @butterknife.BindView(R.id.txt_version)
    TextView txt_version;

    private static String TAG = LoginActivity.class.getSimpleName();

    private Context mContext;

    private ProgressDialog mProgress;

    /**
     * Set in onCreate to HCallDriver.apk in the public Downloads folder. DownloadTask writes
     * there, hasSameSignature reads it, and ProcInstall installs from it, so all three must keep
     * using this one path.
     */
    private String apkInstallPath;

    /**
     * Assigned in onCreate only after the MainActivity check passes, and again in the LOGIN
     * branch. onDestroy uses its null state to tell whether this instance started the location
     * service.
     */
    private LocationManager locManager;

    /**
     * Filled from the login response's version URL when the user accepts the update popup.
     * downloadApk passes it as the first DownloadTask argument, so it must be set before any
     * download or permission retry.
     */
    private String mDownloadUrl;
    /**
     * The three message codes understood by handleStart; MSG_AUTO_LOGIN is the only one sent
     * delayed, and the only one onBackPressed cancels.
     */
    private final int MSG_CHECK_PERMISSION = 1;
    private final int MSG_INIT = 2;
    private final int MSG_AUTO_LOGIN = 3;
    /**
     * Static, so the tap count survives across LoginActivity instances. Because of pre-increment,
     * the 11th tap gives 11 > 10, opens the server dialog and resets the count to 0.
     */
    private static int clickServerCount = 0;
    private String verification ;

    // marshmallow - READ_PHONE_STATE 권한 처리
    private String localPhoneNumber;
    /**
     * Set to true once the server dialog has applied new addresses.
     */
    private boolean isChangeServer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_login);
        mContext = this;

        // Must follow setContentView, because ButterKnife resolves the @BindView ids against the
        // inflated layout.
        ButterKnife.bind(this);

        // A live MainActivity means this instance closes at once. locManager is still null at this
        // point, so onDestroy skips stopping the location service that the running session relies
        // on.
        if (MainActivity.gMainActivity != null) {
            finish();
            return;
        }

        // 디폴트 API 주소 지정
        UMem.Inst.setApiServer("http://api-server.example:18033/");
        // The defaults are written to memory, prefs and the Retrofit base URL. A successful
        // GETSERVERINFO later overwrites all three with the server-supplied addresses.
        UMem.Inst.setMqttServer("tcp://api-server.example:2585");
        UPref.setString(mContext, UPref.StringKey.API_SERVER, "http://api-server.example:18033/");
        UPref.setString(mContext, UPref.StringKey.MQTT_SERVER, "tcp://api-server.example:2585");
        API.Factory.setApiBaseUrl("http://api-server.example:18033/");

        Utils.getKeyHash(mContext);

        // Keeps the display awake while the login and permission popups are on screen.
        DeviceUtils.keepScreenOn(this);

        locManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        final String dirDown = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        apkInstallPath = dirDown + "/HCallDriver.apk";

        // 서비스 시작(앱이 실행될때 LocationService시작)
        ((MainApplication) getApplication()).StartLocationService();

        // Restores the last-read markers for notices and admin and driver messages from prefs into
        // memory, before any screen that compares against them opens.
        UMem.Inst.setNoticeRead(UPref.getString(mContext, UPref.StringKey.NOTICE_READ));
        UMem.Inst.setAdminMsgReadTime(UPref.getString(mContext, UPref.StringKey.ADMIN_MSG));
        UMem.Inst.setDriverMsgReadTime(UPref.getString(mContext, UPref.StringKey.DRIVER_MSG));

        // 권한 확인 후 화면 초기화
        handleStart.sendEmptyMessage(MSG_CHECK_PERMISSION);

        // The version label also works as the hidden trigger for the server dialog; see
        // onClickTxtVersion.
        txt_version.setText("ver " + ManifestUtils.getVersionName(mContext));
        initSkin();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from system settings re-checks power save mode. While
        // it is on, the only button finishes the activity.
        if (Build.VERSION.SDK_INT >= 21) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            if (pm.isPowerSaveMode()) {
                showAlertPopup(getString(R.string.app_name), "절전모드를 사용중입니다.\n절전모드를 꺼고 다시 시작해 주세요.", getString(R.string.finish), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, "");


                return;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here directly, because hideProgress returns early once the activity is
        // finishing or destroyed.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        // 서비스 중단 (onCreate가 서비스를 시작한 화면만: 메인 화면이 있어 바로 닫힌 화면은 제외)
        if (locManager != null) {
            // Stops the coordinate listener registered in the LOGIN branch. Only an instance that
            // got past the early finish in onCreate reaches this with a non-null locManager and
            // stops the service.
            locManager.removeUpdates(gpsLocationListenerAtLoginActivity);
            MainApplication.getInstance().StopLocationService();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels an auto-login still waiting out its 500 ms delay, so a back press does not
        // trigger a login after the screen starts closing.
        handleStart.removeMessages(MSG_AUTO_LOGIN);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // FORCE clears the session in memory and prefs and closes the screen. RE_LOGIN reruns
        // onLogin with whatever the id and password fields currently hold.
        if (intent.getBooleanExtra("FORCE", false)) {
            UMem.Inst.logout();
            UPref.onLogout(mContext, false);
            finish();
        } else if (intent.getBooleanExtra("RE_LOGIN", false)) {
            onLogin();
        }
    }

    /**
     * Each constant's ordinal is the Android request code, counted from 0
     * (PERMISSION_READ_PHONE_STATE) to 8 (REQUEST_CHANGE_PWD). Reordering or inserting constants
     * changes the codes and misroutes results; for example, REQUEST_GPS_SETTING is 4.
     */
    private enum REQUEST_CODE {
        PERMISSION_READ_PHONE_STATE,
        PERMISSION_WRITE_EXTERNAL_STORAGE,
        CLOSE_SCREEN_CLOSED,
        REQUEST_ID_MULTIPLE_PERMISSIONS,
        REQUEST_GPS_SETTING,
        BATTERY_IGNORE_OPTIMIZATION_REQUEST,
        REQUEST_VERIFICATION,
        MANAGE_OVERLAY_PERMISSION,
        REQUEST_CHANGE_PWD;

        static REQUEST_CODE valueOf(int code) {
            // Indexes values() directly, so a code outside 0..8 throws
            // ArrayIndexOutOfBoundsException. Code 0, also used by the LOGIN branch's location
            // request, maps to PERMISSION_READ_PHONE_STATE.
            return values()[code];
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "requestCode: " + requestCode + ", resultCode: " + resultCode);
        // Constants with no case here, such as REQUEST_CHANGE_PWD, fall through to the superclass
        // call below.
        switch (REQUEST_CODE.valueOf(requestCode)) {

            case MANAGE_OVERLAY_PERMISSION:
                // Re-checks after the overlay settings screen closes, so the popup keeps coming
                // back until the permission is granted or the user picks 종료.
                checkAllowOverlay();
                break;
            case CLOSE_SCREEN_CLOSED:
                if (resultCode == Activity.RESULT_OK) {
                    // data is read only under RESULT_OK. The session is cleared either way; FINISH
                    // true also passes the force flag to onLogout and closes this screen,
                    // otherwise the login form stays for a new login.
                    boolean isForceClose = data.getBooleanExtra("FINISH", false);
                    UMem.Inst.logout();
                    UPref.onLogout(mContext, isForceClose);

                    if (isForceClose) {
                        finish();
                    }
                }

                break;
            case REQUEST_GPS_SETTING:
                // Back from location settings: GPS still off ends in a finishing popup. GPS on
                // reruns initView from the start, so the phone number, saved credentials,
                // auto-login, battery and overlay checks all happen again.
                if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    showAlertPopup(getString(R.string.app_name), "GPS를 켜고 다시 시작해 주세요.", getString(R.string.finish), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, "");

                } else {
                    initView();
                }
                break;
            case BATTERY_IGNORE_OPTIMIZATION_REQUEST:
                checkBatteryOptimize();
                break;
            case REQUEST_VERIFICATION:
                if (resultCode == Activity.RESULT_OK) {
                    // VerificationActivity returns the same PostSessionResp under the "resp" key
                    // that VerificationCheck put in, and the chain resumes at the daily check.
                    PostSessionResp resp = (PostSessionResp) data.getSerializableExtra("resp");

                    checkDailyCheck(resp);
                }

                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Dismisses any earlier dialog first, so mProgress only ever refers to the newest one. Nothing
     * is shown once the activity is finishing, which avoids attaching a window to a closing
     * screen.
     */
    public void showProgress(String msg) {
        hideProgress();
        if (!isFinishing()) {
            mProgress = new ProgressDialog(mContext);
            mProgress.setMessage(msg);
            mProgress.setCancelable(false);
            mProgress.setCanceledOnTouchOutside(false);
            mProgress.show();
        }
    }

    public void hideProgress() {
        // Skips the dismiss on a finishing or destroyed activity; onDestroy covers that case
        // itself.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    /**
     * Created on the main thread, so messages run there after the current callback returns.
     * MSG_CHECK_PERMISSION leads to MSG_INIT only when nothing is missing; otherwise
     * onRequestPermissionsResult posts MSG_INIT after the user grants everything.
     */
    private Handler handleStart = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_PERMISSION:
                    // False means a system permission dialog is open, and initView must wait for
                    // its result.
                    if (requestPermissions()) {
                        handleStart.sendEmptyMessage(MSG_INIT);
                    }
                    break;
                case MSG_AUTO_LOGIN:
                    // Re-reads prefs after the 500 ms delay instead of trusting what initView saw,
                    // so credentials cleared in the meantime cancel the auto-login.
                    String id = UPref.getString(mContext, UPref.StringKey.USER_ID);
                    String pw = UPref.getString(mContext, UPref.StringKey.USER_PW);
                    if (!UString.isEmpty(id) && !UString.isEmpty(pw)) {
                        onLogin();
                    }
                    break;
                case MSG_INIT:
                    initView();
                    break;
            }

        }
    };


    /**
     * Order matters. A disabled GPS returns before any field or auto-login setup, and the settings
     * result (REQUEST_GPS_SETTING) calls this method again from the top.
     */
    private void initView() {
        edt_id.setInputType(InputType.TYPE_CLASS_TEXT);
        // The password variation masks the typed characters.
        edt_pw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showAlertPopup(getString(R.string.app_name), "GPS가 켜져 있지 않습니다.\n설정에서 GPS를 켜 주세요.", getString(R.string.confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                     startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                             REQUEST_CODE.REQUEST_GPS_SETTING.ordinal());
                }
            }, "");
            return;
        }

        // May trigger a READ_PHONE_STATE request whose result arrives under
        // PERMISSION_READ_PHONE_STATE. Normalization turns the country prefix into a leading 0 and
        // drops dashes; for example, +821012345678 becomes 01012345678.
        localPhoneNumber = DeviceUtils.getPhoneNumber(this, "권한을 수락해야 합니다.", REQUEST_CODE.PERMISSION_READ_PHONE_STATE.ordinal());
        if (!TextUtils.isEmpty(localPhoneNumber)) {
            localPhoneNumber = localPhoneNumber.replace("+82", "0");
            localPhoneNumber = localPhoneNumber.replace("-", "");
        }

        edt_pw.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            // Only the DONE action starts a login, returning onLogin's result; false leaves focus
            // on the empty field. Every other action returns true and is consumed.
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return onLogin();
                }
                return true;
            }
        });

        ULog.e(TAG, "localPhoneNumber -- " + localPhoneNumber);

        // These are the values LOGIN success saves in onSuccess, so after one successful login the
        // fields are refilled on every start.
        String id = UPref.getString(mContext, UPref.StringKey.USER_ID);
        String pw = UPref.getString(mContext, UPref.StringKey.USER_PW);

        edt_id.setText(id);
        edt_pw.setText(pw);

        if (!UString.isEmpty(id) && !UString.isEmpty(pw)) {
            // The 500 ms delay lets onBackPressed cancel the auto-login before it fires.
            handleStart.sendEmptyMessageDelayed(MSG_AUTO_LOGIN, 500);
        }

        checkBatteryOptimize();
        checkAllowOverlay();
    }

    // 배터리 최적화 제외 설정
    private void checkBatteryOptimize() {
        // API 23+ only. The settings result comes back as BATTERY_IGNORE_OPTIMIZATION_REQUEST,
        // which calls this method again, so the popup repeats until the app is exempt or the user
        // picks 종료.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (!pm.isIgnoringBatteryOptimizations(getPackageName())) {
                showAlertPopup("배터리 최적화 확인", "프로그램 시작을 위해 배터리 최적화를 해제해 주세요!", "확인", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        // The package: URI makes the system dialog target this app instead of
                        // showing the whole list.
                        intent.setData(Uri.parse("package:"+getPackageName()));
                        startActivityForResult(intent, REQUEST_CODE.BATTERY_IGNORE_OPTIMIZATION_REQUEST.ordinal());
                    }
                }, "종료", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                return;
            }
        }

    }

    // 다른 앱 위에 그리기 확인
    private void checkAllowOverlay() {
        // Same loop as the battery check: the MANAGE_OVERLAY_PERMISSION result calls this method
        // again until overlays are allowed or the user chooses 종료.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(!Settings.canDrawOverlays(mContext)){
                showAlertPopup("다른 앱 위에 그리기 확인", "앱 기능의 정상작동을 위해 다른 앱 위에 그리기 권한을 허용해 주세요!", "확인", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setData(Uri.parse("package:"+mContext.getPackageName()));
                        startActivityForResult(intent, REQUEST_CODE.MANAGE_OVERLAY_PERMISSION.ordinal());
                    }
                }, "종료", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                return;
            }
        }
    }

    /**
     * A stored CFG_VERSION_CODE of 0 together with a non-zero current code stores the current
     * code, shows the registration popup and restarts. For example, stored 0 and current 12 stores
     * 12 and restarts; the next run finds 12 and opens MainActivity.
     */
    private void goMain() {
        int curVersionCode = ManifestUtils.getVersionCode(mContext);
        if (UPref.getInt(mContext, UPref.IntKey.CFG_VERSION_CODE) == 0
                && UPref.getInt(mContext, UPref.IntKey.CFG_VERSION_CODE) != curVersionCode) {

            UPref.setInt(mContext, UPref.IntKey.CFG_VERSION_CODE, curVersionCode);

            showAlertPopup("", "프로그램 등록 완료!\n프로그램을 다시 실행합니다!", "확인", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    restartApp(1000);
                }
            }, "");
        } else {
            // Opened for a result, so closing MainActivity brings CLOSE_SCREEN_CLOSED back to
            // onActivityResult, where the session is cleared.
            startActivityForResult(new Intent(mContext, MainActivity.class), REQUEST_CODE.CLOSE_SCREEN_CLOSED.ordinal());
        }
    }

    private void initSkin() {
        UPref.getSkin(this);
    }

    @OnClick(R.id.edt_id)
    public void onClickEdtId() {
    }

    @OnClick(R.id.edt_pw)
    public void onClickEdtPw() {
    }

    @OnClick(R.id.txt_login)
    public void onClickTxtLogin() {
        // Same path as the keyboard DONE action; the return value is ignored here.
        onLogin();
    }

    @OnClick(R.id.txt_version)
    public void onClickTxtVersion() {
        if (++clickServerCount > 10) {
            clickServerCount = 0;
            new ChangeServerDialog(mContext, UMem.Inst.getApiServer(), UMem.Inst.getMqttServer()).setOnChangeListener(new ChangeServerDialog.onServerChange() {
                @Override
                public void onServer(String url,String mqtt) {
                    if (!url.startsWith("http://")) {
                        url = "http://" + url;
                    }
                    UMem.Inst.setApiServer(url);
                    API.Factory.setApiBaseUrl(url);

                    if( !mqtt.startsWith("tcp://")){
                        mqtt = "tcp://"+mqtt;
                    }

                    UMem.Inst.setMqttServer(mqtt);
                    isChangeServer = true;
                }
            });
        }
    }

    /**
     * Returns true as soon as the server-info request is started, not when login succeeds; the
     * outcome arrives later in onSuccess or onFail.
     */
    private boolean onLogin() {
        String id, pw;
        id = edt_id.getText().toString();
        pw = edt_pw.getText().toString();

        if (UString.isEmpty(id)) {
            Toast.makeText(mContext, R.string.login_empty_id, Toast.LENGTH_SHORT).show();
            edt_id.requestFocus();
            return false;
        }

        if (UString.isEmpty(pw)) {
            Toast.makeText(mContext, R.string.login_empty_pw, Toast.LENGTH_SHORT).show();
            edt_pw.requestFocus();
            return false;
        }

        // 키보드를 숨긴다
        Utils.hideKeyboard(mContext, edt_id);


        // The login proper is not sent here. GETSERVERINFO runs first, and its success in
        // onSuccess sends LOGIN with the same id and password.
        requestGetServerInfo(id, pw);

        return true;
    }

    /**
     * Schedules LoginActivity through AlarmManager at wall-clock now plus delay, then finishes.
     * With delay 1000, the app reopens about one second after this screen closes.
     */
    private void restartApp(int delay) {
        Intent loginIntent = new Intent(this, LoginActivity.class);
        PendingIntent restartIntent = PendingIntent.getActivity(this, 0, loginIntent, 0);
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + delay, restartIntent);
        finish();
    }

    private boolean requestPermissions() {
        // Below API 23, permissions are granted at install time, so the caller may go straight to
        // MSG_INIT.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }

        int permissionCheckStorage1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheckStorage2 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCheckPhone = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int permissionCheckLocation1 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int permissionCheckLocation2 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCheckCall = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        int permissionCheckSms = ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS);

        // Only the missing permissions go into one request, so a second call after a partial grant
        // asks again only for the rest.
        List<String> permissionList = new ArrayList<String>();

        if (permissionCheckStorage1 != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionCheckStorage2 != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissionCheckPhone != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (permissionCheckLocation1 != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (permissionCheckLocation2 != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (permissionCheckCall != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CALL_PHONE);
        }
        if (permissionCheckSms != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.SEND_SMS);
        }

        if (!permissionList.isEmpty()) {
            // The result comes back as REQUEST_ID_MULTIPLE_PERMISSIONS, and MSG_INIT is posted
            // from there once everything is granted.
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), REQUEST_CODE.REQUEST_ID_MULTIPLE_PERMISSIONS.ordinal());
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "grantResults: " + Arrays.toString(grantResults));
        switch (REQUEST_CODE.valueOf(requestCode)) {
            // Maps each requested permission to its result. Permissions missing from this request
            // give null and are skipped, so a request containing only CALL_PHONE that is granted
            // posts MSG_INIT. An empty grantResults, as when the request is interrupted, does
            // nothing.
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                Map<String, Integer> perms = new HashMap<>();
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    if (((perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != null && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) ||
                            (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != null && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                            (perms.get(Manifest.permission.READ_PHONE_STATE) != null && perms.get(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) ||
                            (perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) != null && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) ||
                            (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) != null && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) ||
                            (perms.get(Manifest.permission.CALL_PHONE) != null && perms.get(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) ||
                            (perms.get(Manifest.permission.SEND_SMS) != null && perms.get(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED)
                            ) {
                        Log.d(TAG, "Some permissions are not granted ask again ");
                        //permission is denied (this is the first time, when "never ask again" is not checked) so ask again explaining the usage of permission
                        // shouldShowRequestPermissionRationale will return true
                        //show the dialog or snackbar saying its necessary and try again otherwise proceed with setup.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.SEND_SMS)
                                ) {
                            showAlertPopup(mContext.getResources().getString(R.string.permission_confirm),
                                    mContext.getResources().getString(R.string.permission_den),
                                    mContext.getResources().getString(R.string.apply), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Calls the no-argument overload, which asks again
                                            // only for what is still missing; its answer returns
                                            // through this method.
                                            requestPermissions();

                                        }
                                    }, mContext.getResources().getString(R.string.reject), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            showAlertPopup(getString(R.string.app_name), mContext.getResources().getString(R.string.permission_desc), getString(R.string.finish), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    finish();
                                                }
                                            }, "");
                                        }
                                    });

                        } else {
                            //permission is denied (and never ask again is  checked)
                            //shouldShowRequestPermissionRationale will return false
                            Toast.makeText(this, mContext.getResources().getString(R.string.permission_desc2), Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        // Everything requested was granted, so screen setup continues through the
                        // handler.
                        Log.d(TAG, "permission granted");
                        handleStart.sendEmptyMessage(MSG_INIT);
                    }
                }
            }
            break;

            case PERMISSION_WRITE_EXTERNAL_STORAGE:
                // The denial count persists in prefs. The first denial (count 1) calls
                // downloadApk, which asks again; the second (count 2) or later shows a popup that
                // finishes the activity.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    int cnt = UPref.getInt(this, UPref.IntKey.PERMISSION_DENY_CNT_WRITE_EXTERNAL_STORAGE);
                    cnt++;

                    UPref.setInt(this, UPref.IntKey.PERMISSION_DENY_CNT_WRITE_EXTERNAL_STORAGE, cnt);
                    if (cnt < 2) {
                        downloadApk();
                    } else {
                        showAlertPopup("권한 오류", "앱 업데이트 필요한 파일 쓰기 권한이 없습니다.\n앱을 삭제 후 재설치하거나, 설정에서 초기화 후 다시 시도하세요.", "확인", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        }, "");
                    }
                }
                break;

            case PERMISSION_READ_PHONE_STATE:
                // Code 0 also belongs to the LOGIN branch's ACCESS_FINE_LOCATION request, so a
                // denial there is handled here too.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    showAlertPopup("권한 오류", "앱 업데이트 필요한 파일 쓰기 권한이 없습니다.\n앱을 삭제 후 재설치하거나, 설정에서 초기화 후 다시 시도하세요.", "확인", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    }, "");
                }
                break;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The update check comes first. When the server's version code is higher than the installed
     * one (for example 15 against 14), the popup is shown and the method returns before any
     * session data is stored.
     */
    private void onResultLogin(PostSessionResp resp) {

        // 버전정보 얻기
        int curVersionCode = ManifestUtils.getVersionCode(mContext);

        // 버전업이 되면 새버전 다운로드
        if (resp.getVersion() != null && (resp.getVersion().getCode() > curVersionCode)) {
            String message = "새로운 버전이 업데이트 되었습니다.\n";

            Utils.showPopupDlg(mContext, "업데이트", message,
                    "확인", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Read from resp only when the button is pressed, then handed to
                            // downloadApk through the field.
                            mDownloadUrl = resp.getVersion().getUrl();
                            downloadApk();
                        }
                    }, "종료", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();

                        }
                    }, null);

            return;
        }

        // 배너광고 정보 설정
        if (resp.getAdvs() != null && resp.getAdvs().size() > 0) {
            Gson gson = new Gson();
            String advList = gson.toJson(resp.getAdvs());
            UPref.setString(mContext, UPref.StringKey.ADVERTISE, advList);
        }

        UMem.Inst.setAdvertisList(resp.getAdvs());

        // 가상계좌 정보
        UPref.setString(mContext, UPref.StringKey.VIR_BANK_NAME, resp.getVirtualBankNm());
        UPref.setString(mContext, UPref.StringKey.VIR_BANK_NUM, resp.getVirtualBankAccount());
        UPref.setString(mContext, UPref.StringKey.BANK_NAME, resp.getBankNm());
        UPref.setString(mContext, UPref.StringKey.BANK_ACCOUNT, resp.getBankAccount());

        UMem.Inst.setBhfId(resp.getBhfId());
        UMem.Inst.setOpratCo(resp.getOpratCo());
        UMem.Inst.setOrderDlyTm(resp.getOrderDlyTm());
        UMem.Inst.setToastMsg(resp.getToastMsg());
        UMem.Inst.setUseDistanceFilter(resp.getUseDriverToMrhstRange());
        // The distance filter is reset to none, then set only when a range index is present, the
        // driver-to-store range is off, and the index is non-zero. The index selects an entry of
        // R.array.distance_meter; RequestInfoTask passes the result to the call-count request.
        UMem.Inst.setDistancePos(0);
        UMem.Inst.setDistanceFilter(null);
        if (resp.getDriverDistanceRange() != null && !resp.getUseDriverToMrhstRange() && resp.getDriverDistanceRange() != 0) {
            TypedArray distances = getResources().obtainTypedArray(R.array.distance_meter);
            int distance = distances.getInt(resp.getDriverDistanceRange(), 0);
            UMem.Inst.setDistanceFilter((double) distance);
        }

        // 본사 ID가 없으면 로그인을 종료한다.
        if (resp.getHedofcId() == null) {
            showAlertPopup("", "로그인 중 오류가 발생했습니다.\n관리자에게 문의하세요.", "종료", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UPref.onLogout(mContext, false);
                    finish();
                }
            }, "");

            return;
        }

        UPref.setLong(mContext, UPref.LongKey.HEDOFC_ID, resp.getHedofcId());
        UPref.setLong(mContext, UPref.LongKey.ECLL_ID, resp.getEcllId());
        UPref.setLong(mContext, UPref.LongKey.BRFFC_ID, resp.getBrffcId());
        UPref.setLong(mContext, UPref.LongKey.BHF_ID, resp.getBhfId());
        // Copies USER_ID, which onSuccess stored just before calling this method, so that order
        // must stay.
        UPref.setString(mContext, UPref.StringKey.DRIVER_ID, UPref.getString(mContext, UPref.StringKey.USER_ID));
        UPref.setString(mContext, UPref.StringKey.DRIVER_NAME, resp.getDrverNm());
        UPref.setString(mContext, UPref.StringKey.CID, resp.getCid());
        UPref.setString(mContext, UPref.StringKey.ORDER_CHANGE_YN, resp.getSetleMthChangSe());
        // An empty value is stored as "N", so later reads never get an empty flag.
        UPref.setString(mContext, UPref.StringKey.OTHER_DRIVER_SEE_AT, UString.isEmpty(resp.getOtherOpratSeeAt()) ? "N" : resp.getOtherOpratSeeAt());
        UPref.setString(mContext, UPref.StringKey.MRHST_MONEY_TRANSFER, resp.getMrhstReserveMoneyTransfer());
        UPref.setString(mContext, UPref.StringKey.CAN_REQUEST_CANCEL_RUNNING_CALL, resp.getCanRequestCancelRunningCall());

        // Optional limits overwrite prefs only when present; otherwise the values from an earlier
        // login remain. The new-call count and time are stored only as a pair.
        if (resp.getMad_clk_lmtt() != null) {
            UPref.setInt(mContext, UPref.IntKey.MAD_CLK_LIMIT, resp.getMad_clk_lmtt());
        }

        // 접수콜 가져오기 제한
        if (resp.getNewCallLimitCount() != null && resp.getNewCallLimitTime() != null) {
            UPref.setInt(mContext, UPref.IntKey.NEW_CALL_LIMIT_CNT, resp.getNewCallLimitCount());
            UPref.setInt(mContext, UPref.IntKey.NEW_CALL_LIMIT_TIME, resp.getNewCallLimitTime());
        }

        if (resp.getNewCallListSortKey() != null) {
            UPref.setInt(mContext, UPref.IntKey.NEW_CALL_SORT_KEY, resp.getNewCallListSortKey());
        }

        UMem.Inst.setCaralcLmttMrhstIds(resp.getCaralcLmttMrhstIds());

        // 다른 기사 운행콜 동시에 보여줄 지역설정
        UMem.Inst.setViewLocalOrgnztIds(resp.getViewLocalOrgnztIds());

        // 기사님간 채팅 사용여부 설정
        UMem.Inst.setShowDriverPhone(resp.getBtwn_mssage_at());

        // 콜잡기 설정
        if (resp.getCallGrabYn() != null) {
            UMem.Inst.setCallGrabYn(resp.getCallGrabYn());
        }

        // 공지 한줄설정
        UMem.Inst.setLineNotice(resp.getOnelineNotice());

        // A non-empty pass_de continues the chain at checkEula. An empty one opens
        // ChangePwdActivity with plain startActivity, so no result returns here and the login
        // chain stops.
        if (resp.getPass_de() != null && !resp.getPass_de().equals("")) {
            checkEula(resp);
        } else {

            Intent intent = new Intent(this, ChangePwdActivity.class);
            startActivity(intent);

        }
    }

    private void checkEula(PostSessionResp resp) {
        // Only an explicit "N" shows the EULA dialog. Agreeing sends the agreement and continues
        // at VerificationCheck; declining shows a popup that finishes the activity.
        if (resp.getAgreeEulaYn() != null && "N".equals(resp.getAgreeEulaYn())) {
            PrivacyEulaDialog dialog = new PrivacyEulaDialog(mContext);
            dialog.setListener(new PrivacyEulaDialog.PrivacyEulaDialogListener() {
                @Override
                public void onChecked(boolean isAgree) {
                    if (isAgree) {
                        Retrofit2Api api = API.Factory.create(Retrofit2Api.class);

                        Call<HCallResp> call = api.putAgreeEulaAsync("Y", UMem.Inst.getSessionId());

                        call.enqueue(new retrofit2.Callback<HCallResp>() {

                            @Override
                            public void onResponse(Call<HCallResp> call, retrofit2.Response<HCallResp> response) {
                                if (response.isSuccessful()) {
                                    HCallResp result = response.body();
                                    int code = result.getCode();
                                    if (code == Validation.SUCCESS.getCode()) {
                                        VerificationCheck(resp);
                                        return;
                                    }
                                }
                                // Any unsuccessful response, either an HTTP error or a non-success
                                // code, reuses the failure popup; the null throwable is not read
                                // there.
                                onFailure(call, null);
                            }

                            @Override
                            public void onFailure(Call<HCallResp> call, Throwable t) {
                                showAlertPopup("", "개인정보 동의를 처리하는 동안 \n문제가 발생하였습니다. \n다시 시작해 주세요.", "확인", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                }, "");
                            }
                        });
                    } else {
                        showAlertPopup("", "개인정보 이용 약관에 동의해야\n사용이 가능합니다.\n다시 시작해 주세요.", "확인", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }, "");
                    }


                }
            });

        } else {

            // With the EULA already accepted, Auth_Yn "Y" skips straight to the daily check. Any
            // other value goes through VerificationCheck, which opens verification only for "N".
            if (resp.getAuth_Yn() != null && resp.getAuth_Yn().equals("Y"))
                checkDailyCheck(resp);
            else
                VerificationCheck(resp);
        }
    }

    private void VerificationCheck(PostSessionResp resp) {
        // The VerificationActivity result returns as REQUEST_VERIFICATION and re-enters at
        // checkDailyCheck with the response it carried.
        if (resp.getAuth_Yn() != null && "N".equals(resp.getAuth_Yn()))   // 본인확인 뷰 이동
        {
            Intent intent = new Intent(this, VerificationActivity.class);
            intent.putExtra("resp", resp);
            startActivityForResult(intent, REQUEST_CODE.REQUEST_VERIFICATION.ordinal());
        } else {
            checkDailyCheck(resp);
        }
    }

    private void checkDailyCheck(PostSessionResp resp) {
        // The identity fields are saved before the daily-check decision, so they are stored on
        // every path through this method.
        UPref.setString(mContext, UPref.StringKey.VERIFY_NAME,resp.getDrver_name());
        UPref.setString(mContext, UPref.StringKey.VERIFY_IHIDNUM,resp.getIhidnum());
        UPref.setString(mContext, UPref.StringKey.VERIFY_NATIONALITY,resp.getNationality());
        UPref.setString(mContext, UPref.StringKey.VERIFY_VISA,resp.getVisa_type());

        // Only "N" shows the dialog. Once the user agrees, startGetInfo runs whatever the
        // agreement request returns, including a network failure.
        if (resp.getDailyCheckYn() != null && "N".equals(resp.getDailyCheckYn())) {
            DailyCheckDialog dialog = new DailyCheckDialog(mContext);
            dialog.setListener(new DailyCheckDialog.DailyCheckDialogListener() {
                @Override
                public void onChecked(boolean isAgree) {
                    if (isAgree) {
                        Retrofit2Api api = API.Factory.create(Retrofit2Api.class);

                        Call<HCallResp> call = api.putDailyAgreeAsync("Y", UMem.Inst.getSessionId());

                        call.enqueue(new retrofit2.Callback<HCallResp>() {

                            @Override
                            public void onResponse(Call<HCallResp> call, retrofit2.Response<HCallResp> response) {
                                if (response.isSuccessful()) {
                                    HCallResp resp = response.body();
                                    int code = resp.getCode();
                                    if (code == Validation.SUCCESS.getCode()) {

                                    }
                                }
                                startGetInfo();
                            }

                            @Override
                            public void onFailure(Call<HCallResp> call, Throwable t) {
                                startGetInfo();
                            }
                        });
                    } else {
                        showAlertPopup("", "일일 체크에 동의해야 사용이 가능합니다.\n다시 시작해 주세요.", "확인", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }, "");
                    }


                }
            });

        } else {
            startGetInfo();
        }
    }

    /**
     * Marks the driver as attended using the saved USER_ID and the current session. Only a success
     * code starts RequestInfoTask; any other outcome shows a toast and leaves the user on the
     * login form to try again.
     */
    private void startGetInfo() {
        Retrofit2Api api = API.Factory.create(Retrofit2Api.class);
        String sessionId = UMem.Inst.getSessionId();
        Log.d("LOGIN", "setAttended request");
        Call<HCallResp> call_attend = api.setAttendedAsync(UPref.getString(mContext, UPref.StringKey.USER_ID), sessionId);

        call_attend.enqueue(new retrofit2.Callback<HCallResp>() {


            @Override
            public void onResponse(Call<HCallResp> call, retrofit2.Response<HCallResp> response) {
                if (response.isSuccessful()) {

                    HCallResp resp = response.body();
                    int code = resp.getCode();
                    if (code == Validation.SUCCESS.getCode()) {
                        new RequestInfoTask(mContext).execute();
                    } else {
                        Toast.makeText(mContext, "로그인 할 수 없습니다. 다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "로그인 할 수 없습니다. 다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(Call<HCallResp> call, Throwable t) {
                Toast.makeText(mContext, "로그인 할 수 없습니다. 다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Preloads the data MainActivity reads from UMem. The progress dialog opens on the main
     * thread, five blocking requests run in sequence on a worker thread, and goMain runs on the
     * main thread afterwards.
     */
    private class RequestInfoTask extends AsyncTask<String, Integer, String> {

        private Context context;

        public RequestInfoTask(Context context) {

            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress("정보 확인 중입니다...");
        }

        @Override
        protected String doInBackground(String... params) {

            GetNoticeListResp noticeresp = SyncRequest.requestGetNoticeListSync( 1, 50);
            // Each response is null-checked, so one failed request leaves its UMem value untouched
            // and the remaining requests still run.
            if (noticeresp != null) {
                UMem.Inst.setNoticeList(noticeresp.getNotices());
            }

            GetStateResp resp = SyncRequest.requestGetStateSync();
            if (resp != null) {
                if (resp.getAccmlBlce() != null) {
                    UMem.Inst.setAccmlBlce(resp.getAccmlBlce().getNumber2());
                }
                UMem.Inst.setLatestMsgTime(resp.getLastMessageDt());
            }

            Double distance;
            Double longitude = null, latitude = null;

            // Null when onResultLogin set no filter. Longitude and latitude also stay null when no
            // location is known yet, and the call-count request receives those nulls as they are.
            distance = UMem.Inst.getDistanceFilter();

            try {
                if (UMem.Inst.getLocation() != null) {
                    longitude = UMem.Inst.getLocation().getLongitude();
                    latitude  = UMem.Inst.getLocation().getLatitude();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            GetCallCountsResp callCountsResp = SyncRequest.requestGetCallCountsSync(longitude, latitude, distance, null);
            if (callCountsResp != null) {
                // Five counts are stored, keyed by delivery status code or by the Define constants
                // for card and other-driver counts.
                UMem.Inst.addCallCounts(new PairInteger(DLVR_STTUS.접수.getCode(), callCountsResp.getNewCount()));
                UMem.Inst.addCallCounts(new PairInteger(DLVR_STTUS.운행.getCode(), callCountsResp.getRunningCount()));
                UMem.Inst.addCallCounts(new PairInteger(DLVR_STTUS.완료.getCode(), callCountsResp.getCompleteCount()));
                UMem.Inst.addCallCounts(new PairInteger(Define.COUNT_CARD, callCountsResp.getCardCompleteCount()));
                UMem.Inst.addCallCounts(new PairInteger(Define.COUNT_OTHER, callCountsResp.getOtherRunningCount()));
            }

            GetOrgnztuserListResp getOrgnztuserListResp = SyncRequest.requestGetOrgnztuserListSync();
            if (getOrgnztuserListResp != null) {
                UMem.Inst.setOrgnztUsers(getOrgnztuserListResp.getUsers());
            }

            GetDriverListResp getDriverListResp = SyncRequest.requestGetDriverListSync();
            if (getDriverListResp != null) {
                UMem.Inst.setmDriverUsers(getDriverListResp.getDrivers());
            }
            // The result string is not used by onPostExecute.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            hideProgress();
            // goMain runs even when every preload failed; MainActivity then finds the earlier or
            // empty UMem values.
            goMain();
            super.onPostExecute(result);
        }
    }

    static boolean checkPermission(Context context, String permission) {
        // Counts the permission as held when either the calling process or this app has it.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * GPS 를 사용하고 있는지 체크하는 함수
     */
    public static boolean isGpsEnabled(Context context) {
        // With fine location held, the LocationManager answers directly. Without it, the check
        // falls back to secure settings.
        if (checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Permission 있음
            final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        } else {
            // Permission 없음
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                final String gpsProviderName = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                // A null or empty provider list counts as GPS off; otherwise the list must contain
                // "gps".
                return !(gpsProviderName == null || TextUtils.isEmpty(gpsProviderName)) && gpsProviderName.contains("gps");
            } else {
                /* Build Version Kitkat 이상*/
                final int locationMode;
                try {
                    // A missing LOCATION_MODE setting counts as GPS off.
                    locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    return false;
                }
                // 값이 3인 경우, 핸드폰설정 -> 위치 -> 모드 -> "높은 정확도") 에서 사용
                // 값이 1인 경우, GPS_PROVIDER 만 사용
                return locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY || locationMode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY;
            }
        }
    }


    /**
     * The id and password go into the data bundle so onSuccess can read them back for the LOGIN
     * request. doWork runs on the worker thread with its own copies, and its response travels
     * under "resp".
     */
    private void requestGetServerInfo(String id, String pw) {
        Bundle data = new Bundle();
        data.putString("account", id);
        data.putString("password", pw);

        WorkInThread wit = new WorkInThread(mContext, API.PROTO.GETSERVERINFO.ordinal(), this) {
            @Override
            public void doWork(Bundle rs) throws IOException {
                GetServerInfoResp resp = AsyncRequest.getServerInfo(id, pw);
                rs.putSerializable("resp", resp);
            }
        };
        wit.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Only the password sent to the server passes through Utils.encryptPassword. The bundle keeps
     * the typed values, which LOGIN success saves for refilling the form and auto-login. cid
     * receives the normalized phone number.
     */
    private void requestLogin(String id, String pw, String cid, String deviceToken, int publishBrandCd) {
        Bundle data = new Bundle();
        data.putString("account", id);
        data.putString("password", pw);


        WorkInThread wit = new WorkInThread(mContext, API.PROTO.LOGIN.ordinal(), this) {
            @Override
            public void doWork(Bundle rs) throws IOException {
                PostSessionResp resp = AsyncRequest.login(id, Utils.encryptPassword(pw), cid, deviceToken, publishBrandCd);
                rs.putSerializable("resp", resp);
            }
        };
        // Unlike GETSERVERINFO, this request runs without its own progress dialog.
        wit.setData(data).setProgress(false).setMessage("요청중입니다...").start();
    }

    @Override
    public boolean onSuccess(int request, Bundle rs) {
        HCallResp baseResp = (HCallResp) rs.getSerializable("resp");
        // Any non-success code, from either request, ends in onFail's toast and stops the chain
        // here.
        if (baseResp.getCode() != Validation.SUCCESS.getCode()) {
            onFail(request, baseResp.getCode(), baseResp.getMsg());
            return true;
        }

        switch (API.PROTO.valueOf(request)) {
            case GETSERVERINFO:
                GetServerInfoResp infoResp = (GetServerInfoResp) baseResp;
                String apiUrl = "",mqttUrl = "";
                if( infoResp.getServerInfoList() != null){
                    for( ServerInfo info : infoResp.getServerInfoList()){
                        if(info.getApp_flag() == 2)
                            apiUrl = info.getUrl()+":"+info.getPort();
                        else if(info.getApp_flag() == 3){
                            mqttUrl = info.getUrl().replace("http","tcp") +":"+ info.getPort();
                        }
                    }
                }

                // Both addresses are required; if either is missing, login stops with a toast and
                // nothing is stored.
                if(UString.isEmpty(apiUrl) || UString.isEmpty(mqttUrl)) {
                    onFail(request, 109109, "서버 정보를 확인할 수 없습니다.\n관리자에게 문의하세요.");
                    return true;
                }

                UMem.Inst.setApiServer(apiUrl);
                UMem.Inst.setMqttServer(mqttUrl);
                UPref.setString(mContext, UPref.StringKey.API_SERVER, apiUrl);
                UPref.setString(mContext, UPref.StringKey.MQTT_SERVER, mqttUrl);
                API.Factory.setApiBaseUrl(apiUrl);

                String id = rs.getString("account");
                String pw = rs.getString("password");

                // 배포 브랜드 코드 (리소스에 없으면 기본값)
                int publishBrandCd = 3041;
                // getIdentifier returns 0 when no string resource with that name exists. A value
                // that is not a number is caught and the default is kept.
                int resId = mContext.getResources().getIdentifier("publish_brand_code", "string", mContext.getPackageName());
                if (resId != 0) {
                    try {
                        publishBrandCd = Integer.parseInt(mContext.getResources().getString(resId));
                    } catch (Exception e) {}
                }

                // The phone number from initView is sent as cid, and the stored or newly made
                // device UUID is sent as the device token.
                requestLogin(id, pw, localPhoneNumber, getDeviceUUId(), publishBrandCd);
                break;
            case LOGIN:
                PostSessionResp resp = (PostSessionResp) baseResp;
                // Reads the session id held in memory after the login response arrives, and
                // persists it under ATHRKY.
                String sessionId = UMem.Inst.getSessionId();
                UPref.setString(mContext, UPref.StringKey.ATHRKY, sessionId);

                id = rs.getString("account");
                pw = rs.getString("password");

                UPref.setString(mContext, UPref.StringKey.USER_ID, id);
                UPref.setString(mContext, UPref.StringKey.USER_PW, pw);
                UPref.setString(mContext, UPref.StringKey.DRIVER_PHONE, localPhoneNumber);

                // Stored only when the server sends it; otherwise the earlier value stays.
                if (resp.getNewCallListCountLimit() != null) {
                    UPref.setInt(mContext, UPref.IntKey.NEW_CALL_LIST_LIMIT_COUNT, resp.getNewCallListCountLimit());
                    ULog.e(TAG,"newCallListCountLimit = "+resp.getNewCallListCountLimit());
                }

                locManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                // Without fine location on API 23+, the request uses code 0, handled as
                // PERMISSION_READ_PHONE_STATE. Otherwise the last GPS fix is uploaded at once, or
                // GPS and network updates (1000 ms, 1 m) upload positions until one upload is
                // accepted.
                if (Build.VERSION.SDK_INT >= 23 &&
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions( LoginActivity.this, new String[] {  Manifest.permission.ACCESS_FINE_LOCATION  }, 0 );
                }
                else {
                    //현재위치 파악
                    Location location = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if( location != null ) {
                        Double longitude = location.getLongitude();
                        Double latitude  = location.getLatitude();
                        requestPutCoordAsync(longitude, latitude);
                    }
                    else {
                        locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, gpsLocationListenerAtLoginActivity);
                        locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, gpsLocationListenerAtLoginActivity);
                    }
                }

                // Runs whatever the location branch did; any coordinate upload completes in the
                // background.
                onResultLogin(resp);

                break;
            case GETNOTICELIST:
                // Stores the notices in memory and as JSON under MAIN_NOTICE, then leaves for the
                // main screen.
                GetNoticeListResp noticeResp = (GetNoticeListResp) baseResp;
                UMem.Inst.setNoticeList(noticeResp.getNotices());

                Gson gson = new Gson();
                String msgList = gson.toJson(noticeResp.getNotices());
                UPref.setString(mContext, UPref.StringKey.MAIN_NOTICE, msgList);
                goMain();
                break;
        }

        return true;
    }

    @Override
    public void onFail(int request, int code, String msg) {
        // Logs the failure and shows the message as a toast; the login chain stops, and a new
        // login starts over from GETSERVERINFO.
        ULog.w(TAG, "onFail: " + request + " , " + code + " , " + msg);
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * The first argument is the URL and the second the output path. It returns "true" on success,
     * an error description on failure, and null when cancelled; only "true" together with a
     * signature match leads to installation.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;

        public DownloadTask(Context context) {

            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress("파일 다운로드 중입니다...");
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                Log.d(TAG, "DownloadTask - doInBackground - sUrl[0]: " + sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // A non-200 response returns a description instead of "true", so onPostExecute
                    // shows the download error; the finally block still closes the connection.
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage - might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                output = new FileOutputStream(sUrl[1]);

                // Copies in 4 KB chunks. Percentage is computed in long: 500000 bytes of a
                // 2000000-byte file gives 25. When the length is unknown (-1 or 0), nothing is
                // published.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling
                    if (isCancelled()) {
                        input.close();
                        // When cancelled, AsyncTask calls onCancelled instead of onPostExecute, so
                        // no install or error popup follows.
                        return null;
                    }
                    total += count;
                    // publishing the progress
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any I/O or URL error returns its text, which onPostExecute treats as a failure.
                return e.toString();
            } finally {
                try {
                    // The output is closed before the input, and a close error is ignored so the
                    // connection is still disconnected.
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return "true";
        }

        @Override
        protected void onPostExecute(String result) {
            hideProgress();
            // Installation also requires the downloaded archive to be signed like the installed
            // app; any other outcome ends in a popup that finishes the activity.
            if ("true".equals(result) && hasSameSignature(apkInstallPath)) {
                ProcInstall();
            } else {
                if (!isFinishing()) {
                    showAlertPopup("다운로드 오류", "업데이트 파일을 다운로드할 수 없습니다.", "확인", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    }, "");
                }
            }
            super.onPostExecute(result);
        }
    }

    private void downloadApk() {
        // When the permission is missing, a request goes out under
        // PERMISSION_WRITE_EXTERNAL_STORAGE and the method returns; a first denial there calls
        // back into this method.
        if (!DeviceUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, "앱 업데이트를 위해서는 권한이 필요합니다.", REQUEST_CODE.PERMISSION_WRITE_EXTERNAL_STORAGE.ordinal())) {

            return;
        }
        new DownloadTask(this).execute(mDownloadUrl, apkInstallPath);

    }

    /**
     * Returns true only when the archive parses, has this app's package name, carries signatures,
     * and its signature set equals the installed app's. Sets are compared, so order and duplicates
     * make no difference.
     */
    private boolean hasSameSignature(String apkPath) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Below Android N, a file URI is used. From N on, a FileProvider content URI is used, and its
     * authority must match a provider declared in the manifest. The installer starts in a cleared
     * new task with read access granted, and this screen finishes.
     */
    private void ProcInstall() {
        Log.d(TAG, "ProcInstall");

        File apkFile = new File(apkInstallPath);
        Uri uri = Uri.fromFile(apkFile);

        // ★ 7.0 이상 버전일 경우에는 파일 URI --> 컨텐츠 URI로 변환해줌
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "kr.velriza.rider.app.gogo.files", apkFile);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
        // Replaces the data set by the constructor, so the intent carries both the URI and the APK
        // MIME type the package installer needs.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);

        finish();
    }

    /**
     * The first call stores a UUID in prefs and later calls return that same value. The name-based
     * UUID comes from ANDROID_ID, unless ANDROID_ID equals the hard-coded value; then it comes
     * from the telephony device id, or is random when that id is null.
     */
    private String getDeviceUUId() {
        // 저장된 기기 UUID를 반환하고, 없으면 생성해 저장한다
        String storedId = UPref.getString(mContext, UPref.StringKey.PREFS_DEVICE_ID);
        UUID uuid;
        if (UString.isEmpty(storedId)) {
            String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                if (!"9774d56d682e549c".equals(androidId)) {
                    uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                } else {
                    final String deviceId = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                    uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
                }

                UPref.setString(mContext, UPref.StringKey.PREFS_DEVICE_ID, uuid.toString());
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always present on Android, so this is turned into an unchecked
                // exception instead of being declared.
                throw new RuntimeException(e);
            }
        } else {
            // A malformed stored value makes UUID.fromString throw IllegalArgumentException.
            uuid = UUID.fromString(storedId);
        }
        ULog.d(TAG, "getDeviceUUId : " + uuid.toString());
        return uuid.toString();
    }

    private void requestPutCoordAsync(Double longitude, Double latitude) {
        String url  =  UMem.Inst.getApiServer();
        // Skips the upload when no API address is set in memory.
        if( UString.isEmpty(url) ) return;

        API.Factory.create(Retrofit2Api.class).putCoordAsync(longitude, latitude, UMem.Inst.getSessionId()).enqueue(new retrofit2.Callback<HCallResp>() {
            @Override
            public void onResponse(Call<HCallResp> call, retrofit2.Response<HCallResp> response) {
                if(response.isSuccessful()) {
                    HCallResp resp = response.body();
                    int code = resp.getCode();
                    if (code == Validation.SUCCESS.getCode()) {
                        // The first accepted upload stops further location updates. A failed or
                        // rejected upload leaves the listener running, so the next position change
                        // tries again.
                        locManager.removeUpdates(gpsLocationListenerAtLoginActivity);
                    }
                }
            }

            @Override
            public void onFailure(Call<HCallResp> call, Throwable t) {
            }
        });
    }

    // 위치가 바뀌면 좌표를 서버에 전송
    final android.location.LocationListener gpsLocationListenerAtLoginActivity = new android.location.LocationListener() {

        public void onLocationChanged(Location location) {
            Double longitude = location.getLongitude();
            Double latitude = location.getLatitude();
            requestPutCoordAsync(longitude, latitude);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };

}
