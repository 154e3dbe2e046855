/*
 * Keeps a local database of sheikhs, entries, favorites and livestreams in sync with the remote
 * API, and returns RxJava streams that run on the io scheduler. Reads for sheikhs and latest
 * entries emit the stored data first and then, only when it is stale or missing, the network
 * result. Network results are written to the database, and the entry range that was written is
 * read back from it, so callers always see database rows. Per-endpoint paging state (the ApiInfo
 * plus an id) is read through the DbAdapter before each request and updated by saveResponse after
 * it.
 */
package com.zalbelix.haramain.api;

import android.content.SharedPreferences;
import android.util.SparseBooleanArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import androidx.core.util.Pair;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;
import unnamed.DbAdapter;
import unnamed.SearchResultMapper;

public class ApiUtil {
  /**
   * The source ids are negative so they cannot clash with real sheikh ids, which
   * getEntriesEndpoint treats as any id above zero.
   */
  public static final int MAKKAH = -1;
  public static final int MADINAH = -2;
  public static final int FAVORITES = -3;
  public static final int SEARCH = -4;
  /**
   * 3,600,000 ms. A latest-entries request is skipped when the endpoint was updated locally more
   * recently than this, unless an update is forced.
   */
  private static final int MIN_UPDATE_TIME = 1000 * 60 * 60; // 60 minutes

  static final String PREF_LAST_SHUYOOKH_UPDATE_TIME = "last_shuyookh_update_time";
  /**
   * 604,800,000 ms. A stored sheikh list older than this is refreshed from the network.
   */
  static final long TIME_BETWEEN_SHUYOOKH_UPDATES_MS = 1000L * 60 * 60 * 24 * 7; // 1 week
  /**
   * Marks a response that held only livestreams. It is compared by reference in isNotEmptyPair, so
   * a separately built (-1, -1) pair is not treated as empty.
   */
  private static final Pair<Integer, Integer> EMPTY_PAIR = new Pair<>(-1, -1);
  private final HaramainApi api;
  private final SharedPreferences prefs;

  private final DbAdapter dbAdapter;
  /**
   * Built lazily once and then shared by every caller of getNetworkShuyookhObservable.
   */
  private Observable<List<Sheikh>> networkObservable;

  public ApiUtil(HaramainApi haramainApi, DbAdapter dbAdapter, SharedPreferences prefs) {
    this.api = haramainApi;
    this.prefs = prefs;
    this.dbAdapter = dbAdapter;
  }

  private Observable<List<Sheikh>> getDatabaseShuyookhObservable() {
    Callable loadShuyookh = (Callable<List<Sheikh>>) dbAdapter::getShuyookh;
    return Observable.fromCallable(loadShuyookh);
  }

  /**
   * A positive id maps to that sheikh's path, MAKKAH maps to the makkah path, and every other id
   * that is zero or negative maps to the madinah path.
   */
  private String getEntriesEndpoint(long shiekhId) {
    if (shiekhId > 0) {
      return "/shuyookh/" + shiekhId;
    } else {
      return shiekhId == MAKKAH ? "/latest/makkah" : "/latest/madinah";
    }
  }

  private Single<List<Entry>> getEntriesFromDatabase(long shiekhId, int min, int max) {
    Callable loadEntries = (Callable<List<Entry>>) () -> dbAdapter.getEntries(shiekhId, min, max);
    return Single.fromCallable(loadEntries);
  }

  /**
   * Shared by every network request. It drops responses that fail hasEntriesOrUpdates, saves the
   * rest through handleEntryResult, then drops the EMPTY_PAIR that saveResponse returns when only
   * livestreams came back. The result is the stored id range to read back.
   */
  private MaybeTransformer<EntryResult, Pair<Integer, Integer>> getEntryResultTransformer(Integer min, Integer max, long shiekhId) {
    return apiMaybe -> {
      Predicate hasData = (Predicate<EntryResult>) entryResult -> hasEntriesOrUpdates(min, max, entryResult);
      Maybe withData = apiMaybe.filter(hasData);
      Function save = (Function<EntryResult, Pair<Integer, Integer>>) entryResult ->
          handleEntryResult(shiekhId, min, max, entryResult);
      Maybe saved = withData.map(save);
      Predicate notEmptyPair = (Predicate<Pair<Integer, Integer>>) ApiUtil::isNotEmptyPair;
      return saved.filter(notEmptyPair);
    };
  }

  private Single<List<Entry>> getFavoritesFromDatabase() {
    Callable loadFavorites = (Callable<List<Entry>>) dbAdapter::getFavorites;
    return Single.fromCallable(loadFavorites);
  }

  private static boolean isNotEmptyPair(Pair<Integer, Integer> pair) {
    return pair != EMPTY_PAIR;
  }

  /**
   * Favorite ids go into a SparseBooleanArray, so each entry is checked by binary search rather
   * than by scanning the list. Ids that are absent read as false, and those entries are kept as
   * they are.
   */
  private List<Entry> hydrateEntryFavorites(List<Entry> entries) {
    List<Integer> favorites = dbAdapter.getFavoriteIds();
    SparseBooleanArray favoritesIndex = new SparseBooleanArray();
    for (int i = 0, len = favorites.size(); i < len; i++) {
      favoritesIndex.put(favorites.get(i), true);
    }

    List<Entry> hydratedEntries = new ArrayList<>();
    for (int i = 0, len = entries.size(); i < len; i++) {
      Entry entry = entries.get(i);
      if (favoritesIndex.get(entry.getId())) {
        hydratedEntries.add(entry.withToggledFavorite());
      } else {
        hydratedEntries.add(entry);
      }
    }

    return hydratedEntries;
  }

  /**
   * A response passes only if it has at least one entry, update or livestream, and it either has
   * entries or a min or max bound was given. For example, with min and max both null, a response
   * with 0 entries and 2 updates fails and its updates are not saved.
   */
  private static boolean hasEntriesOrUpdates(Integer min, Integer max, EntryResult entryResult) {
    boolean hasMinMax = min != null || max != null;
    boolean hasEntries = entryResult.getEntries().size() > 0 || hasMinMax;

    return entryResult.getEntries().size() + entryResult.getUpdates().size() + entryResult.getLivestreams().size() > 0 && hasEntries;
  }

  /**
   * Only the Makkah and Madinah feeds record the server's overall max entry id, and only when the
   * metadata supplies one.
   */
  private Pair<Integer, Integer> handleEntryResult(long shiekhId, Integer dbMin, Integer dbMax, EntryResult result) {
    Long overallMaxServerId = result.getMetadata().getMaxEntryId();
    boolean isLatest = shiekhId == MAKKAH || shiekhId == MADINAH;
    if (isLatest && overallMaxServerId != null) {
      dbAdapter.updateMaxEntryId(overallMaxServerId);
    }
    return saveResponse(result, dbMin, dbMax, shiekhId);
  }

  private Maybe<Pair<Integer, Integer>> requestLatestEntriesForSheikh(long shiekhId, Integer minId, Integer maxId, Long lastServerUpdate) {
    Timber.d("requesting entries for %d and [min %d, max %d, last server ts %d]", shiekhId, minId, maxId, lastServerUpdate);

    return api.getLatestForSheikh(shiekhId, maxId, minId, maxId, lastServerUpdate)
        .toMaybe()
        .compose(getEntryResultTransformer(minId, maxId, shiekhId));
  }

  private Maybe<Pair<Integer, Integer>> requestLatestMadinah(Integer minId, Integer maxId, Long lastServerUpdate) {
    Timber.d("requesting latest madinah entries [min %d, max %d, ts %d]", minId, maxId, lastServerUpdate);

    return api.getLatestMadinah(maxId, minId, maxId, lastServerUpdate)
        .toMaybe()
        .compose(getEntryResultTransformer(minId, maxId, MADINAH));
  }

  private Maybe<Pair<Integer, Integer>> requestLatestMakkah(Integer minId, Integer maxId, Long lastServerUpdate) {
    Timber.d("requesting latest entries [min %d, max %d, ts %d]", minId, maxId, lastServerUpdate);
    return api.getLatestMakkah(maxId, minId, maxId, lastServerUpdate)
        .toMaybe()
        .compose(getEntryResultTransformer(minId, maxId, MAKKAH));
  }

  private Maybe<Pair<Integer, Integer>> requestPreviousEntriesForSheikh(long shiekhId, Integer min, Integer max) {
    Timber.d("requesting previous entries for %d and [min %d, max %d]", shiekhId, min, max);
    // The lower bound sent to the server is one above the stored minimum, for example 40 becomes
    // 41. A null minimum is passed on as null.
    Integer minId = min == null ? null : min + 1;
    return api.getPreviousForSheikh(shiekhId, minId, max)
        .toMaybe()
        .compose(getEntryResultTransformer(null, max, shiekhId));
  }

  /**
   * The pair's first part gives the stored minimum and its second part is used as the upper bound.
   * After a save, the range that saveResponse returns is read back from the database, so the
   * caller gets stored rows.
   */
  private Maybe<List<Entry>> requestPreviousFromNetwork(long shiekhId, Pair<ApiInfo, Integer> apiInfo) {
    Integer max = apiInfo.second;
    Integer min = apiInfo.first.getMinId();

    Maybe<Pair<Integer, Integer>> apiSource;
    if (shiekhId == MAKKAH) {
      apiSource = requestPreviousMakkah(min, max);
    } else if (shiekhId == MADINAH) {
      apiSource = requestPreviousMadinah(min, max);
    } else {
      apiSource = requestPreviousEntriesForSheikh(shiekhId, min, max);
    }
    Function loadSaved = (Function<Pair<Integer, Integer>, MaybeSource>) minMax ->
        getEntriesFromDatabase(shiekhId, minMax.first, minMax.second).toMaybe();
    return apiSource.flatMap(loadSaved);
  }

  private Maybe<Pair<Integer, Integer>> requestPreviousMadinah(Integer min, Integer max) {
    Timber.d("requesting older madinah entries [min %d, max %d]", min, max);
    Integer minId = min == null ? null : min + 1;
    return api.getPreviousMadinah(minId, max)
        .toMaybe()
        .compose(getEntryResultTransformer(null, max, MADINAH));
  }

  private Maybe<Pair<Integer, Integer>> requestPreviousMakkah(Integer min, Integer max) {
    Timber.d("requesting older makkah entries [min %d, max %d]", min, max);
    Integer minId = min == null ? null : min + 1;

    return api.getPreviousMakkah(minId, max)
        .toMaybe()
        .compose(getEntryResultTransformer(null, max, MAKKAH));
  }

  /**
   * There are three cases. If entries arrived, they are saved and the endpoint info is recorded
   * from the metadata, with the first entry's id as the boundary. If there were none but a min was
   * known, the known range is kept and only its timestamp is refreshed. If there was only a max,
   * the info is recorded with that max. Updates and livestreams are saved in every case.
   */
  private Pair<Integer, Integer> saveResponse(EntryResult result, Integer min, Integer max, long shiekhId) {
    List<Entry> entries = result.getEntries();
    Timber.d("got %d entries.", entries.size());

    Pair<Integer, Integer> subsetPair = null;
    if (!entries.isEmpty()) {
      dbAdapter.saveEntries(entries);
      subsetPair = dbAdapter.saveEndpointInfo(
          result.getMetadata().getLastUpdated(),
          getEntriesEndpoint(shiekhId),
          (int) result.getMetadata().getNextEntryId(),
          entries.get(0).getId());
    } else if (min != null) {
      dbAdapter.updateEndpointInfo(
          getEntriesEndpoint(shiekhId), min, max, result.getMetadata().getLastUpdated());
      subsetPair = new Pair<>(min, max);
    } else if (max != null) {
      subsetPair = dbAdapter.saveEndpointInfo(
          result.getMetadata().getLastUpdated(),
          getEntriesEndpoint(shiekhId),
          (int) result.getMetadata().getNextEntryId(),
          max);
    }

    List<Entry> updates = result.getUpdates();
    if (!updates.isEmpty()) {
      dbAdapter.saveEntries(updates);
    }

    List<Livestream> livestreams = result.getLivestreams();
    if (!livestreams.isEmpty()) {
      dbAdapter.saveLivestreams(livestreams);
    }

    // A range is returned only when entries or updates were saved and a range exists. A
    // livestream-only result gives EMPTY_PAIR, and anything else throws. After the
    // hasEntriesOrUpdates filter, the throw is reached only if entries or updates arrived with no
    // entries and no min or max bound.
    if (entries.size() + updates.size() > 0 && subsetPair != null) {
      return subsetPair;
    } else if (!livestreams.isEmpty()) {
      return EMPTY_PAIR;
    } else {
      IllegalArgumentException illegalArgument =
          new IllegalArgumentException(String.format(Locale.US,
              "Bad params to saveResponse - %d entries, %d updates, minId: %d, maxId: %d",
              entries.size(), updates.size(), min, max));
      Timber.e(illegalArgument);
      throw illegalArgument;
    }
  }

  public Completable addSearchEntry(Entry entry) {
    Callable saveEntry = (Callable<Void>) () -> {
      dbAdapter.saveEntries(Collections.singletonList(entry));
      return null;
    };
    Completable completable = Completable.fromCallable(saveEntry);
    Scheduler scheduler = Schedulers.io();
    return completable.subscribeOn(scheduler);
  }

  public Maybe<Livestream> getLivestream(int livestreamId) {
    Maybe livestreamIdSource = Maybe.just(livestreamId);
    Function loadLivestream = (Function<Integer, Livestream>) dbAdapter::getLivestream;
    Maybe livestream = livestreamIdSource.map(loadLivestream);
    // If the database lookup fails, the Maybe completes empty instead of signalling the error.
    Maybe livestreamSource = livestream.onErrorComplete();
    Scheduler scheduler = Schedulers.io();
    return livestreamSource.subscribeOn(scheduler);
  }

  /**
   * replay plus autoConnect makes the request start on the first subscription only. Later
   * subscribers get the replayed result, so the sheikh list is fetched at most once for each
   * ApiUtil instance. A failure becomes an empty list, which the filter drops, so the stream just
   * completes.
   */
  public Observable<List<Sheikh>> getNetworkShuyookhObservable() {
    if (networkObservable == null) {
      Timber.d("getting shuyookh from network...");
      Single shuyookhRequest = api.getShuyookh();
      Observable shuyookh = shuyookhRequest.toObservable();
      Observable recovered = shuyookh.onErrorReturnItem(Collections.EMPTY_LIST);
      Predicate notEmpty = (Predicate<List<Sheikh>>) ApiUtil::isNetworkShuyookhNotEmpty;
      Observable nonEmptyShuyookh = recovered.filter(notEmpty);
      // Saving the timestamp here, before the list is stored, is what marks the database copy as
      // fresh for the next week.
      Observable cached = nonEmptyShuyookh.doOnNext(response -> cacheNetworkShuyookh((List<Sheikh>) response));
      ConnectableObservable replayed = cached.replay();
      networkObservable = replayed.autoConnect();
    }
    return networkObservable;
  }

  /**
   * The database list is emitted first. takeUntil emits the first list that passes
   * isShuyookhCacheFresh and then completes. When the stored list is non-empty and less than a
   * week old, the network observable is therefore never subscribed. Otherwise the network list, if
   * any, is emitted after it.
   */
  public Observable<List<Sheikh>> getShuyookh() {
    Observable memory = Observable.concat(getDatabaseShuyookhObservable(),
        getNetworkShuyookhObservable());

    Predicate cacheIsFresh = (Predicate<List<Sheikh>>) this::isShuyookhCacheFresh;
    Observable untilFresh = memory.takeUntil(cacheIsFresh);
    Function recoverError = (Function<Throwable, List<Sheikh>>) ApiUtil::recoverShuyookhError;
    Observable recovered = untilFresh.onErrorReturn(recoverError);
    Predicate notEmpty = (Predicate<List<Sheikh>>) ApiUtil::hasShuyookh;
    Observable nonEmptyShuyookh = recovered.filter(notEmpty);
    Scheduler scheduler = Schedulers.io();
    return nonEmptyShuyookh.subscribeOn(scheduler);
  }

  /**
   * The endpoint state is loaded on the io thread, and combineLatestSources turns it into database
   * rows followed, if needed, by network rows. Errors and empty lists are swallowed, so a
   * subscriber may receive nothing.
   */
  public Observable<List<Entry>> requestLatest(long id, boolean forceUpdate) {
    Observable idSource = Observable.just(id);
    Function loadState = (Function<Long, Pair<ApiInfo, Integer>>) theId -> loadEndpointState(id, theId);
    Observable endpointState = idSource.map(loadState);
    Function combineSources = (Function<Pair<ApiInfo, Integer>, ObservableSource>) serverMeta ->
        combineLatestSources(id, forceUpdate, serverMeta);

    Observable latest = endpointState.flatMap(combineSources);

    Function recoverError = (Function<Throwable, List<Entry>>) e -> recoverLatestError(id, e);
    Observable recovered = latest.onErrorReturn(recoverError);
    Predicate notEmpty = (Predicate<List<Entry>>) ApiUtil::hasEntries;
    Observable nonEmptyEntries = recovered.filter(notEmpty);
    Scheduler scheduler = Schedulers.io();
    return nonEmptyEntries.subscribeOn(scheduler);
  }

  /**
   * If nothing is stored yet for the endpoint, the filter leaves the Maybe empty and no request is
   * made. Network errors turn into an empty list.
   */
  public Maybe<List<Entry>> requestPrevious(long id) {
    Maybe idSource = Maybe.just(id);
    Function loadState = (Function<Long, Pair<ApiInfo, Integer>>) pId -> loadPreviousEndpointState(id, pId);
    Maybe endpointState = idSource.map(loadState);
    Predicate hasInfo = (Predicate<Pair<ApiInfo, Integer>>) ApiUtil::hasPreviousApiInfo;
    Maybe knownEndpoint = endpointState.filter(hasInfo);
    Function loadPrevious = (Function<Pair<ApiInfo, Integer>, MaybeSource>) apiInfo -> requestPreviousOrEmpty(id, apiInfo);
    Maybe previousEntries = knownEndpoint.flatMap(loadPrevious);
    Scheduler scheduler = Schedulers.io();
    return previousEntries.subscribeOn(scheduler);
  }

  public void saveLastShuyookhUpdateTime(long lastUpdateTimeMs) {
    // apply() commits to memory at once and writes to disk in the background.
    prefs.edit().putLong(PREF_LAST_SHUYOOKH_UPDATE_TIME, lastUpdateTimeMs).apply();
  }

  public Single<List<Entry>> search(String query, Integer maxId) {
    Timber.d("searching [query %s, maxId %d]", query, maxId);
    Single results = api.search(query, maxId);
    Single entries = results.map(new SearchResultMapper());
    Function hydrate = (Function<List<Entry>, List<Entry>>) this::hydrateEntryFavorites;
    Single hydratedEntries = entries.map(hydrate);
    Scheduler scheduler = Schedulers.io();
    return hydratedEntries.subscribeOn(scheduler);
  }

  /**
   * The flag is written as given, so calling this twice with true leaves the entry a favorite.
   */
  public Completable toggleFavorite(long entryId, boolean toggle) {
    Action toggleAction = () -> dbAdapter.setFavorite(entryId, toggle);
    Completable completable = Completable.fromAction(toggleAction);
    Scheduler scheduler = Schedulers.io();
    return completable.subscribeOn(scheduler);
  }

  private static boolean isNetworkShuyookhNotEmpty(List<Sheikh> response) {
    return response.size() > 0;
  }

  private void cacheNetworkShuyookh(List<Sheikh> response) {
    Timber.d("got shuyookh from network!");
    saveLastShuyookhUpdateTime(System.currentTimeMillis());
    dbAdapter.saveShuyookh(response);
  }

  private boolean isShuyookhCacheFresh(List<Sheikh> sheikhs) {
    long lastTs = prefs.getLong(PREF_LAST_SHUYOOKH_UPDATE_TIME, 0L);
    // The timestamp defaults to 0, so before the first network save the difference is huge and the
    // cache is never fresh. An empty list is never fresh, whatever its age.
    return System.currentTimeMillis() - lastTs < TIME_BETWEEN_SHUYOOKH_UPDATES_MS && !sheikhs.isEmpty();
  }

  /**
   * IOExceptions are treated as routine connectivity failures and are not logged. Any error ends
   * the stream with an empty list, which hasShuyookh then filters out.
   */
  private static List<Sheikh> recoverShuyookhError(Throwable e) {
    if (!(e instanceof IOException)) {
      Timber.e(e, "Error requesting shuyookh");
    }
    return new ArrayList<>();
  }

  private static boolean hasShuyookh(List<Sheikh> response) {
    return !response.isEmpty();
  }

  private ObservableSource combineLatestSources(long id, boolean forceUpdate, Pair<ApiInfo, Integer> serverMeta) {
    ApiInfo apiInfo = serverMeta.first;
    Observable latestEntries = Observable.empty();
    if (apiInfo != ApiInfo.Companion.getEmpty()) {
      Single<List<Entry>> databaseEntries = getEntriesFromDatabase(id, apiInfo.getMinId(), apiInfo.getMaxId());
      latestEntries = databaseEntries.toObservable();
    }

    Observable serverEntries = Observable.empty();
    // Network is used when the update is forced, when nothing is stored, or when the last local
    // update is over an hour old. For example, 90 minutes is 5,400,000 ms, which is more than
    // 3,600,000 ms, so a request is sent.
    if (forceUpdate || apiInfo == ApiInfo.Companion.getEmpty() || System.currentTimeMillis() - apiInfo.getLocalLastUpdates() > MIN_UPDATE_TIME) {
      Maybe<List<Entry>> networkEntries = requestLatestFromNetwork(id, apiInfo);
      serverEntries = networkEntries.toObservable();
    }

    // favorites come only from the database
    if (id == FAVORITES) {
      Single<List<Entry>> favorites = getFavoritesFromDatabase();
      latestEntries = favorites.toObservable();
      serverEntries = Observable.empty();
    }
    return Observable.concat(latestEntries, serverEntries);
  }

  private static boolean hasEntries(List<Entry> entries) {
    return !entries.isEmpty();
  }

  private Pair<ApiInfo, Integer> loadEndpointState(long shiekhId, Long ts) {
    return dbAdapter.getEndpointInfo(getEntriesEndpoint(shiekhId));
  }

  /**
   * Same policy as recoverShuyookhError: only errors that are not IOExceptions are logged, and the
   * empty list that results is dropped by hasEntries.
   */
  private static List<Entry> recoverLatestError(long id, Throwable e) {
    if (!(e instanceof IOException)) {
      Timber.e(e, "Error requesting latest for %d", id);
    }
    return new ArrayList<>();
  }

  /**
   * ApiInfo's empty value is compared by identity, so only that shared instance counts as missing
   * state.
   */
  private static boolean hasPreviousApiInfo(Pair<ApiInfo, Integer> pair) {
    return pair.first != ApiInfo.Companion.getEmpty();
  }

  private static List<Entry> recoverPreviousError(long id, Throwable e) {
    if (!(e instanceof IOException)) {
      Timber.e(e, "Error requesting previous for %d", id);
    }
    return new ArrayList<>();
  }

  private Pair<ApiInfo, Integer> loadPreviousEndpointState(long shiekhId, Long ts) {
    return dbAdapter.getEndpointInfo(getEntriesEndpoint(shiekhId));
  }

  private MaybeSource requestPreviousOrEmpty(long id, Pair<ApiInfo, Integer> apiInfo) {
    Maybe<List<Entry>> previousEntries = requestPreviousFromNetwork(id, apiInfo);
    Function recoverError = (Function<Throwable, List<Entry>>) e -> recoverPreviousError(id, e);
    return previousEntries.onErrorReturn(recoverError);
  }

  private Maybe<List<Entry>> requestLatestFromNetwork(long id, ApiInfo apiInfo) {
    // With no stored state, min, max and timestamp are all null, so the first request asks the
    // server for its newest page with no bounds.
    Integer min = apiInfo == ApiInfo.Companion.getEmpty() ? null : apiInfo.getMinId();
    Integer max = apiInfo == ApiInfo.Companion.getEmpty() ? null : apiInfo.getMaxId();
    Long lastUpdateTime = apiInfo == ApiInfo.Companion.getEmpty() ? null : apiInfo.getLastUpdated();

    Maybe<Pair<Integer, Integer>> apiSource;
    if (id == MAKKAH) {
      apiSource = requestLatestMakkah(min, max, lastUpdateTime);
    } else if (id == MADINAH) {
      apiSource = requestLatestMadinah(min, max, lastUpdateTime);
    } else {
      apiSource = requestLatestEntriesForSheikh(id, min, max, lastUpdateTime);
    }
    Function loadSaved = (Function<Pair<Integer, Integer>, MaybeSource>) minMax ->
        getEntriesFromDatabase(id, minMax.first, minMax.second).toMaybe();
    return apiSource.flatMap(loadSaved);
  }

  // rethrows any throwable without wrapping it
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The cast to T is unchecked and erased at runtime, so a checked throwable escapes without a
    // throws clause. The RuntimeException return type lets a caller write throw
    // rethrowUnchecked(e).
    throw (T) thrown;
  }
}
