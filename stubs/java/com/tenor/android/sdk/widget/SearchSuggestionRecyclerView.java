// Stand-in for the Tenor Android SDK: a horizontal list of search suggestions; shows the suggestions its presenter's requests bring back.
package com.tenor.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.presenter.impl.SearchSuggestionPresenter;
import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.response.impl.SearchSuggestionResponse;
import com.tenor.android.core.view.ISearchSuggestionView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SearchSuggestionRecyclerView extends RecyclerView implements ISearchSuggestionView {

    public interface OnSearchSuggestionClickListener {
        void onSuggestionClick(int position, String text, String query);
    }

    public final SearchSuggestionPresenter presenter = new SearchSuggestionPresenter(this);

    /**
     * The request in flight, if any.
     */
    public Call<SearchSuggestionResponse> call;

    private final List<String> suggestions = new ArrayList<>();
    private OnSearchSuggestionClickListener listener;

    public SearchSuggestionRecyclerView(Context context) {
        this(context, null);
    }

    public SearchSuggestionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new SuggestionAdapter());
    }

    public void setOnSearchSuggestionClickListener(OnSearchSuggestionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceiveSuggestionsSucceeded(String query, List<String> results) {
        suggestions.clear();
        suggestions.addAll(results);
        getAdapter().notifyDataSetChanged();
        setVisibility(suggestions.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onReceiveSuggestionsFailed(String query, BaseError error) {
        suggestions.clear();
        getAdapter().notifyDataSetChanged();
        setVisibility(View.INVISIBLE);
    }

    private class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    parent.getResources().getDisplayMetrics()));
            text.setPadding(padding, padding / 2, padding, padding / 2);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final String suggestion = suggestions.get(position);
            ((TextView) holder.itemView).setText(suggestion);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSuggestionClick(holder.getAdapterPosition(), suggestion, suggestion);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return suggestions.size();
        }
    }
}
