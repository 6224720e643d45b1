/*
 * Lists the change sources, which Gson writes and reads as me and push.
 */
package app.model

import com.google.gson.annotations.SerializedName

enum class NotificationSource {
    @SerializedName("me") me,
    @SerializedName("push") push
}
