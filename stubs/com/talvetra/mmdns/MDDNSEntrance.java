// Stand-in for the HTTP-DNS SDK's com.talvetra.mmdns.MDDNSEntrance (its resolver service can't be had here):
// the entry point the device SDK is handed; it resolves nothing itself.
package com.talvetra.mmdns;

public class MDDNSEntrance {
}
