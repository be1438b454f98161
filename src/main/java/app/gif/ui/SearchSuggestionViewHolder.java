/*
 * Holder for a row of search suggestions that starts hidden and, given a non-empty query, replaces
 * any in-flight suggestion request with a new one. The request and the presenter both live on the
 * SearchSuggestionRecyclerView, which keeps the current call so the next fetch can cancel it.
 */
package app.gif.ui;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.tenor.android.core.network.ApiClient;
import com.tenor.android.core.network.CallStub;
import com.tenor.android.core.presenter.impl.SearchSuggestionPresenter;
import com.tenor.android.core.presenter.impl.SearchSuggestionPresenter.SuggestionCallback;
import com.tenor.android.core.response.impl.SearchSuggestionResponse;
import com.tenor.android.core.util.AbstractUIUtils;
import com.tenor.android.core.view.IBaseView;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;
import com.tenor.android.sdk.widget.SearchSuggestionRecyclerView;

import host.GifHost;
import retrofit2.Call;

public class SearchSuggestionViewHolder<CTX extends GifHost>
        extends StaggeredGridLayoutItemViewHolder<CTX> {

    @SuppressLint("WrongConstant")
    public SearchSuggestionViewHolder(View itemView, CTX host) {
        super(itemView, host);

        suggestionList = itemView.findViewById(R.id.item_search_suggestion_list);
        // INVISIBLE keeps the row's space in the layout while it has nothing to show.
        suggestionList.setVisibility(View.INVISIBLE);

        // itemSpacing is final, so it gets 0 on the early-return path; without a context no
        // decoration is added.
        if (!hasContext()) {
            itemSpacing = 0;
            return;
        }

        itemSpacing = AbstractUIUtils.dpToPx(getContext(), 1.0f);
        suggestionList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Both sides get the spacing, so two neighbouring suggestions sit 2 × itemSpacing
                // apart.
                outRect.left = outRect.right = itemSpacing;
            }
        });


    }

    public final int itemSpacing;

    public final SearchSuggestionRecyclerView suggestionList;

    /**
     * A null or empty query returns at once and leaves any pending request running.
     */
    public void fetchSuggestions(String query) {
        // Check for empty query
        if (!TextUtils.isEmpty(query)) {
            SearchSuggestionRecyclerView list = suggestionList;
            Call<SearchSuggestionResponse> pendingCall = list.call;
            // Cancel a request still in flight before starting a new one
            if (pendingCall != null && !pendingCall.isCanceled()) {
                list.call.cancel();
            }
            if (!TextUtils.isEmpty(query)) {
                SearchSuggestionPresenter requester = list.presenter;
                Call call;
                // With no view behind the requester, a CallStub is stored instead, so list.call never
                // keeps the old call.
                if (!requester.hasView()) {
                    call = new CallStub<>();
                } else {
                    // The context comes from the view held in the presenter's weak reference,
                    // which hasView() has just confirmed is present.
                    call = ApiClient.getInstance(((IBaseView) requester.getWeakRef().get()).getContext())
                            .getSearchSuggestions(ApiClient.getServiceIds(((IBaseView) requester.getWeakRef().get()).getContext()),
                                    query, 10);
                    // enqueue is Retrofit's asynchronous form, so fetchSuggestions returns before
                    // any suggestions arrive.
                    call.enqueue(new SuggestionCallback(requester, requester.getWeakRef(), call, query));
                }
                // Stored so the next fetchSuggestions can cancel it.
                list.call = call;
            }
        }
    }

}
