/*
 * Retrofit interface whose one call fetches the level definition file at a fixed relative path and
 * maps the response to DataAllLevelCached.
 */
package com.galredex.blockpuzzlefree.blockjewel;

import com.galredex.blockpuzzlefree.blockjewel.model.DataAllLevelCached;

import retrofit.Call;
import retrofit.http.GET;

public interface NetService {
    @GET("Game/API/Define/Level/BAZOOKA_BlockPuzzleFree_Define_Level.txt")
    Call<DataAllLevelCached>getGameLevelDefine();
}
