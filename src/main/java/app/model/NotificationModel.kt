/*
 * Notification record that can be built three ways: from an Android Bundle, from a string map
 * through Gson, or from a stored NotificationEntity. Equality and hash cover all six fields.
 */
package app.model

import android.os.Bundle
import app.storage.NotificationEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class NotificationModel(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("type") val type: String,
    @SerializedName("object") val objectType: String,
    @SerializedName("id") val inspectionId: Long,
    @SerializedName("title") val title: String,
    @SerializedName("text") val text: String
) {

    companion object {

        /**
         * Returns null when any of the six keys is missing or maps to null. The id arrives as a
         * String and is parsed with toLong, so a non-numeric id such as "abc" throws
         * NumberFormatException. A non-String value under any key throws ClassCastException at the
         * cast.
         */
        fun fromBundle(originalBundle: Bundle): NotificationModel? {
            val uuid = originalBundle.get("uuid") as String?
            val type = originalBundle.get("type") as String?
            val objectType = originalBundle.get("object") as String?
            val id = originalBundle.get("id") as String?
            val title = originalBundle.get("title") as String?
            val text = originalBundle.get("text") as String?

            return if (uuid == null || type == null || objectType == null || id == null || title == null ||
                text == null
            ) {
                null
            } else NotificationModel(uuid, type, objectType, id.toLong(), title, text)

        }

        fun fromMap(data: Map<String, String>): NotificationModel? {
            // Round-trips the map through JSON so that Gson matches keys to the SerializedName
            // names; the string under "id" is parsed into the Long inspectionId, so "42" becomes
            // 42.
            val gson = Gson()
            val json = gson.toJson(data)
            return gson.fromJson(json, NotificationModel::class.java)
        }

        /**
         * Copies each entity field one to one; unlike the other two builders it never returns
         * null.
         */
        fun fromEntity(entity: NotificationEntity): NotificationModel {
            return NotificationModel(
                entity.uuid,
                entity.type,
                entity.objectType,
                entity.inspectionId,
                entity.title,
                entity.text
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationModel) return false

        if (uuid != other.uuid) return false
        if (type != other.type) return false
        if (objectType != other.objectType) return false
        if (inspectionId != other.inspectionId) return false
        if (title != other.title) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + objectType.hashCode()
        result = 31 * result + inspectionId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        return "NotificationModel(uuid=$uuid, type=$type, objectType=$objectType, inspectionId=$inspectionId, title=$title, text=$text)"
    }
}
