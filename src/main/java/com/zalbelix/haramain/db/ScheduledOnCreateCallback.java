package com.zalbelix.haramain.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the seeding work in the background when the database is first created, so the creating
 * thread is not blocked.
 */
public final class ScheduledOnCreateCallback extends RoomDatabase.Callback {
  @Override
  public final void onCreate(SupportSQLiteDatabase database) {
    // The seed action's body is lost (nothing in the tree says what it wrote), so it does nothing.
    Completable completable = Completable.fromAction(() -> { });
    Scheduler scheduler = Schedulers.io();
    // The observer is attached here, and nothing waits for the work to complete.
    completable.subscribeOn(scheduler).subscribe();
  }
}
