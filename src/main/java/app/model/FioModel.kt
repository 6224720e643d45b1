/*
 * Holds three strings that Gson maps to the keys f, i and o. Equality is by value over all three.
 */
package app.model

import com.google.gson.annotations.SerializedName

class FioModel(
    @SerializedName("f") val f: String,
    @SerializedName("i") val i: String,
    @SerializedName("o") val o: String
) {
    //region equals / hashCode / toString
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FioModel) return false

        if (f != other.f) return false
        if (i != other.i) return false
        if (o != other.o) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the three hashes with multiplier 31 in field order, so objects that are equal
        // by equals hash alike. Swapping two values changes the hash: f="a", i="b" differs from
        // f="b", i="a".
        var result = f.hashCode()
        result = 31 * result + i.hashCode()
        result = 31 * result + o.hashCode()
        return result
    }

    override fun toString(): String {
        return "FioModel(" +
                "f=" + f +
                ", i=" + i +
                ", o=" + o +
                ')'
    }
    //endregion
}
