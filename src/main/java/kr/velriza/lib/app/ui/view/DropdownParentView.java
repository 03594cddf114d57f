package kr.velriza.lib.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import kr.velriza.rider.app.R;

/**
 * Shows the chosen string; a tap opens the list of strings below it. A choice is shown and reported
 * to the OnSelectListener with this view, its position and its string. setSelectIndex only shows an
 * item and reports nothing.
 */
public class DropdownParentView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    public interface OnSelectListener {
        void onDropdownSelect(View view, int pos, String str);
    }

    private TextView txt_select;
    private ArrayList<String> mList = new ArrayList<>();
    private OnSelectListener mListener;
    private ListPopupWindow mPopup;
    private int mWidth;

    public DropdownParentView(Context context) {
        this(context, null);
    }

    public DropdownParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.lib_bg_box);
        }
        LayoutInflater.from(context).inflate(R.layout.lib_v_dropdown, this, true);
        txt_select = findViewById(R.id.lib_txt_select);
        setOnClickListener(this);
    }

    public void setDropdownStr(ArrayList<String> list) {
        mList = list;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    public void setSelectIndex(int index) {
        if (index >= 0 && index < mList.size()) {
            setSelectText(mList.get(index));
        }
    }

    public void setSelectText(String text) {
        txt_select.setText(text);
    }

    /** Width of the open list in pixels; the list is as wide as this view until it is set. */
    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    public void onClick(View v) {
        mPopup = new ListPopupWindow(getContext());
        mPopup.setAnchorView(this);
        mPopup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mList));
        if (mWidth > 0) {
            mPopup.setWidth(mWidth);
        }
        mPopup.setModal(true);
        mPopup.setOnItemClickListener(this);
        mPopup.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mPopup.dismiss();
        String str = mList.get(position);
        setSelectText(str);
        if (mListener != null) {
            mListener.onDropdownSelect(this, position, str);
        }
    }
}
