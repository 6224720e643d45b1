/*
 * Holds one inspection entry as read by Gson: its relation, total and done counts, nested ids, a
 * child tree and optional position fields. The nullable fields from the data stay private and are
 * read through accessors that substitute defaults, and parentId can fall back to a locally set
 * value. The two transient fallbacks and changesModel take no part in equals or hashCode.
 */
package app.model

import com.google.gson.annotations.SerializedName

class InspectionMultiModel {
    companion object {}
    //region fields
    @SerializedName("relation")
    lateinit var relation: String

    @SerializedName("totalCount")
    var totalCount: Int = 0

    @SerializedName("doneCount")
    var doneCount: Int = 0

    @SerializedName("nestedIds")
    lateinit var nestedIds: List<Long>

    @SerializedName("isDone")
    private var isDone: Boolean? = null

    @SerializedName("rootId")
    private var rootId: Long? = null

    @SerializedName("parentId")
    private var parentId: Long? = null

    @SerializedName("ord")
    private var ord: Int? = null

    @SerializedName("children")
    lateinit var children: List<InspectionMultiChildrenModel>
    //endregion

    @Transient
    var rootIdFallback: Long = 0
    @Transient
    var parentIdFallback: Long = 0


    val parentIdOrDefault: Long
        get() {
            // If the data has no parentId and parentIdFallback is 7, this yields 7. A received
            // parentId wins even when a fallback is set.
            return parentId ?: parentIdFallback
        }

    val rootIdOrDefault: Long
        get() {
            // Unlike parentIdOrDefault, this ignores rootIdFallback, so a missing rootId gives 0.
            return rootId ?: 0L
        }


    fun isDone(): Boolean {
        // A missing isDone counts as not done.
        return isDone ?: false
    }

    fun isRootOrNested(): Boolean {
        // True only when relation is exactly root or nested; the match is case-sensitive.
        val contains = listOf("root", "nested").contains(relation)
        return contains
    }

    //region extra
    var changesModel: LocalInspectionMultiChangesModel? = null
    //endregion

    //region equals hashCode toString
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InspectionMultiModel) return false

        if (relation != other.relation) return false
        if (totalCount != other.totalCount) return false
        if (doneCount != other.doneCount) return false
        if (nestedIds != other.nestedIds) return false
        if (isDone != other.isDone) return false
        if (rootId != other.rootId) return false
        if (parentId != other.parentId) return false
        if (ord != other.ord) return false
        if (children != other.children) return false

        return true
    }

    override fun hashCode(): Int {
        // Each nullable field adds 0 when null, which agrees with equals comparing them with
        // null-aware inequality.
        var result = relation.hashCode()
        result = 31 * result + totalCount
        result = 31 * result + doneCount
        result = 31 * result + nestedIds.hashCode()
        result = 31 * result + (isDone?.hashCode() ?: 0)
        result = 31 * result + (rootId?.hashCode() ?: 0)
        result = 31 * result + (parentId?.hashCode() ?: 0)
        result = 31 * result + (ord?.hashCode() ?: 0)
        result = 31 * result + children.hashCode()
        return result
    }

    override fun toString(): String {
        return "InspectionMultiModel(" +
                "relation=" + relation +
                ", totalCount=" + totalCount +
                ", doneCount=" + doneCount +
                ", nestedIds=" + nestedIds +
                ", mIsDone=" + isDone +
                ", mRootId=" + rootId +
                ", mParentId=" + parentId +
                ", mOrd=" + ord +
                ", mChildren=" + children +
                ')'
    }
    //endregion
}
