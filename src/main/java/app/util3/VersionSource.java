/*
 * Supplies two integer versions, local and remote, for a context and a string.
 */
package app.util3;

import android.content.Context;

public interface VersionSource {

    int getLocalVersion(Context context, String str, boolean z);

    int getRemoteVersion(Context context, String str);
}
