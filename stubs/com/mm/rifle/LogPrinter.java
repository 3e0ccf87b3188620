// Stand-in for the Rifle crash SDK core (vendor SDK, not served): the sink of RifleLog's upload-level lines.
package com.mm.rifle;

public interface LogPrinter {
    void log(String level, String msg);
}
