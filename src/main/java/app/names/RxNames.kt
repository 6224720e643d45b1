// RxJava 1 members under the names the first commit calls them by; each one hands on to the real member.
package app.names

import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.functions.Action1
import rx.functions.Func1
import rx.observables.BlockingObservable
import rx.subjects.ReplaySubject
import rx.subjects.SerializedSubject
import rx.subjects.Subject
import java.util.concurrent.TimeUnit

fun <T> Observable<T>.a(): Observable<T> = asObservable()
fun <T> Observable<T>.A(predicate: Func1<in T, Boolean>): Observable<T> = filter(predicate)
fun <T> Observable<T>.b0(scheduler: Scheduler): Observable<T> = observeOn(scheduler)
fun <T, R> Observable<T>.C(func: Func1<in T, out Observable<out R>>): Observable<R> = flatMap(func)
fun <T> Observable<T>.C0(count: Int): Observable<T> = take(count)
fun <T, R> Observable<T>.d(klass: Class<R>): Observable<R> = cast(klass)
fun <T> Observable<T>.E0(timeout: Long, unit: TimeUnit): Observable<T> = timeout(timeout, unit)
fun <T> Observable<T>.f0(resume: Func1<in Throwable, out Observable<out T>>): Observable<T> = onErrorResumeNext(resume)
fun <T> Observable<T>.g0(resume: Func1<in Throwable, out T>): Observable<T> = onErrorReturn(resume)
fun <T> Observable<T>.I0(): BlockingObservable<T> = toBlocking()
fun <T> Observable<T>.execute(): BlockingObservable<T> = toBlocking()
fun <T> Observable<T>.m0(handler: Func1<in Observable<out Throwable>, out Observable<*>>): Observable<T> = retryWhen(handler)
fun <T> Observable<T>.O(): Observable<T> = last()
fun <T, R> Observable<T>.Q(func: Func1<in T, out R>): Observable<R> = map(func)
fun <T> Observable<T>.q0(count: Int): Observable<T> = skip(count)
fun <T> Observable<T>.s0(onNext: Action1<in T>): Subscription = subscribe(onNext)
fun <T> Observable<T>.t0(onNext: Action1<in T>, onError: Action1<Throwable>): Subscription = subscribe(onNext, onError)
fun <T> Observable<T>.u(onError: Action1<in Throwable>): Observable<T> = doOnError(onError)
fun <T> Observable<T>.v(onNext: Action1<in T>): Observable<T> = doOnNext(onNext)
fun <T> Observable<T>.x0(scheduler: Scheduler): Observable<T> = subscribeOn(scheduler)
fun <T> BlockingObservable<T>.b(): T = first()
fun <T> BlockingObservable<T>.d(): T = single()
fun <T, R> Subject<T, R>.V0(): SerializedSubject<T, R> = toSerialized()
fun <T> ReplaySubject<T>.a1(): Boolean = hasCompleted()
fun <T> ReplaySubject<T>.b1(): Int = size()
