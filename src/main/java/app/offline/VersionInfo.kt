/*
 * Wraps a nullable version string with value equality: two instances are equal exactly when their
 * versions match, including both null, which hash to 0.
 */
package app.offline

class VersionInfo(val version: String?) {
    override fun equals(other: Any?): Boolean {
        return this === other || (other is VersionInfo && version == other.version)
    }
    override fun hashCode(): Int {
        return if (version != null) version.hashCode() else 0
    }
    override fun toString(): String {
        return "Info(version=$version)"
    }

}
