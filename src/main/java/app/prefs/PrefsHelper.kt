package app.prefs

import medialive.NetworkQuality

/** Maps the RTC engine's quality grade to the Flutter API's network quality; null for a grade it does not know. */
object PrefsHelper {
    @JvmStatic
    fun qualityOf(quality: Int): NetworkQuality? = NetworkQuality.values().firstOrNull { it.raw == quality }
}
