/*
 * Declares the HTTP GET endpoints, called through Retrofit and returned as RxJava Single values
 * that emit one parsed response or an error. The Madinah, Makkah and per-sheikh feeds each have a
 * latest and a previous method on the same path: latest sends minId, update-id bounds and a last
 * update time, while previous sends maxId and minId. Boxed parameter types let callers pass null,
 * and Retrofit leaves a null query parameter out of the URL.
 */
package com.zalbelix.haramain.api;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import io.reactivex.Single;

public interface HaramainApi {

    @GET("shuyookh")
    Single<List<Sheikh>> getShuyookh();

    @GET("latest/madinah")
    Single<EntryResult> getLatestMadinah(@Query("minId") Integer id,
                                      @Query("minUpdateId") Integer minUpdateId,
                                      @Query("maxUpdateId") Integer maxUpdateId,
                                      @Query("lastUpdateTime") Long lastUpdateTime);

    /**
     * Example: getPreviousMadinah(500, null) requests latest/madinah?maxId=500 with minId left
     * out.
     */
    @GET("latest/madinah")
    Single<EntryResult> getPreviousMadinah(@Query("maxId") Integer id, @Query("minId") Integer minId);

    @GET("latest/makkah")
    Single<EntryResult> getLatestMakkah(@Query("minId") Integer id,
                                     @Query("minUpdateId") Integer minUpdateId,
                                     @Query("maxUpdateId") Integer maxUpdateId,
                                     @Query("lastUpdateTime") Long lastUpdateTime);

    @GET("latest/makkah")
    Single<EntryResult> getPreviousMakkah(@Query("maxId") Integer id, @Query("minId") Integer minId);

    /**
     * The long argument fills the {sheikhId} path segment, so 42 gives shuyookh/42.
     */
    @GET("shuyookh/{sheikhId}")
    Single<EntryResult> getLatestForSheikh(@Path("sheikhId") long sheikhIds,
                                        @Query("minId") Integer id,
                                        @Query("minUpdateId") Integer minUpdateId,
                                        @Query("maxUpdateId") Integer maxUpdateId,
                                        @Query("lastUpdateTime") Long lastUpdateTime);

    @GET("shuyookh/{sheikhId}")
    Single<EntryResult> getPreviousForSheikh(@Path("sheikhId") long sheikhIds,
                                          @Query("maxId") Integer id,
                                          @Query("minId") Integer minId);

    /**
     * query becomes the q parameter, encoded by Retrofit; a null maxId is left out.
     */
    @GET("search")
    Single<EntryResult> search(@Query(value = "q") String query, @Query("maxId") Integer id);

}
