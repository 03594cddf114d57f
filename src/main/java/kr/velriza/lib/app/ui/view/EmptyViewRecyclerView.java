/*
 * Keeps a separate empty-state view in step with the list's adapter. setAdapter moves one
 * AdapterDataObserver from the old adapter to the new one. Its change, insert and remove
 * callbacks, setAdapter and setEmptyView each rerun checkIfEmpty. Until setEmptyView is called,
 * nothing is toggled.
 */
package kr.velriza.lib.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows its empty view (the screens' txt_nodata) while its adapter is missing
 * or holds no items, and hides it otherwise. The list's own visibility is left to the screen.
 */
public class EmptyViewRecyclerView extends RecyclerView {

    private View mEmptyView;

    /**
     * Item-changed and move events are not overridden, because they leave the item count as it
     * was.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyViewRecyclerView(Context context) {
        super(context);
    }

    public EmptyViewRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyViewRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter old = getAdapter();
        // Unregistering the old adapter first stops a discarded adapter's updates from toggling
        // the empty view.
        if (old != null) {
            old.unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        if (mEmptyView == null) {
            return;
        }
        // A missing adapter counts as empty, so after setAdapter(null) the empty view shows.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
    }
}
