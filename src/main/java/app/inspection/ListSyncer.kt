/*
 * Splits two id lists into ids in both, ids only on the server and ids only local, then runs
 * caller-supplied replace, insert and delete actions in that order, skipping any group that is
 * empty. joinItems turns a list into a comma-separated value list, quoting strings. Subclasses
 * inherit both helpers.
 */
package app.inspection

import rx.Observable

/**
 * Syncs one list to another by running the needed replace, insert and delete actions.
 */
open class ListSyncer {
    fun <T> sync(
        localIds: List<T>,
        serverIds: List<T>,
        replaceFunction: (List<T>) -> Observable<Boolean>,
        insertObservable: (List<T>) -> Observable<Boolean>,
        deleteObservable: (List<T>) -> Observable<Boolean>
    ): Observable<Boolean> {
        val updateValues = localIds.intersect(serverIds).toList()
        // Example: local [1, 2, 3] and server [2, 3, 4] give update [2, 3], insert [4] and delete
        // [1]. intersect collapses duplicates, but minus keeps server duplicates that are absent
        // locally.
        val insertValues = serverIds.minus(localIds)
        val deleteValues = localIds.minus(serverIds)

        // Each action is invoked here, when its group is non-empty, before the chain below is
        // built; an empty group is replaced by just(true).
        val firstObservable = when {
            updateValues.isNotEmpty() -> {
                replaceFunction.invoke(updateValues)
            }
            else -> Observable.just(true)
        }
        val secondObservable = when {
            insertValues.isNotEmpty() -> {
                insertObservable.invoke(insertValues)
            }
            else -> Observable.just(true)
        }
        val thirdObservable = when {
            deleteValues.isNotEmpty() -> {
                deleteObservable.invoke(deleteValues)
            }
            else -> Observable.just(true)
        }

        // Each later step is subscribed once per item the previous step emits, so a step that
        // emits nothing stops the rest and a step that emits twice runs the next one twice.
        return firstObservable
            .flatMap { secondObservable }
            .flatMap { thirdObservable }
            .map { true }
    }

    /**
     * An empty list gives "0"; [1, 2] gives "1, 2" and ["a", "b"] gives "'a', 'b'".
     */
    fun <T> joinItems(items: List<T>): String {
        if (items.isEmpty()) {
            return "0"
        }

        var segment = ""
        for (item in items) {
            val value = if (item is String) "'$item'" else item.toString()
            segment += (if (segment.isNotEmpty()) ", " else "") + value
        }

        return segment
    }
}
