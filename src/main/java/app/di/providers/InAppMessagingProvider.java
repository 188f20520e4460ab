/*
 * Builds one of two in-app messaging objects, depending on providerId, from the dependency sources
 * passed in. Id 0 makes a GoodsDetailFragmentV2: it reads the app object and the transport source
 * straight from fields of firebaseSource and clientSource, creates a transport with proto
 * encoding, and wraps it in s with the argument 14. Any other id makes a PagingCursor from an
 * event emitter, the persistence store, a click listener, settings and an executor. Each branch
 * casts the loosely typed sources to the concrete classes it expects, so whoever builds this class
 * must pair each id with matching source types.
 */
package app.di.providers;

import analytics.AnalyticsHandle;

import androidx.media3.exoplayer.s;

import app.misc.ClickListener2;
import app.misc.ConfirmClickListener;
import app.misc.EventEmitter;
import app.misc.GoodsDetailFragmentV2;
import app.misc.ImpressionSource;
import app.misc.MessagingSettings;

import com.google.firebase.messaging.r_2;
import com.renvovia.business.util.MultiTaskListener;

import engagement.PagingCursor;

import javax.inject.Provider;

import java.util.concurrent.Executor;

import persistence.PersistenceStore;

import javax.inject.Provider;

import registry.ComponentRegistry;

import inject.CachingProvider;

import transport.TransportRegistry;

import transportapi.PayloadEncoding;
import transportapi.TransportSource;

public final class InAppMessagingProvider implements Provider {
    public final int providerId;
    public final Provider firebaseSource;

    public final Provider clientSource;

    public final Provider eventSource;

    public final FirebaseAppProvider component;
    public final Provider registrySource;
    public final CachingProvider settings;

    public final Provider executorSource;

    public InAppMessagingProvider(
            Provider firebaseSource,
            Provider clientSource,
            Provider eventSource,
            FirebaseAppProvider component,
            Provider registrySource,
            CachingProvider settings,
            Provider executorSource,
            int providerId) {
        this.providerId = providerId;
        this.firebaseSource = firebaseSource;
        this.clientSource = clientSource;
        this.eventSource = eventSource;
        this.component = component;
        this.registrySource = registrySource;
        this.settings = settings;
        this.executorSource = executorSource;
    }


    @Override
    public final Object get() {
        switch (this.providerId) {
            case 0: {
                // For this id firebaseSource must be a FirebaseAppProvider; its module field is
                // read directly, bypassing that provider's get switch.
                com.google.firebase.h_2 firebaseapp = (com.google.firebase.h_2) ((FirebaseAppProvider)firebaseSource).module.firebaseApp;
                // clientSource must be a ProviderWrapper here; its raw delegate is used, not the
                // result of its get.
                TransportSource delegate = (TransportSource) ((ProviderWrapper) clientSource).delegate;

                // Sources declared as Provider are cast to CachingProvider here; any other type
                // throws ClassCastException.
                AnalyticsHandle analytics = (AnalyticsHandle) ((CachingProvider) this.eventSource).get();

                // component.get() returns whatever its own providerId selects, so this cast
                // expects the id that yields a PersistenceStore.
                PersistenceStore persistence = (PersistenceStore)this.component.get();
                ComponentRegistry registry = (ComponentRegistry) ((CachingProvider) this.registrySource).get();
                MessagingSettings messagingSettings = (MessagingSettings)this.settings.get();
                Executor executor = (Executor) ((CachingProvider) this.executorSource).get();
                MultiTaskListener listener = new MultiTaskListener(11);
                r_2 transport = ((TransportRegistry)delegate).createTransport("FIREBASE_INAPPMESSAGING", new PayloadEncoding("proto"), listener);

                return
                        new GoodsDetailFragmentV2(
                                new s(transport, 14),
                                analytics,
                                firebaseapp,
                                persistence, registry, messagingSettings, executor);
            }

            default: {
                // For this id firebaseSource must itself yield an EventEmitter, whereas id 0
                // requires it to be a FirebaseAppProvider.
                EventEmitter webClientEventProvider = (EventEmitter)this.firebaseSource.get();

                ((CachingProvider)this.clientSource).get();

                ((ImpressionSource)this.eventSource).get();
                PersistenceStore persistence = (PersistenceStore)this.component.get();

                // For this id registrySource must be a ConfirmClickListener, unlike the
                // CachingProvider that id 0 expects.
                ClickListener2 analyticsUserSupportProvider = (ClickListener2) ((ConfirmClickListener)this.registrySource).get();
                MessagingSettings messagingSettings = (MessagingSettings)this.settings.get();
                Executor executor = (Executor) ((CachingProvider) this.executorSource).get();

                return
                        new PagingCursor(webClientEventProvider,persistence, analyticsUserSupportProvider, messagingSettings, executor);
            }
        }
    }
}
