package app.scan.ui

/**
 * A list screen with preview pairs and controls to clear and close the preview.
 */
interface PreviewView2 : BaseListView {
    fun clearPreview()
    fun showPreviewPair(first: String, second: String)
    fun close()
}
