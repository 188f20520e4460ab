/*
 * Builds one of two storage objects on each get(), choosing by kind. Kind 0 makes a PagingCursor
 * from a new AnalyticsSupplier and a new ConsumerFunction, the default EventStoreConfig, the
 * RemoteConfigValueDelegate that delegate supplies, and backendProvider itself. Any other kind
 * makes an EventStoreBackend from a Context and the SQLiteEventStore that backendProvider
 * supplies. Both paths cast their providers to ModuleProvider.
 */
package app.storage;

import android.content.Context;

import app.support.AnalyticsSupplier;
import app.backends.EventStoreBackend;
import app.backends.SQLiteEventStore;
import app.functional.ConsumerFunction;
import javax.inject.Provider;
import app.providers.BaseProvider;

public final class BackendFactory implements Provider {
    public final int kind;
    public final Provider delegate;
    public final BaseProvider backendProvider;

    public BackendFactory(Provider provider, BaseProvider baseProvider, int i) {
        this.kind = i;
        this.delegate = provider;
        this.backendProvider = baseProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                AnalyticsSupplier helperUtils = new AnalyticsSupplier(2);
                ConsumerFunction consumerFunction = new ConsumerFunction(2);
                EventStoreConfig eventStoreConfig = EventStoreConfig.DEFAULT;
                // delegate must be a ModuleProvider whose get() returns a
                // RemoteConfigValueDelegate, as ModuleProvider kind 1 does. Any other result
                // throws ClassCastException.
                RemoteConfigValueDelegate defaultGestureDetector = (RemoteConfigValueDelegate) ((ModuleProvider) this.delegate).get();
                PagingCursor temp = new PagingCursor(helperUtils, consumerFunction, eventStoreConfig, defaultGestureDetector, this.backendProvider);
                return temp;
            default:
                // Reads source directly instead of calling get(), so delegate must hold the
                // Context itself.
                Context context = (Context) ((ModuleProvider) this.delegate).source;
                // ModuleProvider kind 2 returns a new SQLiteEventStore on every call.
                SQLiteEventStore sQLiteEventStore = (SQLiteEventStore) ((ModuleProvider) this.backendProvider).get();
                EventStoreBackend eventStoreBackend = new EventStoreBackend(context, sQLiteEventStore);
                return eventStoreBackend;
        }
    }
}
