/*
 * Abstract base that adds nothing to StatsHolder; ForwardingAnalytics extends it.
 */
package app.analytics;

import app.analytics2.StatsHolder;

public abstract class BaseAnalytics implements StatsHolder {
}
