/*
 * A BaseModel subtype that adds no members of its own.
 */
package app.model

class EmptyItemListModel : BaseModel()
