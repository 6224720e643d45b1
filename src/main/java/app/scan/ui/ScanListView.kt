/*
 * Contract for the scan list screen, covering its header, items and filtered items, empty hints,
 * menu, footer, spinner, count, paging and navigation, plus undo, redo, pause, resume, enable and
 * disable controls. Actions are added and removed as VideoRatio values, details and the
 * nested-inspections button use SelectionMenuItem, and batches arrive as InstructionCommentModel
 * lists. onScreenMeasured is the only member with a body, an empty default, so implementations
 * need not override it.
 */
package app.scan.ui

import app.gallery.AddPhotoOption
import app.gallery.NextStepState
import app.gallery.SelectionMenuItem
import app.gallery.VideoRatio
import app.model.CameraLeansModel
import app.model.InstructionCommentModel

interface ScanListView: BaseView {
    fun showScanListHeader(title: String)
    fun hideScanListEmpty()
    fun showScanListItem(item: AddPhotoOption)
    fun showScanListMenu()
    fun openScanItem()
    fun hideScanListMenu()
    fun showScanListEmptyHintPlaceholder()
    fun pauseScanList()
    fun disableScanList()
    fun showScanListPrev()
    fun undoScanList()
    fun removeScanListAction(action: VideoRatio)
    fun hideNestedInspectionsTooltip()
    fun showScanListAction(action: VideoRatio)
    fun showScanListNext()
    fun selectScanItem()
    fun showScanListNotice(notice: String)
    fun showScanListTop()
    fun reloadScanList()
    fun showScanListDetails(details: List<SelectionMenuItem>)
    fun showScanListFooterText(footer: String)
    fun showScanListPosition(position: Int)
    fun showScanListGroup(group: NextStepState)
    fun scrollScanListBottom()
    fun resumeScanList()
    fun sortScanList()
    fun showScanListFilter(subtitle: String)
    fun showScanListPages(pages: List<CameraLeansModel>)
    /**
     * tag, hint and batchType are the only nullable parameters in this interface; every other
     * argument must be non-null.
     */
    fun showScanListTag(tag: String?)
    fun collapseScanList()
    fun showScanListFooter()
    /**
     * The batches list itself may not be null; only batchType may.
     */
    fun showScanListBatch(batches: List<InstructionCommentModel>, batchType: String?)
    fun enableScanList()
    fun showScanListSpinner()
    fun showNestedInspectionsButton(detail: SelectionMenuItem)
    fun redoScanList()
    fun showScanListCount()
    fun showScanListEmptyHint()
    fun hideScanListFooter()
    fun showScanListEnd()
    /**
     * columns is a plain Int with no range set here, so the implementation decides what zero or a
     * negative count does.
     */
    fun setScanListColumns(columns: Int)
    fun showScanListError(error: String)
    fun showScanListHint(hint: String?)
    fun showScanListPair(first: String, second: String)
    fun reloadScanListPage()
    fun closeScanList()
    fun showScanListEmpty()
    fun showCameraChangeButton()
    fun dismissScanList()
    fun hideScanListSpinner()
    fun hideScanListCount()
    fun dismissCompleteAlert()
    fun showScanListFiltered(filtered: List<AddPhotoOption>)
    fun hideScanListEmptyHint()

    /** The screen has been laid out. */
    fun onScreenMeasured() {
    }
}
