/*
 * Provides a PhotoLoader built from the Context the module was constructed with.
 */
package app.di

import android.content.Context
import app.network.PhotoLoader
import dagger.Module
import dagger.Provides

@Module
class ContextModule(private val context: Context) {

    @Provides
    fun provideLogger() = PhotoLoader(context)

}
