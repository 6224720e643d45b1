/*
 * Models one node of a recursive tree that Gson reads from the keys id, ord and children. Each
 * node's children are further nodes of the same type, so equals, hashCode and toString recurse
 * through the whole subtree.
 */
package app.model

import com.google.gson.annotations.SerializedName

class InspectionMultiChildrenModel {
    @SerializedName(value = "id")
    var itemId: Long = 0

    @SerializedName(value = "ord")
    var order: Int = 0

    /**
     * This field is lateinit with no default. Reading it, including inside equals, hashCode or
     * toString, throws until Gson or code assigns it, for example when the JSON has no children
     * key.
     */
    @SerializedName(value = "children")
    lateinit var children: List<InspectionMultiChildrenModel>

    //region equals hashCode toString
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InspectionMultiChildrenModel) return false

        if (itemId != other.itemId) return false
        if (order != other.order) return false
        if (children != other.children) return false

        return true
    }

    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + order
        result = 31 * result + children.hashCode()
        return result
    }

    override fun toString(): String {
        return "InspectionMultiChildrenModel(" +
                "id=" + itemId +
                ", ord=" + order +
                ", children=" + children +
                ')'
    }
    //endregion
}
