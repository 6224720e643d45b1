/*
 * Pairs a feedback id with a list of stored LogEntity records.
 */
package app.model

import app.storage.LogEntity

data class FeedbackLogsModel(
    val feedbackId: Long,
    val logEntities: List<LogEntity>
)
