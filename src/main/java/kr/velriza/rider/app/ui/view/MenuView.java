/*
 * Slide-out menu panel that inflates R.layout.v_menu into itself, binds its child views through
 * ButterKnife and forwards most item clicks to one MenuClickListener, which gets the tapped view
 * and decides what it means. The driver name is filled in from UPref once, at construction.
 * setHomeMenu swaps the first item between a delivery entry and a home entry. Two items act here
 * instead of forwarding. Tapping the profile image more than ten times prepares a server-change
 * dialog whose result rewrites the API and MQTT hosts in UMem and forces a logout through
 * MainActivity. The customer-center item places a phone call when CALL_PHONE is granted.
 */
package kr.velriza.rider.app.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.velriza.lib.app.ui.dialog.ChangeServerDialog;
import kr.velriza.lib.app.ui.view.MenuTxtView;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.config.UPref;
import kr.velriza.rider.app.ui.MainActivity;

public class MenuView extends LinearLayout {

	private String TAG = MenuView.class.getSimpleName();

	/**
	 * Kept from the constructor; the profile and customer-center handlers cast it to MainActivity
	 * and Activity, so this view must be created with an activity context of that kind.
	 */
	private Context mContext;

	// Menu 이벤트 리스너
	private MenuClickListener mListener;

	/**
	 * These fields are package-private so MenuView_ViewBinding can assign them directly; they are
	 * null until initView runs ButterKnife.bind, and null again after unbind.
	 */
	@BindView(R.id.linearLayout)
	LinearLayout linearLayout;

	@BindView(R.id.img_profile)
	ImageView img_profile; // 프로필 이미지뷰

	@BindView(R.id.txt_name)
	TextView txt_name; // 기사님 이름

	@BindView(R.id.img_close)
	ImageView img_close; // 닫기 이미지뷰

	@BindView(R.id.txt_logout)
	TextView txt_logout; // 로그아웃

	@BindView(R.id.v_delivery)
	MenuTxtView v_delivery; // 배달 정보

	@BindView(R.id.v_settle_a_day)
	MenuTxtView v_settle_a_day; // 일일 정산
	@BindView(R.id.v_saved_manage)
	MenuTxtView v_saved_manage; // 적립금 관리

	@BindView(R.id.v_mesage)
	MenuTxtView v_mesage; // 메시지
	@BindView(R.id.v_notice)
	MenuTxtView v_notice;

	@BindView(R.id.v_setting)
	MenuTxtView v_setting; // 설정
	@BindView(R.id.v_driver_info)
	MenuTxtView v_driver_info; // 기사님 정보
	@BindView(R.id.v_edit_status)
	MenuTxtView v_edit_status; // 배달상태 수정


	/**
	 * Empty handler, but binding it still gives the panel background a click listener, which makes
	 * it clickable, so taps on empty menu area are consumed instead of reaching views behind the
	 * panel.
	 */
	@OnClick(R.id.linearLayout)
    public void onClickLinearLayout() {

    }

	// 프로필을 10번 넘게 누르면 서버 변경 대화상자
	@OnClick(R.id.img_profile)
	public void onClickProfile(View view){
        // The counter is static, so taps on any MenuView instance add to the same count, and the
        // count outlives a recreated view.
        clickCount++;
        // Strictly greater than ten: taps 1 through 10 only increment, and the 11th resets the
        // count to 0 and builds the dialog seeded with the current API and MQTT servers from UMem.
        if(clickCount > 10){
            clickCount = 0;
            ChangeServerDialog dialog = new ChangeServerDialog(mContext, UMem.Inst.getApiServer(), UMem.Inst.getMqttServer());
            dialog.setOnChangeListener(new ChangeServerDialog.onServerChange() {
                @Override
                public void onServer(String host, String mqttHost) {
                    if(!host.startsWith("http://")){
                    	host = "http://"+host;
                    }
                    UMem.Inst.setApiServer(host);
                    if(!mqttHost.startsWith("tcp://")){
                    	mqttHost = "tcp://"+mqttHost;
                    }
                    // Both hosts are stored before the logout below, which casts mContext to
                    // MainActivity and calls onForceLogout.
                    UMem.Inst.setMqttServer(mqttHost);

                    ((MainActivity)mContext).onForceLogout();
                }
            });

            // The listener hears about the profile view only on the tap that crossed the
            // threshold, not on the ten taps before it.
            if(mListener != null){
                mListener.onMenuClick(view);
            }
        }
	}
    private static int clickCount = 0;

	/**
	 * Empty handler; like the background one, it only makes the name text consume its clicks.
	 */
	@OnClick(R.id.txt_name)
    public void onClickTxtName() {

    }

	/**
	 * Close, logout and each menu item below do no work here: they pass the tapped view to the
	 * listener, and a tap does nothing if no listener has been set.
	 */
	@OnClick(R.id.img_close)
	public void onClickImgClose(View view){
		if(mListener != null){
			mListener.onMenuClick(view);
		}
	}

	@OnClick(R.id.txt_logout)
	public void onClickTxtLogout(View view){
		if(mListener != null){
			mListener.onMenuClick(view);
		}
	}

	@OnClick(R.id.v_delivery)
	public void onClickVDelivery(View view){
		if(mListener != null){
			mListener.onMenuClick(view);
		}
	}

	@OnClick(R.id.v_settle_a_day)
	public void onClickVSettleADay(View view){
		if(mListener != null){
			mListener.onMenuClick(view);
		}
	}

	@OnClick(R.id.v_saved_manage)
	public void onClickVSavedManage(View view){
		if(mListener != null){
			mListener.onMenuClick(view);
		}
	}

	@OnClick(R.id.v_mesage)
	public void onClickVMesage(View view){
		if(mListener != null){
			mListener.onMenuClick(view);
		}
	}

	@OnClick(R.id.v_notice)
	public void onClickVNotice(View view){
		if(mListener != null){
			mListener.onMenuClick(view);
		}
	}

	@OnClick(R.id.v_setting)
	public void onClickVSetting(View view){
		if(mListener != null){
			mListener.onMenuClick(view);
		}
	}

	@OnClick(R.id.v_driver_info)
	public void onClickVDriverInfo(View view){
		if(mListener != null){
			mListener.onMenuClick(view);
		}
	}

    @OnClick(R.id.v_edit_status)
    public void onClickVEditStatus(View view){
        if(mListener != null){
            mListener.onMenuClick(view);
        }
    }

    /**
     * Unlike the other items, this one has no field and never calls the listener.
     */
    @OnClick(R.id.txt_customer_center)
    public void onClickCustomerCenter(){

        // When CALL_PHONE is not granted, the handler returns silently and does not request the
        // permission.
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // ACTION_CALL dials at once instead of opening the dialer, which is why the permission
        // check above must pass first.
        final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0000-0000"));
        (((Activity)mContext)).startActivity(intent);
    }

	/**
	 * Both constructors store the context before initView, because inflation and the preference
	 * lookup use it; the two-argument form is the one used when the view is declared in XML.
	 */
	public MenuView(Context context) {
		super(context);
		mContext = context;

		initView();
	}

	public MenuView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		initView();
	}

	private void initView(){
		// Inflating with this as the root attaches the layout's children to this LinearLayout;
		// ButterKnife.bind must come after, because it looks the ids up among those children.
		LayoutInflater.from(mContext).inflate(R.layout.v_menu, this);
		ButterKnife.bind(this);

		// Appending an empty string turns a missing (null) name into the text "null" rather than
		// passing null to setText; the name is read only here, so later changes to the preference
		// are not shown.
		txt_name.setText(UPref.getString(mContext, UPref.StringKey.DRIVER_NAME)+"");
	}

	/**
	 * Replaces any earlier listener; passing null stops all forwarding.
	 */
	public void setMenuClickListener(MenuClickListener listener){
		mListener = listener;
	}

	// Home 메뉴 텍스트 수정
	public void setHomeMenu(boolean isHome){
		// true shows the delivery icon and label, false shows the home ones; only v_delivery is
		// changed.
		if(isHome){
			v_delivery.setMenuIconRes(R.drawable.ic_menu_deliver);
			v_delivery.setMenuTxt(mContext.getResources().getString(R.string.menu_delivery));
		}else{
			v_delivery.setMenuIconRes(R.drawable.ic_menu_home);
			v_delivery.setMenuTxt(mContext.getResources().getString(R.string.menu_home));
		}
	}


    /**
     * Single callback for every forwarded click; the argument is the view that was tapped, e.g.
     * img_close or v_setting.
     */
    public interface MenuClickListener{
        void onMenuClick(View view);
    }

}
