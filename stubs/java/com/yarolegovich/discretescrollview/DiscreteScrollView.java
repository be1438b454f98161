// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview): a horizontal RecyclerView that snaps to one item and reports the current item and scroll progress to its listeners.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable T currentHolder, @Nullable T newCurrent);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnItemChangedListener> itemChangedListeners = new ArrayList<>();
    private final List<ScrollStateChangeListener> scrollStateListeners = new ArrayList<>();
    private int currentPosition = NO_POSITION;
    private int itemTransitionTimeMillis = 150;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_DRAGGING) {
                    ViewHolder holder = getViewHolder(currentPosition);
                    if (holder != null) {
                        for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateListeners)) {
                            listener.onScrollStart(holder, currentPosition);
                        }
                    }
                } else if (newState == SCROLL_STATE_IDLE) {
                    updateCurrent();
                    ViewHolder holder = getViewHolder(currentPosition);
                    if (holder != null) {
                        for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateListeners)) {
                            listener.onScrollEnd(holder, currentPosition);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dx == 0 || currentPosition == NO_POSITION || getChildCount() == 0) {
                    return;
                }
                View current = getLayoutManager().findViewByPosition(currentPosition);
                if (current == null || current.getWidth() == 0) return;
                float center = getWidth() / 2f;
                float offset = (center - (current.getLeft() + current.getWidth() / 2f)) / current.getWidth();
                int newPosition = offset > 0 ? currentPosition + 1 : currentPosition - 1;
                float scrollPosition = Math.max(-1f, Math.min(1f, -offset));
                for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateListeners)) {
                    listener.onScroll(scrollPosition, currentPosition, newPosition, getViewHolder(currentPosition), getViewHolder(newPosition));
                }
            }
        });
    }

    private ViewHolder getViewHolder(int position) {
        return position == NO_POSITION ? null : findViewHolderForAdapterPosition(position);
    }

    private void updateCurrent() {
        View snap = snapHelper.findSnapView(getLayoutManager());
        select(snap == null ? NO_POSITION : getChildAdapterPosition(snap));
    }

    /** Makes position the current item and tells the listeners, once its view is laid out. */
    private void select(int position) {
        if (position != NO_POSITION && position != currentPosition) {
            currentPosition = position;
            ViewHolder holder = getViewHolder(position);
            for (OnItemChangedListener listener : new ArrayList<>(itemChangedListeners)) {
                listener.onCurrentItemChanged(holder, position);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (currentPosition == NO_POSITION && getChildCount() > 0) select(0); // the first item starts current
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> onItemChangedListener) {
        itemChangedListeners.add(onItemChangedListener);
    }

    public void addScrollStateChangeListener(@NonNull ScrollStateChangeListener<?> scrollStateChangeListener) {
        scrollStateListeners.add(scrollStateChangeListener);
    }

    /**
     * The value here only decides how smoothScrollToPosition moves. Zero or less jumps straight to
     * the item, and anything above zero uses RecyclerView's own smooth-scroll speed, whereas the
     * library uses it as the duration of the move between items.
     */
    public void setItemTransitionTimeMillis(int millis) {
        itemTransitionTimeMillis = millis;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        if (itemTransitionTimeMillis <= 0) {
            scrollToPosition(position);
        } else {
            super.smoothScrollToPosition(position);
            post(() -> select(position));
        }
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        post(() -> select(position));
    }
}
