/*
 * Pairs an approval id with the ApprovalCommitPostModel to be committed for it.
 */
package app.model

data class FormApprovalCommitNetworkRequest(
    val approvalId: Long,
    val approvalCommitPostModel: ApprovalCommitPostModel
)
