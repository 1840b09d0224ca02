package ca.torsarel.tv.core

import android.app.Application

import dagger.hilt.android.HiltAndroidApp

/**
 * The application. Hilt_MyApp builds the singleton component and injects this class.
 */
@HiltAndroidApp(Application::class)
class MyApp : Hilt_MyApp()
