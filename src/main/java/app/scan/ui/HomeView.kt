package app.scan.ui

import app.model.BannerModel
import app.model.ExtraButtonModel
import app.model.GroupingMode
import model.InspectionModel
import app.model.InspectionStageModel
import app.model.StatusListModel

/**
 * Contract for the home screen. Several methods mix numbers and strings in different orders:
 * showHomeSize takes the label first, while showHomeBounds and showHomeCrop take numbers first.
 */
interface HomeView: BaseView {
    fun showHomePair(label: String, value: String)
    fun showHomeSize(label: String, width: Int, height: Int)
    fun showHomeTitle(title: String)
    fun showHomeHeader()
    fun hideHomeHeader()
    fun showHomeLabel(label: String, value: String)
    fun showHomeNote(note: String, value: String)
    fun showHomeGrid()
    fun hideHomeGrid()
    fun showHomeList()
    fun hideHomeList()
    fun showHomeRecent(items: List<StatusListModel>)
    fun showHomeFolders(folders: List<BannerModel>)
    fun showHomeBanner(banner: String)
    fun clearHomeBanner()
    fun showHomeMenu()
    fun hideHomeMenu()
    fun startScanFromHome()
    /**
     * Eight positional strings. Named arguments keep values from landing in the wrong slot.
     */
    fun showHomeDetails(title: String, date: String, size: String, label: String, value: String, note: String, total: String, progress: String)
    fun showHomeCrop(x: Int, y: Int, label: String, value: String)
    fun showHomeEmptyState()
    fun hideHomeEmptyState()
    fun showHomeSyncing()
    fun showHomeLoading()
    fun hideHomeLoading()
    fun openGallery()
    fun showHomeUser(user: String)
    fun showHomeHint(label: String, value: String)
    fun showHomeAlert(alert: String)
    fun refreshHome()
    fun showHomeStatus(status: String)
    fun showHomeWelcome()
    fun showHomeItems(items: List<ExtraButtonModel>)
    fun hideHomeWelcome()
    fun showHomeFooter(footer: String)
    fun showHomePreview(title: String, subtitle: String)
    /**
     * The grouping mode applies to the pages passed in the same call.
     */
    fun showHomePages(pages: List<InspectionModel>, mode: GroupingMode)
    fun showHomeThumbs(thumbs: List<InspectionStageModel>)
    fun showHomeSubtitle(subtitle: String)
    fun showHomeTip(tip: String)
    fun closeHome()
    fun showHomeBounds(width: Int, height: Int, label: String, value: String)
    fun showHomeSelection(selection: List<ExtraButtonModel>)
    fun navigateHome()
}
