/*
 * Says whether to ask for a profile and holds its groups, which may be null.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class UserProfileModel(
    @SerializedName("askProfile")
    val askProfile: Boolean,
    @SerializedName("profileData")
    val profileData: List<GroupModel>?
)
