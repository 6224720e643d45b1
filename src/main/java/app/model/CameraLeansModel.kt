/*
 * Describes one camera lens and lets it pass through an Android Parcel. The lens data is a facing
 * constant, a camera id, a scale label, a focus distance and active/default flags. writeToParcel
 * writes the six fields in declaration order, and CameraLeansCreator.createFromParcel reads them
 * back in that same order, so the two must always change together. equals and hashCode both use
 * all six fields.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * isActive is the only var, so it is the only field that can change after construction. Because
 * equals and hashCode read it, flipping it changes both equality and the hash value of the
 * instance.
 */
class CameraLeansModel(val lensFacing: Int, val cameraId: String, val scale: String, val focusDistance: Float, var isActive: Boolean, val isDefault: Boolean): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraLeansModel) return false

        if (lensFacing != other.lensFacing) return false
        if (cameraId != other.cameraId) return false
        if (scale != other.scale) return false
        if (focusDistance != other.focusDistance) return false
        if (isActive != other.isActive) return false
        if (isDefault != other.isDefault) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lensFacing.hashCode()
        result = 31 * result + cameraId.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + focusDistance.hashCode()
        result = 31 * result + (if (isActive) 1 else 0)
        result = 31 * result + (if (isDefault) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "CameraLeansModel(lensFacing=$lensFacing, cameraId=$cameraId, scale=$scale, focusDistance=$focusDistance, isActive=$isActive, isDefault=$isDefault)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(lensFacing)
            writeString(cameraId)
            writeString(scale)
            writeFloat(focusDistance)
            // Flags are stored as 1 or 0 ints, and createFromParcel reads any nonzero int back as
            // true.
            writeInt(if (isActive) 1 else 0)
            writeInt(if (isDefault) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraLeansModel> = CameraLeansCreator()
    }

    class CameraLeansCreator : Parcelable.Creator<CameraLeansModel> {
        override fun createFromParcel(parcel: Parcel): CameraLeansModel {
            return parcel.run {
                // Arguments are read in exactly the order writeToParcel wrote them. readString()!!
                // throws if the parcel holds a null string at that position.
                CameraLeansModel(
                    readInt(),
                    readString()!!,
                    readString()!!,
                    readFloat(),
                    readInt()!=0,
                    readInt()!=0)
            }
        }

        override fun newArray(size: Int): Array<CameraLeansModel?> {
            return arrayOfNulls(size)
        }
    }


}
