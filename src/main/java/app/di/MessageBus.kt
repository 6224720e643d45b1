package app.di

import app.event.Message
import rx.Observable

class MessageBus {

    private val subject = rf.b_2.W0<Message>()
    private val bus = subject.V0()

    fun post(message: Message) {
        bus.onNext(message)
    }

    fun observe(): Observable<Message> {
        // Returns the stream that post writes to, so subscribers receive posted messages.
        return bus
    }

}
