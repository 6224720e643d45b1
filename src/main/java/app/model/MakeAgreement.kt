package app.model

import com.google.gson.annotations.SerializedName

data class MakeAgreement(
    @field:SerializedName("prepare") val prepareModel: PrepareModel,
    @field:SerializedName("sign") val signModel: SignModel,
    @field:SerializedName("signOk") val signOkModel: SignOkModel,
    @field:SerializedName("feedback") val feedbackModel: FeedbackModel,
    @field:SerializedName("formChanges") val formChangesModel: FormChangesModel,
    @field:SerializedName("feedbackOk") val feedbackOkModel: FeedbackOkModel,
    @field:SerializedName("file") val fileModel: FileModel
) {
    /**
     * Подготовка формы
     * @param winName Номер процесса
     * @param title Заголовок
     * @param subtitle Подзаголовок
     * @param changeButton Текст в кнопке Изменить (Вернуть страницу для изменений)
     * @param changeHint Подзаголовок под кнопкой Изменить
     */
    data class PrepareModel(
        @field:SerializedName("winName") val winName: String,
        @field:SerializedName("title") val title: String,
        @field:SerializedName("subtitle") val subtitle: String,
        @field:SerializedName("switch") val `switch`: String,
        @field:SerializedName("changeButton") val changeButton: String,
        @field:SerializedName("changeHint") val changeHint: String,
        @field:SerializedName("mainButton") val mainButton: String
    )

    /**
     * Подписание формы
     * @param winName Номер процесса
     * @param title Заголовок
     * @param subtitle Подзаголовок
     * @param mainButton Нижн. кнопка
     */
    data class SignModel(
        @field:SerializedName("winName") val winName: String,
        @field:SerializedName("title") val title: String,
        @field:SerializedName("subtitle") val subtitle: String,
        @field:SerializedName("mainButton") val mainButton: String
    )

    /**
     * Подписание формы ОК
     * @param winName Номер процесса
     * @param title Заголовок ОК
     * @param subtitle Сообщение успеха
     * @param fileSignedHint Файл успешно подписан...
     * @param mainButton Нижн. кнопка
     */
    data class SignOkModel(
        @field:SerializedName("winName") val winName: String,
        @field:SerializedName("title") val title: String,
        @field:SerializedName("subtitle") val subtitle: String,
        @field:SerializedName("fileSignedHint") val fileSignedHint: String,
        @field:SerializedName("mainButton") val mainButton: String
    )

    /**
     * Предложение<br>
     * Дополнительный комментарий при пользовательской сохранении признака согласия или несогласия, либо неопределенности
     * @param winName Номер процесса
     * @param title Заголовок
     * @param subtitle Подзаголовок
     * @param changeButton Текст в кнопке Изменить (Вернуть страницу для внесения изменений)
     * @param commentTitle Заголовок для внесения комментария
     * @param mainButton Нижняя кнопка
     */
    data class FeedbackModel(
        @field:SerializedName("winName") val winName: String,
        @field:SerializedName("title") val title: String,
        @field:SerializedName("subtitle") val subtitle: String,
        @field:SerializedName("changeButton") val changeButton: String,
        @field:SerializedName("commentTitle") val commentTitle: String,
        @field:SerializedName("mainButton") val mainButton: String
    )

    /**
     * Содержимое:
     * - Вернуть страницу для внесения изменений (вернутся в состояние куда нажали кнопку сохранить на подпись).
     */
    data class FormChangesModel(
        @field:SerializedName("winName") val winName: String,
        @field:SerializedName("changeButton") val changeButton: String,
        @field:SerializedName("mainButton") val mainButton: String
    )

    /**
     * Предложение ок<br>
     * Пустой запрос комментария «Вы не внесли комментарий» и нажал отправить
     * @param winName Номер процесса
     * @param title Заголовок
     * @param subtitle Подзаголовок
     * @param mainButton Нижн. кнока
     */
    data class FeedbackOkModel(
        @field:SerializedName("winName") val winName: String,
        @field:SerializedName("title") val title: String,
        @field:SerializedName("subtitle") val subtitle: String,
        @field:SerializedName("mainButton") val mainButton: String
    )

    /**
     * @param isDoc Признак документа
     * @param icon иконка
     * @param text Имя файла
     * @param subText РФ, формат А4
     * @param size 4 КБ
     * @param signedHint Файл подписан ЭП
     * @param url Ссылка для загрузки
     */
    data class FileModel(
        @field:SerializedName("isDoc") val isDoc: Boolean,
        @field:SerializedName("icon") val icon: String,
        @field:SerializedName("text") val text: String,
        @field:SerializedName("subText") val subText: String,
        @field:SerializedName("size") val size: String,
        @field:SerializedName("signedHint") val signedHint: String,
        @field:SerializedName("url") val url: String
    )
}
