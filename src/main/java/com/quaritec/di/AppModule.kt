/*
 * Provides app-wide Hilt bindings: the application Context and a Settings built from it, both as
 * singletons, plus an EventLogsHolder built from that Settings for each activity.
 */
package com.quaritec.di

import android.content.Context
import com.quaritec.domain.EventLogsHolder
import com.quaritec.util.Settings
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Singleton

@Module
object AppModule {

    @Provides
    @Singleton
    fun providesContext(@ApplicationContext applicationContext: Context) = applicationContext

    /**
     * Because this Settings is a singleton, the interceptor and the logs holder read the same
     * instance.
     */
    @Provides
    @Singleton
    fun providesSettings(applicationContext: Context) = Settings(applicationContext)

    /**
     * One holder per activity, shared by the activity and its logs overlay.
     */
    @Provides
    @ActivityScoped
    fun provideDataHolder(settings: Settings) = EventLogsHolder(settings)
}
