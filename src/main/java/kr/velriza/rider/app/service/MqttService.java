package kr.velriza.rider.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

import kr.velriza.lib.app.network.ssl.SslUtil;
import kr.velriza.lib.app.utils.ULog;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UPref;
import kr.velriza.rider.app.ui.MainActivity;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Registers itself as the client's MqttCallback in connect, so the client reports lost
 * connections, arriving messages and completed deliveries to the overrides below.
 */
public class MqttService extends Service implements MqttCallback {

    private static final String TAG = MqttService.class.getSimpleName();

    private static final String NOTI_CHANNEL_ID = "kr.velriza.rider.app.mqtt";

    /**
     * Shared, writable segments used only by the static BuildTopicFor methods; getTopics writes
     * its own numeric codes instead, so changing these does not change what the service subscribes
     * to.
     */
    public static String TOPIC_PLATFORM_ID = "M";
    public static String TOPIC_USER_TYPE_ID = "1406";
    public static String TOPIC_USER_SHOP_ID = "1405";
    public static String TOPIC_USER_ADMIN_ID = "1404";
    public static String TOPIC_DELIVERY_FOOD = "7201";
    public static String TOPIC_DELIVERY_ERND = "7202";
    public static String TOPIC_DELIVERY_WDR = "7203";
    public static String TOPIC_CONVENIENCE = "7204";
    public static String TOPIC_DELIVERY_ETC = "7209";

    /**
     * These start empty, so until a caller assigns them the built topics hold empty segments; for
     * example the first ETC entry is then "M/1406/7209/".
     */
    public static String TOPIC_HQ_ID = "";
    public static String TOPIC_FRANCHISE_ID = "";
    public static String TOPIC_BRANCH_ID = "";
    public static String TOPIC_POINT_ID = "";

    /**
     * Null whenever no session exists: disconnect clears it and connect replaces it with a new
     * client on every attempt.
     */
    private MqttClient mqttClient;

    /**
     * One binder instance is handed to every client that binds, so all bound callers share the
     * same listener list and session.
     */
    private IBinder binder = new MqttBinder();

    public class MqttBinder extends Binder {

        /**
         * No duplicate check is made, so a listener added twice is notified twice per event until
         * it is removed twice.
         */
        public void addListener(MqttListener listener) {
            listeners.add(listener);
            ULog.d(TAG, "listener: " + listener + ", listeners.size: " + listeners.size());
        }

        public void removeListener(MqttListener listener) {
            listeners.remove(listener);
            ULog.d(TAG, "listener: " + listener + ", listeners.size: " + listeners.size());
        }

        /**
         * Subscribes only when connect reports a live session; on failure connect has already
         * scheduled a retry, and that retry also subscribes.
         */
        public void connect() {
            if(MqttService.this.connect())
                MqttService.this.subscribe();
        }

        /**
         * Unsubscribe must run first, because it returns early unless the client is connected and
         * disconnect sets the client to null.
         */
        public void disconnect() {
            unsubscribe();
            MqttService.this.disconnect();
        }
    }

    private MqttConnectOptions conOpts = new MqttConnectOptions();
    {
        conOpts.setUserName("apiServer");
        conOpts.setPassword("MQTT_PASSWORD".toCharArray());
        conOpts.setAutomaticReconnect(false);
    }

    /**
     * Callbacks are invoked in registration order; onMqttConnected fires before the topics are
     * subscribed, and onMqttDisconnected fires both on explicit disconnect and on a lost
     * connection.
     */
    public interface MqttListener {
        void onMqttConnected();

        void onMqttDisconnected();

        void onMqttMessageArrived(String topic, String message);
    }

    private List<MqttListener> listeners = new ArrayList<>();

    /**
     * The no-argument Handler constructor ties it to the looper of the creating thread, which for
     * a service is the main thread, so retries run there.
     */
    private Handler mqttHandler = new MqttHandler(this);

    /**
     * Static with a weak reference so a delayed CONNECT message in the queue does not keep a
     * destroyed service reachable; if the service is gone the message is ignored.
     */
    private static class MqttHandler extends Handler {
        private final WeakReference<MqttService> wRef;

        @Override
        public void handleMessage(Message msg) {
            MqttService service = wRef.get();
            if(service != null) {
                // msg.what is treated as a WHAT ordinal, so only values posted through
                // WHAT.CONNECT.ordinal() may be sent to this handler.
                switch (WHAT.valueOf(msg.what)) {
                    case CONNECT:
                        service.reconnect();
                        break;
                }
            }

            super.handleMessage(msg);
        }

        private MqttHandler(MqttService service) {
            this.wRef = new WeakReference<MqttService>(service);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Returning false means later binds do not get an onRebind call.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        ULog.e(TAG, "Service Unbound!");
        // The session is not closed here; it lives until onDestroy or an explicit disconnect
        // through the binder.
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ULog.d(TAG, "MqttService is created");

        // Tapping the notification brings MainActivity forward, and CLEAR_TOP removes any
        // activities stacked above an existing instance.
        Intent activityIntent = new Intent(this, MainActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivities(this, 0,
                new Intent[]{activityIntent}, PendingIntent.FLAG_UPDATE_CURRENT);

        // Notification channels exist from API 26; below that the channel id given to the builder
        // has no effect, so creation is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTI_CHANNEL_ID,
                    getResources().getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }

        // Newer versions use the dedicated status icon, older ones fall back to the launcher icon.
        int iconResource = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? R.drawable.status_icon : R.mipmap.ic_launcher;
        Notification notification = new NotificationCompat.Builder(this, NOTI_CHANNEL_ID)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("앱으로 돌아가기")
                .setSmallIcon(iconResource)
                .setContentIntent(pendingIntent)
                .build();
        // The id is the current time modulo 10000, plus 1, so it falls in 1 to 10000; for example,
        // a time of 1234567 gives 4568. It is never 0, which startForeground rejects.
        int notiId = (int) (System.currentTimeMillis() % 10000) + 1;

        startForeground(notiId, notification);
    }

    @Override
    public void onDestroy() {
        // Unsubscribe comes before disconnect for the same reason as in the binder, and removing
        // the pending CONNECT message keeps a queued retry from reconnecting after the service is
        // gone.
        super.onDestroy();

        unsubscribe();
        disconnect();

        ULog.d(TAG, "MqttService is destoried");

        mqttHandler.removeMessages(WHAT.CONNECT.ordinal());

        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ULog.d(TAG, "intent: " + intent + ", flags: " + flags + ", startId: " + startId);

        // START_NOT_STICKY means the system does not recreate the service by itself after killing
        // it; callers must start and bind it again.
        return START_NOT_STICKY;
    }

    /**
     * Returns true only when the new client reports connected. Any earlier client is torn down
     * first, which also sends onMqttDisconnected to listeners, so each call starts from a null
     * client.
     */
    private boolean connect() {
        disconnect();

        String url = UPref.getString(getApplicationContext(), UPref.StringKey.MQTT_SERVER);
        ULog.w(TAG, "mqtt server:" + url );

        // For TLS the CA certificate, client certificate and client key are read from the app
        // assets; if any step throws, the error is logged and the connect still goes ahead with
        // whatever socket factory conOpts already holds.
        if (url.startsWith("ssl://")) {
            BufferedReader caFileBuffer = null;
            BufferedReader clientCertBuffer = null;
            BufferedReader clientKeyBuffer = null;

            try {
                InputStream inputStream = getApplicationContext().getResources().getAssets().open("ca.crt", AssetManager.ACCESS_BUFFER);
                caFileBuffer = new BufferedReader(new InputStreamReader(inputStream));

                ULog.e(TAG, "1=========> " + caFileBuffer.ready() );
                inputStream = getApplicationContext().getResources().getAssets().open("client.crt", AssetManager.ACCESS_BUFFER);
                clientCertBuffer = new BufferedReader(new InputStreamReader(inputStream));

                ULog.e(TAG, "2=========> " + clientCertBuffer.ready() );
                inputStream = getApplicationContext().getResources().getAssets().open("client.key", AssetManager.ACCESS_BUFFER);
                clientKeyBuffer = new BufferedReader(new InputStreamReader(inputStream));

                ULog.e(TAG, "3=========> " + clientKeyBuffer.ready() );
                // The three readers and a key password are handed to SslUtil together, and the
                // returned factory is stored on the shared options.
                SSLSocketFactory socketFactory = SslUtil.getSocketFactory(caFileBuffer, clientCertBuffer, clientKeyBuffer, "CLIENT_KEY_PASSWORD");

                conOpts.setSocketFactory(socketFactory);
            } catch (Exception e) {
                ULog.e(this.getClass().getCanonicalName(), "MqttException Occured: TLS/SSL Key file not found", e);
            } finally {
                // Each reader is closed in its own try block, so a failure closing one does not
                // stop the others from being closed; readers never opened stay null and are
                // skipped.
                if (caFileBuffer != null) {
                    try {
                        caFileBuffer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (clientCertBuffer != null) {
                    try {
                        clientCertBuffer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (clientKeyBuffer != null) {
                    try {
                        clientKeyBuffer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Built from organisation type, driver id and a stored number; for example 1, "d1" and 7
        // give "clientId__1_d1_7". Under the MQTT protocol a broker drops an existing connection
        // that uses the same client id, so two devices sharing these values would displace each
        // other.
        String clientId = String.format("clientId__%d_%s_%d",
                UPref.getLong(this,
                        UPref.LongKey.ORGNZT_TY),
                UPref.getString(this,
                        UPref.StringKey.DRIVER_ID),
                UPref.getInt(this, UPref.IntKey.MQTT_ID));
        ULog.d(TAG, "url: " + url + ", mqttClientId: " + clientId);

        try {
            // Memory persistence keeps in-flight message state only for the life of this client
            // object.
            mqttClient = new MqttClient(url, clientId, new MemoryPersistence());
            // The callback is set before connecting so no event from the new session is missed.
            mqttClient.setCallback(this);
            mqttClient.connect(conOpts);
        } catch (MqttException e) {
            e.printStackTrace();
            // A broker or network error leaves the client unconnected; a retry is queued and false
            // is returned at once.
            delayConnect();

            return false;
        }catch (NullPointerException e){
            ULog.e(TAG, "mqtt Connect Error - " + e.getLocalizedMessage());
            final MainActivity main = MainActivity.gMainActivity;
            // Only acts when the main screen is up, on its own thread; otherwise the error is
            // logged. Either way the flow falls through to the connected check.
            if(main != null){
                main.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        main.onForceReLogin();
                    }
                });
            }
        }

        ULog.d(TAG, "mqtt connect");
        try {
            // A null client here throws and is handled by the catch below, which like the
            // unconnected branch queues a retry and returns false.
            if (mqttClient.isConnected()) {
                for (MqttListener listener : listeners) {
                    listener.onMqttConnected();
                }
                return true;
            } else {
                delayConnect();

                return false;
            }
        }catch (NullPointerException npe){
            //mqttClient is Null !!
            npe.printStackTrace();
            delayConnect();

            return false;
        }
    }

    /**
     * Returns false without scheduling anything when there is no live session, since the failed
     * connect has already queued its own retry.
     */
    private boolean subscribe() {
        if (mqttClient == null || !mqttClient.isConnected()) {
            return false;
        }

        try {
            String[] topics = getTopics();
            ULog.d(TAG, "topics: " + Arrays.toString(topics));
            mqttClient.subscribe(topics);
        } catch (MqttException e) {
            e.printStackTrace();
            // A subscribe failure drops the whole connection, so listeners never see a connected
            // but unsubscribed session, and schedules a retry.
            disconnect();
            // disconnect only clears the client, so the retry is queued explicitly; it reconnects
            // and resubscribes.
            delayConnect();
            return false;
        }

        ULog.d(TAG, "mqtt subscribe");
        return true;
    }

    /**
     * The topic filters are rebuilt from the ids stored at call time, so the subscriptions removed
     * are the ones matching those current values. Errors are only logged so that the caller's
     * disconnect still runs.
     */
    private void unsubscribe() {
        if (mqttClient == null || !mqttClient.isConnected()) {
            return;
        }

        try {
            mqttClient.unsubscribe(getTopics());
        } catch (MqttException e) {
            e.printStackTrace();
        }

        ULog.d(TAG, "mqtt unsubscribe");
    }

    /**
     * The field is cleared even when the client was not connected or its disconnect threw.
     * Listeners are notified only when a client existed, so a second call in a row sends no extra
     * onMqttDisconnected.
     */
    private void disconnect() {
        if (mqttClient == null) {
            return;
        }

        if (mqttClient.isConnected()) {
            try {
                mqttClient.disconnect();
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        mqttClient = null;

        ULog.d(TAG, "mqtt disconnect");

        for (MqttListener listener : listeners) {
            listener.onMqttDisconnected();
        }
    }

    /**
     * Returns eight filters in the layout shown below. With organisation type 1, ids 10, 20, 30,
     * 40 and driver "d1", entry 1 is "M/1/7201/10/20/30/40/d1". The codes are literals equal to
     * the TOPIC_DELIVERY and TOPIC_CONVENIENCE values, not reads of those fields.
     */
    private String[] getTopics() {
        long orgnzt_ty = UPref.getLong(this, UPref.LongKey.ORGNZT_TY);

//        M/orgnztTypeCd/campaignCd/headOfficeId/regionCompanyId/branchStoreId/storeId

        String [] topics = new String[8];

        topics[0] = String.format("M/%d/%d/%d/%d/%d/%d",
                orgnzt_ty,
                7201,
                UPref.getLong(this, UPref.LongKey.HEDOFC_ID),
                UPref.getLong(this, UPref.LongKey.ECLL_ID),
                UPref.getLong(this, UPref.LongKey.BRFFC_ID),
                UPref.getLong(this, UPref.LongKey.BHF_ID));
        topics[1] = String.format("M/%d/%d/%d/%d/%d/%d/%s",
                orgnzt_ty,
                7201,
                UPref.getLong(this, UPref.LongKey.HEDOFC_ID),
                UPref.getLong(this, UPref.LongKey.ECLL_ID),
                UPref.getLong(this, UPref.LongKey.BRFFC_ID),
                UPref.getLong(this, UPref.LongKey.BHF_ID),
                UPref.getString(this, UPref.StringKey.DRIVER_ID));

        topics[2] = String.format("M/%d/%d/%d/%d/%d/%d/%s",
                orgnzt_ty,
                7202,
                UPref.getLong(this, UPref.LongKey.HEDOFC_ID),
                UPref.getLong(this, UPref.LongKey.ECLL_ID),
                UPref.getLong(this, UPref.LongKey.BRFFC_ID),
                UPref.getLong(this, UPref.LongKey.BHF_ID),
                UPref.getString(this, UPref.StringKey.DRIVER_ID));

        topics[3] = String.format("M/%d/%d/%d/%d/%d/%d/%s",
                orgnzt_ty,
                7203,
                UPref.getLong(this, UPref.LongKey.HEDOFC_ID),
                UPref.getLong(this, UPref.LongKey.ECLL_ID),
                UPref.getLong(this, UPref.LongKey.BRFFC_ID),
                UPref.getLong(this, UPref.LongKey.BHF_ID),
                UPref.getString(this, UPref.StringKey.DRIVER_ID));

        topics[4] = String.format("M/%d/%d/%d/%d/%d/%d/%s",
                orgnzt_ty,
                7204,
                UPref.getLong(this, UPref.LongKey.HEDOFC_ID),
                UPref.getLong(this, UPref.LongKey.ECLL_ID),
                UPref.getLong(this, UPref.LongKey.BRFFC_ID),
                UPref.getLong(this, UPref.LongKey.BHF_ID),
                UPref.getString(this, UPref.StringKey.DRIVER_ID));

        // This entry stops one level earlier, after the BRFFC_ID segment, and has no BHF_ID or
        // driver segment.
        topics[5] = String.format("M/%d/%d/%d/%d/%d",
                orgnzt_ty,
                7209,
                UPref.getLong(this, UPref.LongKey.HEDOFC_ID),
                UPref.getLong(this, UPref.LongKey.ECLL_ID),
                UPref.getLong(this, UPref.LongKey.BRFFC_ID));

        topics[6] = String.format("M/%d/%d/%d/%d/%d/%d",
                orgnzt_ty,
                7209,
                UPref.getLong(this, UPref.LongKey.HEDOFC_ID),
                UPref.getLong(this, UPref.LongKey.ECLL_ID),
                UPref.getLong(this, UPref.LongKey.BRFFC_ID),
                UPref.getLong(this, UPref.LongKey.BHF_ID));

        topics[7] = String.format("M/%d/%d/%d/%d/%d/%d/%s",
                orgnzt_ty,
                7209,
                UPref.getLong(this, UPref.LongKey.HEDOFC_ID),
                UPref.getLong(this, UPref.LongKey.ECLL_ID),
                UPref.getLong(this, UPref.LongKey.BRFFC_ID),
                UPref.getLong(this, UPref.LongKey.BHF_ID),
                UPref.getString(this, UPref.StringKey.DRIVER_ID));

        return topics;
    }

    /**
     * Returns five filters, each one level deeper than the last. With the static ids "1", "2",
     * "3", "4" and order "9", they run from "M/1406/7209/1" to "M/1406/7209/1/2/3/4/9".
     */
    public static ArrayList<String> BuildTopicForETC(String orderNum)
    {
        ArrayList<String> topics = new ArrayList<>();

        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_DELIVERY_ETC + "/" + TOPIC_HQ_ID);
        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_DELIVERY_ETC + "/" + TOPIC_HQ_ID + "/" + TOPIC_FRANCHISE_ID);
        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_DELIVERY_ETC + "/" + TOPIC_HQ_ID + "/" + TOPIC_FRANCHISE_ID + "/" + TOPIC_BRANCH_ID);
        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_DELIVERY_ETC + "/" + TOPIC_HQ_ID + "/" + TOPIC_FRANCHISE_ID + "/" + TOPIC_BRANCH_ID + "/" + TOPIC_POINT_ID);
        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_DELIVERY_ETC + "/" + TOPIC_HQ_ID + "/" + TOPIC_FRANCHISE_ID + "/" + TOPIC_BRANCH_ID + "/" + TOPIC_POINT_ID + "/" + orderNum);

        return topics;
    }

    /**
     * Same five-level pattern under TOPIC_CONVENIENCE, with the store id as the last segment of
     * the fifth filter.
     */
    public static ArrayList<String> BuildTopicForStore(String storeId)
    {
        ArrayList<String> topics = new ArrayList<>();

        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_CONVENIENCE + "/" + TOPIC_HQ_ID);
        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_CONVENIENCE + "/" + TOPIC_HQ_ID + "/" + TOPIC_FRANCHISE_ID);
        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_CONVENIENCE + "/" + TOPIC_HQ_ID + "/" + TOPIC_FRANCHISE_ID + "/" + TOPIC_BRANCH_ID);
        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_CONVENIENCE + "/" + TOPIC_HQ_ID + "/" + TOPIC_FRANCHISE_ID + "/" + TOPIC_BRANCH_ID + "/" + TOPIC_POINT_ID);
        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_CONVENIENCE + "/" + TOPIC_HQ_ID + "/" + TOPIC_FRANCHISE_ID + "/" + TOPIC_BRANCH_ID + "/" + TOPIC_POINT_ID + "/" + storeId);

        return topics;
    }

    /**
     * Same five-level pattern under TOPIC_DELIVERY_FOOD, ending with the order number.
     */
    public static ArrayList<String> BuildTopicForFood(String orderNum)
    {
        ArrayList<String> topics = new ArrayList<>();

        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_DELIVERY_FOOD + "/" + TOPIC_HQ_ID);
        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_DELIVERY_FOOD + "/" + TOPIC_HQ_ID + "/" + TOPIC_FRANCHISE_ID);
        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_DELIVERY_FOOD + "/" + TOPIC_HQ_ID + "/" + TOPIC_FRANCHISE_ID + "/" + TOPIC_BRANCH_ID);
        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_DELIVERY_FOOD + "/" + TOPIC_HQ_ID + "/" + TOPIC_FRANCHISE_ID + "/" + TOPIC_BRANCH_ID + "/" + TOPIC_POINT_ID);
        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_DELIVERY_FOOD + "/" + TOPIC_HQ_ID + "/" + TOPIC_FRANCHISE_ID + "/" + TOPIC_BRANCH_ID + "/" + TOPIC_POINT_ID + "/" + orderNum);

        return topics;
    }

    /**
     * Same five-level pattern under TOPIC_DELIVERY_ERND, ending with the order number.
     */
    public static ArrayList<String> BuildTopicForErrand(String orderNum)
    {
        ArrayList<String> topics = new ArrayList<>();

        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_DELIVERY_ERND + "/" + TOPIC_HQ_ID);
        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_DELIVERY_ERND + "/" + TOPIC_HQ_ID + "/" + TOPIC_FRANCHISE_ID);
        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_DELIVERY_ERND + "/" + TOPIC_HQ_ID + "/" + TOPIC_FRANCHISE_ID + "/" + TOPIC_BRANCH_ID);
        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_DELIVERY_ERND + "/" + TOPIC_HQ_ID + "/" + TOPIC_FRANCHISE_ID + "/" + TOPIC_BRANCH_ID + "/" + TOPIC_POINT_ID);
        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_DELIVERY_ERND + "/" + TOPIC_HQ_ID + "/" + TOPIC_FRANCHISE_ID + "/" + TOPIC_BRANCH_ID + "/" + TOPIC_POINT_ID + "/" + orderNum);

        return topics;
    }

    /**
     * Same five-level pattern under TOPIC_DELIVERY_WDR, ending with the order number.
     */
    public static ArrayList<String> BuildTopicForWideRange(String orderNum)
    {
        ArrayList<String> topics = new ArrayList<>();

        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_DELIVERY_WDR + "/" + TOPIC_HQ_ID);
        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_DELIVERY_WDR + "/" + TOPIC_HQ_ID + "/" + TOPIC_FRANCHISE_ID);
        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_DELIVERY_WDR + "/" + TOPIC_HQ_ID + "/" + TOPIC_FRANCHISE_ID + "/" + TOPIC_BRANCH_ID);
        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_DELIVERY_WDR + "/" + TOPIC_HQ_ID + "/" + TOPIC_FRANCHISE_ID + "/" + TOPIC_BRANCH_ID + "/" + TOPIC_POINT_ID);
        topics.add(TOPIC_PLATFORM_ID + "/" + TOPIC_USER_TYPE_ID + "/" + TOPIC_DELIVERY_WDR + "/" + TOPIC_HQ_ID + "/" + TOPIC_FRANCHISE_ID + "/" + TOPIC_BRANCH_ID + "/" + TOPIC_POINT_ID + "/" + orderNum);

        return topics;
    }

    /**
     * The client field is left set, so the later reconnect sees it is not connected and calls
     * connect, which disposes of this client before making a new one.
     */
    @Override
    public void connectionLost(Throwable cause) {
        ULog.d(TAG, "cause: " + cause);

        for (MqttListener listener : listeners) {
            listener.onMqttDisconnected();
        }

        delayConnect();
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        ULog.e(TAG, "topic: " + topic + ", message: " + message);

        for (MqttListener listener : listeners) {
            String message_string = message.toString();
            if(!message_string.startsWith("{"))
            {
                message_string = message_string.substring(message.toString().indexOf("{"), message_string.length());
            }
            listener.onMqttMessageArrived(topic, message_string);
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        ULog.d(TAG, "token: " + token);
    }

    /**
     * Removing any pending CONNECT first means repeated failures collapse into one retry, which
     * runs 3000 ms after the most recent failure.
     */
    private void delayConnect() {
        ULog.w(TAG, "delayConnect");

        mqttHandler.removeMessages(WHAT.CONNECT.ordinal());
        mqttHandler.sendEmptyMessageDelayed(WHAT.CONNECT.ordinal(), 3000);
    }

    /**
     * Ignores the retry when a session is already live; otherwise it connects and subscribes, as
     * the binder's connect does.
     */
    private void reconnect() {
        ULog.w(TAG, "reconnect");

        if (mqttClient != null && mqttClient.isConnected()) {
            return;
        }

        if(connect()) subscribe();
    }

    /**
     * Ordinals serve as handler message codes; the int overload looks up values() by index, so a
     * value outside the ordinal range throws ArrayIndexOutOfBoundsException.
     */
    private enum WHAT {
        CONNECT;

        static WHAT valueOf(int what) {
            return values()[what];
        }
    }
}
