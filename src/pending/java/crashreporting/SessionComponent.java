/*
 * Groups the providers and factories for session dependencies as public mutable fields. None is
 * assigned here, so each stays null until set by other code.
 */
package crashreporting;

import factory.InstanceFactory;
import provider.Provider;

public final class SessionComponent implements Config {
    public InstanceFactory appInfoProvider;
    public InstanceFactory backgroundDispatcher;
    public Provider blockingDispatcher;
    public InstanceFactory configProvider;
    public InstanceFactory eventGateProvider;
    public Provider eventsProvider;
    public Provider firebaseInstallationsProvider;
    public Provider sessionInitiatorProvider;
    public Provider sessionPublisherProvider;
    public Provider sessionStorageProvider;
    public Provider sessionsSettingsProvider;
    public Provider subscribersProvider;
    public Provider timeProvider;
}
