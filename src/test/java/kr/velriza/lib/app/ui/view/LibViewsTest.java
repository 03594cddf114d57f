/*
 * Robolectric tests of the library views in a fresh activity whose content is a LinearLayout. They
 * cover a dropdown, a date selector, won and number formatting, an empty-view recycler, a chat
 * send box and a title bar. Each test drives its view as a user would, through clicks, popup picks
 * and dialog buttons, and idles the main looper where a result may be posted. It then checks both
 * what the view shows and what its listener received.
 */
package kr.velriza.lib.app.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import kr.velriza.rider.app.R;

@RunWith(RobolectricTestRunner.class)
public class LibViewsTest {

    private AppCompatActivity activity;
    /**
     * Content view of the test activity; views under test are attached to it through add.
     */
    private LinearLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        root = new LinearLayout(activity);
        activity.setContentView(root);
    }

    /**
     * Adds the view at full width and wrap height, returning it typed so a test can create and
     * attach in one expression.
     */
    private <T extends View> T add(T view) {
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Test
    public void dropdownShowsAnIndexSilentlyAndReportsAChoiceWithItself() {
        DropdownParentView drop = add(new DropdownParentView(activity));
        // Slots for the reporting view, the position and the text; all stay null until a choice is
        // reported.
        final Object[] report = new Object[3];
        drop.setDropdownStr(new ArrayList<>(Arrays.asList("시간순", "시간역순", "거리순")));
        drop.setOnSelectListener(new DropdownParentView.OnSelectListener() {
            @Override
            public void onDropdownSelect(View view, int pos, String str) {
                report[0] = view;
                report[1] = pos;
                report[2] = str;
            }
        });
        TextView shown = drop.findViewById(R.id.lib_txt_select);

        // setSelectIndex changes the shown text without calling the listener, as report[0] stays
        // null.
        drop.setSelectIndex(1);
        assertEquals("시간역순", shown.getText().toString());
        assertNull(report[0]);

        // The click opens a list popup, picked here through Robolectric's latest ListPopupWindow
        // at item 2.
        drop.performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The listener receives the dropdown itself as its view, so one listener can tell several
        // dropdowns apart.
        assertSame(drop, report[0]);
        assertEquals(2, report[1]);
        assertEquals("거리순", report[2]);
        assertEquals("거리순", shown.getText().toString());
    }

    @Test
    public void selDateOpensAtTheShownDateAndShowsThePickInItsType() {
        SelDateView date = add(new SelDateView(activity));
        final Calendar[] picked = new Calendar[1];
        date.setonSelectListener(new SelDateView.SelectDateListener() {
            @Override
            public boolean onSelectDate(View v, Calendar cal) {
                picked[0] = cal;
                return true;
            }
        });

        // Day picker: opens on the shown day, the pick is reported and shown as yyyy-MM-dd.
        date.setDate("2024-02-28");
        // The click opens a DatePickerDialog set to the shown date.
        date.performClick();
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(2024, day.getDatePicker().getYear());
        assertEquals(Calendar.FEBRUARY, day.getDatePicker().getMonth());
        assertEquals(28, day.getDatePicker().getDayOfMonth());
        // 2024 is a leap year, so February 29 is a valid pick.
        day.updateDate(2024, Calendar.FEBRUARY, 29);
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(29, picked[0].get(Calendar.DAY_OF_MONTH));
        assertEquals("2024-02-29", date.getDate());

        // Month picker: opens on the shown month, reports the month's first day, shows yyyy-MM.
        date.setSelType(1);
        date.setDate("2023-12");
        date.performClick();
        AlertDialog month = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker year = month.findViewById(R.id.lib_np_year);
        NumberPicker mon = month.findViewById(R.id.lib_np_month);
        assertEquals(2023, year.getValue());
        assertEquals(12, mon.getValue());
        year.setValue(2024);
        mon.setValue(1);
        // Month 1 of 2024 is reported as January 1st: the picker's month is 1-based while
        // Calendar.JANUARY is 0, and the day is set to the first.
        month.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2024, picked[0].get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, picked[0].get(Calendar.MONTH));
        assertEquals(1, picked[0].get(Calendar.DAY_OF_MONTH));
        assertEquals("2024-01", date.getDate());
    }

    @Test
    public void wonTextFormatsAmountsWithSeparatorsAndWon() {
        // Never added to root: setPrice formats a detached view as well.
        WonTextView won = new WonTextView(activity);
        won.setPrice(0);
        assertEquals("0원", won.getText().toString());
        won.setPrice(1234567);
        assertEquals("1,234,567원", won.getText().toString());
    }

    @Test
    public void inputNumberFormatsAsTypedAndParsesWithoutSeparators() {
        InputTxtView input = add(new InputTxtView(activity));
        // An empty field reads as 0 rather than failing to parse.
        assertEquals(0, input.getInputNumber());

        // CallDetailActivity's order: text, number input type, then the formatter.
        input.setInputText("3500");
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setNumberFormatter();
        EditText edit = input.findViewById(R.id.lib_edt_input);
        assertEquals("3,500", edit.getText().toString());

        // Text set after setNumberFormatter is reformatted as well, and getInputNumber reads it
        // back without the commas.
        edit.setText("1234567");
        assertEquals("1,234,567", input.getInputText());
        assertEquals(1234567, input.getInputNumber());
    }

    @Test
    public void emptyViewFollowsTheAdaptersItemCount() {
        EmptyViewRecyclerView recycler = add(new EmptyViewRecyclerView(activity));
        TextView nodata = add(new TextView(activity));
        final int[] count = {0};
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count[0];
            }
        };

        // With no adapter yet, the empty view already shows.
        recycler.setEmptyView(nodata);
        assertEquals(View.VISIBLE, nodata.getVisibility());
        recycler.setAdapter(adapter);
        // An adapter with zero items keeps it shown.
        assertEquals(View.VISIBLE, nodata.getVisibility());

        count[0] = 2;
        // A full refresh with two items hides it.
        adapter.notifyDataSetChanged();
        assertEquals(View.GONE, nodata.getVisibility());

        count[0] = 0;
        // A range removal is followed as well, not only full refreshes, and zero items shows it
        // again.
        adapter.notifyItemRangeRemoved(0, 2);
        assertEquals(View.VISIBLE, nodata.getVisibility());
    }

    @Test
    public void chatSendsOnlyANonEmptyMessage() {
        ChatSendView chat = add(new ChatSendView(activity));
        final ArrayList<String> sent = new ArrayList<>();
        chat.setSendClickListener(new ChatSendView.SendClick() {
            @Override
            public void send(String text) {
                sent.add(text);
            }
        });
        EditText edit = chat.findViewById(R.id.lib_edt_msg);
        View send = chat.findViewById(R.id.lib_btn_send);

        // Whitespace alone is not sent.
        edit.setText("   ");
        send.performClick();
        // Sent text is trimmed, so the list ends with just this one message.
        edit.setText(" 도착했습니다 ");
        send.performClick();
        assertEquals(Arrays.asList("도착했습니다"), sent);
        // Sending does not clear the input field.
        assertEquals("도착했습니다", edit.getText().toString().trim());
    }

    @Test
    public void titleBarReportsTheTappedItemByItsId() {
        TitleBarView title = add(new TitleBarView(activity));
        final ArrayList<Integer> ids = new ArrayList<>();
        title.setTitleClickListener(new TitleBarView.TitleClickListener() {
            @Override
            public void onTitleClick(View v) {
                ids.add(v.getId());
            }
        });
        // The cancel-call item starts hidden until showCancelCall.
        assertEquals(View.GONE, title.findViewById(R.id.txt_req_cancel_call).getVisibility());
        title.showCancelCall();
        title.setSettingText("빠른메뉴");

        // Each tap reports the tapped view, so the listener tells items apart by id, in tap order.
        for (int id : new int[]{R.id.img_menu, R.id.layout_bi, R.id.txt_req_cancel_call, R.id.img_setting}) {
            title.findViewById(id).performClick();
        }
        assertEquals(Arrays.asList(R.id.img_menu, R.id.layout_bi, R.id.txt_req_cancel_call, R.id.img_setting), ids);
    }
}
