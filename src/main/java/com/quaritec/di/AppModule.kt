package com.quaritec.di

import android.content.Context
import com.quaritec.domain.EventLogsHolder
import com.quaritec.util.Settings
import dagger.Module
import dagger.Provides
import dagger.hilt.android.scopes.ViewModelScoped
import javax.inject.Singleton

@Module
object AppModule {

    @Provides
    @Singleton
    fun providesContext(applicationContext: Context) = applicationContext

    /**
     * Singleton so every consumer reads the same settings instance.
     */
    @Provides
    @Singleton
    fun providesSettings(applicationContext: Context) = Settings(applicationContext)

    /**
     * One holder per ViewModel scope, so events added through one ViewModel's instance are not
     * seen by another.
     */
    @Provides
    @ViewModelScoped
    fun provideDataHolder(settings: Settings) = EventLogsHolder(settings)
}
