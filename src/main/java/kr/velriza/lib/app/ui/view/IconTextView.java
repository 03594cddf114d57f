/*
 * Builds a clickable tile from an inflated layout, with the icon and label read once from the
 * layout's attributes. It offers no setters, so both stay as inflated. Gravity centres the pair,
 * and setClickable lets the tile take presses even before a click listener is set.
 */
package kr.velriza.lib.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.velriza.rider.app.R;

/**
 * A menu tile: an icon (app:libIcon) above its label (app:libText).
 */
public class IconTextView extends LinearLayout {

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.lib_v_icon_text, this, true);

        // A missing attribute gives a null drawable or text, which leaves the icon or label empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconTextView);
        ((ImageView) findViewById(R.id.lib_img_icon)).setImageDrawable(a.getDrawable(R.styleable.IconTextView_libIcon));
        ((TextView) findViewById(R.id.lib_txt_text)).setText(a.getString(R.styleable.IconTextView_libText));
        a.recycle();
    }
}
