package app.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * profileData may be null, which is distinct from an empty list.
 */
data class UserProfileModel(
    @c_2("askProfile")
    val askProfile: Boolean,
    @c_2("profileData")
    val profileData: List<GroupModel>?
)
