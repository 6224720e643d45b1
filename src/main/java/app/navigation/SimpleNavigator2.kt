/*
 * Finishes the host activity. The method is open, so subclasses may override how the screen
 * closes.
 */
package app.navigation

import ui.base.BaseActivity

open class SimpleNavigator2(activity: BaseActivity) : BaseNavigator(activity){

    open fun finishScreen(){
        activity.finish()
    }
}
