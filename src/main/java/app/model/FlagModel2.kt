package app.model

/**
 * Model with a flag
 */
class FlagModel2(val flag: Boolean) : BaseModel() {

}
