/*
 * Wraps one log string that Gson writes and reads under the JSON key log; equals, hashCode and
 * toString depend on that string alone.
 */
package app.model

import com.google.gson.annotations.SerializedName

class FeedbackLogPartModel(
    @SerializedName("log")
    private val logJson: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is FeedbackLogPartModel && this.logJson == other.logJson
    }

    override fun hashCode(): Int {
        return this.logJson.hashCode()
    }

    override fun toString(): String {
        return "FeedbackLogPartModel(logJson=" + this.logJson + ")"
    }
}
