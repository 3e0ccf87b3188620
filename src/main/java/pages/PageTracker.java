package pages;

import tracking.ServiceBuilder;

/** Holds the page state of the APM reports. */
public final class PageTracker {
    public static final ServiceBuilder tracker = new ServiceBuilder();
}
