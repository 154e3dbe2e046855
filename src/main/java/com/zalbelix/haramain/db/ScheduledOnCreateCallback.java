package com.zalbelix.haramain.db;

import unnamed.bg1;
import unnamed.c0;
import unnamed.fg1;
import unnamed.gd1;
import unnamed.hx;
import unnamed.mo1;
import unnamed.rk;
import unnamed.u80;
import unnamed.xk;

/**
 * Runs the seeding work in the background when the database is first created, so the creating
 * thread is not blocked.
 */
public final class ScheduledOnCreateCallback extends gd1.a {
  @Override
  public final void a(mo1 database) {
    rk completable = new rk(new u80(0, database));
    bg1 scheduler = fg1.b;
    // Fails right away if the scheduler field has not been initialised, instead of failing later
    // when subscribed.
    c0.k(scheduler, "scheduler is null");
    // The hx observer is attached here, and nothing waits for the work to complete.
    new xk(completable, scheduler).b(new hx());
  }
}
