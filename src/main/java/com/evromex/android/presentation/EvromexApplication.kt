package com.evromex.android.presentation

import android.app.Application
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import app.di3.koinModules
import app.realm.LogoutExecutor
import com.google.firebase.FirebaseApp
import io.reactivex.rxjava3.core.Completable
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import session.LogoutHandlers

/**
 * The app's Application: starts Koin with the app's modules, registers the application lifecycle
 * observers on the process lifecycle, initialises Firebase and gives WorkManager its
 * configuration. As LogoutExecutor it clears every service in the "logout handlers" list.
 */
class EvromexApplication : Application(), LogoutExecutor, Configuration.Provider {

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        // Without google-services options (none are bundled) this returns null and Firebase stays off.
        FirebaseApp.initializeApp(this)
        // One Koin per process: a second Application object in the same process (as each test
        // makes) takes it over.
        stopKoin()
        startKoin {
            androidContext(this@EvromexApplication)
            modules(koinModules)
        }
        registerLifecycleObservers()
    }

    private fun registerLifecycleObservers() {
        val observers = GlobalContext.get().get<List<*>>(named("application lifecycle observers"))
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        observers.filterIsInstance<LifecycleObserver>().forEach { lifecycle.addObserver(it) }
    }

    /**
     * Clears every service in the "logout handlers" list (bound with AppModuleConfig); one that fails
     * does not stop the others.
     */
    override fun logout(): Completable = Completable.defer {
        GlobalContext.get().get<LogoutHandlers>().logout()
    }

    override fun execute(): Completable = logout()

}
