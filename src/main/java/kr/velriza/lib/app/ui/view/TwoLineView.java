/*
 * A tab cell of two stacked, centred lines whose text comes from app:libFirstText and
 * app:libSecondText. The default tab background is applied only when the layout supplies none.
 * Setters change the second line's text and each line's colour, so a screen can restyle a tab
 * without touching its background.
 */
package kr.velriza.lib.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.velriza.rider.app.R;

/**
 * Two centred lines of text, used as a tab: a label and a count. Its default background tells the
 * selected state apart.
 */
public class TwoLineView extends LinearLayout {

    private TextView txt_first;
    private TextView txt_second;

    public TwoLineView(Context context) {
        this(context, null);
    }

    public TwoLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The superclass constructor has already applied any android:background from the layout,
        // so a layout background takes precedence.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.lib_bg_tab);
        }
        LayoutInflater.from(context).inflate(R.layout.lib_v_two_line, this, true);
        txt_first = findViewById(R.id.lib_txt_first);
        txt_second = findViewById(R.id.lib_txt_second);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TwoLineView);
        txt_first.setText(a.getString(R.styleable.TwoLineView_libFirstText));
        txt_second.setText(a.getString(R.styleable.TwoLineView_libSecondText));
        a.recycle();
    }

    public void setSecondText(String text) {
        txt_second.setText(text);
    }

    /**
     * The colour is a packed ARGB int, not a resource id.
     */
    public void setFirstTextColor(int color) {
        txt_first.setTextColor(color);
    }

    public void setSecondTextColor(int color) {
        txt_second.setTextColor(color);
    }
}
