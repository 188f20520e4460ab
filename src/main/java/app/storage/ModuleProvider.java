/*
 * Supplies one value on each get(), choosing by kind. Kinds 0 to 2 expect source to be another
 * ModuleProvider whose own source is a Context. From that Context they return the package name, a
 * RemoteConfigValueDelegate for the "com.google.android.datatransport.events" name with its
 * default value, or a new SQLiteEventStore. Any other kind returns source unchanged, which is how
 * a Context is wrapped for the nested lookups.
 */
package app.storage;

import android.content.Context;

import java.util.Objects;

import app.support.AnalyticsSupplier;
import app.backends.SQLiteEventStore;
import app.functional.ConsumerFunction;
import javax.inject.Provider;

public final class ModuleProvider implements Provider {
    public final int kind;
    public final Object source;

    public ModuleProvider(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                String packageName = ((Context) ((ModuleProvider) this.source).source).getPackageName();
                // A null package name throws NullPointerException with this message instead of
                // being returned.
                Objects.requireNonNull(packageName, "Cannot return null from a non-@Nullable @Provides method");
                return packageName;
            case 1:
                Context context = (Context) ((ModuleProvider) this.source).source;
                RemoteConfigValueDelegate configValueDelegate = new RemoteConfigValueDelegate(context, "com.google.android.datatransport.events", Integer.valueOf(RemoteConfigValueDelegate.DEFAULT_VALUE));
                return configValueDelegate;
            // Each call builds a new store with its own new helpers, so callers that need one
            // shared store must cache it.
            case 2:
                Context context2 = (Context) ((ModuleProvider) this.source).source;
                AnalyticsSupplier helperUtils = new AnalyticsSupplier(2);
                ConsumerFunction consumerFunction = new ConsumerFunction(2);
                SQLiteEventStore sQLiteEventStore = new SQLiteEventStore(context2, helperUtils, consumerFunction);
                return sQLiteEventStore;
            // Pass-through case: it returns the held object as is and does not cast it.
            default:
                return this.source;
        }
    }
}
