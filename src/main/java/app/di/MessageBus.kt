/*
 * Relays posted messages to the subscribers present at posting time; later subscribers miss
 * earlier posts.
 */
package app.di

import app.event.Message
import rx.Observable
import rx.subjects.PublishSubject
import app.names.*

class MessageBus {

    private val subject = PublishSubject.create<Message>()
    // Serialized so that posts from several threads reach observers one at a time.
    private val bus = subject.toSerialized()

    fun post(message: Message) {
        bus.onNext(message)
    }

    fun observe(): Observable<Message> {
        return bus
    }

}
