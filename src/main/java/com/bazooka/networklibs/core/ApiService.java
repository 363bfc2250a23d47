package com.bazooka.networklibs.core;

import com.bazooka.networklibs.core.model.Advertisement;
import com.bazooka.networklibs.core.model.GameUpdateAppInfo;
import com.bazooka.networklibs.core.network.NetResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.Url;

/**
 * The game server's calls; paths are relative to RestClient's base URL and the answers are
 * wrapped as {"data": ...}.
 */
public interface ApiService {

    /**
     * Relative to the base URL; language and package are sent as query parameters.
     */
    @GET("Game/API/Update/CheckGameUpdate.json")
    Call<NetResponse<GameUpdateAppInfo>> checkGameUpdate(@Query("language") String language,
                                                         @Query("package") String packageName);

    /**
     * The answer's data holds the ad in turn under "advertisement"; see Advertisement.
     */
    @GET("Game/API/NavigateAds/GetNavigateAds.json")
    Call<NetResponse<Advertisement>> getNavigateAds(@Query("package") String packageName);

    /**
     * A full URL, not the game server; the answer is the plain country code.
     */
    @GET
    Call<String> getLocalISO(@Url String url);
}
