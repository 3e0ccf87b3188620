/*
 * Holds nothing itself. addEntry only forwards to the parent when one is set. collectNames merges
 * the parent's names with the names of the channel registered under this logger's name, and it
 * holds the shared channel map's lock while it reads that map.
 */
package app.push;

import java.util.ArrayList;

public final class ChildLogger extends Logger {
    public Logger parent;

    @Override
    public final boolean isRoot() {
        return false;
    }

    @Override
    public final synchronized void addEntry(String key, LoggerEntry entry) {
        if (this.parent != null) {
            this.parent.addEntry(key, entry);
        }
    }

    @Override
    public final synchronized ArrayList collectNames(boolean z) {
        ArrayList names;
        names = new ArrayList();
        if (this.parent != null) {
            names.addAll(this.parent.collectNames(true));
        }
        synchronized (ChannelManager.channels) {
            Logger channel = (Logger) ChannelManager.channels.get(this.name);
            if (channel != null) {
                // Names already taken from the parent are skipped, so each name appears at most
                // once in the result.
                for (String str : (ArrayList<String>) channel.collectNames(true)) {
                    if (names.indexOf(str) == -1) {
                        names.add(str);
                    }
                }
                // move own name to the end of the list
                names.remove(this.name);
                // Runs only when a channel is registered under this name. Removing the name first
                // and then appending it leaves exactly one copy, and that copy is last.
                names.add(this.name);
            }
        }
        return names;
    }

    public ChildLogger(String str) {
        super(str);
    }
}
