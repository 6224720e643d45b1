/*
 * Contract for the home screen, driven by many show, hide and navigation calls covering titles,
 * labelled pairs, banners, folders, recent items, pages, thumbnails, and loading and welcome
 * states. Many methods take two or more plain strings in a row, so arguments passed in the wrong
 * order still compile.
 */
package app.scan.ui

import app.model.BannerModel
import app.model.ExtraButtonModel
import app.model.GroupingMode
import app.model.InspectionModel
import app.model.InspectionStageModel
import app.model.StatusListModel

interface HomeView: BaseView {
    fun showHomePair(label: String?, value: String)
    fun showHomeSize(label: String, width: Int, height: Int)
    fun showHomeTitle(title: String)
    fun showActionExtraButtons(extraButtons: List<ExtraButtonModel>)
    fun initNewState()
    fun showHomeLabel(label: String, value: String)
    fun showHomeNote(note: String, value: String)
    fun goBack()
    fun hideHomeGrid()
    fun showHomeList()
    fun openCamera()
    fun showHomeRecent(items: List<StatusListModel>)
    fun showHomeFolders(folders: List<BannerModel>)
    fun showHomeBanner(banner: String)
    fun clearHomeBanner()
    fun showHomeEmpty()
    fun hideHomeMenu()
    fun startScanFromHome()
    /**
     * Takes eight Strings, of which only message is nullable; keep this exact order, since swapped
     * strings are not caught by the compiler.
     */
    fun showInspectionInfo(date: String, objectName: String, serviceName: String, inspectionIdText: String, status: String, message: String?, statusColor: String, messageColor: String)
    /**
     * The integer coordinates come before the label and value here, while showHomeSize puts the
     * label first and showHomeBounds puts the sizes first, so check each signature when calling.
     */
    fun showHomeCrop(x: Int, y: Int, label: String, value: String)
    fun showHomeEmptyState()
    fun showContent()
    fun showHomeSyncing()
    fun showHomeLoading()
    fun hideHomeLoading()
    fun showDeadline(deadline: String)
    fun showHomeUser(user: String)
    fun showHomeHint(label: String, value: String?)
    fun showHomeAlert(alert: String)
    fun refreshHome()
    fun showHomeStatus(status: String?)
    fun showHomeWelcome()
    fun showHomeItems(items: List<ExtraButtonModel>)
    fun hideHomeWelcome()
    fun showHomeFooter(footer: String)
    fun showHomePreview(title: String, subtitle: String?)
    fun showHomePages(pages: List<InspectionModel>, mode: GroupingMode)
    fun showHomeThumbs(thumbs: List<InspectionStageModel>)
    fun hideHomeNote()
    fun hideHomePair()
    fun showHomeTip(tip: String)
    fun closeHome()
    fun showHomeBounds(width: Int, height: Int, label: String, value: String)
    fun showMessage(message: String)
    fun invalidateOptionsMenu()
    fun navigateHome()
}
