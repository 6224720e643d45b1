package app.model

/**
 * One page of the comments shown over the camera and on the capture result screen: the step's
 * own text (style text) or a reviewer's comment asking for a retake (style comment, with the
 * server's retakeMessage). The hint screen also reads the step's type, whether it may be skipped
 * (optional), whether it must be shot again (needRetake) and its size limit text (maxSize). It
 * travels between screens as JSON.
 */
data class InstructionCommentModel(
    val title: String?,
    val text: String,
    val style: InstructionStyle = InstructionStyle.text,
    val retakeMessage: String? = null,
    val type: CameraHintType = CameraHintType.PHOTO,
    val optional: Boolean = false,
    val needRetake: Boolean = false,
    val maxSize: String? = null,
) {
    enum class InstructionStyle {
        comment,
        text,
    }
}
