/*
 * Shows a rider's settlement figures for a chosen day or month as thirteen won amounts fetched
 * from the server. onCreate binds the views and sets both calendars to now. Every onResume reruns
 * changeTab for the current tab, which restyles the tab labels, pushes that tab's date into the
 * date picker and fires a request. Arrow clicks, picker selections and tab clicks all end in
 * requestGetDayExcclc or requestGetMonthExcclc, which run on a WorkInThread and report back to
 * this activity through onSuccess or onFail. The day and month calendars are kept apart, so
 * switching tabs returns to the last date viewed in each.
 */
package kr.velriza.rider.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Calendar;

import kr.velriza.lib.app.network.WorkInThread;
import kr.velriza.lib.app.ui.view.BotLineTextView;
import kr.velriza.lib.app.ui.view.SelDateView;
import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.lib.app.utils.UDate;
import kr.velriza.lib.app.utils.ULog;
import kr.velriza.lib.app.utils.UString;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.network.API;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.lantevo.driver.api.resp.money.GetDayExcclcResp;
import kr.lantevo.driver.api.resp.money.GetMonthExcclcResp;
import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.validation.Validation;

/**
 * 정산현황
 */
public class SettleMoneyActivity extends AppBaseActivity implements WorkInThread.OnResultListener, TitleBarView.TitleClickListener, SelDateView.SelectDateListener {

    /**
     * Used as the log tag when onFail reports an error.
     */
    private String TAG = SettleMoneyActivity.class.getSimpleName();
    /**
     * Holds this activity; it supplies resources and toasts, and is the context handed to each
     * WorkInThread.
     */
    private Context mContext;

    /**
     * These fields are filled by ButterKnife.bind in onCreate, through
     * SettleMoneyActivity_ViewBinding, and set back to null when that binding is unbound.
     */
    @BindView(R.id.v_titlebar) TitleBarView v_titlebar;
    @BindView(R.id.txt_day) TextView txt_day;
    @BindView(R.id.txt_month) TextView txt_month;
    @BindView(R.id.v_date) SelDateView v_date;
    @BindView(R.id.img_cal_pre) ImageView img_cal_pre;
    @BindView(R.id.img_cal_next) ImageView img_cal_next;

    /**
     * Each of these thirteen rows shows one amount written by setData; a null response resets
     * every row to 0.
     */
    @BindView(R.id.v_pre_date_money) BotLineTextView v_pre_date_money;
    @BindView(R.id.v_minus_a_day) BotLineTextView v_minus_a_day;
    @BindView(R.id.v_start_money) BotLineTextView v_start_money;
    @BindView(R.id.v_cash_money) BotLineTextView v_cash_money;
    @BindView(R.id.v_saved_money) BotLineTextView v_saved_money;
    @BindView(R.id.v_credit_money) BotLineTextView v_credit_money;
    @BindView(R.id.v_total_money) BotLineTextView v_total_money;
    @BindView(R.id.v_commission) BotLineTextView v_commission;
    @BindView(R.id.v_emp_insu) BotLineTextView v_emp_insu;
    @BindView(R.id.v_consign_price) BotLineTextView v_consign_price;
    @BindView(R.id.v_revenue_a_day) BotLineTextView v_revenue_a_day;
    @BindView(R.id.v_deposit_on_day) BotLineTextView v_deposit_on_day;
    @BindView(R.id.v_cur_balence) BotLineTextView v_cur_balence;

    /**
     * The tab constants double as indexes into tabs, so the order of the tabs array must stay day
     * first, then month.
     */
    private final int TAB_DAY = 0;
    private final int TAB_MONTH = 1;
    /**
     * Decides, in onSelectDate, the arrow handlers and changeTab, which calendar is moved and
     * which request is sent.
     */
    public int currentTab = TAB_DAY;
    /**
     * mDayCal holds the day shown on the day tab and mMonthCal the month shown on the month tab;
     * both start at the moment onCreate runs.
     */
    private Calendar mDayCal;
    private Calendar mMonthCal;
    /**
     * Built in initView, so it is null until onCreate has run.
     */
    private View[] tabs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_settle_money);

        mContext = this;
        // Binding must come before initView, which reads v_titlebar, v_date, txt_day and
        // txt_month.
        ButterKnife.bind(this);

        // Both calendars must exist before initView, which formats mDayCal for the picker.
        mDayCal = Calendar.getInstance();
        mMonthCal = Calendar.getInstance();

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading here rather than in onCreate refetches the current tab each time the screen
        // returns to the foreground; the first load also happens here, because onResume follows
        // onCreate.
        changeTab(currentTab);

    }

    @Override
    public void onPause() {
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




    @Override
    public void onTitleClick(View v) {
        // Only img_menu is handled, and it acts like the back button.
        switch (v.getId()) {
            case R.id.img_menu : {
                onBackPressed();
                break;
            }

        }
    }

    /**
     * Stores the picked calendar for the active tab and requests that period, formatted as
     * year-month-day on the day tab and year-month on the month tab; it always returns true.
     */
    @Override
    public boolean onSelectDate(View v, Calendar selCal) {

        if(currentTab == TAB_DAY) {
            mDayCal = selCal;

            String sDate = UDate.convertStringFromLong(selCal.getTimeInMillis(), "yyyy-MM-dd");
            requestGetDayExcclc(sDate);
        } else {
            mMonthCal = selCal;

            String sDate = UDate.convertStringFromLong(selCal.getTimeInMillis(), "yyyy-MM");
            requestGetMonthExcclc(sDate);
        }

        return true;
    }

    @OnClick({R.id.txt_day, R.id.txt_month})
    public void onClickChangeTab(View v) {
        // changeTab reloads data even when the tab already selected is clicked again.
        switch (v.getId()) {
            case R.id.txt_day: {
                changeTab(TAB_DAY);
                break;
            }
            case R.id.txt_month: {
                changeTab(TAB_MONTH);
                break;
            }
        }
    }
    /**
     * Moves the active calendar back one day or one month, then updates the picker and requests
     * that period. Calendar.add carries across boundaries: stepping back from the 1st lands on the
     * last day of the previous month, and stepping back from January lands on December of the year
     * before.
     */
    @OnClick(R.id.img_cal_pre)
    public void onClickImgCalPre() {
        String sDate;

        if(currentTab == TAB_DAY) {
            mDayCal.add(Calendar.DATE, -1);

            sDate = UDate.convertStringFromLong(mDayCal.getTimeInMillis(), "yyyy-MM-dd");
            v_date.setDate(sDate);

            requestGetDayExcclc(sDate);
        } else {
            mMonthCal.add(Calendar.MONTH, -1);

            sDate = UDate.convertStringFromLong(mMonthCal.getTimeInMillis(), "yyyy-MM");
            v_date.setDate(sDate);

            requestGetMonthExcclc(sDate);
        }


    }
    /**
     * Mirrors onClickImgCalPre one unit forward; nothing caps the date, so a future day or month
     * can be requested.
     */
    @OnClick(R.id.img_cal_next)
    public void onClickImgCalNext() {
        String sDate;

        if(currentTab == TAB_DAY) {
            mDayCal.add(Calendar.DATE, 1);

            sDate = UDate.convertStringFromLong(mDayCal.getTimeInMillis(), "yyyy-MM-dd");
            v_date.setDate(sDate);

            requestGetDayExcclc(sDate);
        } else {
            mMonthCal.add(Calendar.MONTH, 1);

            sDate = UDate.convertStringFromLong(mMonthCal.getTimeInMillis(), "yyyy-MM");
            v_date.setDate(sDate);

            requestGetMonthExcclc(sDate);
        }
    }

    // init
    private void initTitleBar() {
        // Routes title bar clicks to onTitleClick.
        v_titlebar.setTitleClickListener(this);
    }

    private void initView() {
        initTitleBar();

        // The picker starts on today's date in day form, matching the initial TAB_DAY.
        v_date.setDate(UDate.convertStringFromLong(mDayCal.getTimeInMillis(), "yyyy-MM-dd"));
        v_date.setonSelectListener(this);

        tabs = new View[] {txt_day, txt_month};
    }


    /**
     * Marks the tab at idx selected with white text and the other tab unselected with the darker
     * color, then shows and requests the stored date for that tab.
     */
    private void changeTab(int idx) {

        for(int i = 0; i < tabs.length; i++) {
            TextView tab = (TextView) tabs[i];
            if(i == idx) {
                tab.setSelected(true);
                tab.setTextColor(mContext.getResources().getColor(R.color.c_ffffff));
                tab.setTextColor(mContext.getResources().getColor(R.color.c_ffffff));
            } else {
                tab.setSelected(false);
                tab.setTextColor(mContext.getResources().getColor(R.color.c_283259));
                tab.setTextColor(mContext.getResources().getColor(R.color.c_283259));
            }
        }

        // currentTab must be updated before the branch below, which reads it to choose the
        // request.
        this.currentTab = idx;

        String sDate;
        if(currentTab == TAB_DAY) {
            sDate = UDate.convertStringFromLong(mDayCal.getTimeInMillis(), "yyyy-MM-dd");
            v_date.setDate(sDate);
            // 0: day selection
            v_date.setSelType(0);

            requestGetDayExcclc(sDate);
        } else {
            sDate = UDate.convertStringFromLong(mMonthCal.getTimeInMillis(), "yyyy-MM");
            v_date.setDate(sDate);
            // 1: month selection
            v_date.setSelType(1);

            requestGetMonthExcclc(sDate);
        }
    }


    /**
     * A null response, which onFail passes, shows 0 in every row; otherwise each getter is
     * narrowed with intValue and formatted by UString.changeNumberWon.
     */
    private void setData(GetDayExcclcResp resp) {
        if(resp == null) {
            v_pre_date_money.setValue(UString.changeNumberWon(0L));
            v_minus_a_day.setValue(UString.changeNumberWon(0L));
            v_start_money.setValue(UString.changeNumberWon(0L));
            v_cash_money.setValue(UString.changeNumberWon(0L));
            v_saved_money.setValue(UString.changeNumberWon(0L));
            v_credit_money.setValue(UString.changeNumberWon(0L));
            v_total_money.setValue(UString.changeNumberWon(0L));
            v_commission.setValue(UString.changeNumberWon(0L));
            v_emp_insu.setValue(UString.changeNumberWon(0L));
            v_consign_price.setValue(UString.changeNumberWon(0L));
            v_revenue_a_day.setValue(UString.changeNumberWon(0L));
            v_deposit_on_day.setValue(UString.changeNumberWon(0L));
            v_cur_balence.setValue(UString.changeNumberWon(0L));
        } else {


            v_pre_date_money.setValue(UString.changeNumberWon(resp.getPrevBlce().intValue()));
            v_minus_a_day.setValue(UString.changeNumberWon(resp.getDeduction().intValue()));
            v_start_money.setValue(UString.changeNumberWon(resp.getStart().intValue()));
            v_cash_money.setValue(UString.changeNumberWon(resp.getCash().intValue()));
            v_saved_money.setValue(UString.changeNumberWon(resp.getRsrv().intValue()));
            v_credit_money.setValue(UString.changeNumberWon(resp.getCredit().intValue()));
            v_total_money.setValue(UString.changeNumberWon(resp.getSum().intValue()));
            v_commission.setValue(UString.changeNumberWon(resp.getFee().intValue()));

            // getEmpinsu is the only value checked for null here; when it is absent that row shows
            // 0, while the other getters are read without a check.
            if(resp.getEmpinsu() != null) {
                v_emp_insu.setValue(UString.changeNumberWon(resp.getEmpinsu().intValue()));
            } else {
                v_emp_insu.setValue(UString.changeNumberWon(0L));
            }
            v_consign_price.setValue(UString.changeNumberWon(resp.getCnsgnm().intValue()));
            v_revenue_a_day.setValue(UString.changeNumberWon(resp.getErn().intValue()));
            v_deposit_on_day.setValue(UString.changeNumberWon(resp.getRcp().intValue()));
            v_cur_balence.setValue(UString.changeNumberWon(resp.getBlce().intValue()));

        }


    }

    // api
    private void requestGetMonthExcclc(String date) {
        // Runs the month request on a WorkInThread with a progress message, using the session id
        // read when doWork runs. The response goes into the bundle under "resp", the key onSuccess
        // reads, and the PROTO ordinal passed as apiCode tells onSuccess which request produced
        // it.
        Bundle data = new Bundle();
        new WorkInThread(mContext, API.PROTO.GETMONTHEXCCLC.ordinal(), this) {

            @Override
            public void doWork(Bundle data) throws IOException {
                data.putSerializable("resp", AsyncRequest.getMonthExcclc(date, UMem.Inst.getSessionId()));
            }
        }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    private void requestGetDayExcclc(String date) {
        // Same flow as requestGetMonthExcclc for a single day, under the same "resp" key.
        Bundle data = new Bundle();
        new WorkInThread(mContext, API.PROTO.GETDAYEXCCLC.ordinal(), this) {

            @Override
            public void doWork(Bundle data) throws IOException {
                data.putSerializable("resp", AsyncRequest.getDayExcclc(date, UMem.Inst.getSessionId()));
            }
        }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    @Override
    public boolean onSuccess(int apiCode, Bundle data) {
        // The key must match the one written in doWork.
        HCallResp resp = (HCallResp) data.getSerializable("resp");
        // Any code other than Validation.SUCCESS is sent to onFail with the server's own code, so
        // a server code equal to HTTP 401 also triggers re-login.
        if(resp.getCode().intValue() != Validation.SUCCESS.getCode()) {
            onFail(apiCode, resp.getCode(), resp.getMsg());
        } else {
            // apiCode is the PROTO ordinal given to WorkInThread, so the switch picks the case for
            // the request that produced this response.
            switch (API.PROTO.valueOf(apiCode)) {
                case GETMONTHEXCCLC: {
                    setData((GetMonthExcclcResp) resp);
                    break;
                }
                case GETDAYEXCCLC: {
                    setData((GetDayExcclcResp) resp);
                    break;
                }
                default:
                    break;

            }
        }
        return true;
    }

    @Override
    public void onFail(int apiCode, int code, String message) {
        ULog.w(TAG, "code: " + code + ", message : " + message);
        if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            onForceReLogin();

        } else {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            setData(null);
        }
    }
}
