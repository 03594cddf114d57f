/*
 * Feeds a RecyclerView with CnsgnmChrge entries, one item_consign row per entry. The list comes
 * from the constructor or a later setList call. onBindViewHolder formats the shop name, a
 * start-to-destination line, the memo, the request time and the charge into the row's five texts.
 * A null list shows no rows.
 */
package kr.velriza.rider.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import kr.velriza.lib.app.utils.UDate;
import kr.velriza.lib.app.utils.UString;
import kr.velriza.rider.app.R;
import kr.lantevo.driver.api.resp.money.CnsgnmChrge;

/**
 * 탁송료 내역: one row per delivery with its shop, addresses, memo, request time and charge.
 */
public class ConsignListAdapter extends RecyclerView.Adapter {

    private String TAG = ConsignListAdapter.class.getSimpleName();

    private Context mContext;
    private List<CnsgnmChrge> mList;

    /**
     * The list may be null here; getItemCount then reports zero until setList supplies one.
     */
    public ConsignListAdapter(Context context, List<CnsgnmChrge> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Replaces the reference and redraws every row; no per-item change is computed.
     */
    public void setList(List<CnsgnmChrge> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ConsignHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consign, parent, false);
        return new ConsignHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ConsignHolder itemHolder = (ConsignHolder) holder;
        CnsgnmChrge item = mList.get(position);

        // TextView.setText(null) shows empty text, so a missing shop name or memo leaves that
        // field blank.
        itemHolder.txt_shop_name.setText(item.getMrhstNm());
        // Joins both addresses with an arrow; for example "A" and "B" give "A → B".
        itemHolder.txt_addr.setText(item.getStartInfo() + " → " + item.getAlocInfo());
        itemHolder.txt_memo.setText(item.getOrdMemo());
        // Every field of a CnsgnmChrge may be null.
        itemHolder.txt_date.setText(item.getReqTime() == null ? "" : UDate.convertStringFromLong(item.getReqTime(), "yyyy-MM-dd HH:mm"));
        // A null charge is passed on as 0 and formatted by UString.changeNumberWon.
        itemHolder.txt_price.setText(UString.changeNumberWon(item.getCnsgnmChrge() == null ? 0 : item.getCnsgnmChrge()));
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return (mList == null || mList.size() == 0) ? 0 : mList.size();
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id.
        return pos;
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    class ConsignHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_shop_name)
        TextView txt_shop_name;

        @BindView(R.id.txt_price)
        TextView txt_price;

        @BindView(R.id.txt_addr)
        TextView txt_addr;

        @BindView(R.id.txt_memo)
        TextView txt_memo;

        @BindView(R.id.txt_date)
        TextView txt_date;

        public ConsignHolder(View view) {
            super(view);
            // Fills the five TextViews through ConsignListAdapter$ConsignHolder_ViewBinding; the
            // layout must contain all of them.
            ButterKnife.bind(this, view);
        }
    }
}
