package com.zalbelix.haramain.api;

import android.content.SharedPreferences;
import android.util.SparseBooleanArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.DbAdapter;
import unnamed.SearchResultMapper;
import unnamed.a01;
import unnamed.al1;
import unnamed.at0;
import unnamed.b01;
import unnamed.b1;
import unnamed.bg1;
import unnamed.bt0;
import unnamed.c0;
import unnamed.c70;
import unnamed.cl1;
import unnamed.ct0;
import unnamed.dt0;
import unnamed.e70;
import unnamed.fg1;
import unnamed.fz0;
import unnamed.gz0;
import unnamed.hz0;
import unnamed.j61;
import unnamed.jz0;
import unnamed.k20;
import unnamed.kz0;
import unnamed.lz0;
import unnamed.mz0;
import unnamed.ok;
import unnamed.os0;
import unnamed.oz0;
import unnamed.qs0;
import unnamed.rk;
import unnamed.rk1;
import unnamed.rs0;
import unnamed.rz0;
import unnamed.s21;
import unnamed.sk;
import unnamed.sz0;
import unnamed.tk1;
import unnamed.us0;
import unnamed.uz0;
import unnamed.vr1;
import unnamed.vs0;
import unnamed.vz0;
import unnamed.wf1;
import unnamed.wk1;
import unnamed.wz0;
import unnamed.xk;
import unnamed.ys0;
import unnamed.z60;
import unnamed.zs0;
import unnamed.zz0;

public class ApiUtil {
  public static final int MAKKAH = -1;
  public static final int MADINAH = -2;
  public static final int FAVORITES = -3;
  public static final int SEARCH = -4;
  /**
   * Minimum age of local data before requestLatest asks the server again, unless forced.
   */
  private static final int MIN_UPDATE_TIME = 1000 * 60 * 60; // 60 minutes

  static final String PREF_LAST_SHUYOOKH_UPDATE_TIME = "last_shuyookh_update_time";
  /**
   * Age after which stored shuyookh are no longer treated as fresh.
   */
  static final long TIME_BETWEEN_SHUYOOKH_UPDATES_MS = 1000L * 60 * 60 * 24 * 7; // 1 week
  /**
   * Sentinel returned by saveResponse for livestream-only results. It is recognized by identity
   * only.
   */
  private static final s21<Integer, Integer> EMPTY_PAIR = new s21<>(-1, -1);
  private final HaramainApi api;
  private final SharedPreferences prefs;

  private final DbAdapter dbAdapter;
  private fz0<List<Sheikh>> networkObservable;

  public ApiUtil(HaramainApi haramainApi, DbAdapter dbAdapter, SharedPreferences prefs) {
    this.api = haramainApi;
    this.prefs = prefs;
    this.dbAdapter = dbAdapter;
  }

  private fz0<List<Sheikh>> getDatabaseShuyookhObservable() {
    Callable loadShuyookh = (Callable<List<Sheikh>>) dbAdapter::getShuyookh;
    return new oz0<>(loadShuyookh);
  }

  /**
   * Positive ids map to a sheikh endpoint and MAKKAH maps to the Makkah endpoint. Every other
   * non-positive id, including FAVORITES and SEARCH, maps to the Madinah endpoint.
   */
  private String getEntriesEndpoint(long shiekhId) {
    if (shiekhId > 0) {
      return "/shuyookh/" + shiekhId;
    } else {
      return shiekhId == MAKKAH ? "/latest/makkah" : "/latest/madinah";
    }
  }

  private rk1<List<Entry>> getEntriesFromDatabase(long shiekhId, int min, int max) {
    Callable loadEntries = (Callable<List<Entry>>) () -> dbAdapter.getEntries(shiekhId, min, max);
    return new tk1<>(loadEntries);
  }

  /**
   * The steps run in order: drop empty or irrelevant results, persist them, then drop the
   * livestream-only EMPTY_PAIR result. Downstream code only sees real id ranges to reload from the
   * database.
   */
  private dt0<EntryResult, s21<Integer, Integer>> getEntryResultTransformer(Integer min, Integer max, long shiekhId) {
    return apiMaybe -> {
      j61 hasData = (j61<EntryResult>) entryResult -> hasEntriesOrUpdates(min, max, entryResult);
      qs0 withData = new qs0<>(apiMaybe, hasData);
      z60 save = (z60<EntryResult, s21<Integer, Integer>>) entryResult ->
          handleEntryResult(shiekhId, min, max, entryResult);
      vs0 saved = new vs0<>(withData, save);
      j61 notEmptyPair = (j61<s21<Integer, Integer>>) ApiUtil::isNotEmptyPair;
      return new qs0<>(saved, notEmptyPair);
    };
  }

  private rk1<List<Entry>> getFavoritesFromDatabase() {
    Callable loadFavorites = (Callable<List<Entry>>) dbAdapter::getFavorites;
    return new tk1<>(loadFavorites);
  }

  private static boolean isNotEmptyPair(s21<Integer, Integer> pair) {
    // This compares by reference, so only the EMPTY_PAIR instance counts as empty. A separately
    // built pair of (-1, -1) would still pass as a real range.
    return pair != EMPTY_PAIR;
  }

  /**
   * Favorite ids are indexed once, so each entry is checked in constant time rather than by
   * scanning the list.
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
      // Toggling assumes the incoming entry is not marked as a favorite. An entry already marked
      // as one would be flipped off.
      if (favoritesIndex.get(entry.getId())) {
        hydratedEntries.add(entry.withToggledFavorite());
      } else {
        hydratedEntries.add(entry);
      }
    }

    return hydratedEntries;
  }

  private static boolean hasEntriesOrUpdates(Integer min, Integer max, EntryResult entryResult) {
    boolean hasMinMax = min != null || max != null;
    boolean hasEntries = entryResult.getEntries().size() > 0 || hasMinMax;

    // The result passes only if entries, updates and livestreams are not all empty. When both
    // bounds are null it must also contain actual entries, so a first load with only updates or
    // livestreams is dropped before saveResponse.
    return entryResult.getEntries().size() + entryResult.getUpdates().size() + entryResult.getLivestreams().size() > 0 && hasEntries;
  }

  private s21<Integer, Integer> handleEntryResult(long shiekhId, Integer dbMin, Integer dbMax, EntryResult result) {
    Long overallMaxServerId = result.getMetadata().getMaxEntryId();
    boolean isLatest = shiekhId == MAKKAH || shiekhId == MADINAH;
    // Only the Makkah and Madinah latest endpoints record the server's overall max entry id, and
    // only when the server sends one.
    if (isLatest && overallMaxServerId != null) {
      dbAdapter.updateMaxEntryId(overallMaxServerId);
    }
    return saveResponse(result, dbMin, dbMax, shiekhId);
  }

  private os0<s21<Integer, Integer>> requestLatestEntriesForSheikh(long shiekhId, Integer minId, Integer maxId, Long lastServerUpdate) {
    vr1.a.a("requesting entries for %d and [min %d, max %d, last server ts %d]", shiekhId, minId, maxId, lastServerUpdate);

    // maxId is passed in two argument positions here. The same ordering is used for Makkah and
    // Madinah.
    return api.getLatestForSheikh(shiekhId, maxId, minId, maxId, lastServerUpdate)
        .c()
        .b(getEntryResultTransformer(minId, maxId, shiekhId));
  }

  private os0<s21<Integer, Integer>> requestLatestMadinah(Integer minId, Integer maxId, Long lastServerUpdate) {
    vr1.a.a("requesting latest madinah entries [min %d, max %d, ts %d]", minId, maxId, lastServerUpdate);

    return api.getLatestMadinah(maxId, minId, maxId, lastServerUpdate)
        .c()
        .b(getEntryResultTransformer(minId, maxId, MADINAH));
  }

  private os0<s21<Integer, Integer>> requestLatestMakkah(Integer minId, Integer maxId, Long lastServerUpdate) {
    vr1.a.a("requesting latest entries [min %d, max %d, ts %d]", minId, maxId, lastServerUpdate);
    return api.getLatestMakkah(maxId, minId, maxId, lastServerUpdate)
        .c()
        .b(getEntryResultTransformer(minId, maxId, MAKKAH));
  }

  private os0<s21<Integer, Integer>> requestPreviousEntriesForSheikh(long shiekhId, Integer min, Integer max) {
    vr1.a.a("requesting previous entries for %d and [min %d, max %d]", shiekhId, min, max);
    // The stored min is sent as min + 1, so a stored min of 40 requests from id 41. The
    // transformer gets a null min so that an empty page uses the max branch of saveResponse.
    Integer minId = min == null ? null : min + 1;
    return api.getPreviousForSheikh(shiekhId, minId, max)
        .c()
        .b(getEntryResultTransformer(null, max, shiekhId));
  }

  private os0<List<Entry>> requestPreviousFromNetwork(long shiekhId, s21<ApiInfo, Integer> apiInfo) {
    Integer max = apiInfo.b;
    Integer min = apiInfo.a.getMinId();

    os0<s21<Integer, Integer>> apiSource;
    if (shiekhId == MAKKAH) {
      apiSource = requestPreviousMakkah(min, max);
    } else if (shiekhId == MADINAH) {
      apiSource = requestPreviousMadinah(min, max);
    } else {
      apiSource = requestPreviousEntriesForSheikh(shiekhId, min, max);
    }
    // After saving, the returned id range is reloaded from the database, so callers see stored
    // rows rather than the raw response.
    z60 loadSaved = (z60<s21<Integer, Integer>, at0>) minMax ->
        getEntriesFromDatabase(shiekhId, minMax.a, minMax.b).c();
    return new rs0<>(apiSource, loadSaved);
  }

  private os0<s21<Integer, Integer>> requestPreviousMadinah(Integer min, Integer max) {
    vr1.a.a("requesting older madinah entries [min %d, max %d]", min, max);
    // This uses the same min + 1 offset and null min as requestPreviousEntriesForSheikh.
    Integer minId = min == null ? null : min + 1;
    return api.getPreviousMadinah(minId, max)
        .c()
        .b(getEntryResultTransformer(null, max, MADINAH));
  }

  private os0<s21<Integer, Integer>> requestPreviousMakkah(Integer min, Integer max) {
    vr1.a.a("requesting older makkah entries [min %d, max %d]", min, max);
    // This uses the same min + 1 offset and null min as requestPreviousEntriesForSheikh.
    Integer minId = min == null ? null : min + 1;

    return api.getPreviousMakkah(minId, max)
        .c()
        .b(getEntryResultTransformer(null, max, MAKKAH));
  }

  private s21<Integer, Integer> saveResponse(EntryResult result, Integer min, Integer max, long shiekhId) {
    List<Entry> entries = result.getEntries();
    vr1.a.a("got %d entries.", entries.size());

    // This stays null when there are no entries and both bounds are null. Only that case reaches
    // the throw below, unless livestreams are present.
    s21<Integer, Integer> subsetPair = null;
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
      subsetPair = new s21<>(min, max);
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

    // Returning a range needs at least one entry or update and a range from one of the branches
    // above. A result with only livestreams yields EMPTY_PAIR, which the transformer then filters
    // out. Anything else is logged and thrown, so callers must pre-filter through
    // hasEntriesOrUpdates.
    if (entries.size() + updates.size() > 0 && subsetPair != null) {
      return subsetPair;
    } else if (!livestreams.isEmpty()) {
      return EMPTY_PAIR;
    } else {
      IllegalArgumentException illegalArgument =
          new IllegalArgumentException(String.format(Locale.US,
              "Bad params to saveResponse - %d entries, %d updates, minId: %d, maxId: %d",
              entries.size(), updates.size(), min, max));
      vr1.a.c(illegalArgument);
      throw illegalArgument;
    }
  }

  public ok addSearchEntry(Entry entry) {
    Callable saveEntry = (Callable<Void>) () -> {
      dbAdapter.saveEntries(Collections.singletonList(entry));
      return null;
    };
    sk completable = new sk(saveEntry);
    bg1 scheduler = fg1.b;
    c0.k(scheduler, "scheduler is null");
    return new xk(completable, scheduler);
  }

  public os0<Livestream> getLivestream(int livestreamId) {
    us0 livestreamIdSource = new us0<>(livestreamId);
    z60 loadLivestream = (z60<Integer, Livestream>) dbAdapter::getLivestream;
    vs0 livestream = new vs0<>(livestreamIdSource, loadLivestream);
    ys0 livestreamSource = new ys0<>(livestream);
    bg1 scheduler = fg1.b;
    c0.k(scheduler, "scheduler is null");
    return new bt0<>(livestreamSource, scheduler);
  }

  public fz0<List<Sheikh>> getNetworkShuyookhObservable() {
    // The observable is built once and reused, so later calls share the same replayed network
    // result instead of issuing a new request.
    if (networkObservable == null) {
      vr1.a.a("getting shuyookh from network...");
      rk1 shuyookhRequest = api.getShuyookh();
      fz0 shuyookh = shuyookhRequest instanceof e70 ? ((e70) shuyookhRequest).a() : new cl1<>(shuyookhRequest);
      c0.k(Collections.EMPTY_LIST, "item is null");
      // A failure is recovered into a list that the notEmpty filter then drops. An error therefore
      // never reaches the cache step or subscribers.
      uz0 recovered = new uz0<>(shuyookh, new c70.e<>());
      j61 notEmpty = (j61<List<Sheikh>>) ApiUtil::lambdaNetworkShuyookhNotEmpty;
      lz0 nonEmptyShuyookh = new lz0<>(recovered, notEmpty);
      // Persisting here also stamps the update time, which makes isShuyookhCacheFresh true for the
      // next week.
      jz0 cached = new jz0<>(nonEmptyShuyookh, response -> cacheNetworkShuyookh((List<Sheikh>) response));
      AtomicReference current = new AtomicReference<>();
      vz0.j bufferFactory = vz0.f;
      vz0.h replaySource = new vz0.h<>(current, bufferFactory);
      vz0 replayed = new vz0<>(replaySource, cached, current, bufferFactory);
      networkObservable = new gz0<>(replayed);
    }
    return networkObservable;
  }

  public fz0<List<Sheikh>> getShuyookh() {
    hz0 memory = fz0.b(getDatabaseShuyookhObservable(),
        getNetworkShuyookhObservable());

    // Emission stops once a list passes the freshness check, so fresh database data prevents the
    // network observable from being used.
    j61 cacheIsFresh = (j61<List<Sheikh>>) this::isShuyookhCacheFresh;
    b01 untilFresh = new b01<>(memory, cacheIsFresh);
    z60 recoverError = (z60<Throwable, List<Sheikh>>) ApiUtil::recoverShuyookhError;
    uz0 recovered = new uz0<>(untilFresh, recoverError);
    j61 notEmpty = (j61<List<Sheikh>>) ApiUtil::hasShuyookh;
    lz0 nonEmptyShuyookh = new lz0<>(recovered, notEmpty);
    bg1 scheduler = fg1.b;
    c0.k(scheduler, "scheduler is null");
    return new a01<>(nonEmptyShuyookh, scheduler);
  }

  public fz0<List<Entry>> requestLatest(long id, boolean forceUpdate) {
    rz0 idSource = new rz0<>(id);
    z60 loadState = (z60<Long, s21<ApiInfo, Integer>>) theId -> loadEndpointState(id, theId);
    sz0 endpointState = new sz0<>(idSource, loadState);
    z60 combineSources = (z60<s21<ApiInfo, Integer>, zz0>) serverMeta ->
        combineLatestSources(id, forceUpdate, serverMeta);

    // flatMap: a scalar source is mapped directly instead of being subscribed to
    int bufferSize = k20.a;
    c0.l("maxConcurrency", Integer.MAX_VALUE);
    c0.l("bufferSize", bufferSize);
    fz0 latest;
    // A source whose value can be read synchronously is mapped directly. A null value produces the
    // empty source instead of subscribing.
    if ((Object) endpointState instanceof wf1) {
      Object state;
      try {
        state = ((wf1) (Object) endpointState).call();
      } catch (Throwable e) {
        throw rethrowUnchecked(e);
      }
      // A null endpoint state means nothing is emitted rather than an error.
      if (state == null) {
        latest = kz0.b;
      } else {
        latest = new wz0.b<>(state, combineSources);
      }
    } else {
      latest = new mz0<>(endpointState, combineSources, bufferSize);
    }

    // Errors become an empty list, and IOExceptions are not logged. The filter below then drops
    // the empty list, so a network failure only suppresses emission.
    z60 recoverError = (z60<Throwable, List<Entry>>) e -> recoverLatestError(id, e);
    uz0 recovered = new uz0<>(latest, recoverError);
    j61 notEmpty = (j61<List<Entry>>) ApiUtil::hasEntries;
    lz0 nonEmptyEntries = new lz0<>(recovered, notEmpty);
    bg1 scheduler = fg1.b;
    c0.k(scheduler, "scheduler is null");
    return new a01<>(nonEmptyEntries, scheduler);
  }

  public os0<List<Entry>> requestPrevious(long id) {
    us0 idSource = new us0<>(id);
    z60 loadState = (z60<Long, s21<ApiInfo, Integer>>) pId -> loadPreviousEndpointState(id, pId);
    vs0 endpointState = new vs0<>(idSource, loadState);
    // Previous pages are requested only for endpoints that already have stored info. Otherwise the
    // result completes empty.
    j61 hasInfo = (j61<s21<ApiInfo, Integer>>) ApiUtil::hasPreviousApiInfo;
    qs0 knownEndpoint = new qs0<>(endpointState, hasInfo);
    z60 loadPrevious = (z60<s21<ApiInfo, Integer>, at0>) apiInfo -> requestPreviousOrEmpty(id, apiInfo);
    rs0 previousEntries = new rs0<>(knownEndpoint, loadPrevious);
    bg1 scheduler = fg1.b;
    c0.k(scheduler, "scheduler is null");
    return new bt0<>(previousEntries, scheduler);
  }

  public void saveLastShuyookhUpdateTime(long lastUpdateTimeMs) {
    // apply() writes asynchronously, and the in-memory value is visible to getLong immediately.
    prefs.edit().putLong(PREF_LAST_SHUYOOKH_UPDATE_TIME, lastUpdateTimeMs).apply();
  }

  public rk1<List<Entry>> search(String query, Integer maxId) {
    vr1.a.a("searching [query %s, maxId %d]", query, maxId);
    rk1 results = api.search(query, maxId);
    wk1 entries = new wk1<>(results, new SearchResultMapper());
    z60 hydrate = (z60<List<Entry>, List<Entry>>) this::hydrateEntryFavorites;
    wk1 hydratedEntries = new wk1<>(entries, hydrate);
    bg1 scheduler = fg1.b;
    c0.k(scheduler, "scheduler is null");
    return new al1<>(hydratedEntries, scheduler);
  }

  public ok toggleFavorite(long entryId, boolean toggle) {
    b1 toggleAction = () -> dbAdapter.setFavorite(entryId, toggle);
    rk completable = new rk(toggleAction);
    bg1 scheduler = fg1.b;
    c0.k(scheduler, "scheduler is null");
    return new xk(completable, scheduler);
  }

  private static boolean lambdaNetworkShuyookhNotEmpty(List<Sheikh> response) {
    return response.size() > 0;
  }

  private void cacheNetworkShuyookh(List<Sheikh> response) {
    vr1.a.a("got shuyookh from network!");
    saveLastShuyookhUpdateTime(System.currentTimeMillis());
    dbAdapter.saveShuyookh(response);
  }

  private boolean isShuyookhCacheFresh(List<Sheikh> sheikhs) {
    long lastTs = prefs.getLong(PREF_LAST_SHUYOOKH_UPDATE_TIME, 0L);
    // With no stored timestamp the default of 0 makes the age huge, so the cache is stale. An
    // empty list is never considered fresh.
    return System.currentTimeMillis() - lastTs < TIME_BETWEEN_SHUYOOKH_UPDATES_MS && !sheikhs.isEmpty();
  }

  private static List<Sheikh> recoverShuyookhError(Throwable e) {
    // IOExceptions are expected network failures and are not logged. Every error becomes an empty
    // list, which hasShuyookh then filters out.
    if (!(e instanceof IOException)) {
      vr1.a.d(e, "Error requesting shuyookh");
    }
    return new ArrayList<>();
  }

  private static boolean hasShuyookh(List<Sheikh> response) {
    return !response.isEmpty();
  }

  private zz0 combineLatestSources(long id, boolean forceUpdate, s21<ApiInfo, Integer> serverMeta) {
    ApiInfo apiInfo = serverMeta.a;
    fz0 latestEntries = kz0.b;
    // Database entries are read only when an endpoint range is stored. Otherwise only the network
    // source can emit.
    if (apiInfo != ApiInfo.Companion.getEmpty()) {
      rk1<List<Entry>> databaseEntries = getEntriesFromDatabase(id, apiInfo.getMinId(), apiInfo.getMaxId());
      latestEntries = databaseEntries instanceof e70 ? ((e70) databaseEntries).a() : new cl1<>(databaseEntries);
    }

    fz0 serverEntries = kz0.b;
    // The network is queried when forced, when nothing is stored for this endpoint yet, or when
    // the local copy is older than MIN_UPDATE_TIME. For example, a copy updated 61 minutes ago
    // triggers a request, while one updated 59 minutes ago does not.
    if (forceUpdate || apiInfo == ApiInfo.Companion.getEmpty() || System.currentTimeMillis() - apiInfo.getLocalLastUpdates() > MIN_UPDATE_TIME) {
      os0<List<Entry>> networkEntries = requestLatestFromNetwork(id, apiInfo);
      serverEntries = networkEntries instanceof e70 ? ((e70) networkEntries).a() : new ct0<>(networkEntries);
    }

    // favorites come only from the database
    if (id == FAVORITES) {
      rk1<List<Entry>> favorites = getFavoritesFromDatabase();
      latestEntries = favorites instanceof e70 ? ((e70) favorites).a() : new cl1<>(favorites);
      serverEntries = kz0.b;
    }
    return fz0.b(latestEntries, serverEntries);
  }

  private static boolean hasEntries(List<Entry> entries) {
    return !entries.isEmpty();
  }

  private s21<ApiInfo, Integer> loadEndpointState(long shiekhId, Long ts) {
    return dbAdapter.getEndpointInfo(getEntriesEndpoint(shiekhId));
  }

  private static List<Entry> recoverLatestError(long id, Throwable e) {
    if (!(e instanceof IOException)) {
      vr1.a.d(e, "Error requesting latest for %d", id);
    }
    return new ArrayList<>();
  }

  private static boolean hasPreviousApiInfo(s21<ApiInfo, Integer> pair) {
    return pair.a != ApiInfo.Companion.getEmpty();
  }

  private static List<Entry> recoverPreviousError(long id, Throwable e) {
    if (!(e instanceof IOException)) {
      vr1.a.d(e, "Error requesting previous for %d", id);
    }
    return new ArrayList<>();
  }

  private s21<ApiInfo, Integer> loadPreviousEndpointState(long shiekhId, Long ts) {
    return dbAdapter.getEndpointInfo(getEntriesEndpoint(shiekhId));
  }

  private at0 requestPreviousOrEmpty(long id, s21<ApiInfo, Integer> apiInfo) {
    os0<List<Entry>> previousEntries = requestPreviousFromNetwork(id, apiInfo);
    z60 recoverError = (z60<Throwable, List<Entry>>) e -> recoverPreviousError(id, e);
    return new zs0<>(previousEntries, recoverError);
  }

  private os0<List<Entry>> requestLatestFromNetwork(long id, ApiInfo apiInfo) {
    Integer min = apiInfo == ApiInfo.Companion.getEmpty() ? null : apiInfo.getMinId();
    Integer max = apiInfo == ApiInfo.Companion.getEmpty() ? null : apiInfo.getMaxId();
    Long lastUpdateTime = apiInfo == ApiInfo.Companion.getEmpty() ? null : apiInfo.getLastUpdated();

    os0<s21<Integer, Integer>> apiSource;
    if (id == MAKKAH) {
      apiSource = requestLatestMakkah(min, max, lastUpdateTime);
    } else if (id == MADINAH) {
      apiSource = requestLatestMadinah(min, max, lastUpdateTime);
    } else {
      apiSource = requestLatestEntriesForSheikh(id, min, max, lastUpdateTime);
    }
    // Entries are reloaded from the database for the range saved by the request.
    z60 loadSaved = (z60<s21<Integer, Integer>, at0>) minMax ->
        getEntriesFromDatabase(id, minMax.a, minMax.b).c();
    return new rs0<>(apiSource, loadSaved);
  }

  // rethrows any throwable without wrapping it
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The unchecked cast to T is erased at runtime, so the original throwable is thrown as is.
    // Checked exceptions escape without being wrapped, and the RuntimeException return type only
    // lets callers write "throw rethrowUnchecked(e)".
    throw (T) thrown;
  }
}
