/*
 * Gson-mapped status with display colors and an order value, shown as a list item through
 * ItemInfo. Its id serves as the item timestamp and its ord as the count. The companion holds
 * alias strings, reachable through getters and four public constants, and builds an all-empty
 * instance.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class StatusModel(
        @SerializedName("id") val id: Long,
        @SerializedName("name") val name: String,
        @SerializedName("date") var date: String = "",
        @SerializedName("alias") val alias: String? = "",
        @SerializedName("message") val message: String? = null,
        @SerializedName("shortColor") private val shortColor: String = "",
        @SerializedName("descriptionColor") private val descriptionColor: String = "",
        @SerializedName("listShortColor") val listShortColor: String = "",
        @SerializedName("listDescriptionColor") val listDescriptionColor: String = "",
        @SerializedName("ord") val ord: Int? = null
) : ItemInfo {

    /**
     * Declared outside the constructor, so it takes no part in equals, hashCode, copy or toString.
     */
    var isSelected = false

    override fun getTimestamp(): Long = id

    override fun getTitle(): String = name

    override fun getSubtitle(): String = super.getSubtitle()

    /**
     * A null ord counts as 0.
     */
    override fun getCount(): Int = ord ?: 0

    // Hash depends on the id only, while equality compares every field.
    override fun hashCode(): Int {
        // Equal objects always share an id, so the hash contract holds. Two statuses with the same
        // id but different names collide without being equal.
        return id.hashCode()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    companion object {
        /**
         * Sets id to 0, ord to null and every string to empty; alias and message become empty
         * strings, not null.
         */
        fun createEmpty() = StatusModel(0, "", "", "", "", "", "", "", "", null)

        /**
         * These private aliases are reachable only through the getters below or the public
         * constants.
         */
        private const val draftStatus = "draft"
        private const val denyExpertiseStatus = "deny_expertise"
        private const val denyUnderwritingStatus = "deny_underwriting"
        private const val sendingStatus = "sending"
        private const val repeatStatus = "repeat"
        private const val contractStatus = "contract"
        private const val expertiseStatus = "expertise"
        private const val preexpertiseStatus = "preexpertise"
        private const val approvalStatus = "approval"
        private const val clientAgreementStatus = "clientagreement"
        // Aliases the inspection detail compares: under review, awaiting the client's agreement,
        // finished with a contract, sent.
        const val REVIEW = expertiseStatus
        const val AGREEMENT = clientAgreementStatus
        const val FINISHED = contractStatus
        const val SENT = sendingStatus

        /**
         * Each getter returns one private alias; for example, getContractStatusValue() yields the
         * same value as FINISHED.
         */
        fun getDraftStatusValue(): String {
            return StatusModel.draftStatus
        }

        fun getDenyExpertiseStatusValue(): String {
            return StatusModel.denyExpertiseStatus
        }

        fun getPreexpertiseStatusValue(): String {
            return StatusModel.preexpertiseStatus
        }

        fun getDenyUnderwritingStatusValue(): String {
            return StatusModel.denyUnderwritingStatus
        }

        fun getSendingStatusValue(): String {
            return StatusModel.sendingStatus
        }

        fun getRepeatStatusValue(): String {
            return StatusModel.repeatStatus
        }

        fun getContractStatusValue(): String {
            return StatusModel.contractStatus
        }

        fun getClientAgreementStatusValue(): String {
            return StatusModel.clientAgreementStatus
        }

        fun getApprovalStatusValue(): String {
            return StatusModel.approvalStatus
        }
    }

}
