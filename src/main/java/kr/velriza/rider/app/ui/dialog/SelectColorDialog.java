/*
 * A dialog that lays out colour strings from a string-array resource in a five-column grid and
 * reports the tapped one through a SelectColor callback. init() configures the window, inflates
 * the layout, binds the views, builds the grid and shows the dialog, all from the constructor.
 * setTitle() and setSelectColor() are therefore called on a dialog that is already visible. A tap
 * made before a callback is set is ignored and leaves the dialog open.
 */
package kr.velriza.rider.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.velriza.rider.app.R;
import kr.velriza.rider.app.ui.adapter.SelectColorAdapter;

public class SelectColorDialog extends Dialog implements DialogInterface.OnDismissListener {
    private String TAG = SelectColorDialog.class.getSimpleName();

    private Context mContext;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.recycler_color)
    RecyclerView recycler_color;
    @BindView(R.id.stc_title)
    TextView stc_title;
    /**
     * This is replaced with the resource contents in initView().
     */
    private List<String> mList = new ArrayList<>();
    private SelectColorAdapter mAdapter;
    /**
     * Null until setSelectColor() is called; while it is null, colour taps do nothing.
     */
    private SelectColor selectColor;

    public SelectColorDialog(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public SelectColorDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss");
    }

    @OnClick(R.id.img_close)
    public void onClickImgClose() {
        dismiss();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches are ignored, but the back key cancels the dialog.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);
        setOnDismissListener(this);
        setContentView(R.layout.d_select_color);
        ButterKnife.bind(this);
        initView();
        show();
    }

    private void initView() {
        // The list holds one entry per item of R.array.color_list, in resource order.
        mList = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.color_list)));
        // Five columns, so for example 12 colours lay out as rows of 5, 5 and 2.
        GridLayoutManager manager = new GridLayoutManager(mContext, 5);
        recycler_color.setLayoutManager(manager);
        recycler_color.setItemAnimator(new DefaultItemAnimator());
        recycler_color.setHasFixedSize(true);
        // initView() runs once, from init(), so this builds the adapter for the dialog.
        if (mAdapter == null) {
            mAdapter = new SelectColorAdapter(mContext, mList);
            // Stable ids are switched on before setAdapter below, because RecyclerView refuses
            // this change once the adapter has registered observers.
            mAdapter.setHasStableIds(true);
        }
        mAdapter.setColorClick(new SelectColorAdapter.ColorClick() {
            @Override
            public void click(String color) {
                if (selectColor != null) {
                    // The callback gets the colour string before the dialog closes.
                    selectColor.select(color);
                    dismiss();
                }
            }
        });
        recycler_color.setAdapter(mAdapter);
    }

    /**
     * This String overload writes to the stc_title view in the layout; the window's own title bar
     * is removed by FEATURE_NO_TITLE.
     */
    public void setTitle(String title) {
        stc_title.setText(title);
    }

    public void setSelectColor(SelectColor selectColor) {
        this.selectColor = selectColor;
    }

    /**
     * The callback receives the tapped colour exactly as it appears in R.array.color_list.
     */
    public interface SelectColor {
        void select(String color);
    }
}
