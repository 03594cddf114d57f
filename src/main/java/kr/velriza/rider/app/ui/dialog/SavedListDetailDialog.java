/*
 * A dialog that shows one ReceiptsPay record as labelled rows and closes from either of two
 * controls. Every constructor stores the context, and optionally the record, and then calls
 * init(). init() sets up the window, inflates the layout, binds the views, fills the rows and
 * shows the dialog, so constructing one is enough to display it. The rows are filled only once, at
 * construction.
 */
package kr.velriza.rider.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.velriza.lib.app.ui.view.BotLineTextView;
import kr.velriza.lib.app.utils.UDate;
import kr.velriza.lib.app.utils.UString;
import kr.velriza.rider.app.R;
import kr.lantevo.driver.api.resp.money.ReceiptsPay;
import kr.lantevo.lib.type.IPP_SE;

public class SavedListDetailDialog extends Dialog implements DialogInterface.OnDismissListener {

	private String TAG = SavedListDetailDialog.class.getSimpleName();

	private Context mContext;
	@BindView(R.id.v_date)
	BotLineTextView v_date;
	@BindView(R.id.v_part)
	BotLineTextView v_part;
	@BindView(R.id.v_deposit_withdrawal)
	BotLineTextView v_deposit_withdrawal;
	@BindView(R.id.v_price)
	BotLineTextView v_price;
	@BindView(R.id.v_balence)
	BotLineTextView v_balence;
	@BindView(R.id.v_total_saved_money)
	BotLineTextView v_total_saved_money;
	@BindView(R.id.v_remarks)
	BotLineTextView v_remarks;
	@BindView(R.id.v_memo)
	BotLineTextView v_memo;
	/**
	 * Set only by the three-argument constructor and never changed afterwards; initView() reads it
	 * once.
	 */
	private ReceiptsPay item;

	/**
	 * These two constructors leave item null, so the dialog shows with its rows empty; only the
	 * ReceiptsPay constructor fills them.
	 */
	public SavedListDetailDialog(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public SavedListDetailDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.mContext = context;
		init();
	}

	public SavedListDetailDialog(Context context, ReceiptsPay item) {
		super(context);
		this.mContext = context;
		// This must be assigned before init(), because initView() reads item while init() runs.
		this.item = item;
		init();
	}

	/**
	 * Both the close icon and the confirm text route to this one handler.
	 */
	@OnClick({R.id.img_close, R.id.txt_confirm})
	public void onClickClose() {
		dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Log.d(TAG, "onDismiss");
	}

	private void init() {
		// Android requires window features to be requested before setContentView, so this line
		// must stay ahead of the layout inflation below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Touches outside the dialog do not close it, but the back key still cancels it.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(true);
		setOnDismissListener(this);
		setContentView(R.layout.d_saved_item_detail);

		// Binding has to follow setContentView, since it searches the inflated layout for every
		// bound id.
		ButterKnife.bind(this);

		initView();

		// The dialog shows itself, so callers do not call show().
		show();
	}

	private void initView() {
		// When there is no record, the rows keep their layout defaults.
		if (item == null) return;
		v_date.setValue(UDate.convertStringFromLong(item.getRcppayDt(), "yyyy-MM-dd HH:mm:ss"));
		v_part.setValue(item.getRcppayResnNm());
		// The in/out label and the amount choice below both come from the IPP_SE value of the
		// record's getIppSe().
		v_deposit_withdrawal.setValue(IPP_SE.valueOf(item.getIppSe().intValue()).getName());
		// An IN record shows getRcpmny() as its amount, and any other type shows getDefray().
		// intValue() narrows each amount to int before it is formatted.
		if (IPP_SE.valueOf(item.getIppSe().intValue()) == IPP_SE.IN){
			v_price.setValue(UString.changeNumberWon(item.getRcpmny().intValue()));
		}else {
			v_price.setValue(UString.changeNumberWon(item.getDefray().intValue()));
		}
		// v_balence shows getCyfd() and v_total_saved_money shows getBlce().
		v_balence.setValue(UString.changeNumberWon(item.getCyfd().intValue()));
		v_total_saved_money.setValue(UString.changeNumberWon(item.getBlce().intValue()));
		v_remarks.setValue(item.getRemark());
		v_memo.setValue(item.getMemo());
	}
}
