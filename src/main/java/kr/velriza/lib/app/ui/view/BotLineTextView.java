/*
 * A labelled value row built from an inflated layout, whose subject and value come from the
 * app:libSubject and app:libValue attributes or from the setters. setValue keeps the string in
 * mValue as well as showing it, so getValue returns what was set rather than reading the displayed
 * text.
 */
package kr.velriza.lib.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.velriza.rider.app.R;

/**
 * A read-only "subject: value" row with a line below it. getValue returns what setValue was given.
 */
public class BotLineTextView extends LinearLayout {

    private TextView txt_subject;
    private TextView txt_value;
    /**
     * Last value given to setValue; null when neither the attribute nor a setter supplied one.
     */
    private String mValue;

    public BotLineTextView(Context context) {
        this(context, null);
    }

    public BotLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.lib_v_bot_line_text, this, true);
        txt_subject = findViewById(R.id.lib_txt_subject);
        txt_value = findViewById(R.id.lib_txt_value);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BotLineTextView);
        setSubject(a.getString(R.styleable.BotLineTextView_libSubject));
        setValue(a.getString(R.styleable.BotLineTextView_libValue));
        // Recycling hands the TypedArray back to the shared pool, so it is read only before this
        // line.
        a.recycle();
    }

    public void setSubject(String subject) {
        txt_subject.setText(subject);
    }

    public void setValue(String value) {
        mValue = value;
        txt_value.setText(value);
    }

    public String getValue() {
        return mValue;
    }
}
