/*
 * Lets the user pick a file, copies it to a new path from GalleryFileStorage and emits the copy's
 * path. pickFile chooses the picker source by step type. Document picks go through resolveUri,
 * which chooses a PDF or JPG target from the MIME type. The result or error is relayed through a
 * PublishSubject.
 */
package app.inspection2

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import com.mlsdev.rximagepicker.RxImageConverters
import com.mlsdev.rximagepicker.RxImagePicker
import com.mlsdev.rximagepicker.Sources
import app.model.InstructionModel
import rx.Observable
import rx.subjects.PublishSubject
import java.io.File
import app.names.*

class DocumentPicker(
    private val context: Context,
    private val filePathInteractor: GalleryFileStorage
) : BaseInteractor() {

    // PDFs are copied to their own location, all other documents to the common one
    private fun resolveUri(uri: Uri): Observable<File> =
        if (context.contentResolver.getType(uri) == "application/pdf") {
            RxImageConverters.uriToFile(context, uri, File(filePathInteractor.newPdfPath()))
        } else {
            RxImageConverters.uriToFile(context, uri, File(filePathInteractor.newJpgPath()))
        }

    @SuppressLint("CheckResult")
    fun pickFile(stepType: String): Observable<String> {
        // The picker subscription starts before this method returns. The subject then forwards its
        // path or error to subscribers of the returned observable.
        val path = PublishSubject.create<String>()

        // Any step type other than photo or selfie, including unknown ones, opens the documents
        // source.
        if (stepType != InstructionModel.photoType && stepType != InstructionModel.selfieType) {
            RxImagePicker
                .with(context)
                .requestImage(Sources.DOCUMENTS)
                .flatMap { resolveUri(it) }
                .map { it.path }
                .subscribe(path::onNext, path::onError)
        } else {
            // Photo and selfie steps pick from the gallery and are always copied to a JPG path,
            // with no MIME check.
            RxImagePicker
                .with(context)
                .requestImage(Sources.GALLERY)
                .flatMap { RxImageConverters.uriToFile(context, it, File(filePathInteractor.newJpgPath())) }
                .map { it.path }
                .subscribe(path::onNext, path::onError)
        }

        return path.asObservable()
    }
}
