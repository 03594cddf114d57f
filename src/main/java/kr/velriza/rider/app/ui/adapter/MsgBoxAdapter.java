/*
 * Backs a ListView-style list with the Message entries given through setList. getView reuses a row
 * when one is passed in and keeps its MsgHolder in the view's tag. For each message it compares
 * the sender type and sender id with the driver id stored in UPref to decide whether the message
 * is the driver's own. That decision sets the row's alignment, name visibility and bubble
 * background, and the send time is formatted as MM-dd HH:mm.
 */
package kr.velriza.rider.app.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import kr.velriza.lib.app.utils.UDate;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UPref;
import kr.lantevo.lib.api.resp.message.Message;
import kr.lantevo.lib.type.OWNER_SE;

/**
 * 채팅 메시지 목록, oldest first. The driver's own messages sit on the right without a name;
 * the others' on the left under the sender's name.
 */
public class MsgBoxAdapter extends BaseAdapter {

    private String TAG = MsgBoxAdapter.class.getSimpleName();

    private Context mContext;
    private List<Message> mList;

    public MsgBoxAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the given list reference and asks attached views to redraw.
     */
    public void setList(List<Message> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list means an empty list view.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null check, so this works only once a list is set and position is below
        // getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgHolder holder;
        // Inflates and binds only for a new row; a recycled row carries its holder in the tag, so
        // the lookups are skipped.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_msg_box, parent, false);
            holder = new MsgHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MsgHolder) convertView.getTag();
        }

        Message item = mList.get(position);
        // True only when the sender type is present, it equals the driver code, and the stored
        // driver id equals the sender id; for example, another driver's message fails the id check
        // and is drawn on the left with a name.
        boolean isMine = item.getTrnsmiterSe() != null && item.getTrnsmiterSe() == OWNER_SE.DRVER.getCode()
                && UPref.getString(mContext, UPref.StringKey.DRIVER_ID).equals(item.getTrnsmiterId());

        // Every property below is set in both cases, because a recycled row still holds the
        // previous message's alignment, visibility and background.
        holder.layout_msg.setGravity(isMine ? Gravity.END : Gravity.START);
        holder.txt_name.setVisibility(isMine ? View.GONE : View.VISIBLE);
        holder.txt_name.setText(item.getTrnsmiterNm());
        holder.txt_msg.setText(item.getMessage());
        holder.txt_msg.setBackgroundResource(isMine ? R.color.c_ffb200 : R.drawable.lib_bg_box);
        // The time is left blank when the registration time is null.
        holder.txt_time.setText(item.getRegdt() == null ? "" : UDate.convertStringFromLong(item.getRegdt(), "MM-dd HH:mm"));
        return convertView;
    }

    /**
     * A plain holder object, not a RecyclerView holder; it lives in the row view's tag.
     */
    class MsgHolder {

        @BindView(R.id.layout_msg)
        LinearLayout layout_msg;

        @BindView(R.id.txt_name)
        TextView txt_name;

        @BindView(R.id.txt_msg)
        TextView txt_msg;

        @BindView(R.id.txt_time)
        TextView txt_time;

        MsgHolder(View view) {
            // Uses MsgBoxAdapter$MsgHolder_ViewBinding to fill the four fields.
            ButterKnife.bind(this, view);
        }
    }
}
