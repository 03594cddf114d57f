/*
 * Binds each Notice to an item_notice row. The title comes through an ExtNotice wrapper, the
 * registration date is shown as yyyy.MM.dd, and the new mark follows UMem.Inst.checkNoticeRead. A
 * tap opens NoticeDialog for that notice, records it as read in UMem.Inst and redraws all rows,
 * which hides the mark on the next bind.
 */
package kr.velriza.rider.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import kr.velriza.lib.app.utils.UDate;
import kr.velriza.lib.app.utils.Utils;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.network.data.ExtNotice;
import kr.velriza.rider.app.ui.dialog.NoticeDialog;
import kr.lantevo.driver.api.resp.message.Notice;

/**
 * 공지사항 목록: one row per Notice with its title, date and a new mark until it is read. A tap
 * opens the notice in NoticeDialog and marks it read.
 */
public class NoticeListAdapter extends RecyclerView.Adapter {

    private String TAG = NoticeListAdapter.class.getSimpleName();

    private Context mContext;
    private List<Notice> mList;

    public NoticeListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the given list reference and redraws every row.
     */
    public void setList(List<Notice> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NoticeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, parent, false);
        return new NoticeHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NoticeHolder itemHolder = (NoticeHolder) holder;

        final Notice item = mList.get(position);
        // A new ExtNotice is built on every bind, only to supply the title text.
        ExtNotice extNotice = new ExtNotice(item);

        // The listener is replaced on every bind and captures this row's item, so a recycled row
        // opens its current notice.
        itemHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless Utils.avoidDoubleClick(1000) passes.
                if (Utils.avoidDoubleClick(1000)) {
                    // the dialog shows itself on construction
                    new NoticeDialog(mContext, item);
                    // The read state is recorded before the redraw below, so the rebind sees the
                    // notice as read.
                    UMem.Inst.addNoticeRead(mContext, item.getNoticeId());
                    // Rebinds every row; for this row checkNoticeRead now returns true and the
                    // mark becomes INVISIBLE.
                    notifyDataSetChanged();
                }
            }
        });

        itemHolder.txt_title.setText(extNotice.getTitle());
        itemHolder.txt_date.setText(UDate.convertStringFromLong(item.getRegDt(), "yyyy.MM.dd"));
        // Read notices keep the mark's space but hide it; unread ones show it.
        itemHolder.img_new.setVisibility(UMem.Inst.checkNoticeRead(item.getNoticeId()) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return (mList == null || mList.size() == 0) ? 0 : mList.size();
    }

    @Override
    public long getItemId(int pos) {
        // The position is the id.
        return pos;
    }

    class NoticeHolder extends RecyclerView.ViewHolder {

        /**
         * The row root, kept for the click listener.
         */
        private View view;

        @BindView(R.id.txt_title)
        TextView txt_title;

        @BindView(R.id.txt_date)
        TextView txt_date;

        @BindView(R.id.img_new)
        ImageView img_new;

        public NoticeHolder(View view) {
            super(view);
            this.view = view;
            // Fills the three fields through NoticeListAdapter$NoticeHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
