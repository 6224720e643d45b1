/*
 * Pairs each camera hint with a title string resource, a step type string from InstructionModel
 * and a drawable resource.
 */
package app.model

import ru.calcul.resoleasing.R

/**
 * InstructionModel.instructionType returns every constant here except SELFIE, and PHOTO and MULTI
 * differ only in their drawable.
 */
enum class CameraHintType(val title: Int,
                                   val type: String,
                                   val drawable: Int) {
    PHOTO(R.string.camera_hint_photo_type, InstructionModel.photoType, R.drawable.ic_camera_hint_photo),
    MULTI(R.string.camera_hint_photo_type, InstructionModel.photoType, R.drawable.ic_camera_hint_multi),
    SELFIE(R.string.camera_hint_selfie_type, InstructionModel.selfieType, R.drawable.ic_camera_hint_photo),
    VIDEO(R.string.camera_hint_video_type, InstructionModel.videoType, R.drawable.ic_camera_hint_video),
    FILE(R.string.file, InstructionModel.fileType, R.drawable.ic_camera_hint_photo);
}
