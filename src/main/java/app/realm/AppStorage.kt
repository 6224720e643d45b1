package app.realm

import io.realm.Realm
import rx.Observable
import rx.subjects.PublishSubject

/**
 * Access to the app's Realm (queued meta queries, app.sync.OfflineRecord) and a change signal for
 * the progress screens. Each getRealm() is a new instance that the caller closes.
 */
class AppStorage private constructor() {

    private val changes = PublishSubject.create<Boolean>()

    fun getRealm(): Realm = Realm.getDefaultInstance()

    /** The Realm file; a feedback sends it as its meta file when it exists. */
    fun getMetaFilePath(): String {
        val realm = getRealm()
        try {
            return realm.path
        } finally {
            realm.close()
        }
    }

    /**
     * Called after the caller closed its instance; nothing is kept open between calls, so there
     * is nothing more to let go of.
     */
    fun release() {
    }

    /**
     * Tells the observers of observeChanges that records were written.
     */
    fun notifyChanged() {
        changes.onNext(true)
    }

    fun observeChanges(): Observable<Boolean> = changes.asObservable()

    companion object {
        val instance = AppStorage()
    }
}
