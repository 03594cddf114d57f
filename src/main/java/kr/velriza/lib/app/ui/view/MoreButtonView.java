package kr.velriza.lib.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kr.velriza.rider.app.R;

/**
 * A "more" button; it reads 더보기 unless the layout gives it another text.
 */
public class MoreButtonView extends AppCompatTextView {

    public MoreButtonView(Context context) {
        this(context, null);
    }

    public MoreButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        if (TextUtils.isEmpty(getText())) {
            setText(R.string.lib_more);
        }
    }
}
