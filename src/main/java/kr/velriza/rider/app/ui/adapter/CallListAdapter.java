/*
 * Turns a list of Call objects into RecyclerView rows, one inflated item_call_list layout per
 * call. onBindViewHolder reads the call's status, timestamps, payment types, organization and
 * coordinates, combines them with stored preferences from UPref, shared state in UMem and the
 * current CallFragment tab, and sets text, colors, icons, visibility and click listeners on the
 * holder. Later steps in that method overwrite what earlier ones set, so the order inside it
 * matters. The owner supplies the list through the constructor or setList and the ItemClick
 * callback through setItemClick; taps on a row or a map panel report the call's serial number.
 */
package kr.velriza.rider.app.ui.adapter;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.List;

import kr.velriza.lib.app.network.data.MqttUtil;
import kr.velriza.lib.app.utils.UDate;
import kr.velriza.lib.app.utils.UString;
import kr.velriza.lib.app.utils.Utils;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.config.UPref;
import kr.velriza.rider.app.ui.fragment.CallFragment;
import kr.lantevo.lib.api.resp.call.Call;
import kr.lantevo.lib.type.ACCML_BLCE_AT;
import kr.lantevo.lib.type.DLVR_SE;
import kr.lantevo.lib.type.DLVR_STTUS;
import kr.lantevo.lib.type.SETLE_SE;

public class CallListAdapter extends RecyclerView.Adapter {
    private String TAG = CallListAdapter.class.getSimpleName();

    /**
     * Used for preferences, resources and colors during binding; inflation uses the parent view's
     * context instead.
     */
    private Context mContext;
    /**
     * Read by position on every bind; it may be null, in which case getItemCount reports no rows.
     */
    private List<Call> mList;

    /**
     * Text size in sp applied to the row text views; -1 means onBindViewHolder does not set any
     * sizes.
     */
    private int textSize = -1;

    /**
     * Must be set through setItemClick before any row is tapped, because the installed listeners
     * call it directly.
     */
    private ItemClick itemClick;

    /**
     * Both callbacks receive the Call's serial number rather than the list position.
     */
    public interface ItemClick {
        void callClick(Long callSn);

        void callMapClick(Long callSn);
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public CallListAdapter(Context context) {
        this.mContext = context;
    }

    public CallListAdapter(Context context, List<Call> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Keeps a reference to the given list object itself and rebinds every row; later changes made
     * to that list appear only after another notify.
     */
    public void setList(List<Call> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Affects all rows at once: every row is rebound so the new size takes effect.
     */
    public void setTextSize(int size) {
        this.textSize = size;
        notifyDataSetChanged();
    }

    @Override
    public CallItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_list, parent, false);
        return new CallItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CallItemHolder instances.
        CallItemHolder holder = (CallItemHolder) viewHolder;
        Call info = mList.get(position);

        // A fresh listener is installed on each bind so it captures this position's call; a
        // recycled holder would otherwise report the call it showed before. A tap reaches the
        // callback only when Utils.avoidDoubleClick(1000) returns true.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.avoidDoubleClick(1000)) {
                    itemClick.callClick(info.getCallSn());
                }
            }
        });

        int status = info.getDlvrSttus();

        // allTime is cook time plus delay time, in the same minute units as the elapsed minutes it
        // is compared with below, e.g. 20 + 5 = 25. The waiting text gets "후 " in front when
        // getAfterAsign() is "Y" and two spaces otherwise, giving "후 25" or "  25".
        int allTime = info.getCookTime() + info.getDelayTime();
        holder.txt_waiting_left.setText(("Y".equals(info.getAfterAsign()) ? "후 " : "  ") + allTime + "");
        holder.txt_waiting_right.setText(("Y".equals(info.getAfterAsign()) ? "후 " : "  ") + allTime + "");

        // Calls whose status code is below DLVR_STTUS.배차 show no driving columns and use the
        // default top background. Elapsed time and the waiting delay text are updated only when a
        // request time exists.
        if (status < DLVR_STTUS.배차.getCode()) {
            holder.img_line_left_left.setVisibility(View.GONE);
            holder.img_line_left_right.setVisibility(View.GONE);
            holder.txt_driving_left.setVisibility(View.GONE);
            holder.txt_driving_right.setVisibility(View.GONE);

            holder.img_line_right_left.setVisibility(View.GONE);
            holder.img_line_right_right.setVisibility(View.GONE);
            holder.txt_driving_delay_left.setVisibility(View.GONE);
            holder.txt_driving_delay_right.setVisibility(View.GONE);

            holder.layout_bg_time_top_left.setBackgroundResource(R.drawable.bg_call_list_default);
            holder.layout_bg_time_top_right.setBackgroundResource(R.drawable.bg_call_list_default);

            if (info.getReqTime() != null) {
                // Seconds since the request; dividing by 60 below gives whole elapsed minutes.
                long pastTime = (Calendar.getInstance().getTimeInMillis() - info.getReqTime()) / 1000;
                // CFG_SCR_FLOW 0 shows minutes remaining, any other value shows minutes elapsed.
                // Example: allTime 25, requested 7 minutes ago, so pastTime is 420; mode 0 shows
                // 25 - 7 = 18, the other mode shows 7.
                if (UPref.getInt(mContext, UPref.IntKey.CFG_SCR_FLOW) == 0) {
                    holder.txt_waiting_delay_left.setText(allTime - pastTime / 60 + "");
                    holder.txt_waiting_delay_right.setText(allTime - pastTime / 60 + "");
                } else {
                    holder.txt_waiting_delay_left.setText(pastTime / 60 + "");
                    holder.txt_waiting_delay_right.setText(pastTime / 60 + "");
                }

                // Red once elapsed minutes exceed allTime, whichever display mode is chosen; 30
                // minutes elapsed against 25 gives -5, so red.
                if (allTime - pastTime / 60 < 0) {
                    holder.txt_waiting_delay_left.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_light));
                    holder.txt_waiting_delay_right.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_light));
                } else {
                    holder.txt_waiting_delay_left.setTextColor(mContext.getResources().getColor(R.color.c_ffffff));
                    holder.txt_waiting_delay_right.setTextColor(mContext.getResources().getColor(R.color.c_ffffff));
                }
            }
        } else if (!DLVR_STTUS.valueOf(info.getDlvrSttus()).equals(DLVR_STTUS.완료) && !DLVR_STTUS.valueOf(info.getDlvrSttus()).equals(DLVR_STTUS.취소)) {
            holder.img_line_left_left.setVisibility(View.VISIBLE);
            holder.img_line_left_right.setVisibility(View.VISIBLE);
            holder.txt_driving_left.setVisibility(View.VISIBLE);
            holder.txt_driving_right.setVisibility(View.VISIBLE);

            holder.img_line_right_left.setVisibility(View.VISIBLE);
            holder.img_line_right_right.setVisibility(View.VISIBLE);
            holder.txt_driving_delay_left.setVisibility(View.VISIBLE);
            holder.txt_driving_delay_right.setVisibility(View.VISIBLE);

            holder.txt_driving_left.setText(DLVR_STTUS.valueOf(info.getDlvrSttus()).getName());
            holder.txt_driving_right.setText(DLVR_STTUS.valueOf(info.getDlvrSttus()).getName());

            long pastTime = (Calendar.getInstance().getTimeInMillis() - info.getReqTime()) / 1000;
            // With a pickup time, the waiting slot stays fixed at request-to-pickup minutes while
            // the driving slot keeps counting from the request. Example: picked up 12 minutes
            // after a request made 30 minutes ago shows 12 and 30.
            if (info.getPickupTime() != null) {
                // Whole minutes of each span, so 75 minutes shows as 75.
                holder.txt_waiting_delay_left.setText((info.getPickupTime() - info.getReqTime()) / 1000 / 60 + "");
                holder.txt_waiting_delay_right.setText((info.getPickupTime() - info.getReqTime()) / 1000 / 60 + "");
                holder.txt_driving_delay_left.setText(pastTime / 60 + "");
                holder.txt_driving_delay_right.setText(pastTime / 60 + "");
            } else {
                // Before pickup the waiting slot follows the same CFG_SCR_FLOW rule as the earlier
                // block, and the driving slot shows minutes since the request.
                if (UPref.getInt(mContext, UPref.IntKey.CFG_SCR_FLOW) == 0) {
                    holder.txt_waiting_delay_left.setText(allTime - pastTime / 60 + "");
                    holder.txt_waiting_delay_right.setText(allTime - pastTime / 60 + "");
                } else {
                    holder.txt_waiting_delay_left.setText(pastTime / 60 + "");
                    holder.txt_waiting_delay_right.setText(pastTime / 60 + "");
                }
                holder.txt_driving_delay_left.setText(pastTime / 60 + "");
                holder.txt_driving_delay_right.setText(pastTime / 60 + "");
            }

            // 픽업 gets the pickup background and every other status in this block the driving one,
            // except when CFG_SCR_MODE is 1, which uses the default background for both.
            if (DLVR_STTUS.valueOf(info.getDlvrSttus()).getCode() == DLVR_STTUS.픽업.getCode()) {
                if (UPref.getInt(mContext, UPref.IntKey.CFG_SCR_MODE) == 1) {
                    holder.layout_bg_time_top_left.setBackgroundResource(R.drawable.bg_call_list_default);
                    holder.layout_bg_time_top_right.setBackgroundResource(R.drawable.bg_call_list_default);
                } else {
                    holder.layout_bg_time_top_left.setBackgroundResource(R.drawable.bg_call_list_pickup);
                    holder.layout_bg_time_top_right.setBackgroundResource(R.drawable.bg_call_list_pickup);
                }
            } else {
                if (UPref.getInt(mContext, UPref.IntKey.CFG_SCR_MODE) == 1) {
                    holder.layout_bg_time_top_left.setBackgroundResource(R.drawable.bg_call_list_default);
                    holder.layout_bg_time_top_right.setBackgroundResource(R.drawable.bg_call_list_default);
                } else {
                    holder.layout_bg_time_top_left.setBackgroundResource(R.drawable.bg_call_list_driving);
                    holder.layout_bg_time_top_right.setBackgroundResource(R.drawable.bg_call_list_driving);
                }
            }
        } else {
            // 완료 and 취소 calls hide the driving columns and show the final times instead.
            holder.img_line_left_left.setVisibility(View.GONE);
            holder.img_line_left_right.setVisibility(View.GONE);
            holder.txt_driving_left.setVisibility(View.GONE);
            holder.txt_driving_right.setVisibility(View.GONE);

            holder.img_line_right_left.setVisibility(View.GONE);
            holder.img_line_right_right.setVisibility(View.GONE);
            holder.txt_driving_delay_left.setVisibility(View.GONE);
            holder.txt_driving_delay_right.setVisibility(View.GONE);

            if (DLVR_STTUS.valueOf(info.getDlvrSttus()).equals(DLVR_STTUS.완료)) {
                if (info.getCompTime() != null) {
                    // Replaces the allTime text set at the start of bind with total minutes from
                    // request to completion, e.g. 38, and the completion clock time as HH:mm;
                    // without a completion time both slots show dashes.
                    holder.txt_waiting_left.setText((info.getCompTime() - info.getReqTime()) / 1000 / 60 + "");
                    holder.txt_waiting_right.setText((info.getCompTime() - info.getReqTime()) / 1000 / 60 + "");

                    holder.txt_waiting_delay_left.setText(UDate.convertStringFromLong(info.getCompTime(), "HH:mm"));
                    holder.txt_waiting_delay_right.setText(UDate.convertStringFromLong(info.getCompTime(), "HH:mm"));
                } else {
                    holder.txt_waiting_left.setText("--");
                    holder.txt_waiting_right.setText("--");
                    holder.txt_waiting_delay_left.setText("--:--");
                    holder.txt_waiting_delay_right.setText("--:--");
                }
            } else {
                // The 취소 branch shows 0 minutes and the cancel clock time, or dashes when no
                // cancel time is stored.
                holder.txt_waiting_left.setText("0");
                holder.txt_waiting_right.setText("0");
                if (info.getCanclTime() != null) {
                    holder.txt_waiting_delay_left.setText(UDate.convertStringFromLong(info.getCanclTime(), "HH:mm"));
                    holder.txt_waiting_delay_right.setText(UDate.convertStringFromLong(info.getCanclTime(), "HH:mm"));
                } else {
                    holder.txt_waiting_delay_left.setText("--:--");
                    holder.txt_waiting_delay_right.setText("--:--");
                }
            }

            // CFG_SCR_MODE 1 again means the default background instead of the status-specific
            // one.
            if (UPref.getInt(mContext, UPref.IntKey.CFG_SCR_MODE) == 1) {
                holder.layout_bg_time_top_left.setBackgroundResource(R.drawable.bg_call_list_default);
                holder.layout_bg_time_top_right.setBackgroundResource(R.drawable.bg_call_list_default);
            } else {
                holder.layout_bg_time_top_left.setBackgroundResource(R.drawable.bg_call_list_complete);
                holder.layout_bg_time_top_right.setBackgroundResource(R.drawable.bg_call_list_complete);
            }

            holder.txt_waiting_delay_left.setTextColor(mContext.getResources().getColor(R.color.c_ffffff));
            holder.txt_waiting_delay_right.setTextColor(mContext.getResources().getColor(R.color.c_ffffff));
        }

        // A null flag hides the icon; INVISIBLE keeps the icon's space in the row, unlike GONE.
        if (info.getMrhstAccmlBlceAt() != null && info.getMrhstAccmlBlceAt().intValue() == ACCML_BLCE_AT.예.getCode()) {
            holder.img_point.setVisibility(View.VISIBLE);
            holder.img_point.setBackgroundResource(R.drawable.ico_br_point);
        } else {
            holder.img_point.setVisibility(View.INVISIBLE);
        }

        // SETLE_SE.valueOf turns the stored payment code into the enum that chooses the planned
        // payment icon.
        switch (SETLE_SE.valueOf(info.getSetleSe())) {
            case 현금:
                holder.img_money.setBackgroundResource(R.drawable.ico_money);
                break;
            case 카드:
                holder.img_money.setBackgroundResource(R.drawable.ico_card);
                break;
            case 신용:
                holder.img_money.setBackgroundResource(R.drawable.ico_credit);
                break;
            case 선결제:
                holder.img_money.setBackgroundResource(R.drawable.ico_finish);
        }

        // The arrow and a second payment icon appear only for completed calls whose actual payment
        // type differs from the planned one; every other case hides both.
        if (DLVR_STTUS.valueOf(info.getDlvrSttus()).getCode() == DLVR_STTUS.완료.getCode()) {
            if (info.getSetleSe().equals(info.getRealSetleSe())) {
                holder.img_real_arrow.setVisibility(View.GONE);
                holder.img_real_money.setVisibility(View.GONE);
            } else {
                holder.img_real_arrow.setVisibility(View.VISIBLE);
                holder.img_real_money.setVisibility(View.VISIBLE);
                switch (SETLE_SE.valueOf(info.getRealSetleSe())) {
                    case 현금:
                        holder.img_real_money.setBackgroundResource(R.drawable.ico_money);
                        break;
                    case 카드:
                        holder.img_real_money.setBackgroundResource(R.drawable.ico_card);
                        break;
                    case 신용:
                        holder.img_real_money.setBackgroundResource(R.drawable.ico_credit);
                        break;
                    case 선결제:
                        holder.img_real_money.setBackgroundResource(R.drawable.ico_finish);
                }
            }
        } else {
            holder.img_real_arrow.setVisibility(View.GONE);
            holder.img_real_money.setVisibility(View.GONE);
        }

        // getWdrAt() chooses between the merchant name and the start info as the row's title text.
        if (info.getWdrAt()) {
            holder.txt_shop_name.setText(info.getMrhstNm());
        } else {
            holder.txt_shop_name.setText(info.getStartInfo());
        }

        // The one-line address preference applies only while CallFragment is on TAB_RECEIPT; on
        // any other tab the address is requested with false.
        String address = MqttUtil.getAlocMaskAddr(mContext, info, (CallFragment.currentTab == CallFragment.TAB_RECEIPT ? UPref.getBool(mContext, UPref.BoolKey.IS_ADDRESS_ONE_LINE) : false));
        // A fixed set of phrases is removed from the address text, and the trim clears the
        // whitespace those removals leave at either end.
        address = address.replace("(수저포크 X)", "");
        address = address.replace("(수저포크 O)", "");
        address = address.replace("(배달요청)조심히 안전하게 와주세요 :)", "");
        address = address.replace("배달의민족 콜센터: 1600-0987", "");
        address = address.replace("배달의민족 콜센터 : 1600-0987", "");
        address = address.trim();

        // TextUtils.isEmpty also covers null, so equals is never called on a null value here.
        if (!TextUtils.isEmpty(info.getFoodReady()) && info.getFoodReady().equals("Y")) {
            holder.txt_foodready.setVisibility(View.VISIBLE);
        } else {
            holder.txt_foodready.setVisibility(View.GONE);
        }

        // The cleaned address is followed by the food charge, formatted by
        // UString.changeNumberWon, in parentheses.
        holder.txt_money.setText(address + " (" + UString.changeNumberWon(info.getFoodChrge()) + ")");


        // For the driver's own calls and for 접수 calls the driver name is hidden and the delay
        // color is decided again here, overwriting the color set in the status block above. Other
        // drivers' calls show that driver's name and force the delay text to white.
        if (UPref.getString(mContext, UPref.StringKey.DRIVER_ID).equals(info.getDriverId()) || DLVR_STTUS.valueOf(info.getDlvrSttus()).equals(DLVR_STTUS.접수)) {
            // A call with no request time counts as just requested, as the status block leaves it.
            long pastTime = info.getReqTime() == null ? 0 : (Calendar.getInstance().getTimeInMillis() - info.getReqTime()) / 1000;

            // Only 접수, 운행 and 픽업 can turn red; for example allTime 25 with 26 minutes elapsed
            // gives -1, so red.
            if (DLVR_STTUS.valueOf(info.getDlvrSttus()).equals(DLVR_STTUS.접수) || DLVR_STTUS.valueOf(info.getDlvrSttus()).equals(DLVR_STTUS.운행) || DLVR_STTUS.valueOf(info.getDlvrSttus()).equals(DLVR_STTUS.픽업)) {
                if (allTime - pastTime / 60 < 0) {
                    holder.txt_waiting_delay_left.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_light));
                    holder.txt_waiting_delay_right.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_light));
                } else {
                    holder.txt_waiting_delay_left.setTextColor(mContext.getResources().getColor(R.color.c_ffffff));
                    holder.txt_waiting_delay_right.setTextColor(mContext.getResources().getColor(R.color.c_ffffff));
                }
            } else {
                holder.txt_waiting_delay_left.setTextColor(mContext.getResources().getColor(R.color.c_ffffff));
                holder.txt_waiting_delay_right.setTextColor(mContext.getResources().getColor(R.color.c_ffffff));
            }
            holder.txt_driver.setVisibility(View.GONE);
        } else {
            holder.txt_driver.setVisibility(View.VISIBLE);
            holder.txt_driver.setText(info.getDriverNm());

            holder.txt_waiting_delay_left.setTextColor(mContext.getResources().getColor(R.color.c_ffffff));
            holder.txt_waiting_delay_right.setTextColor(mContext.getResources().getColor(R.color.c_ffffff));
        }

        if (TextUtils.isEmpty(info.getDriverMemo())) {
            holder.txt_memo.setVisibility(View.GONE);
        } else {
            holder.txt_memo.setVisibility(View.VISIBLE);
            holder.txt_memo.setText(info.getDriverMemo());
        }

        // Starts from the delivery type's name; the organization checks below may replace both the
        // text and the background.
        holder.txt_subject.setText(DLVR_SE.valueOf(info.getDlvrSe()).getName());
        // Calls from the same organization as the stored branch ID get a type-specific label and
        // background. A type with no case keeps the name text and whatever background the holder
        // already had.
        if (UMem.Inst.getBhfId() != null && UMem.Inst.getBhfId().equals(info.getOrgnztId())) {
            switch (DLVR_SE.valueOf(info.getDlvrSe())) {
                case 기타:
                    holder.txt_subject.setBackgroundResource(R.drawable.bg_call_list_bot_default);
                    holder.txt_subject.setText("기타");
                    break;
                case 광역:
                    holder.txt_subject.setBackgroundResource(R.drawable.bg_call_list_bot_wide);
                    holder.txt_subject.setText("광역");
                    break;
                case 심부름:
                    holder.txt_subject.setBackgroundResource(R.drawable.bg_call_list_bot_errand);
                    holder.txt_subject.setText("심부름");
                    break;
                case FOOD:
                    // Background 0 removes any drawable, and three spaces keep the label's width
                    // without visible text.
                    holder.txt_subject.setBackgroundResource(0);
                    holder.txt_subject.setText("   ");
                    break;
                case 편의점:
                    holder.txt_subject.setBackgroundResource(R.drawable.bg_call_list_bot_default);
                    holder.txt_subject.setText("편의점");
                    break;
            }

        } else {
            // calls from organizations in the local view list are not marked as shared
            boolean result = false;
            // Linear search through the locally viewed organization IDs; a null or empty list
            // leaves result false, so the call is labelled 공유.
            if (UMem.Inst.getViewLocalOrgnztIds() != null && UMem.Inst.getViewLocalOrgnztIds().size() > 0) {
                for (Long orgId : UMem.Inst.getViewLocalOrgnztIds()) {
                    if (info.getOrgnztId().equals(orgId)) {
                        result = true;
                        break;
                    }
                }
            }

            if (result) {
                holder.txt_subject.setBackgroundResource(0);
                holder.txt_subject.setText("   ");
            } else {
                holder.txt_subject.setBackgroundResource(R.drawable.bg_call_list_bot_share);
                holder.txt_subject.setText("공유");
            }
        }

        String addrStr = MqttUtil.getAlocMaskRoad(mContext, info);
        holder.txt_addr.setText(addrStr);

        // Delivery charge plus the premium amount when one exists, e.g. 3000 + 500 = 3500, then
        // formatted by UString.changeNumberWon.
        int delivery = info.getDlvrChrge();
        if (info.getPrimiumAmt() != null) {
            delivery += info.getPrimiumAmt();
        }
        String deliveryFee = UString.changeNumberWon(delivery);
        holder.txt_delivery_fee.setText(deliveryFee);

        // Time texts are set 3 sp larger than the other texts, e.g. size 14 gives 17 for the
        // timers and 14 elsewhere.
        if (textSize != -1) {
            holder.txt_waiting_left.setTextSize(textSize + 3);
            holder.txt_waiting_right.setTextSize(textSize + 3);
            holder.txt_waiting_delay_left.setTextSize(textSize + 3);
            holder.txt_waiting_delay_right.setTextSize(textSize + 3);
            holder.txt_shop_name.setTextSize(textSize);
            holder.txt_driver.setTextSize(textSize);
            holder.txt_driving_left.setTextSize(textSize + 3);
            holder.txt_driving_right.setTextSize(textSize + 3);
            holder.txt_driving_delay_left.setTextSize(textSize + 3);
            holder.txt_driving_delay_right.setTextSize(textSize + 3);
            holder.txt_money.setTextSize(textSize);
            holder.txt_memo.setTextSize(textSize);
            holder.txt_subject.setTextSize(textSize);
            holder.txt_addr.setTextSize(textSize);
            holder.txt_delivery_fee.setTextSize(textSize);
        }

        // With CFG_SCR_MODE 1 the row background comes from BG_COLOR under the key "CALL" plus the
        // status code, e.g. 7020 gives CALL7020, and the main texts turn white. The status code
        // must match a constant name, because Enum.valueOf throws IllegalArgumentException
        // otherwise. Any other mode uses the day background with black text.
        if (UPref.getInt(mContext, UPref.IntKey.CFG_SCR_MODE) == 1) {
            holder.layout_item_main.setBackgroundResource(BG_COLOR.valueOf("CALL" + status).getResource());
            holder.txt_shop_name.setTextColor(mContext.getResources().getColor(R.color.c_ffffff));
            holder.txt_driver.setTextColor(mContext.getResources().getColor(R.color.c_ffffff));
            holder.txt_money.setTextColor(mContext.getResources().getColor(R.color.c_ffffff));
            holder.txt_memo.setTextColor(mContext.getResources().getColor(R.color.c_ffffff));
        } else {
            holder.layout_item_main.setBackgroundResource(R.drawable.bg_call_list_top_day);
            holder.txt_shop_name.setTextColor(mContext.getResources().getColor(R.color.c_000000));
            holder.txt_driver.setTextColor(mContext.getResources().getColor(R.color.c_000000));
            holder.txt_money.setTextColor(mContext.getResources().getColor(R.color.c_000000));
            holder.txt_memo.setTextColor(mContext.getResources().getColor(R.color.c_000000));
        }

        // 거리 표시
        Location myLocation = UMem.Inst.getLocation();

        // Built only when both start coordinates exist; otherwise it stays null and distances that
        // need it are skipped.
        Location shopLocation = null;
        if (info.getStrtpntLa() != null && info.getStrtpntLo() != null) {
            shopLocation = new Location("shop");
            shopLocation.setLatitude(info.getStrtpntLa());
            shopLocation.setLongitude(info.getStrtpntLo());
        }

        Location customerLocation = null;
        if (info.getAlocLa() != null && info.getAlocLo() != null) {
            customerLocation = new Location("customer");
            customerLocation.setLatitude(info.getAlocLa());
            customerLocation.setLongitude(info.getAlocLo());
        }

        // A server-provided distance is preferred. Otherwise the straight-line distance from
        // Location.distanceTo in meters is used, and 0 is shown when either coordinate pair is
        // missing.
        float distanceEnd = 0;
        if (info.getDistance() != null) {
            holder.txt_distance_endpoint_left.setText(UString.formatKillo(info.getDistance()));
            holder.txt_distance_endpoint_right.setText(UString.formatKillo(info.getDistance()));
        } else {
            if (shopLocation != null && customerLocation != null) {
                distanceEnd = customerLocation.distanceTo(shopLocation);
            }
            holder.txt_distance_endpoint_left.setText(UString.formatKillo(distanceEnd));
            holder.txt_distance_endpoint_right.setText(UString.formatKillo(distanceEnd));
        }

        // Own calls in 운행 measure the driver's distance to the start point, own calls in 픽업 to the
        // customer point, and other drivers' 접수 calls to the start point; every other case shows
        // 0.
        float distanceDriver = 0;
        if (UPref.getString(mContext, UPref.StringKey.DRIVER_ID).equals(info.getDriverId())) {
            if (DLVR_STTUS.valueOf(info.getDlvrSttus()).equals(DLVR_STTUS.운행)) {
                if (myLocation != null && shopLocation != null) {
                    distanceDriver = shopLocation.distanceTo(myLocation);
                }
            } else if (DLVR_STTUS.valueOf(info.getDlvrSttus()).equals(DLVR_STTUS.픽업)) {
                if (myLocation != null && customerLocation != null) {
                    distanceDriver = customerLocation.distanceTo(myLocation);
                }
            }
        } else if (DLVR_STTUS.valueOf(info.getDlvrSttus()).equals(DLVR_STTUS.접수)) {
            if (myLocation != null && shopLocation != null) {
                distanceDriver = shopLocation.distanceTo(myLocation);
            }
        }
        holder.txt_distance_driver_left.setText(UString.formatKillo(distanceDriver));
        holder.txt_distance_driver_right.setText(UString.formatKillo(distanceDriver));

        // Map taps are enabled only for 접수 calls and the driver's own calls.
        if (DLVR_STTUS.valueOf(info.getDlvrSttus()).equals(DLVR_STTUS.접수) || UPref.getString(mContext, UPref.StringKey.DRIVER_ID).equals(info.getDriverId())) {
            holder.layout_map_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.avoidDoubleClick(1000)) {
                        itemClick.callMapClick(info.getCallSn());
                    }
                }
            });
            holder.layout_map_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.avoidDoubleClick(1000)) {
                        itemClick.callMapClick(info.getCallSn());
                    }
                }
            });
        } else {
            // Clearing the listeners stops a recycled holder from opening the map of the call it
            // showed before.
            holder.layout_map_left.setOnClickListener(null);
            holder.layout_map_right.setOnClickListener(null);
        }

        // The map panel and the time column always sit on opposite sides: map on the right puts
        // the time on the left, and vice versa.
        if (UPref.getBool(mContext, UPref.BoolKey.IS_CALL_LIST_MAP_RIGHT)) {
            holder.layout_map_left.setVisibility(View.GONE);
            holder.layout_map_right.setVisibility(View.VISIBLE);

            holder.layout_time_left.setVisibility(View.VISIBLE);
            holder.layout_time_right.setVisibility(View.GONE);
        } else {
            holder.layout_map_left.setVisibility(View.VISIBLE);
            holder.layout_map_right.setVisibility(View.GONE);

            holder.layout_time_left.setVisibility(View.GONE);
            holder.layout_time_right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows.
        return mList == null || mList.size() == 0 ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position, so it changes whenever rows move within the list.
        return position;
    }

    /**
     * Maps a key of "CALL" plus a status code to a text color resource; codes 7001 through 7010
     * share one color, and CALL_SHARE has its own.
     */
    private enum TXT_COLOR {
        CALL7001(R.color.c_7010),
        CALL7002(R.color.c_7010),
        CALL7003(R.color.c_7010),
        CALL7005(R.color.c_7010),
        CALL7007(R.color.c_7010),
        CALL7009(R.color.c_7010),
        CALL7010(R.color.c_7010),
        CALL7015(R.color.c_7015),
        CALL7020(R.color.c_7020),
        CALL7030(R.color.c_7030),
        CALL7035(R.color.c_7035),
        CALL7080(R.color.c_7080),
        CALL_SHARE(R.color.c_share);

        private int rscId;

        TXT_COLOR(int rscId) {
            this.rscId = rscId;
        }

        public int getResource() {
            return rscId;
        }
    }

    /**
     * Row background per status, looked up by name in onBindViewHolder; codes 7001 through 7010
     * share one drawable.
     */
    private enum BG_COLOR {
        CALL7001(R.drawable.bg_call_list_top_7010),
        CALL7002(R.drawable.bg_call_list_top_7010),
        CALL7003(R.drawable.bg_call_list_top_7010),
        CALL7005(R.drawable.bg_call_list_top_7010),
        CALL7007(R.drawable.bg_call_list_top_7010),
        CALL7009(R.drawable.bg_call_list_top_7010),
        CALL7010(R.drawable.bg_call_list_top_7010),
        CALL7015(R.drawable.bg_call_list_top_7015),
        CALL7020(R.drawable.bg_call_list_top_7020),
        CALL7030(R.drawable.bg_call_list_top_7030),
        CALL7035(R.drawable.bg_call_list_top_7035),
        CALL7080(R.drawable.bg_call_list_top_7080),
        CALL_SHARE(R.drawable.bg_call_list_top_share);

        private int rscId;

        BG_COLOR(int rscId) {
            this.rscId = rscId;
        }

        public int getResource() {
            return rscId;
        }
    }

    /**
     * Holds the row's views; ButterKnife.bind fills the annotated fields through the
     * CallItemHolder_ViewBinding class when the holder is constructed.
     */
    public static class CallItemHolder extends RecyclerView.ViewHolder {
        /**
         * The row's root view, which receives the whole-row click listener.
         */
        private View view;

        @BindView(R.id.layout_item_main)
        ConstraintLayout layout_item_main;

        /**
         * Left and right copies of each time view let the time column appear on either side of the
         * row, depending on where the map panel is placed.
         */
        @BindView(R.id.layout_time_left)
        LinearLayout layout_time_left;
        @BindView(R.id.layout_time_right)
        LinearLayout layout_time_right;
        @BindView(R.id.layout_bg_time_top_left)
        LinearLayout layout_bg_time_top_left;
        @BindView(R.id.layout_bg_time_top_right)
        LinearLayout layout_bg_time_top_right;

        @BindView(R.id.txt_waiting_left)
        TextView txt_waiting_left;
        @BindView(R.id.txt_waiting_right)
        TextView txt_waiting_right;

        @BindView(R.id.img_line_left_left)
        ImageView img_line_left_left;
        @BindView(R.id.img_line_left_right)
        ImageView img_line_left_right;

        @BindView(R.id.txt_driving_left)
        TextView txt_driving_left;
        @BindView(R.id.txt_driving_right)
        TextView txt_driving_right;

        @BindView(R.id.txt_waiting_delay_left)
        TextView txt_waiting_delay_left;
        @BindView(R.id.txt_waiting_delay_right)
        TextView txt_waiting_delay_right;

        @BindView(R.id.img_line_right_left)
        ImageView img_line_right_left;
        @BindView(R.id.img_line_right_right)
        ImageView img_line_right_right;

        @BindView(R.id.txt_driving_delay_left)
        TextView txt_driving_delay_left;
        @BindView(R.id.txt_driving_delay_right)
        TextView txt_driving_delay_right;

        @BindView(R.id.img_point)
        ImageView img_point;

        @BindView(R.id.img_money)
        ImageView img_money;

        @BindView(R.id.img_real_arrow)
        ImageView img_real_arrow;

        @BindView(R.id.img_real_money)
        ImageView img_real_money;

        @BindView(R.id.txt_shop_name)
        TextView txt_shop_name;

        @BindView(R.id.txt_money)
        TextView txt_money;

        @BindView(R.id.layout_map_left)
        RelativeLayout layout_map_left;

        @BindView(R.id.layout_map_right)
        RelativeLayout layout_map_right;

        @BindView(R.id.txt_distance_endpoint_left)
        TextView txt_distance_endpoint_left;

        @BindView(R.id.txt_distance_endpoint_right)
        TextView txt_distance_endpoint_right;

        @BindView(R.id.txt_distance_driver_left)
        TextView txt_distance_driver_left;

        @BindView(R.id.txt_distance_driver_right)
        TextView txt_distance_driver_right;

        @BindView(R.id.txt_driver)
        TextView txt_driver;

        @BindView(R.id.txt_memo)
        TextView txt_memo;

        @BindView(R.id.txt_subject)
        TextView txt_subject;

        @BindView(R.id.txt_addr)
        TextView txt_addr;

        @BindView(R.id.txt_delivery_fee)
        TextView txt_delivery_fee;

        @BindView(R.id.txt_foodready)
        TextView txt_foodready;

        public CallItemHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }
}
