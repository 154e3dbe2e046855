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
import unnamed.bp1;
import unnamed.ea1;
import unnamed.gi;
import unnamed.jl0;
import unnamed.od1;
import unnamed.ox;
import unnamed.vh0;
import unnamed.DatabaseCallback;

/**
 * Concrete database class. Each DAO is created lazily, once, on first access.
 */
public final class HaramainDatabase_Impl extends HaramainDatabase {
    public final bp1 apiInfoDao;

    public final bp1 entryDao;

    public final bp1 livestreamDao;

    public final bp1 shuyookhDao;

    public HaramainDatabase_Impl() {
        // The lambdas capture this, so every DAO is bound to this database instance.
        this.apiInfoDao = new bp1(() -> new ApiInfoDao_Impl(this));
        this.shuyookhDao = new bp1(() -> new ShuyookhDao_Impl(this));
        this.livestreamDao = new bp1(() -> new LivestreamDao_Impl(this));
        this.entryDao = new bp1(() -> new EntryDao_Impl(this));
    }

    @Override
    public final List a(LinkedHashMap linkedHashMap) {
        // Returns an empty list, so no automatic migrations are supplied here.
        return new ArrayList();
    }

    @Override
    public final vh0 b() {
        // Lists every table this database manages. A new table must be added here as well.
        return new vh0(this, new LinkedHashMap(), new LinkedHashMap(), "api_info", "shuyookh", "entries", "livestreams");
    }

    @Override
    public final od1 c() {
        return new DatabaseCallback(this);
    }

    @Override
    public final Set<jl0<Object>> d() {
        // Returns an empty set, so no auto-migration specs are registered.
        return new LinkedHashSet<>();
    }

    /**
     * Maps each DAO interface to the shared empty value ox.b.
     */
    @Override
    public final LinkedHashMap e() {
        LinkedHashMap map = new LinkedHashMap();
        gi apiInfoDaoClass = ea1.a(ApiInfoDao.class);
        ox empty = ox.b;
        map.put(apiInfoDaoClass, empty);
        map.put(ea1.a(ShuyookhDao.class), empty);
        map.put(ea1.a(LivestreamDao.class), empty);
        map.put(ea1.a(EntryDao.class), empty);
        return map;
    }

    @Override // com.zalbelix.haramain.db.HaramainDatabase

    public final ApiInfoDao getApiInfoDao() {
        // The cast relies on the apiInfoDao supplier building an ApiInfoDao_Impl.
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
}
