// Stand-in for the Tenor Android SDK: the Retrofit interface of the Tenor v1 API (search, trending, categories, search suggestions).
package com.tenor.android.core.network;

import com.tenor.android.core.response.impl.GifsResponse;
import com.tenor.android.core.response.impl.SearchSuggestionResponse;
import com.tenor.android.core.response.impl.TagsResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IApiClient {

    @GET("search")
    Call<GifsResponse> search(@QueryMap Map<String, String> serviceIds,
                              @Query("q") String query,
                              @Query("limit") int limit,
                              @Query("pos") String pos);

    @GET("trending")
    Call<GifsResponse> getTrending(@QueryMap Map<String, String> serviceIds,
                                   @Query("limit") int limit,
                                   @Query("pos") String pos);

    @GET("categories")
    Call<TagsResponse> getTags(@QueryMap Map<String, String> serviceIds,
                               @Query("type") String type);

    @GET("search_suggestions")
    Call<SearchSuggestionResponse> getSearchSuggestions(@QueryMap Map<String, String> serviceIds,
                                                        @Query("q") String query,
                                                        @Query("limit") int limit);
}
