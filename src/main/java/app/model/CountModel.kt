/*
 * Holds a single integer count on top of BaseModel, with an empty companion object.
 */
package app.model

class CountModel(val count: Int) : BaseModel() {

    companion object {
    }

}
