/*
 * Wraps SearchVariantRepository: it looks up a search text and reports wasInserted on the result,
 * and it returns the recent search texts.
 */
package app.inspection2

import app.inspection.SearchVariantRepository
import rx.Observable

open class SearchVariantInteractor(private val searchVariantsRepository: SearchVariantRepository) : BaseInteractor() {

    fun insertSearchVariant(searchVariant: String): Observable<Boolean> {
        return searchVariantsRepository.findSearchVariant(searchVariant)
                .map { it.wasInserted() }
    }

    fun getSearchVariants(): Observable<List<String>> {
        return searchVariantsRepository.getRecentSearchTexts()
    }
}
