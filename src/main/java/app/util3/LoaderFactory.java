/*
 * Contract for building a LoaderResult from a context, a string and a VersionSource.
 */
package app.util3;

import android.content.Context;

import loader.LoaderResult;

public interface LoaderFactory {

    LoaderResult createLoader(Context context, String str, VersionSource versionSource);
}
