package app.storage

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

//Сущность для варианта тегов поиска
@Entity(
    indices = [
        Index(
            value = ["searchText"],
            name = "search_text"
        )
    ]
)
/**
 * No unique constraint covers searchText, so the same text can be stored again for the same
 * userId.
 */
data class SearchVariantEntity(
    //Идентификатор
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    //Значение для поиска ранее введенное
    val searchText: String = "",
    //К какому диспечеру относится данный тег
    val userId: Int = 0
) {
    companion object SearchVariantEntityFactory {
        fun create(
            searchText: String,
            userId: Int
        ): SearchVariantEntity {
            return SearchVariantEntity(
                id = null,
                searchText = searchText,
                userId = userId
            )
        }
    }
}
