/*
 * Declares a BaseModel subtype with no fields or members of its own.
 */
package app.model

class DefaultLinkModel(): BaseModel() {
}
