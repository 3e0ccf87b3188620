package appcore

import app.executor3.ConfigSource

/** The app's configuration source, made on first use. */
object ConfigHolder {
    @JvmField val config: Lazy<ConfigSource> = lazy { ConfigSource() }
}
