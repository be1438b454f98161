// Stand-in for the Tenor Android SDK: a view holder of a staggered grid that holds its owner through a weak reference.
package com.tenor.android.core.widget.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tenor.android.core.view.IBaseView;

import java.lang.ref.WeakReference;

public class StaggeredGridLayoutItemViewHolder<CTX> extends RecyclerView.ViewHolder {

    private final WeakReference<CTX> weakRef;

    public StaggeredGridLayoutItemViewHolder(View itemView, CTX ref) {
        super(itemView);
        weakRef = new WeakReference<>(ref);
    }

    public CTX getRef() {
        return weakRef.get();
    }

    /**
     * The owner's context: an IBaseView's, the owner itself if it is a Context, or a View's.
     */
    public Context getContext() {
        CTX ref = getRef();
        if (ref instanceof IBaseView) {
            return ((IBaseView) ref).getContext();
        }
        if (ref instanceof Context) {
            return (Context) ref;
        }
        if (ref instanceof View) {
            return ((View) ref).getContext();
        }
        return null;
    }

    public boolean hasContext() {
        return getContext() != null;
    }

    public void setFullSpan(boolean fullSpan) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams lp = params instanceof StaggeredGridLayoutManager.LayoutParams
                ? (StaggeredGridLayoutManager.LayoutParams) params
                : params != null
                ? new StaggeredGridLayoutManager.LayoutParams(params)
                : new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setFullSpan(fullSpan);
        itemView.setLayoutParams(lp);
    }

    public void setFullWidthWithHeight() {
        setFullWidthWithHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setFullWidthWithHeight(int height) {
        StaggeredGridLayoutManager.LayoutParams lp =
                new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lp.setFullSpan(true);
        itemView.setLayoutParams(lp);
    }

    public void setHeightInPixel(int height) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp == null) {
            lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        itemView.setLayoutParams(lp);
    }
}
