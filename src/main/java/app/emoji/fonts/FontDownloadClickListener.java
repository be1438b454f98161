/*
 * Handles a tap on a fancy-font row's download control, with the row position and holder fixed at
 * construction. If a font with the item's name is already a key of FontTables.cachedFonts it only
 * shows a toast; otherwise it swaps the download icon for a progress bar and queues a Volley
 * string request for the item's url. A successful response goes, with the item and holder, to the
 * adapter's FontDownloadTask.
 */
package app.emoji.fonts;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import network.ConfigStringRequest;
import network.RequestQueueHolder;

public class FontDownloadClickListener implements View.OnClickListener {
    public final FancyFontAdapter adapter;
    public final int position;
    public final FancyFontAdapter.FontViewHolder holder;

    public FontDownloadClickListener(FancyFontAdapter adapter, int position, FancyFontAdapter.FontViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The check is by name against the in-memory cache only, so it reflects what FontTables
        // currently holds.
        if (FontTables.cachedFonts.keySet().contains(adapter.getItem(this.position).name)) {
            Toast.makeText(adapter.activity, "already downloaded..!", Toast.LENGTH_SHORT).show();
            return;
        }
        this.holder.downloadIcon.setVisibility(View.GONE);
        this.holder.progressBar.setVisibility(View.VISIBLE);
        ConfigStringRequest stringRequest = new ConfigStringRequest(adapter.getItem(this.position).url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // FontDownloadTask is an inner class of the adapter, so it must be created through
                // an adapter instance.
                adapter.new FontDownloadTask(response, adapter.getItem(position), holder).execute();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure, the spinner is hidden and the download icon shown again.
                holder.progressBar.setVisibility(View.GONE);
                holder.downloadIcon.setVisibility(View.VISIBLE);
                Toast.makeText(adapter.activity, "download failed..!", Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueueHolder.getInstance(adapter.activity).add(stringRequest);
    }
}
