/*
 * Lists either admins or drivers in a RecyclerView, chosen by mType. setList replaces both lists
 * and the type together. getItemCount, getItemId and onBindViewHolder all read the same type to
 * pick their list, so they stay in step. Each bind fills the name, asks UMem.Inst whether to show
 * the new mark, and installs a tap handler that passes the row's person to MsgUserActivity.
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

import kr.velriza.lib.app.utils.Utils;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.ui.MsgUserActivity;
import kr.lantevo.lib.api.resp.user.Driver;
import kr.lantevo.lib.api.resp.user.OrgnztUser;

/**
 * 메시지 대상 목록: the admins (type 0) or the drivers (type 1), each with a new mark while a
 * message from them is unread. A tap opens the chat through MsgUserActivity.
 */
public class MsgUserAdapter extends RecyclerView.Adapter {

    private String TAG = MsgUserAdapter.class.getSimpleName();

    private Context mContext;
    private List<OrgnztUser> mAdminList;
    private List<Driver> mDriverList;
    /**
     * A value of 0 selects mAdminList; every other value selects mDriverList.
     */
    private int mType;

    public MsgUserAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Both lists are stored even though only the one matching type is shown; switching type needs
     * another setList call.
     */
    public void setList(List<OrgnztUser> admins, List<Driver> drivers, int type) {
        this.mAdminList = admins;
        this.mDriverList = drivers;
        this.mType = type;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_user, parent, false);
        return new UserHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserHolder itemHolder = (UserHolder) holder;
        boolean isNew;

        if (mType == 0) {
            final OrgnztUser item = mAdminList.get(position);
            itemHolder.txt_name.setText(item.getUsernm());
            // The new mark shows when checkAdminMsgRead returns true for this admin's id and last
            // message time.
            isNew = UMem.Inst.checkAdminMsgRead(item.getUserid(), item.getLastmessagedt());
            // The listener is replaced on each bind and item is captured per bind, so a recycled
            // row always reports its current person.
            itemHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs only when Utils.avoidDoubleClick(1000) passes and the context is a
                    // MsgUserActivity; with any other context the tap does nothing.
                    if (Utils.avoidDoubleClick(1000) && mContext instanceof MsgUserActivity) {
                        ((MsgUserActivity) mContext).onClickAdminItem(item);
                    }
                }
            });
        } else {
            final Driver item = mDriverList.get(position);
            itemHolder.txt_name.setText(item.getDrverNm());
            // The same check for drivers, keyed by the driver id and last message time.
            isNew = UMem.Inst.checkDriverMsgRead(item.getDrverId(), item.getLastMessageDt());
            itemHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.avoidDoubleClick(1000) && mContext instanceof MsgUserActivity) {
                        ((MsgUserActivity) mContext).onClickDriveritem(item);
                    }
                }
            });
        }
        // INVISIBLE rather than GONE keeps the mark's space in the layout.
        itemHolder.img_new.setVisibility(isNew ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        List<?> list = mType == 0 ? mAdminList : mDriverList;
        // A null list for the current type gives zero rows.
        return list == null ? 0 : list.size();
    }

    /** Stable per person (MsgUserActivity sets stable ids): the hash of the admin's or driver's id. */
    @Override
    public long getItemId(int pos) {
        // Indexes the list for the current type without a null check, so that list must be set.
        return (mType == 0 ? mAdminList.get(pos).getUserid() : mDriverList.get(pos).getDrverId()).hashCode();
    }

    class UserHolder extends RecyclerView.ViewHolder {

        /**
         * The row root, kept so bind can set the click listener on the whole row.
         */
        private View view;

        @BindView(R.id.txt_name)
        TextView txt_name;

        @BindView(R.id.img_new)
        ImageView img_new;

        public UserHolder(View view) {
            super(view);
            this.view = view;
            // Fills txt_name and img_new through MsgUserAdapter$UserHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
