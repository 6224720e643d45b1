/*
 * Holds a single FilterRequest, created with the holder and kept for its lifetime.
 */
package app.di

import app.model.request.FilterRequest

class ConfigHolder {

    val config = FilterRequest()
}
