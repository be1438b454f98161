/*
 * Holds a context, an inflater made from that context and an image loader, all set once at
 * construction, for subclasses to use when creating and binding rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import app.loader.ImageLoader;

public abstract class BaseViewAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    public final ImageLoader binder;

    public final Context context;

    public final LayoutInflater inflater;

    public BaseViewAdapter(Context context, ImageLoader binder) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.binder = binder;
    }
}
