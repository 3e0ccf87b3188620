/*
 * Immutable pair of a library name and a version string, with value equality and a readable text
 * form; LibraryVersions joins sets of these into one string.
 */
package app.version;

import unnamed.StringUtils;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // Only version is rejected when null; libraryName is stored as given.
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof LibraryVersion) {
            LibraryVersion library = (LibraryVersion) other;
            return this.libraryName.equals(library.libraryName) && this.version.equals(library.version);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes both field hashes with the multiplier 1000003, so two instances that are equal
        // under equals also get equal hashes.
        return (((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("LibraryVersion{");
        stringBuilder.append("libraryName=");
        stringBuilder.append(this.libraryName);
        stringBuilder.append(", version=");
        return StringUtils.appendAndBuild(stringBuilder, this.version, "}");
    }
}
