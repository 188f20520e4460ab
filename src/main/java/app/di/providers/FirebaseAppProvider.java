/*
 * Returns a value from the app module chosen by providerId. Id 0 returns the stored firebaseApp
 * field as is, 1 returns the persistence store after Checks.checkProvided, and any other id
 * returns a new FirebaseAppWrapper built around firebaseApp on each call.
 */
package app.di.providers;

import app.misc.FirebaseAppWrapper;

import appmodule.AppModule;

import checks.Checks;

import javax.inject.Provider;

import persistence.PersistenceStore;

public final class FirebaseAppProvider implements Provider {

    public final AppModule module;

    public final int providerId;

    public FirebaseAppProvider(AppModule module, int providerId) {
        this.providerId = providerId;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch (this.providerId) {
            case 0: {
                // Unlike case 1, this value does not go through Checks.checkProvided.
                return ((com.google.firebase.h_2) this.module.firebaseApp);
            }

            case 1: {
                PersistenceStore persistence = (PersistenceStore) this.module.persistenceStore;
                Checks.checkProvided(persistence);
                return persistence;
            }

            default: {
                return new FirebaseAppWrapper((com.google.firebase.h_2) this.module.firebaseApp);
            }
        }
    }
}
