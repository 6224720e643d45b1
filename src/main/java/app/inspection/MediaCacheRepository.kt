/*
 * Tracks media URLs in the MediaCache table, each with a link count and a cached flag. Callers
 * register a URL once per owner that uses it and unregister it when that owner goes away, so
 * countLinks rises and falls with use. Rows whose count drops to zero or below are reported as
 * unlinked, and linked rows not yet cached are reported as uncached. Every write looks the row up
 * by URL first and then puts the changed entity back.
 */
package app.inspection

import android.database.Cursor
import app.database.StorIoDbClient
import app.model.ServiceMediaProgressEvent
import rx.Observable
import app.storage.MediaCacheEntity

class MediaCacheRepository(private val dbClient: StorIoDbClient) : ListSyncer() {
  private object MediaCacheStatsMapper : (Cursor) -> ServiceMediaProgressEvent {
    override fun invoke(cursor: Cursor): ServiceMediaProgressEvent {
      // Column 0 is sum(isCached) and column 1 is count(*) from getCacheStats, e.g. three linked
      // rows with two cached give (2, 3).
      return ServiceMediaProgressEvent(cursor.getLong(0), cursor.getLong(1))
    }
  }

  fun getUnlinkedUrls(): Observable<List<String>> {
    return dbClient.queryObjects("SELECT * FROM MediaCache WHERE countLinks <= 0 ", MediaCacheEntity::class.java)
        .map { it.map { it.url } }
  }

  fun getUncachedUrls(): Observable<List<String>> {
    return dbClient.queryObjects("SELECT * FROM MediaCache WHERE isCached = 0 AND countLinks > 0", MediaCacheEntity::class.java)
        .map { it.map { it.url } }
  }

  fun registerUrls(items: List<String?>): Observable<Boolean> {
    // concat subscribes to the per-URL observables one after another, so repeated URLs in the list
    // each add a link in turn; an error anywhere ends the stream with a single true.
    return Observable.concat(Observable.from(items.map { registerUrl(it) })).onErrorReturn { true }
  }

  fun registerUrl(url: String?): Observable<Boolean> {
    return if (url == null) {
      Observable.just(true)
    } else {
      // A missing row creates a new entity; an existing one has its link count raised by one and
      // is put back.
      findByUrl(url).concatMap {
        if (it == null) {
          dbClient.putObject(MediaCacheEntity.create(url, 0, 1, "image")).map { true }
        } else {
          it.countLinks++
          dbClient.putObject(it).map { true }
        }
      }
    }
  }

  fun setCached(url: String, cached: Boolean): Observable<Boolean> {
    return findByUrl(url).concatMap {
      if (it != null ) {
        it.isCached = if (cached) 1 else 0
        dbClient.putObject(it).map { true }
      } else Observable.just(true)
    }
  }

  fun unregisterUrls(items: List<String?>): Observable<Boolean> {
    return Observable.concat(Observable.from(items.map { unregisterUrl(it) }))
        .onErrorReturn { true }
  }

  fun unregisterUrl(url: String?): Observable<Boolean> {
    return if (url == null) {
      Observable.just(true)
    } else {
      // A URL with no row is left alone, and the count is not held at zero, so extra unregisters
      // push it below zero, which getUnlinkedUrls still picks up.
      findByUrl(url).concatMap {
        if (it != null ) {
          it.countLinks--
          dbClient.putObject(it).map { true }
        } else Observable.just(true)
      }
    }
  }

  fun getCacheStats(): Observable<ServiceMediaProgressEvent> {
    // An aggregate query with no GROUP BY yields exactly one row even when nothing matches, so
    // first() takes that row.
    return dbClient.queryObjectsMapped("SELECT sum(isCached), count(*) FROM MediaCache WHERE countLinks > 0", MediaCacheStatsMapper, ServiceMediaProgressEvent::class.java)
        .map { it.first() }
  }

  private fun findByUrl(url: String) = dbClient.queryObject("SELECT * FROM MediaCache WHERE url = ?", MediaCacheEntity::class.java, url)
}
