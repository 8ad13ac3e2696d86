/*
 * Wraps the given user metadata in a RolloutsSubscriber and registers it under the name "firebase"
 * with the rollouts subscriptions component once the deferred provider supplies it.
 */
package app.crashlytics;

import inject.ComponentProvider;
import inject.DeferredProvider;

import metadata.UserMetadata;

import rollouts.RolloutsSubscriptions;

public class RolloutsRegistrar {
    private final DeferredProvider subscriberProvider;

    public RolloutsRegistrar(DeferredProvider provider) {
        subscriberProvider = provider;
    }

    private static void registerSubscriber(RolloutsSubscriber subscriber, ComponentProvider provider) {
        ((RolloutsSubscriptions) provider.get()).register("firebase", subscriber);
        CrashlyticsLogger.getInstance().debug("Registering RemoteConfig Rollouts subscriber");
    }

    public void subscribeToMetadata(UserMetadata metadata) {
        // Null metadata only logs a warning and registers nothing.
        if (metadata == null) {
            CrashlyticsLogger.getInstance().warn("Didn't successfully register with UserMetadata for rollouts listener");
            return;
        } else {
            RolloutsSubscriber subscriber = new RolloutsSubscriber(metadata);
            // Registration waits for the provider, so this method can return before the subscriber
            // is registered.
            subscriberProvider.whenAvailable(provider -> registerSubscriber(subscriber, provider));
            return;
        }
    }
}
