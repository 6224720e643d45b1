/*
 * Lists notification states, which Gson serializes as received and read.
 */
package app.model

import com.google.gson.annotations.SerializedName

enum class NotificationState {
    @SerializedName("received") received,
    @SerializedName("read") read
}
