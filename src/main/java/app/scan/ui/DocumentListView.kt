package app.scan.ui

import rx.Observable

/**
 * Defines the actions available for managing a list of documents.
 *
 * It extends [BaseView] and adds document-specific operations.
 */
interface DocumentListView: BaseView {
    /**
     * Displays the document name.
     *
     * @param name The name of the document.
     */
    fun showDocumentName(name: String)

    /**
     * Displays an empty state for the document list.
     */
    fun showDocumentEmpty()

    /**
     * Displays the document path.
     */
    fun showDocumentPath(path: String)

    /**
     * Displays the document date.
     */
    fun showDocumentDate(date: String)

    /**
     * Hides the empty state.
     */
    fun hideDocumentEmpty()

    /**
     * Displays a loading indicator.
     */
    fun showDocumentLoading()

    /**
     * Hides the loading indicator.
     */
    fun hideDocumentLoading()

    /**
     * Refreshes the document list.
     */
    fun refreshDocuments()

    /**
     * Sorts the document list.
     */
    fun sortDocuments()

    /**
     * Deletes the selected documents.
     */
    fun deleteDocuments()

    /**
     * Selects all documents in the list.
     */
    fun selectAllDocuments()

    /**
     * Clears the current selection.
     */
    fun clearSelection()

    /**
     * Opens a specific document.
     */
    fun openDocument()

    /**
     * Shares the documents.
     */
    fun shareDocuments()


    /**
     * Returns a stream of the document name.
     *
     * @return A [Observable] emitting the document name.
     */
    fun documentNameStream(): Observable<CharSequence>

    /**
     * Exports the documents.
     */
        fun exportDocuments()

    /**
     * Renames the document.
     */
    fun renameDocument()
}
