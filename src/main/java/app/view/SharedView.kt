package app.view

import app.network.PhotoLoader
import javax.inject.Inject

/**
 * Base of a view that takes its image loader from the graph: AppInjector.inject(SharedView) fills
 * imageLoader (the graph's shared PhotoLoader), like an activity's or fragment's fields.
 */
abstract class SharedView {

    @Inject
    lateinit var imageLoader: PhotoLoader
}
