/*
 * A label with an input field, whose label and hint come from layout attributes. getInputText
 * reads the text as it is; getInputNumber keeps only the digits and reads them as a number.
 * setNumberFormatter attaches a single watcher that rewrites the text with grouping separators
 * after each edit and reformats the current text at once. setInputEnabled disables the field
 * outright, while setEditorEnable only stops focus and editing.
 */
package kr.velriza.lib.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigInteger;
import java.text.DecimalFormat;

import kr.velriza.rider.app.R;

/**
 * A labelled input row. With setNumberFormatter the input shows thousands separators as it is
 * typed; getInputNumber reads the number back without them.
 */
public class InputTxtView extends LinearLayout {

    private TextView txt_subject;
    private EditText edt_input;
    /**
     * The formatting watcher; it is non-null once setNumberFormatter has run, which makes later
     * calls return early.
     */
    private TextWatcher mNumberFormatter;

    public InputTxtView(Context context) {
        this(context, null);
    }

    public InputTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.lib_v_input_txt, this, true);
        txt_subject = findViewById(R.id.lib_txt_subject);
        edt_input = findViewById(R.id.lib_edt_input);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputTxtView);
        txt_subject.setText(a.getString(R.styleable.InputTxtView_libSubject));
        edt_input.setHint(a.getString(R.styleable.InputTxtView_libHint));
        a.recycle();
    }

    public String getInputText() {
        return edt_input.getText().toString();
    }

    /** The digits of the input as a number, separators ignored; 0 when there are none. */
    public int getInputNumber() {
        // Every non-digit is dropped, so a minus sign or decimal point is lost: "-1,234.5" gives
        // 12345.
        String digits = getInputText().replaceAll("[^0-9]", "");
        try {
            return digits.isEmpty() ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setInputText(String text) {
        edt_input.setText(text);
    }

    public void setInputType(int type) {
        edt_input.setInputType(type);
    }

    /** Formats the input with thousands separators from now on, the current text included. */
    public void setNumberFormatter() {
        if (mNumberFormatter != null) {
            return;
        }
        mNumberFormatter = new TextWatcher() {
            // The pattern groups digits by three, using the default locale's grouping sign, and
            // shows no decimal part.
            private final DecimalFormat format = new DecimalFormat("#,###");

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String digits = s.toString().replaceAll("[^0-9]", "");
                // BigInteger accepts digit strings of any length, so long inputs format without
                // overflow: "1234567" becomes "1,234,567".
                String formatted = digits.isEmpty() ? "" : format.format(new BigInteger(digits));
                // When the text is already formatted it is left alone, so the cursor stays where
                // the user put it.
                if (!formatted.equals(s.toString())) {
                    // The watcher is detached around setText, because setText would otherwise call
                    // afterTextChanged again from inside itself.
                    edt_input.removeTextChangedListener(this);
                    edt_input.setText(formatted);
                    // The formatted text may differ in length from the old text, so the cursor is
                    // placed at the end; a cursor in the middle jumps there.
                    edt_input.setSelection(formatted.length());
                    edt_input.addTextChangedListener(this);
                }
            }
        };
        edt_input.addTextChangedListener(mNumberFormatter);
        // Running the watcher by hand formats text that was set before this call: "5000" becomes
        // "5,000".
        mNumberFormatter.afterTextChanged(edt_input.getText());
    }

    /** Enables or disables the input as a whole (a disabled input is greyed). */
    public void setInputEnabled(boolean enabled) {
        edt_input.setEnabled(enabled);
    }

    /** Lets the text be edited or only read; the input keeps its enabled look. */
    public void setEditorEnable(boolean enable) {
        // Both focus flags are cleared, because in touch mode a tap focuses the field through the
        // second one.
        edt_input.setFocusable(enable);
        edt_input.setFocusableInTouchMode(enable);
        edt_input.setCursorVisible(enable);
        if (!enable) {
            // Dropping focus ends editing if the field held focus when it was made read-only.
            edt_input.clearFocus();
        }
    }

    public void showKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            edt_input.requestFocus();
            imm.showSoftInput(edt_input, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(edt_input.getWindowToken(), 0);
        }
    }
}
