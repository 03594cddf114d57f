/*
 * Shows each SelectableCall as one line of text in a RecyclerView and forwards taps to whichever
 * map activity owns the adapter. setList swaps in a new list and redraws every row.
 * onBindViewHolder builds each row from the call's delivery status, merchant name, start area,
 * allocation dong and a distance to the device location held in UMem.Inst. Which point the
 * distance is measured to depends on the status: the start point while the status code equals that
 * of 운행, otherwise the allocation point. Taps reach selectItem only when the Context given at
 * construction is a RunningCallMapActivity or a RunningCallMapNaverActivity; any other context
 * ignores them.
 */
package kr.velriza.rider.app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import kr.velriza.lib.app.utils.UString;
import kr.velriza.lib.app.utils.Utils;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.network.data.SelectableCall;
import kr.velriza.rider.app.ui.RunningCallMapActivity;
import kr.velriza.rider.app.ui.RunningCallMapNaverActivity;
import kr.lantevo.lib.type.DLVR_STTUS;

public class RunningCallMapListAdapter extends RecyclerView.Adapter{

    private String TAG = RunningCallMapListAdapter.class.getSimpleName();

    private Context mContext;

    /**
     * Null until the two-argument constructor or setList supplies a list; getItemCount then
     * reports 0, so rows are never bound against a null list.
     */
    private List<SelectableCall> mList;

    public RunningCallMapListAdapter(Context context) {
        this.mContext = context;
    }

    public RunningCallMapListAdapter(Context context, List<SelectableCall> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setList(List<SelectableCall> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_running_call_map, parent, false);
        return new ItemHolder(v);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;

        final SelectableCall call = mList.get(position);

        // Both branches set alpha because holders are reused, so a row that was once selected must
        // be dimmed again to 70% when it is bound to an unselected call.
        if( call.isSelect() ) {
            itemHolder.txt_call.setAlpha(1.0f);
        } else {
            itemHolder.txt_call.setAlpha(0.7f);
        }

        // start dong, falling back to the start district when no dong is set
        String signgu = TextUtils.isEmpty(call.getCall().getStrtpntDong()) ? call.getCall().getStartSigngu() : call.getCall().getStrtpntDong();

        Location location = UMem.Inst.getLocation();

        float meters = 0f;

        // Codes are compared rather than the looked-up values themselves, so the start point is
        // used only for a status whose code matches that of 운행.
        if( DLVR_STTUS.valueOf(call.getCall().getDlvrSttus()).getCode() == DLVR_STTUS.운행.getCode() ) {
            if( location != null && call.getCall().getStrtpntLa() != null && call.getCall().getStrtpntLo() != null ) {
                Location shop = new Location("shop");
                shop.setLatitude( call.getCall().getStrtpntLa() );
                shop.setLongitude( call.getCall().getStrtpntLo() );
                // distanceTo returns metres, and UString.formatKillo is
                // left to scale it; it stays 0 when the location or either coordinate is missing.
                meters = shop.distanceTo( location );
            }
        } else {
            // Every other status measures to the allocation point; the "shop" provider string is
            // only a label on the Location and does not change distanceTo.
            if( location != null && call.getCall().getAlocLa() != null && call.getCall().getAlocLo() != null ) {
                Location customer = new Location("shop");
                customer.setLatitude( call.getCall().getAlocLa() );
                customer.setLongitude( call.getCall().getAlocLo() );
                meters = customer.distanceTo( location );
            }
        }
        // Example: status name S, merchant M, start dong D and allocation dong A give "[S] M / D >
        // A(xkm)", where x is formatKillo of the metres; with neither a start dong nor a district
        // the "D > " part is left out.
        String text = "[" + DLVR_STTUS.valueOf(call.getCall().getDlvrSttus()).getName() + "] " + call.getCall().getMrhstNm() + " / " + (TextUtils.isEmpty(signgu) ? "" : signgu + " > ") + call.getCall().getAlocDong() + "(" + UString.formatKillo(meters) + "km)";

        itemHolder.txt_call.setText( text );

        itemHolder.txt_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( Utils.avoidDoubleClick(1000) ) {
                    // The position handed on is the one this row was bound at.
                    if( mContext instanceof RunningCallMapActivity ) {
                        ((RunningCallMapActivity) mContext).selectItem( position );
                    } else if( mContext instanceof RunningCallMapNaverActivity ) {
                        ((RunningCallMapNaverActivity) mContext).selectItem( position );
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return (mList == null || mList.size() == 0) ? 0 : mList.size();
    }

    @Override
    public long getItemId(int pos) {
        // Row ids are simply positions, so they follow the row's place in the list rather than the
        // call it shows.
        return pos;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_call)
        TextView txt_call;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
