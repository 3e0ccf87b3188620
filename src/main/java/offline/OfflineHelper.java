/*
 * LogFactory subclass with no members of its own, reached through INSTANCE.
 */
package offline;

import result.LogFactory;

public final class OfflineHelper extends LogFactory {
    public static final OfflineHelper INSTANCE = new OfflineHelper();
}
