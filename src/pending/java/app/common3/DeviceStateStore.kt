/*
 * Serves several unrelated interfaces through two untyped fields, holder and state, and each
 * method casts them to the types its role needs. An instance therefore only works for the methods
 * that match how it was filled; a call from another role fails at its first cast. getInstance
 * returns a shared instance with the application Context and an entry list, which serves the entry
 * counter and the push extras. The constructors prepare the keyguard, string-resource and pipeline
 * roles. No constructor here stores a MediaPlayer or an InstallationConfig, so those roles rely on
 * the public fields being assigned directly.
 */
package app.common3

import android.app.KeyguardManager
import android.content.Context
import android.content.res.Resources
import android.media.MediaPlayer
import android.os.PowerManager
import app.audio2.PlaybackController
import app.audio2.Player2
import channel.ChannelManager
import crashreporting.EventFlowCollector
import checks.Checks
import app.executor2.InstallationConfig
import app.session.MediaPipeline
import app.session.StringDecoder
import enums.IntEnums
import errors.ConfigurationException
import errors.EventSink
import flow.QueryTask
import flow.ResultCollector
import app.raltalix.Config
import identity.LogConfig
import installations.InstallationEntry
import mipush.ErrorCodes
import app.push.MonitorConfig
import app.playback.PlaybackControl
import settings.AudioConfig
import source.MediaSource2
import stream.SourceFlow
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Objects
import org.json.JSONException
import org.json.JSONObject

// One object with several roles: media player adapter, keyguard query, entry counter,
// push extras, installation persistence and string resource lookup.
class DeviceStateStore : QueryTask, Player2, EventSink {

  companion object {
    @Volatile
    @JvmField
    var instance: DeviceStateStore? = null

    @JvmStatic
    fun getInstance(context: Context): DeviceStateStore =
      instance ?: synchronized(DeviceStateStore::class.java) {
        // The application Context is stored, or context itself when applicationContext is null;
        // later calls ignore their context argument.
        instance ?: DeviceStateStore().apply {
          state = ArrayList<PkgKey>()
          holder = context.applicationContext ?: context
        }.also {
          instance = it
        }
      }
  }

  // Depends on the role: a Context, Resources, PlaybackController, installation File or MediaPipeline.
  @JvmField
  var holder: Any? = null

  // Depends on the role: the entry list, KeyguardManager, MediaPlayer, package name,
  // InstallationConfig or PlaybackControl.
  @JvmField
  var state: Any? = null

  /**
   * Leaves both fields null; getInstance fills them right after.
   */
  constructor()

  // Mode 6 holds the KeyguardManager; any other mode holds the Resources and their package name.
  constructor(context: Context, mode: Int) : this() {
    if (mode == 6) {
      // isSupported and fetch require a non-null Context in holder before they look at the
      // KeyguardManager.
      holder = context
      state = context.getSystemService(StringDecoder.decode(byteArrayOf())) as KeyguardManager?
    } else {
      Checks.checkNotNull(context)
      val resources = context.resources
      holder = resources
      // The package name comes from a fixed resource id, and getStringByName later looks names up
      // in that package.
      state = resources.getResourcePackageName(2131689536)
    }
  }

  /**
   * Only holder is set; state stays null until it is assigned, which attach and clearListener
   * check first.
   */
  constructor(pipeline: MediaPipeline) : this() {
    holder = pipeline
  }

  // ── QueryTask ────────────────────────────────────────────────────────────────
  override suspend fun collect(collector: ResultCollector) {
    // Results of the SourceFlow in holder reach collector through an EventFlowCollector built from
    // collector and the ChannelManager in state.
    val mappedCollector = EventFlowCollector(collector, state as ChannelManager, 0)
    (holder as SourceFlow).collect(mappedCollector)
  }

  // ── MediaPlayer implementation ───────────────────────────────────────────────
  override fun setSource(source: MediaSource2) {
    // The player is reset first because a MediaPlayer accepts a new data source only in its idle
    // state.
    reset()
    source.applyTo(state as MediaPlayer)
  }

  override fun isLiveStream(): Boolean {
    // getDuration turns -1 into null, so a player that reports -1 or 0 counts as live.
    val duration = getDuration()
    return duration == null || duration == 0
  }

  override fun updateContext(context: AudioConfig) {
    val player = state as MediaPlayer
    player.setAudioAttributes(context.toAttributes())
    // The partial wake lock is requested only when keepAwake is set, using the application context
    // of the controller's host.
    if (context.keepAwake) {
      val playerContext = (holder as PlaybackController).host.context
      player.setWakeMode(playerContext.applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
    }
  }

  // ── EventSink ────────────────────────────────────────────────────────────────
  override fun isSupported(): Boolean {
    if ((holder as Context?) != null) {
      val manager = state as KeyguardManager?
      if (manager != null) {
        // A missing method, a null result or a non-Boolean result all end in the catch and give
        // false.
        return try {
          val result = manager.javaClass
            .getDeclaredMethod(StringDecoder.decode(byteArrayOf()))
            .invoke(manager)
          Objects.requireNonNull(result)
          result as Boolean
        } catch (e: Exception) {
          false
        }
      }
    }
    return false
  }

  override fun fetch(monitorConfig: MonitorConfig) {
    // With no KeyguardManager, Config.flag is set to an empty string. Otherwise it is set to the
    // string form of the reflective result. A null result or any reflection failure leaves
    // Config.flag unchanged.
    if ((holder as Context?) != null) {
      val keyguardManager = state as KeyguardManager?
      if (keyguardManager == null) {
        ConfigurationException(StringDecoder.decode(byteArrayOf()))
        Config.flag = ""
        return
      }
      try {
        val result = keyguardManager.javaClass.getDeclaredMethod(StringDecoder.decode(byteArrayOf()))
          .invoke(keyguardManager)
          ?: throw ConfigurationException(StringDecoder.decode(byteArrayOf()))
        val string = result.toString()
        StringDecoder.decode(byteArrayOf())
        val logLevel = LogConfig.level
        Config.flag = string
      } catch (e: Exception) {
      }
    }
  }

  override fun setRate(playbackSpeed: Float) {
    val player = state as MediaPlayer
    // Only the speed changes; the other values of the current PlaybackParams are kept.
    player.setPlaybackParams(player.playbackParams.setSpeed(playbackSpeed))
  }

  override fun getCurrentPosition(): Int? {
    return (state as MediaPlayer).getCurrentPosition()
  }

  override fun getDuration(): Int? {
    val duration = (state as MediaPlayer).getDuration()
    // MediaPlayer reports -1 when no duration is available, and this becomes null here.
    return if (duration == -1) null else duration
  }

  override fun pause() {
    (state as MediaPlayer).pause()
  }

  /**
   * prepareAsync returns at once, so the player is not yet prepared when this returns.
   */
  override fun prepare() {
    (state as MediaPlayer).prepareAsync()
  }

  override fun release() {
    val player = state as MediaPlayer
    player.reset()
    player.release()
  }

  override fun reset() {
    (state as MediaPlayer).reset()
  }

  override fun seekTo(position: Int) {
    (state as MediaPlayer).seekTo(position)
  }

  override fun setLooping(looping: Boolean) {
    (state as MediaPlayer).setLooping(looping)
  }

  override fun setVolume(left: Float, right: Float) {
    (state as MediaPlayer).setVolume(left, right)
  }

  override fun start() {
    // start never calls MediaPlayer.start; it only applies the controller's rate through setRate.
    setRate((holder as PlaybackController).rate)
  }

  override fun stop() {
    (state as MediaPlayer).stop()
  }

  // ── Resources / push extras API ──────────────────────────────────────────────

  // Resolves a string resource of the held package by its name; null when there is none.
  fun getStringByName(name: String?): String? {
    val packageName = state as String?
    val resources = holder as Resources
    // getIdentifier returns 0 when the package has no string of that name.
    val identifier = resources.getIdentifier(name, "string", packageName)
    return if (identifier == 0) null else resources.getString(identifier)
  }

  @Synchronized
  fun getExtra(type: Int): String? {
    // Mode 0 is MODE_PRIVATE; a missing key returns an empty string, not null.
    return (holder as Context)
      .getSharedPreferences("mipush_extra", 0)
      .getString(ErrorCodes.keyOf(type), "")
  }

  @Synchronized
  fun putExtra(type: Int, stringValue: String?) {
    val sp = (holder as Context).getSharedPreferences("mipush_extra", 0)
    val key = ErrorCodes.keyOf(type)
    // apply writes to disk in the background, so @Synchronized orders the edits but not the disk
    // writes; a null value removes the key.
    sp.edit().putString(key, stringValue).apply()
  }

  // ── Playback-control API ─────────────────────────────────────────────────────

  // Registers the held playback control with the pipeline and activates it.
  fun attach() {
    val playbackControl = state as PlaybackControl?
    if (playbackControl != null) {
      // A null pipeline skips registration, but the control is still activated.
      val pipeline = holder as MediaPipeline?
      pipeline?.setStream(playbackControl)
      (state as PlaybackControl).activate()
    }
  }

  // Clears the pipeline's stream and releases the held playback control.
  fun clearListener() {
    if ((state as PlaybackControl?) != null) {
      val pipeline = holder as MediaPipeline?
      pipeline?.setStream(null)
      (state as PlaybackControl).release()
    }
  }

  // ── Entry counter API ────────────────────────────────────────────────────────

  // Add or reset an entry with a zero count.
  fun addEntry(key: String?) {
    val list = state as ArrayList<PkgKey>
    // Each entry method locks the list itself, not this object, so these methods only exclude one
    // another.
    synchronized(list) {
      val entry = PkgKey()
      entry.version = 0
      entry.key = key
      // Matching goes through PkgKey.equals on the probe; when it matches, the old entry is
      // removed first, so [a, b] with addEntry(a) becomes [b, a], with a at count 0.
      if (list.contains(entry)) {
        list.remove(entry)
      }
      list.add(entry)
    }
  }

  // True when an entry exists.
  fun containsEntry(key: String?): Boolean {
    val list = state as ArrayList<PkgKey>
    synchronized(list) {
      val entry = PkgKey()
      entry.key = key
      return list.contains(entry)
    }
  }

  // Read the count of an entry; 0 when it is missing.
  fun getCount(key: String?): Int {
    val list = state as ArrayList<PkgKey>
    synchronized(list) {
      val probe = PkgKey()
      probe.key = key
      // A missing key returns 0 without iterating; otherwise the version of the first equal
      // element is returned.
      if (list.contains(probe)) {
        for (element in list) {
          if (element == probe) {
            return element.version
          }
        }
      }
      return 0
    }
  }

  // Increment the count of an entry, adding it when missing, and move it to the end.
  fun incrementEntry(key: String?) {
    val list = state as ArrayList<PkgKey>
    synchronized(list) {
      var entry = PkgKey()
      entry.key = key
      // A found key has its stored element incremented and moved to the end, so [a(1), b(0)]
      // becomes [b(0), a(2)]. A missing key has the new probe incremented and appended instead.
      if (list.contains(entry)) {
        for (element in list) {
          if (entry == element) {
            entry = element
            break
          }
        }
      }
      entry.version++
      list.remove(entry)
      list.add(entry)
    }
  }

  // Remove entry by key.
  fun removeEntry(key: String?) {
    val list = state as ArrayList<PkgKey>
    synchronized(list) {
      val entry = PkgKey()
      entry.key = key
      // ArrayList.remove drops only the first equal element.
      if (list.contains(entry)) {
        list.remove(entry)
      }
    }
  }

  // ── Installation store API ───────────────────────────────────────────────────

  // Builds the installation-file reference once and returns it.
  fun getInstallationFile(): File {
    // Once holder holds a File it is returned as is, so the storage key is read only on the first
    // call; the second check under the lock keeps concurrent callers from building two Files.
    if ((holder as File?) == null) {
      synchronized(this) {
        if ((holder as File?) == null) {
          val config = state as InstallationConfig
          config.ensureValid()
          val filesDir = config.context.getFilesDir()
          val fileName = "PersistedInstallation.${(state as InstallationConfig).storageKey()}.json"
          holder = File(filesDir, fileName)
        }
      }
    }
    return holder as File
  }

  // Serialise and write an installation entry through a temp file; errors are ignored.
  fun saveInstallation(entry: InstallationEntry) {
    try {
      val json = JSONObject()
      json.put("", entry.id)
      json.put("Status", IntEnums.ordinalOf(entry.status))
      json.put("AuthToken", entry.authToken)
      json.put("RefreshToken", entry.refreshToken)
      json.put("TokenCreationEpochInSecs", entry.tokenCreationTime)
      json.put("ExpiresInSecs", entry.expiresIn)
      json.put("FisError", entry.errorMessage)
      val installationConfig = state as InstallationConfig
      installationConfig.ensureValid()
      // The JSON goes to a temp file in the same files directory and is then renamed onto the
      // target, so the target is replaced in one step instead of being rewritten in place.
      val tempFile = File.createTempFile(
        "PersistedInstallation", "tmp", installationConfig.context.getFilesDir())
      val out = FileOutputStream(tempFile)
      out.write(json.toString().toByteArray(Charsets.UTF_8))
      out.close()
      if (!tempFile.renameTo(getInstallationFile())) {
        throw IOException("unable to rename the tmpfile to PersistedInstallation")
      }
    } catch (ignored: JSONException) {
    } catch (ignored: IOException) {
    }
  }

  // Read back an installation entry; a missing or unreadable file reads as empty JSON.
  fun readInstallation(): InstallationEntry {
    val baos = ByteArrayOutputStream()
    // The file is read in 16 KB chunks until read returns -1; an I/O or JSON error gives an empty
    // object, so every field below falls back to its default.
    val buf = ByteArray(16384)
    val json: JSONObject = try {
      FileInputStream(getInstallationFile()).use { fis ->
        var bytesRead = fis.read(buf, 0, 16384)
        while (bytesRead >= 0) {
          baos.write(buf, 0, bytesRead)
          bytesRead = fis.read(buf, 0, 16384)
        }
        JSONObject(baos.toString())
      }
    } catch (e: IOException) {
      JSONObject()
    } catch (e: JSONException) {
      JSONObject()
    }
    val installationId = json.optString("", null)
    val optInt = json.optInt("Status", 0)
    val authToken = json.optString("AuthToken", null)
    val refreshToken = json.optString("RefreshToken", null)
    val tokenCreation = json.optLong("TokenCreationEpochInSecs", 0L)
    val expiresInSecs = json.optLong("ExpiresInSecs", 0L)
    val fisError = json.optString("FisError", null)
    // The stored Status number indexes the array from IntEnums.valuesOf(5); an empty object uses
    // index 0.
    val registrationStatus = IntEnums.valuesOf(5)[optInt]
    // A status value of 0 is rejected with a NullPointerException instead of being returned.
    if (registrationStatus == 0) {
      throw NullPointerException("Null registrationStatus")
    }
    val missing = if (registrationStatus == 0) " registrationStatus" else ""
    if (missing.isNotEmpty()) {
      throw IllegalStateException("Missing required properties:" + missing)
    }
    // The argument order differs from the JSON keys: status, expiry and creation time first, then
    // the id, the two tokens and the error.
    return InstallationEntry(
      registrationStatus,
      expiresInSecs,
      tokenCreation,
      installationId,
      authToken,
      refreshToken,
      fisError)
  }
}
