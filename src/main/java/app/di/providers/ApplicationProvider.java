/*
 * Builds a new MessagingSession on every get call. Its inputs are the stored firebaseModule
 * provider, the app module's firebaseApp and componentRegistry fields, and values pulled from two
 * caching providers. No instance is kept between calls.
 */
package app.di.providers;

import android.app.Application;

import app.misc.InitializationListener;
import app.misc.MessagingSession;

import appmodule.AppModule;

import javax.inject.Provider;

import javax.inject.Provider;

import registry.ComponentRegistry;

import inject.CachingProvider;

public final class ApplicationProvider implements Provider {

    public final Provider firebaseModule;

    public final AppModule appModule;

    public final CachingProvider applicationSource;
    public final CachingProvider inAppMessagingSource;

    public ApplicationProvider(AppModule appModule, Provider firebaseModule, CachingProvider applicationSource, CachingProvider inAppMessagingSource) {
        this.appModule = appModule;
        this.firebaseModule = firebaseModule;
        this.applicationSource = applicationSource;
        this.inAppMessagingSource = inAppMessagingSource;
    }

    @Override
    public final Object get() {

        // Both caching sources are read before the session is built, so a source holding the wrong
        // type throws ClassCastException here.
        Application application = (Application) this.applicationSource.get();
        InitializationListener initializationListener = (InitializationListener) this.inAppMessagingSource.get();

        return new MessagingSession
                                (this.firebaseModule,
                                        ((com.google.firebase.h_2) this.appModule.firebaseApp),
                                        application, ((ComponentRegistry) this.appModule.componentRegistry),
                                        initializationListener);
    }
}
