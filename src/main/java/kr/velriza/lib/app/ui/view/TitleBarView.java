/*
 * A title bar that inflates its layout, looks up its child views once and forwards taps on four of
 * them to one TitleClickListener, which tells them apart by the view passed. The title comes from
 * app:libTitle or setTitle, and setTitle also toggles the logo: it shows when the title is empty
 * and hides otherwise. Other setters show the cancel-call item, show the quick-menu item with a
 * background or text, and fill the rider count and amount area. Once shown, the cancel-call and
 * quick-menu items have no setter here to hide them again.
 */
package kr.velriza.lib.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.velriza.rider.app.R;

/**
 * The screens' title bar. Taps on the menu icon (img_menu), the logo and title area (layout_bi),
 * the cancel-call item (txt_req_cancel_call) and the quick-menu item (img_setting) go to the
 * TitleClickListener with the tapped view. The logo shows while no title is set.
 */
public class TitleBarView extends LinearLayout implements View.OnClickListener {

    public interface TitleClickListener {
        void onTitleClick(View v);
    }

    private ImageView img_bi;
    private TextView txt_title;
    private View layout_rider;
    private TextView txt_rider_cnt;
    private TextView txt_rider_money;
    private TextView txt_req_cancel_call;
    /**
     * A TextView, so it can carry text from setSettingText or a background from setSettingRes.
     */
    private TextView img_setting;
    private TitleClickListener mListener;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getBackground() == null) {
            setBackgroundResource(R.color.lib_title_bg);
        }
        LayoutInflater.from(context).inflate(R.layout.lib_v_title_bar, this, true);

        img_bi = findViewById(R.id.lib_img_bi);
        txt_title = findViewById(R.id.lib_txt_title);
        layout_rider = findViewById(R.id.lib_layout_rider);
        txt_rider_cnt = findViewById(R.id.lib_txt_rider_cnt);
        txt_rider_money = findViewById(R.id.lib_txt_rider_money);
        txt_req_cancel_call = findViewById(R.id.txt_req_cancel_call);
        img_setting = findViewById(R.id.img_setting);

        // The menu icon and logo area are not kept as fields; the listener still receives them as
        // the tapped view.
        findViewById(R.id.img_menu).setOnClickListener(this);
        findViewById(R.id.layout_bi).setOnClickListener(this);
        txt_req_cancel_call.setOnClickListener(this);
        img_setting.setOnClickListener(this);

        // A missing attribute gives a null title, which shows the logo.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        setTitle(a.getString(R.styleable.TitleBarView_libTitle));
        a.recycle();
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Compare v.getId() with the ids wired above to tell which item was tapped.
            mListener.onTitleClick(v);
        }
    }

    public void setTitleClickListener(TitleClickListener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
        txt_title.setText(title);
        // An empty or null title shows the logo: setTitle(null) after a title clears the text and
        // brings the logo back.
        img_bi.setVisibility(TextUtils.isEmpty(title) ? VISIBLE : GONE);
    }

    public void setBiRes(int resId) {
        img_bi.setImageResource(resId);
        // The logo shows even when a title is set, so logo and title appear together until
        // setTitle runs again.
        img_bi.setVisibility(VISIBLE);
    }

    public void showCancelCall() {
        txt_req_cancel_call.setVisibility(VISIBLE);
    }

    /** Background of the quick-menu item: a colour or a drawable resource. */
    public void setSettingRes(int resId) {
        // A background resource, colour or drawable, shows the item, and it stays visible
        // afterwards.
        img_setting.setBackgroundResource(resId);
        img_setting.setVisibility(VISIBLE);
    }

    public void setSettingText(String text) {
        img_setting.setText(text);
        img_setting.setVisibility(VISIBLE);
    }

    public void setUpdateRiderCntMoney(String callCnt, String savedMoney) {
        txt_rider_cnt.setText(callCnt);
        txt_rider_money.setText(savedMoney);
    }

    /**
     * Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setUpdateRiderVisible(int visibility) {
        layout_rider.setVisibility(visibility);
    }
}
