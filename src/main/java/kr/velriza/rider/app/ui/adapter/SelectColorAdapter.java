/*
 * Shows one colour swatch per string in mList and reports the tapped colour string through a
 * ColorClick that the caller sets. Each string is parsed with Color.parseColor to give its swatch
 * a background, so every entry must be in a form that method accepts, such as #RRGGBB. Taps made
 * before setColorClick has been called are dropped.
 */
package kr.velriza.rider.app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import kr.velriza.rider.app.R;

public class SelectColorAdapter extends RecyclerView.Adapter{

    private String TAG = SelectColorAdapter.class.getSimpleName();

    private Context mContext;
    private ColorClick colorClick;
    private List<String> mList;

    public SelectColorAdapter(Context context) {
        this.mContext = context;
    }

    public SelectColorAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setList(List<String> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setColorClick( ColorClick click ) {
        this.colorClick = click;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);
        return new ItemHolder(v);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;

        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so one bad
        // entry stops that row from binding.
        itemHolder.img_color.setBackgroundColor( Color.parseColor( mList.get(position) ) );

        itemHolder.img_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( colorClick != null ) {
                    // The list is read at click time, so if setList has replaced it since binding,
                    // the string comes from the new list at the same position.
                    colorClick.click( mList.get(position) );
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
        return pos;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_color)
        ImageView img_color;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback for swatch taps; it receives the colour string as stored in the list, not the
     * parsed int.
     */
    public interface ColorClick {
        void click(String color);
    }

}
