/*
 * Holds app-wide state for the rider app in memory, in a single enum instance. It keeps server
 * addresses, the session, location, counters, notices, ads, call counts and a map of calls keyed
 * by serial number. Read tracking for admin and driver messages pairs two lists: one holds the
 * server's last message time per sender, and the other holds the local time up to which the user
 * has read. The read list is loaded from JSON by setAdminMsgReadTime or setDriverMsgReadTime,
 * compared by the check methods, and written back to preferences as JSON by the add...Read
 * methods. Calls are merged through updateCall, which fills null fields from the stored copy
 * before replacing it. The listing methods return calls sorted by serial number.
 */
package kr.velriza.rider.app.config;

import android.content.Context;
import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kr.velriza.lib.app.network.data.MqttCall;
import kr.velriza.lib.app.utils.UString;
import kr.velriza.rider.app.network.pelroria.DataBody;
import kr.lantevo.driver.api.resp.message.Notice;
import kr.lantevo.lib.api.resp.call.Call;
import kr.lantevo.lib.api.resp.etc.Adv;
import kr.lantevo.lib.api.resp.etc.PairInteger;
import kr.lantevo.lib.api.resp.user.Driver;
import kr.lantevo.lib.api.resp.user.OrgnztUser;

public enum UMem {

    /**
     * The only constant; every caller reaches the shared state through UMem.Inst, so the fields
     * below live as long as the enum class stays loaded.
     */
    Inst;
    private static final String TAG = UMem.class.getSimpleName();

    // ServerInfo
    private String apiServer;

    public String getApiServer() {
        return apiServer;
    }

    public void setApiServer(String apiServer) {
        this.apiServer = apiServer;
    }

    private String mqttServer;

    public String getMqttServer() {
        return mqttServer;
    }

    public void setMqttServer(String mqttServer) {
        this.mqttServer = mqttServer;
    }

    private Long bhfId;

    public Long getBhfId() {
        return bhfId;
    }

    public void setBhfId(Long bhfId) {
        this.bhfId = bhfId;
    }

    private Integer orderDlyTm;

    /**
     * Returns 0 when no delay was set, so callers can do arithmetic without a null check.
     */
    public Integer getOrderDlyTm() {
        if( orderDlyTm == null ) {
            return 0;
        }
        return orderDlyTm;
    }

    public void setOrderDlyTm(Integer orderDlyTm) {
        this.orderDlyTm = orderDlyTm;
    }

    private Integer opratCo;

    public Integer getOpratCo() {
        return opratCo;
    }

    public void setOpratCo(Integer opratCo) {
        this.opratCo = opratCo;
    }

    private String showDriverPhone;

    public String getShowDriverPhone() {
        return showDriverPhone;
    }

    public void setShowDriverPhone(String showDriverPhone) {
        this.showDriverPhone = showDriverPhone;
    }

    /**
     * Starts as "N" rather than null, so reads made before any setter call still get a value.
     */
    private String callGrabYn = "N";

    public String getCallGrabYn() {
        return callGrabYn;
    }
    public void setCallGrabYn(String callGrabYn) {
        this.callGrabYn = callGrabYn;
    }

    // Gson
    private Gson gson = new Gson();
    /**
     * addNoticeRead, addAdminMsgRead and addDriverMsgRead serialize with this field, so setGson
     * changes their output; the JSON loaders build their own Gson instead.
     */
    public Gson getGson() {
        return gson;
    }
    public void setGson(Gson gson) {
        this.gson = gson;
    }

    private String sessionId;
    public String getSessionId() {
        return sessionId;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    private String lineNotice;
    public String getLineNotice() {
        return lineNotice;
    }
    public void setLineNotice(String lineNotice) {
        this.lineNotice = lineNotice;
    }

    private Location location;
    public Location getLocation() {
        return location;
    }
    public void setLocation(Location location) {
        this.location = location;
    }

    private int accmlBlce;
    public int getAccmlBlce() {
        return accmlBlce;
    }
    public void setAccmlBlce(int accmlBlce) {
        this.accmlBlce = accmlBlce;
    }

    private long deliveryCnt;
    public long getDeliveryCnt() {
        return deliveryCnt;
    }
    public void setDeliveryCnt(long deliveryCnt) {
        this.deliveryCnt = deliveryCnt;
    }

    private long deliveryFee;
    public long getDeliveryFee() {
        return deliveryFee;
    }
    public void setDeliveryFee(long deliveryFee) {
        this.deliveryFee = deliveryFee;
    }


    /**
     * Ids of notices the user has opened; filled from preferences by setNoticeRead(String) and
     * grown by addNoticeRead.
     */
    private List<Long> mNoticeRead = new ArrayList<Long>();
    public List<Long> getNoticeRead() {
        return mNoticeRead;
    }
    /**
     * An empty string leaves the current list unchanged instead of clearing it; any other string
     * replaces the list with the parsed JSON array of longs.
     */
    public void setNoticeRead(String jsonNoticeRead) {
        if (UString.isEmpty(jsonNoticeRead)) {
            return;
        }
        Type listType = new TypeToken<List<Long>>() {}.getType();
        Gson gson;
        gson = new Gson();
        mNoticeRead = gson.fromJson(jsonNoticeRead, listType);
    }
    public void setNoticeRead(List<Long> value) {
        mNoticeRead = value;
    }

    /**
     * Linear search with equals, so boxed ids match by value; e.g. checkNoticeRead(7L) is true
     * when the list holds 7.
     */
    public boolean checkNoticeRead(Long noticeId) {
        boolean isChecked = false;
        for (Long id: mNoticeRead) {
            if (id.equals(noticeId)) {
                isChecked = true;
                break;
            }
        }
        return isChecked;
    }

    /**
     * Adds the id only when it is not already present, which keeps the list free of duplicates.
     * Only in that case does it persist the whole list as JSON under NOTICE_READ, in the form
     * setNoticeRead(String) parses back.
     */
    public void addNoticeRead(Context context, Long noticeId) {
        boolean findNotice = false;
        for (Long id : mNoticeRead) {
            if (id.equals(noticeId)) {
                findNotice = true;
                break;
            }
        }
        if (!findNotice) {
            mNoticeRead.add(noticeId);
            String json = gson.toJson(mNoticeRead);
            UPref.setString(context, UPref.StringKey.NOTICE_READ, json);
        }
    }

    private List<Notice> mNoticeList = new ArrayList<Notice>();
    public List<Notice> getNoticeList() {
        return mNoticeList;
    }
    public void setNoticeList(List<Notice> value) {
        mNoticeList = value;
    }
    /**
     * Builds a Notice from an MQTT message and inserts it at index 0, so the list stays newest
     * first. A null request is ignored, and a list set to null by logout is recreated first.
     */
    public void addNotice(MqttCall request) {
        if (request == null) {
            return;
        }
        Notice notice = new Notice();
        notice.setRegDt(request.getRECP_TIME());
        notice.setNotice(request.getMSG());
        notice.setNoticeId(Long.valueOf(request.getMSG_ID()));
        if (mNoticeList == null) {
            mNoticeList = new ArrayList<Notice>();
        }
        mNoticeList.add(0, notice);
    }

    private List<Adv> mAdvertisList = new ArrayList<Adv>();
    public List<Adv> getAdvertisList() {
        return mAdvertisList;
    }
    public void setAdvertisList(List<Adv> value) {
        mAdvertisList = value;
    }


    private List<PairInteger> mCallCounts = new ArrayList<PairInteger>();
    public List<PairInteger> getCallCounts() {
        return mCallCounts;
    }
    /**
     * Returns the second number of the first pair whose first number equals status, or 0 when no
     * pair matches or its count is null; e.g. with pairs (1,5) and (2,null), status 1 gives 5 and
     * status 2 or 3 gives 0.
     */
    public int getCallCount(int status) {
        int cnt = 0;
        for (PairInteger item : mCallCounts) {
            if (item.getNumber1().intValue() == status) {
                cnt = (item.getNumber2() == null) ? 0 : item.getNumber2();
                break;
            }
        }
        return cnt;
    }
    public void setCallCounts(List<PairInteger> value) {
        mCallCounts = value;
    }
    /**
     * Upserts by the first number: a pair with either number null is dropped, an entry with the
     * same key gets its count replaced, and otherwise the pair itself is appended; e.g. adding
     * (1,8) to [(1,5)] leaves [(1,8)].
     */
    public void addCallCounts(PairInteger callCount) {
        if (callCount == null || callCount.getNumber1() == null
                || callCount.getNumber2() == null) {
            return;
        }
        if (mCallCounts == null) {
            mCallCounts = new ArrayList<PairInteger>();
        }
        boolean findCallCount = false;
        for (PairInteger item : mCallCounts) {
            if (callCount.getNumber1().equals(item.getNumber1())) {
                findCallCount = true;
                item.setNumber2(callCount.getNumber2());
                break;
            }
        }
        if (!findCallCount) {
            mCallCounts.add(callCount);
        }
    }
    /**
     * Local record of the last read message time per organization user id; it is compared against
     * mAdminMsgServer, which holds the server's last message times.
     */
    private List<OrgnztUser> mAdminMsgRead = new ArrayList<>();
    private List<OrgnztUser> mAdminMsgServer = new ArrayList<>();
    public void setAdminMsgReadTime(String jsonOrgUsr) {
        if (UString.isEmpty(jsonOrgUsr)) {
            return;
        }
        Type listType = new TypeToken<List<OrgnztUser>>() {}.getType();
        Gson gson = new Gson();
        mAdminMsgRead = gson.fromJson(jsonOrgUsr, listType);
    }
    /**
     * Returns true as soon as one server entry has a time at or after the daily boundary and
     * either has no read record, or has a read record whose time is null or earlier than the
     * server time. Server entries with no time or a time before the boundary are skipped.
     */
    public boolean checkAdminMsgNew() {
        if (mAdminMsgServer != null) {
            for (OrgnztUser server : mAdminMsgServer) {
                if (server.getLastmessagedt() == null
                        || checkTimeforNewIcon(server.getLastmessagedt())) {
                    continue;
                }
                boolean findOne = false;
                for (OrgnztUser read : mAdminMsgRead) {
                    if (read.getUserid().equals(server.getUserid())) {
                        findOne = true;
                        if (read.getLastmessagedt() == null
                                || read.getLastmessagedt().compareTo(server.getLastmessagedt()) < 0) {
                            return true;
                        }
                        break;
                    }
                }
                if (!findOne) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Returns false for a null or pre-boundary time. Otherwise it returns true unless a read
     * record for the id exists with a time at or after msgTime; e.g. a read time of 100 with
     * msgTime 150 gives true, and msgTime 90 gives false.
     */
    public boolean checkAdminMsgRead(String orgUsrId, Long msgTime) {
        if (msgTime == null) {
            return false;
        }
        if (checkTimeforNewIcon(msgTime)) {
            return false;
        }
        boolean hasNew = true;
        for(OrgnztUser orgUsr: mAdminMsgRead) {
            if (orgUsr.getUserid().equals(orgUsrId)) {
                hasNew = orgUsr.getLastmessagedt().compareTo(msgTime) < 0;
                break;
            }
        }
        return hasNew;
    }
    /**
     * Marks messages from one organization user as read up to msgTime and persists the read list
     * under ADMIN_MSG.
     */
    public void addAdminMsgRead(Context context, String orgUsrId, Long msgTime) {
        if (msgTime == null) {
            return;
        }
        if (mAdminMsgRead == null) {
            mAdminMsgRead = new ArrayList<>();
        }
        if (mAdminMsgServer == null) {
            mAdminMsgServer = new ArrayList<>();
        }
        OrgnztUser findRead = null;
        if (mAdminMsgRead != null) {
            for (OrgnztUser readItem : mAdminMsgRead) {
                if (readItem.getUserid().equals(orgUsrId)) {
                    findRead = readItem;
                    break;
                }
            }
        }
        OrgnztUser findServer = null;
        if (mAdminMsgServer != null) {
            for (OrgnztUser serItem : mAdminMsgServer) {
                if (serItem.getUserid().equals(orgUsrId)) {
                    findServer = serItem;
                    break;
                }
            }
        }
        // A read record is created only when the id is in the server list, taking the later of the
        // server time and msgTime. With no server entry nothing is added, but the list is still
        // saved below.
        if (findRead == null) {
            for (OrgnztUser serItem : mAdminMsgServer) {
                if (serItem.getUserid().equals(orgUsrId)) {
                    OrgnztUser newItem = new OrgnztUser();
                    newItem.setUserid(serItem.getUserid());
                    if(serItem.getLastmessagedt()!=null) {
                        newItem.setLastmessagedt(Math.max(serItem.getLastmessagedt(), msgTime));
                    }else {
                        newItem.setLastmessagedt(msgTime);
                    }
                    mAdminMsgRead.add(newItem);
                    break;
                }
            }
        } else if (findServer != null) {
            // An existing read record is updated only when the server list also has the id, again
            // to the later of the two times; e.g. server time 200 and msgTime 150 store 200.
            if(findServer.getLastmessagedt()!=null) {
                findRead.setLastmessagedt(Math.max(findServer.getLastmessagedt(), msgTime));
            }else {
                findRead.setLastmessagedt(msgTime);
            }
        }
        String orgUsrReadJson = gson.toJson(mAdminMsgRead);
        UPref.setString(context, UPref.StringKey.ADMIN_MSG, orgUsrReadJson);
    }
    /**
     * Raises the server-side time for a known id to msgTime only when msgTime is later; unknown
     * ids are ignored rather than added.
     */
    public void addAdminMsgRecv(String orgUsrId, Long msgTime) {
        if (msgTime == null) {
            return;
        }
        if (mAdminMsgServer != null) {
            for (OrgnztUser item : mAdminMsgServer) {
                if (item.getUserid().equals(orgUsrId)) {
                    if (item.getLastmessagedt() != null
                            && item.getLastmessagedt().compareTo(msgTime) >= 0) {
                        break;
                    }
                    item.setLastmessagedt(msgTime);
                    break;
                }
            }
        }
    }
    /**
     * Replaces the server list without touching read records, so times already read keep applying
     * to the new list.
     */
    public void setOrgnztUsers(List<OrgnztUser> orgUsrList) {
        mAdminMsgServer = orgUsrList;
    }
    /**
     * Same read-tracking scheme as the admin lists, keyed by driver id instead of organization
     * user id.
     */
    private List<Driver> mDriverMsgRead = new ArrayList<>();
    private List<Driver> mDriverUsers = new ArrayList<>();
    public void setDriverMsgReadTime(String jsonDriver) {
        if (UString.isEmpty(jsonDriver)) {
            return;
        }
        Type listType = new TypeToken<List<Driver>>() {}.getType();
        Gson gson = new Gson();
        mDriverMsgRead = gson.fromJson(jsonDriver, listType);
    }
    /**
     * Unlike checkAdminMsgNew, a matching read record with a null time counts as read here. Only a
     * missing record, or a read time earlier than the server time, makes an entry new.
     */
    public boolean checkDriverMsgNew() {
        if (mDriverUsers != null) {
            for (Driver server : mDriverUsers) {
                if (server.getLastMessageDt() == null
                        || checkTimeforNewIcon(server.getLastMessageDt())) {
                    continue;
                }
                boolean findOne = false;
                for (Driver read : mDriverMsgRead) {
                    if (read.getDrverId().equals(server.getDrverId())) {
                        findOne = true;
                        if (read.getLastMessageDt() != null
                                && read.getLastMessageDt().compareTo(server.getLastMessageDt()) < 0) {
                            return true;
                        }
                        break;
                    }
                }
                if (!findOne) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Same rule as checkAdminMsgRead: false for null or pre-boundary times, otherwise true unless
     * this driver's read time is at or after msgTime.
     */
    public boolean checkDriverMsgRead(String userId, Long msgTime) {
        if (msgTime == null) {
            return false;
        }
        if (checkTimeforNewIcon(msgTime)) {
            return false;
        }
        boolean hasNew = true;
        for(Driver readDriver: mDriverMsgRead) {
            if (readDriver.getDrverId().equals(userId)) {
                hasNew = readDriver.getLastMessageDt().compareTo(msgTime) < 0;
                break;
            }
        }
        return hasNew;
    }
    /**
     * Mirrors addAdminMsgRead for drivers: records are created or raised only for ids present in
     * mDriverUsers, and the read list is always written to DRIVER_MSG afterwards.
     */
    public void addDriverMsgRead(Context context, String drverId, Long msgTime) {
        if (msgTime == null) {
            return;
        }
        if (mDriverMsgRead == null) {
            mDriverMsgRead = new ArrayList<>();
        }
        if (mDriverUsers == null) {
            mDriverUsers = new ArrayList<>();
        }
        Driver findRead = null;
        for (Driver readItem : mDriverMsgRead) {
            if (readItem.getDrverId().equals(drverId)) {
                findRead = readItem;
                break;
            }
        }
        Driver findServer = null;
        for (Driver serItem : mDriverUsers) {
            if (serItem.getDrverId().equals(drverId)) {
                findServer = serItem;
                break;
            }
        }
        if (findRead == null) {
            for (Driver serItem : mDriverUsers) {
                if (serItem.getDrverId().equals(drverId)) {
                    Driver newItem = new Driver();
                    newItem.setDrverId(serItem.getDrverId());
                    if(serItem.getLastMessageDt()!=null) {
                        newItem.setLastMessageDt(Math.max(serItem.getLastMessageDt(), msgTime));
                    }else {
                        newItem.setLastMessageDt(msgTime);
                    }
                    mDriverMsgRead.add(newItem);
                    break;
                }
            }
        } else if (findServer != null) {
            if(findServer.getLastMessageDt()!=null) {
                findRead.setLastMessageDt(Math.max(findServer.getLastMessageDt(), msgTime));
            }else {
                findRead.setLastMessageDt(msgTime);
            }
        }
        String driverReadJson = gson.toJson(mDriverMsgRead);
        UPref.setString(context, UPref.StringKey.DRIVER_MSG, driverReadJson);
    }
    /**
     * After the lookup the time is the later of the stored one and msgTime, as in
     * addAdminMsgRecv, so an older msgTime never overwrites a newer one.
     */
    public void addDriverMsgRecv(String drverId, Long msgTime) {
        if (msgTime == null) {
            return;
        }
        if (mDriverUsers != null) {
            for (Driver item : mDriverUsers) {
                if (item.getDrverId().equals(drverId)) {
                    if (item.getLastMessageDt() == null
                            || item.getLastMessageDt().compareTo(msgTime) < 0) {
                        item.setLastMessageDt(msgTime);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Replaces the server-side driver list consulted by the driver check and add methods.
     */
    public void setmDriverUsers(List<Driver> mDriverUsers) {
        this.mDriverUsers = mDriverUsers;
    }

    /**
     * Calls keyed by call serial number; HashMap order is arbitrary, so the listing methods below
     * sort their results.
     */
    private Map<Long, Call> callMap = new HashMap<>();
    public Map<Long, Call> getCallMap() {
        return callMap;
    }
    public void setCallMap(Map<Long, Call> callMap) {
        this.callMap = callMap;
    }

    /**
     * Needs a non-null call with a non-null serial, because the serial is unboxed when stored.
     * When a call with the same serial is already stored, each public getter that returns null on
     * the new call is filled from the old call through the matching setter. Getters returning
     * primitives never yield null and are left alone. The merged new object then replaces the
     * stored one and is returned.
     */
    public Call updateCall(Call call) {
        Call oldCall = null;

        Long callSn = call.getCallSn();
        oldCall = UMem.Inst.getCall(callSn);
        if (oldCall != null) {
            // Fill fields missing in the new call with values from the stored call
            Method[] methods = oldCall.getClass().getMethods();
            for(Method method: methods) {
                // Only getter methods are considered; getClass is skipped since it is not a data
                // field.
                if( method.getName().startsWith("get") == false
                        || method.getName().equals("getClass") == true) {
                    continue;
                }

                try {
                    // A null argument array means no arguments. The setter is looked up by
                    // replacing get with set in the name, with the getter's return type as its
                    // parameter, so getXxx pairs with setXxx.
                    Method callGetMethod = call.getClass().getMethod(method.getName(), null);
                    Object curObject = callGetMethod.invoke(call, null);
                    if (curObject == null) {
                        String callSetName = "set" + method.getName().substring(3);
                        Method callSetMethod = call.getClass().getMethod(callSetName, callGetMethod.getReturnType());
                        Object oldObject = method.invoke(oldCall, null);
                        callSetMethod.invoke(call, oldObject);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        }
        setCall(callSn, call);
        return call;
    }

    public Call getCall(Long callSn) {
        return callMap.get(callSn);
    }
    public void setCall(long callSn, Call call) {
        callMap.put(callSn, call);
    }

    private Long latestMsgTime;
    public Long getLatestMsgTime() {
        return latestMsgTime;
    }
    public void setLatestMsgTime(Long latestMsgTime) {
        this.latestMsgTime = latestMsgTime;
    }

    private List<Long> caralcLmttMrhstIds;
    public List<Long> getCaralcLmttMrhstIds() {
        return caralcLmttMrhstIds;
    }
    public void setCaralcLmttMrhstIds(List<Long> value) {
        caralcLmttMrhstIds = value;
    }

    private List<Long> viewLocalOrgnztIds;
    public List<Long> getViewLocalOrgnztIds() {
        return viewLocalOrgnztIds;
    }
    public void setViewLocalOrgnztIds(List<Long> viewLocalOrgnztIds) {
        this.viewLocalOrgnztIds = viewLocalOrgnztIds;
    }

    private String toastMsg;
    public String getToastMsg() {
        return toastMsg;
    }
    public void setToastMsg(String toastMsg) {
        this.toastMsg = toastMsg;
    }

    private boolean useDistanceFilter;
    public boolean isUseDistanceFilter() {
        return useDistanceFilter;
    }
    public void setUseDistanceFilter(boolean useDistanceFilter) {
        this.useDistanceFilter = useDistanceFilter;
    }

    private int distancePos = 0;
    public int getDistancePos() {
        return distancePos;
    }
    public void setDistancePos(int distancePos) {
        this.distancePos = distancePos;
    }
    private Double distanceFilter = null;
    public Double getDistanceFilter() {
        return distanceFilter;
    }
    public void setDistanceFilter(Double distanceFilter) {
        this.distanceFilter = distanceFilter;
    }

    class DescendingSort implements Comparator<Call> {
        @Override
        public int compare(Call o1, Call o2) {
            return o1.getCallSn().compareTo(o2.getCallSn());
        }
    }

    class AscendingSort implements Comparator<Call> {
        @Override
        public int compare(Call o1, Call o2) {
            return o1.getCallSn().compareTo(o2.getCallSn());
        }
    }

    /**
     * Copies every stored call into a new list sorted by ascending serial, so changes to the
     * returned list do not alter the map.
     */
    public List<Call> getCallsAll() {
        List<Call> calls = new ArrayList<Call>();
        Iterator<Long> iter = callMap.keySet().iterator();
        while (iter.hasNext()) {
            Long key = iter.next();
            Call val = callMap.get(key);
            calls.add(val);
        }
        Collections.sort(calls, new AscendingSort());
        return calls;
    }

    /**
     * Same as getCallsAll but keeps only calls whose delivery status equals status; the status is
     * unboxed, so each stored call needs a non-null one.
     */
    public List<Call> getCallsFromStatus(int status) {
        List<Call> calls = new ArrayList<Call>();
        Iterator<Long> iter = callMap.keySet().iterator();
        while (iter.hasNext()) {
            Long key = iter.next();
            Call val = callMap.get(key);
            if(val.getDlvrSttus().intValue() == status) {
                calls.add(val);
            }
        }
        Collections.sort(calls, new AscendingSort());
        return calls;
    }


    /**
     * Clears the session to an empty string and sets the notice and ad lists to null.
     * getNoticeList and getAdvertisList then return null until set again, while addNotice
     * recreates its list on demand. Other state, including calls and read lists, is kept.
     */
    public void logout() {
        setSessionId("");
        setNoticeList(null);
        setAdvertisList(null);
    }

    /** @brief 시간이 기준 시각(오늘 오전 6시, 현재가 6시 이전이면 전날 오전 6시)보다 이전인지 여부를 반환한다.
     * @param timestamp 확인할 시간
     * @return true=기준 시각 이전의 시간.
     */
    public boolean checkTimeforNewIcon(long timestamp){
        boolean isBeforeBoundary = false;
        // Drops the milliseconds so that the boundary built from this value lands exactly on
        // 06:00:00.000.
        long longCurr = System.currentTimeMillis() / 1000L * 1000L;
        Date now = new Date(longCurr);
        Date boundary = new Date(longCurr);
        // The deprecated Date setters work in the device's local time zone.
        boundary.setHours(6);
        boundary.setMinutes(0);
        boundary.setSeconds(0);


        // Before 6 a.m. today's boundary is still ahead, so it moves back one day; e.g. at 04:30
        // on the 10th the boundary becomes 06:00 on the 9th, and a day of 0 rolls into the
        // previous month's last day.
        if(boundary.getTime() > now.getTime()){
            boundary.setDate(now.getDate()-1);
        }

        // An epoch-millisecond timestamp earlier than the boundary counts as old, and the message
        // checks above then treat such times as not new.
        if(timestamp < boundary.getTime()){
            isBeforeBoundary = true;
        }

        return isBeforeBoundary;
    }

    /**
     * Public fields read and written directly without accessors; notiId starts at 0 and the other
     * values stay null until callers assign them.
     */
    public int notiId = 0;
    public String pelroRiaClientId = null;
    public String pelroRiaClientSecret = null;
    public String pelroRiaProductID = null;
    public DataBody oAuthToken = null;


}
