/*
 * Base for presenters holding a generic view and navigator: it gathers Rx subscriptions into one
 * set released in onDestroy and, if given a logging interactor, reports lifecycle calls under the
 * runtime simple class name. view and router are lateinit and must be set before use.
 */
package app.presenter

import android.content.Intent
import androidx.annotation.CallSuper
import app.inspection2.LogInteractor
import app.navigation.BaseNavigator
import rx.subscriptions.CompositeSubscription as SubscriptionSet
import app.scan.ui.BaseView
import rx.Subscription

abstract class BasePresenter<V : BaseView, R : BaseNavigator>(private val analytics: LogInteractor? = null) {
    private val className: String get() = javaClass.simpleName

    lateinit var view: V
    lateinit var router: R

    private val subscriptions = SubscriptionSet()

    open fun onDestroy() {
        analytics?.logDestroy(className)
        // A CompositeSubscription stays closed after this, so anything added later is unsubscribed
        // at once.
        subscriptions.unsubscribe()
    }

    fun addSubscription(subscription: Subscription) {
        subscriptions.add(subscription)
    }

    @CallSuper
    open fun onStart() {
        analytics?.logStart(className)
    }

    @CallSuper
    open fun onPause() {
        analytics?.logPause(className)
    }

    @CallSuper
    open fun onResume() {
        analytics?.logStop(className)
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }
}
