package httpdns;

/**
 * Stand-in for the HttpDns SDK's resolver config (its sources wait in src/pending/java/httpdns, part P08,
 * and need hidden-key crypto): the app id a resolver is registered under.
 */
public abstract class DnsConfig {
    public abstract String getAppId();
}
