/*
 * Static page that shows the user_rule_fragment layout; refresh does nothing.
 */
package ui.fragment

import ru.calcul.resoleasing.R

class UserRuleFragment : BaseFragment() {

    override fun getSize(): Int {
        return R.layout.user_rule_fragment
    }

    override fun refresh() {

    }
}
