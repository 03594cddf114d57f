/*
 * Lists ReceiptsPay entries as rows showing time, reason, deposit or withdrawal label, amount and
 * balance, and opens a detail view for a tapped row. setList replaces the data and redraws every
 * row. onBindViewHolder takes the amount from getRcpmny for IPP_SE.IN entries and from getDefray
 * for every other kind, and gives a background colour only to IN rows whose reason name is "현금".
 * Taps reach SavedListActivity.showSavedItemDetail only when the adapter's Context is that
 * activity.
 */
package kr.velriza.rider.app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import kr.velriza.lib.app.utils.UDate;
import kr.velriza.lib.app.utils.UString;
import kr.velriza.lib.app.utils.Utils;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.ui.SavedListActivity;
import kr.lantevo.driver.api.resp.money.ReceiptsPay;
import kr.lantevo.lib.type.IPP_SE;

public class SavedListAdapter extends RecyclerView.Adapter{

    private String TAG = SavedListAdapter.class.getSimpleName();

    private Context mContext;
    private List<ReceiptsPay> mList;

    public SavedListAdapter(Context context) {
        this.mContext = context;
    }

    public SavedListAdapter(Context context, List<ReceiptsPay> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setList(List<ReceiptsPay> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SavedListAdapter.SavedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_list, parent, false);
        return new SavedHolder(v);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SavedHolder itemHolder = (SavedHolder) holder;

        // mList stays null until set, and getItemCount returns 0 in that case, so binding only
        // happens once a list is present.
        final ReceiptsPay item = mList.get(position);

        // The listener captures this row's item, and a reused holder gets a new listener bound to
        // its new item each time it is bound.
        itemHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( Utils.avoidDoubleClick(1000) ) {
                    if( mContext instanceof SavedListActivity ) {
                        ((SavedListActivity) mContext).showSavedItemDetail( item );
                    }
                }
            }
        });

        // getRcppayDt is a long that UDate turns into text using a pattern precise to the second.
        itemHolder.txt_date.setText( UDate.convertStringFromLong(item.getRcppayDt(), "yyyy-MM-dd HH:mm:ss") );
        itemHolder.txt_part.setText( item.getRcppayResnNm() );

        itemHolder.txt_deposit_withdrawal.setText( IPP_SE.valueOf(item.getIppSe()).getName() );

        // IN rows show the received amount; any other IPP_SE value shows the paid-out amount and
        // never gets a tint.
        if( IPP_SE.valueOf(item.getIppSe()) == IPP_SE.IN ) {
            itemHolder.txt_price.setText( UString.changeNumberTerm(item.getRcpmny()) );
            if( "현금".equals( item.getRcppayResnNm() ) ) {
                // Only IN rows whose reason name equals that exact literal get the c_979797
                // colour.
                itemHolder.layout_main.setBackgroundColor(mContext.getResources().getColor(R.color.c_979797));
            } else {
                // Resource 0 removes the background, which is needed because a reused holder may
                // still carry the tint from an earlier row.
                itemHolder.layout_main.setBackgroundResource(0);
            }
        } else {
            itemHolder.txt_price.setText( UString.changeNumberTerm(item.getDefray()) );
            itemHolder.layout_main.setBackgroundResource(0);
        }

        itemHolder.txt_balence.setText( UString.changeNumberTerm(item.getBlce()) );
    }

    @Override
    public int getItemCount() {
        return (mList == null || mList.size() == 0) ? 0 : mList.size();
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    class SavedHolder extends RecyclerView.ViewHolder {

        /**
         * Keeps the row's root view so the click listener covers the whole row rather than one
         * child view.
         */
        private View view;

        @BindView(R.id.layout_main)
        ConstraintLayout layout_main;

        @BindView(R.id.txt_date)
        TextView txt_date;

        @BindView(R.id.txt_part)
        TextView txt_part;

        @BindView(R.id.txt_deposit_withdrawal)
        TextView txt_deposit_withdrawal;

        @BindView(R.id.txt_price)
        TextView txt_price;

        @BindView(R.id.txt_balence)
        TextView txt_balence;

        public SavedHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

}
