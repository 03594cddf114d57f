/*
 * A clickable menu row whose icon and label come from layout attributes at construction;
 * setMenuIconRes and setMenuTxt can replace either later. It keeps references to both child views
 * so the setters can reach them.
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
 * A side-menu row: an icon (app:libIcon) left of its label (app:libText).
 */
public class MenuTxtView extends LinearLayout {

    private ImageView img_icon;
    private TextView txt_menu;

    public MenuTxtView(Context context) {
        this(context, null);
    }

    public MenuTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.lib_v_menu_txt, this, true);
        img_icon = findViewById(R.id.lib_img_icon);
        txt_menu = findViewById(R.id.lib_txt_text);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuTxtView);
        img_icon.setImageDrawable(a.getDrawable(R.styleable.MenuTxtView_libIcon));
        txt_menu.setText(a.getString(R.styleable.MenuTxtView_libText));
        a.recycle();
    }

    public void setMenuIconRes(int resId) {
        // Takes a drawable resource id and replaces whatever the app:libIcon attribute gave.
        img_icon.setImageResource(resId);
    }

    public void setMenuTxt(String text) {
        txt_menu.setText(text);
    }
}
