// Stand-in for androidx's RecyclerView (not served here): a LinearLayout that creates and binds one
// item view per adapter position; the LinearLayoutManager gives orientation and order.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A LinearLayout here, unlike androidx, where RecyclerView extends ViewGroup and scrolls.
 */
public class RecyclerView extends LinearLayout {
    public LinearLayoutManager layoutManager;
    public Adapter adapter;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
        populate();
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        populate();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    // Rebuilds the item views: one per position, in reverse when the manager says so, gathered at
    // the end when reverse and stack-from-end differ (as the real manager anchors its layout).
    void populate() {
        boolean reverse = false;
        boolean fromEnd = false;
        if (layoutManager != null) {
            setOrientation(layoutManager.orientation);
            reverse = layoutManager.reverseLayout;
            fromEnd = layoutManager.reverseLayout ^ layoutManager.stackFromEnd;
        }
        if (getOrientation() == HORIZONTAL) {
            setGravity(fromEnd ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.START | Gravity.CENTER_VERTICAL);
        } else {
            setGravity(fromEnd ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            // Every position gets a new holder with view type 0, unlike RecyclerView, which
            // creates only visible items, reuses holders and asks getItemViewType.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, position);
            if (reverse) {
                addView(holder.itemView, 0);
            } else {
                addView(holder.itemView);
            }
        }
    }

    public abstract static class Adapter {
        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }
}
