package kr.velriza.lib.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kr.velriza.lib.app.utils.UString;

/**
 * A TextView for amounts: setPrice shows the amount with thousands separators and 원, e.g. 3,500원.
 */
public class WonTextView extends AppCompatTextView {

    public WonTextView(Context context) {
        super(context);
    }

    public WonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrice(long price) {
        setText(UString.changeNumberWon(price));
    }
}
