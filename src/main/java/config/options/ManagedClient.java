/*
 * A GmsClient that also exposes a release operation.
 */
package config.options;

import gms.connection.GmsClient;

public interface ManagedClient extends GmsClient {
    void release();
}
