/*
 * Holds the schedulers for Rx chains. observeThread starts as the given main scheduler.
 * subscribeThread is set to Schedulers.io(), whatever background scheduler is passed in.
 */
package app.filter

import rx.Scheduler
import rx.schedulers.Schedulers

class SchedulerProvider(mMainThread: Scheduler, mBackgroungThread: Scheduler) {
    var subscribeThread: Scheduler
        private set
    val mainThread: Scheduler = mMainThread
    val backgroungThread: Scheduler = mBackgroungThread
    var observeThread: Scheduler
        private set

    init {
        this.observeThread = mainThread
        this.subscribeThread = Schedulers.io()
    }
}
