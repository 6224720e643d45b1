/*
 * Two values that tell LoginPresenter.onEntry whether the screen was entered from login or from
 * profile.
 */
package auth.ui

enum class AuthEntryPoint {
    FROM_LOGIN, FROM_PROFILE
}
