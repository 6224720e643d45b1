package app.scan.ui

import app.gallery.AddPhotoOption
import app.gallery.NextStepState
import app.gallery.SelectionMenuItem
import app.gallery.VideoRatio
import app.model.CameraLeansModel
import app.model.InstructionCommentModel

/**
 * Contract for the scan list screen. Most list states come as show/hide, enable/disable or
 * pause/resume pairs.
 */
interface ScanListView: BaseView {
    fun showScanListTitle(title: String)
    fun hideScanListEmpty()
    fun showScanListItem(item: AddPhotoOption)
    fun showScanListMenu()
    fun openScanItem()
    fun hideScanListMenu()
    fun scrollScanListEnd()
    fun pauseScanList()
    fun disableScanList()
    fun showScanListPrev()
    fun undoScanList()
    fun removeScanListAction(action: VideoRatio)
    fun expandScanList()
    fun showScanListAction(action: VideoRatio)
    fun showScanListNext()
    fun selectScanItem()
    fun showScanListNotice(notice: String)
    fun clearScanListSelection()
    fun reloadScanList()
    fun showScanListDetails(details: List<SelectionMenuItem>)
    fun showScanListFooterText(footer: String)
    /**
     * Position is an index into the displayed list.
     */
    fun setScanListPosition(position: Int)
    fun showScanListGroup(group: NextStepState)
    fun scrollScanListBottom()
    fun resumeScanList()
    fun sortScanList()
    fun showScanListSubtitle(subtitle: String)
    /**
     * Pages arrive as a mutable list.
     */
    fun showScanListPages(pages: MutableList<CameraLeansModel>)
    fun showScanListTag(tag: String)
    fun collapseScanList()
    fun showScanListFooter()
    /**
     * batchType is passed as free text next to the batches it describes.
     */
    fun showScanListBatch(batches: MutableList<InstructionCommentModel>, batchType: String)
    fun enableScanList()
    fun showScanListSpinner()
    fun showScanListDetail(detail: SelectionMenuItem)
    fun redoScanList()
    fun showScanListCount()
    fun showScanListEmptyHint()
    fun hideScanListFooter()
    fun clearScanList()
    /**
     * Sets how many columns the list lays out.
     */
    fun setScanListColumns(columns: Int)
    fun showScanListError(error: String)
    fun showScanListHint(hint: String)
    fun showScanListPair(first: String, second: String)
    fun reloadScanListPage()
    fun closeScanList()
    fun showScanListEmpty()
    fun scrollScanListTop()
    fun dismissScanList()
    fun hideScanListSpinner()
    fun hideScanListCount()
    fun refreshScanList()
    fun showScanListFiltered(filtered: List<AddPhotoOption>)
    fun hideScanListEmptyHint()
}
