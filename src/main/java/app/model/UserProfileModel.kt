package app.model

import b8.c_2

/**
 * profileData may be null, which is distinct from an empty list.
 */
data class UserProfileModel(
    @c_2("askProfile")
    val askProfile: Boolean,
    @c_2("profileData")
    val profileData: List<GroupModel>?
)
