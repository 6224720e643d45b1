/*
 * Collects inspection-loading events into a stream that replays only the latest event to each new
 * subscriber. Error, user-holder, phone-session and empty-list events are always forwarded. Any
 * other event is forwarded only while pass-through is on. After complete() or reset(),
 * resetIfCompleted() or reset() installs a fresh stream, so callers should call getEvents() again.
 */
package app.inspection2

import app.model.BaseModel
import app.model.EmptyItemListModel
import app.model.ErrorResult
import app.model.PhoneSessionRequest
import app.model.UserModelHolder
import rx.subjects.ReplaySubject
import rx.Observable
import app.names.*

class InspectionLoadingBus {

    // Holds at most one event, so a late subscriber gets only the most recent event.
    private var eventSubject = ReplaySubject.createWithSize<BaseModel>(1)
    // Callers send through this serialized wrapper, so onNext and onCompleted may be called from
    // several threads.
    private var eventRelay = eventSubject.toSerialized()
    private var passThrough = true

    // Completes the current stream first, so existing subscribers finish, and then builds a new
    // one that is open for all events.
    fun reset() {
        eventRelay.onCompleted()
        passThrough = true
        eventSubject = ReplaySubject.createWithSize(1)
        eventRelay = eventSubject.toSerialized()
    }

    // Each event is checked on its own, with no buffering. A dropped event is lost, even if
    // pass-through is turned on later.
    fun emit(inspectionLoadingEvent: BaseModel) {
        when (inspectionLoadingEvent) {
            is ErrorResult,
            is UserModelHolder,
            is PhoneSessionRequest,
            is EmptyItemListModel -> eventRelay.onNext(inspectionLoadingEvent)

            else -> if (passThrough) eventRelay.onNext(inspectionLoadingEvent)
        }
    }

    /**
     * Rebuilds the stream and reopens pass-through only when the stream has completed; otherwise
     * everything is kept.
     */
    fun resetIfCompleted() {
        if (eventSubject.hasCompleted()) {
            passThrough = true
            eventSubject = ReplaySubject.createWithSize(1)
            eventRelay = eventSubject.toSerialized()
        }
    }

    // Returns the stream that is current at call time. Subscribers stay on it after a later reset.
    fun getEvents(): Observable<BaseModel> {
        return eventRelay
            .asObservable()
    }

    fun complete() {
        eventRelay.onCompleted()
    }

    fun setPassThrough(passThrough: Boolean) {
        this.passThrough = passThrough
    }
}
