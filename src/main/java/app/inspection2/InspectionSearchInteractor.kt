/*
 * Maintains a text search index for inspections and answers searches against it. saveSearchIndex
 * joins an inspection's names, id, form and process field values and formatted date into one
 * normalized string. search applies the same normalization to the user's input, turns each word
 * into a LIKE condition on that text and returns the matching inspection ids.
 */
package app.inspection2

import app.inspection.InspectionSearchRepository
import app.model.GroupModel
import app.model.InspectionDynamicModel
import app.util.DateFormatter
import rx.Observable
import java.util.Locale

class InspectionSearchInteractor(private val inspectionSearchRepository: InspectionSearchRepository
) : BaseInteractor() {
    fun saveSearchIndex(inspectionDynamicModel: InspectionDynamicModel, remove: Boolean): Observable<Boolean> {
        val formText = collectInspectionText(inspectionDynamicModel.formDataList)
        var processText = ""
        for (model in inspectionDynamicModel.processFiles) {
            processText += " " + collectInspectionText(model.formData)
        }
        val text = (normalizeSearchText(inspectionDynamicModel.insureObjectModel.name + " " + inspectionDynamicModel.insureTypeModel.name + " " + inspectionDynamicModel.serviceModel.name + " " + inspectionDynamicModel.id + " " + formText + " " + processText + " " + DateFormatter.format(inspectionDynamicModel.date) + " "))
        // With remove set, the id is passed negated, so 42 becomes -42.
        val id = if (remove) inspectionDynamicModel.id * -1 else inspectionDynamicModel.id
        // Write failures are printed and reported as true, so a failed index update never fails
        // the caller's stream.
        return inspectionSearchRepository.putSearchText(id, text).onErrorReturn { printErrorAndReturnTrue(it) }
    }

    private fun printErrorAndReturnTrue(it: Throwable): Boolean {
        it.printStackTrace()
        return true
    }

    fun search(searchText: String): Observable<List<Long>> {
        // Input that normalizes to no words makes buildSearchQuery throw, and the catch turns that
        // into an empty id list.
        try {
            val query = buildSearchQuery(searchText)
            return inspectionSearchRepository.getInspectionIds(query)
        } catch (e: Exception) {
            return Observable.just(listOf())
        }

    }

    private fun collectInspectionText(models: List<GroupModel>): String {
        var result = ""
        for (model in models) {
            for (field in model.fields) {
                // A field with no value adds only a space, which normalization later collapses.
                result = result + " " + (field.value?.text ?: "")
            }
        }
        return result
    }

    private fun normalizeSearchText(text: String): String {
        var result = text
        // The leading space puts a space before every word, the first one included, which the
        // word-start pattern '% term%' needs. Characters other than Latin and а-я/А-Я letters and
        // digits become spaces, so 'Ford-Focus, 2019' ends as ' ford focus 2019'.
        result = " $result"
        result = result.replace(Regex("[^a-zA-Zа-яА-Я0-9]"), " ")
        result = result.replace(Regex("\\s+"), " ")
        result = result.lowercase(Locale.getDefault())
        return result
    }

    private fun buildSearchQuery(search: String): String {
        val sqlWhere = "WHERE "
        // The leading space produces an empty first element, which the filter removes. For 'red
        // 12' the clause becomes searchText LIKE '% red%' AND searchText LIKE '%12%'.
        val searchParts = normalizeSearchText(search).split(" ").filter { it != ""};
        var filteredQueryWhere = ""
        if (!searchParts.isEmpty()) {
            filteredQueryWhere = searchParts.mapIndexed { i, s ->
                // Numbers may match anywhere, other terms only at the start of a word
                val quotedS = if (s.matches(Regex("[0-9]+"))) "'%$s%'" else "'% $s%'"
                if (i == searchParts.size - 1)
                    "searchText LIKE $quotedS"
                else
                    "searchText LIKE $quotedS AND "
            }.joinToString("")
        }
        if (filteredQueryWhere.isEmpty()) {
            throw Exception()
        }
        val query = "SELECT * FROM InspectionSearch "+sqlWhere+filteredQueryWhere+" "
        return query
    }

    fun checkSearchIndex(): Observable<Boolean> {
        return inspectionSearchRepository.deleteOrphanSearches()
    }

}
