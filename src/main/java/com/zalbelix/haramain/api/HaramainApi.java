package com.zalbelix.haramain.api;

import java.util.List;

import unnamed.GET;
import unnamed.Path;
import unnamed.Query;
import unnamed.rk1;

/**
 * HTTP endpoint definitions. Null Integer or Long query arguments are normally left out of the
 * request, so every filter here is optional.
 */
public interface HaramainApi {

    @GET("shuyookh")
    rk1<List<Sheikh>> getShuyookh();

    /**
     * minId, together with the update window and lastUpdateTime, fetches newer entries and
     * changes. The "previous" variants use maxId to page backward on the same path.
     */
    @GET("latest/madinah")
    rk1<EntryResult> getLatestMadinah(@Query("minId") Integer id,
                                      @Query("minUpdateId") Integer minUpdateId,
                                      @Query("maxUpdateId") Integer maxUpdateId,
                                      @Query("lastUpdateTime") Long lastUpdateTime);

    @GET("latest/madinah")
    rk1<EntryResult> getPreviousMadinah(@Query("maxId") Integer id, @Query("minId") Integer minId);

    @GET("latest/makkah")
    rk1<EntryResult> getLatestMakkah(@Query("minId") Integer id,
                                     @Query("minUpdateId") Integer minUpdateId,
                                     @Query("maxUpdateId") Integer maxUpdateId,
                                     @Query("lastUpdateTime") Long lastUpdateTime);

    @GET("latest/makkah")
    rk1<EntryResult> getPreviousMakkah(@Query("maxId") Integer id, @Query("minId") Integer minId);

    /**
     * The Path argument fills {sheikhId}, so this hits a per-sheikh resource while keeping the
     * same paging queries as the city feeds.
     */
    @GET("shuyookh/{sheikhId}")
    rk1<EntryResult> getLatestForSheikh(@Path("sheikhId") long sheikhIds,
                                        @Query("minId") Integer id,
                                        @Query("minUpdateId") Integer minUpdateId,
                                        @Query("maxUpdateId") Integer maxUpdateId,
                                        @Query("lastUpdateTime") Long lastUpdateTime);

    @GET("shuyookh/{sheikhId}")
    rk1<EntryResult> getPreviousForSheikh(@Path("sheikhId") long sheikhIds,
                                          @Query("maxId") Integer id,
                                          @Query("minId") Integer minId);

    /**
     * maxId pages backward through search results, so pass null to fetch the first page.
     */
    @GET("search")
    rk1<EntryResult> search(@Query(value = "q") String query, @Query("maxId") Integer id);

}
