/*
 * Shows CallChghst entries in a RecyclerView, one inflated item_call_history row each, with the
 * entry's getChghst value as the row text. setList swaps in a new list and redraws every row;
 * until then the adapter reports no rows.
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

import kr.velriza.rider.app.R;
import kr.lantevo.lib.api.resp.call.CallChghst;

/**
 * 콜 변경 이력: one row per change text of a call.
 */
public class CallHistoryAdapter extends RecyclerView.Adapter {

    private String TAG = CallHistoryAdapter.class.getSimpleName();

    private Context mContext;
    private List<CallChghst> mList;

    public CallHistoryAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list object itself, so later edits to it appear only after another notify
     * call.
     */
    public void setList(List<CallChghst> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with false takes layout params from the RecyclerView without attaching
        // the row, which the RecyclerView does itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_history, parent, false);
        return new HistoryHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((HistoryHolder) holder).txt_chghst.setText(mList.get(position).getChghst());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is not reached while the list is
        // null.
        return (mList == null || mList.size() == 0) ? 0 : mList.size();
    }

    @Override
    public long getItemId(int pos) {
        // The id is the position, so it changes whenever rows shift.
        return pos;
    }

    class HistoryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_chghst)
        TextView txt_chghst;

        public HistoryHolder(View view) {
            super(view);
            // Fills txt_chghst through the generated CallHistoryAdapter$HistoryHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
