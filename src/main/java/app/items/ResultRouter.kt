/*
 * Returns an Output to the calling activity under the key "extra" with result code -1 (RESULT_OK),
 * then finishes it.
 */
package app.items

import android.content.Intent
import app.navigation.BaseNavigator
import ui.base.BaseActivity

class ResultRouter(activity: BaseActivity): BaseNavigator(activity) {

	fun returnResult(output: Output) {

		activity.setResult(-1, Intent().putExtra("extra", output))
		activity.finish()

	}

}
