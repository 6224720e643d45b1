/*
 * Chooses one of three presenters by mode, parses the JSON into a map from ids to items with Gson,
 * and gives that presenter the map sorted by item count. The mode picks both the presenter and the
 * element type: MODE_NONE and MODE_TWO parse CarModel values, while MODE_ONE parses CarAutoModel
 * values. Any other mode leaves the presenter null, so nothing is assigned and null is returned.
 */
package app.filter

import app.model.CarAutoModel
import app.model.CarModel
import app.model.ItemInfo
import app.presenter.DefaultValuePresenter
import app.presenter.ItemSearchPresenter
import app.presenter.ModelListPresenter
import app.presenter.OtherValuePresenter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.bradavik.asko.ui.activities.SelectCarDataActivity

class CarDataLoader(
    private val brandCarDataPresenter: ItemSearchPresenter,
    private val modelCarDataPresenter: OtherValuePresenter,
    private val generationCarDataPresenter: DefaultValuePresenter,
) {
    fun loadCarData(
        mode: Int,
        json: String,
    ): ModelListPresenter? {
        // Both stay at these defaults when no branch matches, which gives a null result and an
        // empty map.
        var presenter: ModelListPresenter? = null
        var models: Map<Long, ItemInfo> = emptyMap()

        if (mode == SelectCarDataActivity.MODE_NONE) {
            presenter = brandCarDataPresenter
            // The anonymous TypeToken subclass keeps the full generic Map<Long, CarModel> type at
            // runtime, so Gson builds typed values and not plain maps.
            object : TypeToken<Map<Long, CarModel>>() {}.let { token ->
                models = Gson().fromJson(json, token.type)
            }
        } else if (mode == SelectCarDataActivity.MODE_ONE) {
            presenter = modelCarDataPresenter
            object : TypeToken<Map<Long, CarAutoModel>>() {}.let { token ->
                models = Gson().fromJson(json, token.type)
            }
        } else if (mode == SelectCarDataActivity.MODE_TWO) {
            presenter = generationCarDataPresenter
            object : TypeToken<Map<Long, CarModel>>() {}.let { token ->
                models = Gson().fromJson(json, token.type)
            }
        }
        // Keys are ordered by ascending count, e.g. {1: count 5, 2: count 2} gives 2, 1. Equal
        // counts fall back to the key order, so the sorted map keeps every entry.
        presenter?.models = models.toSortedMap(RankComparator(models))
        return presenter
    }

    // Orders keys by the count of the items they map to
    private class RankComparator(private val models: Map<Long, Any>?) : Comparator<Long?> {
        /**
         * compareValues puts a null count before any number, so keys with no entry or no count
         * come first. Keys that tie are then ordered by their own value.
         */
        override fun compare(
            o1: Long?,
            o2: Long?,
        ): Int =
            compareValues(
                (models?.get(o1) as ItemInfo?)?.count,
                (models?.get(o2) as ItemInfo?)?.count,
            ).takeIf { it != 0 } ?: compareValues(o1, o2)
    }
}
