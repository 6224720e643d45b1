package app.inspection2

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import app.files.PickerSource
import app.files.UriFileCopier
import app.model.InstructionModel
import app.subject.StringSubject
import ru.bradavik.asko.utils.filepicker.FilePicker
import rx.Observable
import java.io.File

class DocumentPicker(
    private val context: Context,
    private val filePathInteractor: GalleryFileStorage
) : BaseInteractor() {

    // PDFs are copied to their own location, all other documents to the common one
    private fun resolveUri(uri: Uri): Observable<File> =
        if (context.contentResolver.getType(uri) == "application/pdf") {
            UriFileCopier.copy(context, uri, File(filePathInteractor.pdfPath()))
        } else {
            UriFileCopier.copy(context, uri, File(filePathInteractor.filePath()))
        }

    @SuppressLint("CheckResult")
    fun pickFile(stepType: String): Observable<String> {
        // The copied file's path, or a copy error, is delivered through this subject to the
        // caller.
        val path = StringSubject.create()

        // Photo and selfie steps pick from the gallery; every other step type picks from
        // documents.
        if (stepType != InstructionModel.photoType && stepType != InstructionModel.selfieType) {
            FilePicker
                .with(context)
                .pick(PickerSource.DOCUMENTS)
                .C { resolveUri(it) }
                .Q { it.path }
                .t0(path::onNext, path::onError)
        } else {
            // Gallery picks always go to the common file path, never the PDF path.
            FilePicker
                .with(context)
                .pick(PickerSource.GALLERY)
                .C { UriFileCopier.copy(context, it, File(filePathInteractor.filePath())) }
                .Q { it.path }
                .t0(path::onNext, path::onError)
        }

        return path.asObservable()
    }
}
