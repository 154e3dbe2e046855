/*
 * Concrete database class implementing `HaramainDatabase`. It builds each DAO implementation
 * lazily on first request and gives Room the four table names used for change tracking and
 * clearing. It declares no auto-migrations and no type converters, and passes the opening of
 * connections to `DatabaseCallback`, which receives this instance.
 */
package com.zalbelix.haramain.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.ApiInfoDao;
import unnamed.ApiInfoDao_Impl;
import unnamed.EntryDao;
import unnamed.EntryDao_Impl;
import unnamed.LivestreamDao;
import unnamed.LivestreamDao_Impl;
import unnamed.ShuyookhDao;
import unnamed.ShuyookhDao_Impl;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import java.util.Map;
import androidx.sqlite.SQLiteConnection;
import unnamed.DatabaseCallback;

public final class HaramainDatabase_Impl extends HaramainDatabase {
    public final Lazy apiInfoDao;

    public final Lazy entryDao;

    public final Lazy livestreamDao;

    public final Lazy shuyookhDao;

    public HaramainDatabase_Impl() {
        // Each `Lazy` builds its DAO only on the first `getValue()` call, passing this database,
        // and returns that same instance on every later call.
        this.apiInfoDao = LazyKt.lazy(() -> new ApiInfoDao_Impl(this));
        this.shuyookhDao = LazyKt.lazy(() -> new ShuyookhDao_Impl(this));
        this.livestreamDao = LazyKt.lazy(() -> new LivestreamDao_Impl(this));
        this.entryDao = LazyKt.lazy(() -> new EntryDao_Impl(this));
    }

    @Override
    public final List<Migration> createAutoMigrations(Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> linkedHashMap) {
        // Returns a new empty list on each call, so Room applies no automatic migrations.
        return new ArrayList();
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, meaning there are no shadow tables and no views. Only these four
        // tables are watched for changes, so observers are notified only when one of them is
        // written.
        return new InvalidationTracker(this, new LinkedHashMap(), new LinkedHashMap(), "api_info", "shuyookh", "entries", "livestreams");
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        return new DatabaseCallback(this);
    }

    @Override
    public final Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
        // Returns an empty set because no auto-migration specs are needed.
        return new LinkedHashSet<>();
    }

    /**
     * Maps each DAO interface to the shared empty list (no type converters).
     */
    @Override
    public final Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
        LinkedHashMap map = new LinkedHashMap();
        KClass apiInfoDaoClass = Reflection.getOrCreateKotlinClass(ApiInfoDao.class);
        List empty = CollectionsKt.emptyList();
        map.put(apiInfoDaoClass, empty);
        map.put(Reflection.getOrCreateKotlinClass(ShuyookhDao.class), empty);
        map.put(Reflection.getOrCreateKotlinClass(LivestreamDao.class), empty);
        map.put(Reflection.getOrCreateKotlinClass(EntryDao.class), empty);
        return map;
    }

    @Override // com.zalbelix.haramain.db.HaramainDatabase

    public final ApiInfoDao getApiInfoDao() {
        // The cast is needed because the field is a raw `Lazy`; the first call here creates
        // `ApiInfoDao_Impl`.
        return (ApiInfoDao) this.apiInfoDao.getValue();
    }

    @Override // com.zalbelix.haramain.db.HaramainDatabase

    public final EntryDao getEntryDao() {
        return (EntryDao) this.entryDao.getValue();
    }

    @Override // com.zalbelix.haramain.db.HaramainDatabase

    public final LivestreamDao getLivestreamDao() {
        return (LivestreamDao) this.livestreamDao.getValue();
    }

    @Override // com.zalbelix.haramain.db.HaramainDatabase

    public final ShuyookhDao getShuyookhDao() {
        return (ShuyookhDao) this.shuyookhDao.getValue();
    }

    /**
     * Lets the open delegate set up the invalidation tracker on a newly opened connection.
     */
    public final void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public final void clearAllTables() {
        // Deletes the rows of the same four tables that the tracker watches; the `false` argument
        // tells Room there are no foreign keys to handle while clearing.
        performClear(false, "api_info", "shuyookh", "entries", "livestreams");
    }
}
