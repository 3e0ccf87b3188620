/*
 * Encodes and decodes typed values for Flutter platform channels by extending
 * StandardMessageCodec, with the constructor's kind choosing which group of types one instance
 * understands. On write, a recognised object is sent as one tag byte from 129 upward, followed by
 * either its enum number or a list of its fields; every other value goes to the standard codec. On
 * read, readValueOfType matches the same tag within the kind's group, decodes the next value with
 * readValue and rebuilds the object from it; kinds 10, 12 and 13 hand that matching to
 * readGotoValue, readHttpDnsValue and readPhotonValue. The standard codec's list and map handling
 * calls back into these overrides, so typed values nested inside a field list are tagged and
 * restored too. Kinds 4, 9, 11 and 14 add no types, and any kind not tested falls to the status
 * pair on tags 129 and 130. Fields are matched only by position, so writer and reader for a kind
 * must agree on each tag and each field order.
 */
package unnamed

import app.core2.LogItems
import app.lordanix.SDKXEngineDownloadResourceResult as DownloadResourceResult
import app.lordanix.SDKXEGiftObjectOptions as GiftObjectOptions
import app.httpdns.api.ErrorCode
import app.httpdns.api.SDKHTTPDNSError as HttpDnsError
import app.httpdns.api.SDKHTTPDNSRequestData as RequestData
import app.httpdns.api.SDKHTTPDNSResponseData as ResponseData
import app.httpdns.api.ResponseMode
import app.httpdns.api.SaveMode
import app.settings.GotoData
import app.settings.GotoResult
import app.settings.GotoSource
import bridge.LoginResult
import bridge.OperatorsType
import bridge.PreLoginResult
import app.cosmos.push.NotifyMessage
import push.PushChannelType
import app.cosmos.push.PushMessageType
import push.PushPriority
import app.cosmos.push.PushVendor
import app.cosmos.push.ServerType
import app.cosmos.push.MoMessage2 as SimpleMessage
import medialive.AudioCodec
import medialive.AudioProfile
import medialive.AudioScenario
import medialive.AudioVolumeInfo
import medialive.BeautyType
import medialive.ClientRole
import medialive.LayoutMode
import medialive.LinkType
import medialive.LiveAudioVolumeConfig
import medialive.LiveCameraConfiguration
import medialive.LiveVideoEncoderConfig
import medialive.LogLevel
import medialive.MediaConfig
import medialive.MediaEvent
import medialive.PlayerConfig
import medialive.RenderViewType
import medialive.ReportType
import medialive.RoomParams
import medialive.RtcMode
import medialive.SDKMediaLiveAudioEffectPreset
import medialive.SDKMediaLivePlayMusicType
import medialive.ScreenShareType
import medialive.SdkVersionInfo
import medialive.Transcoding
import medialive.TranscodingUser
import medialive.UserConfig
import prirorix.StatusDetailResponse
import prirorix.flutter.SDKMKStatusResponse as StatusResponse
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

// One codec class serving several channels; `kind` selects which set of types it handles.
// Kinds 0, 2, 3 and 8 wait in src/pending/java/unnamed/ComponentId.kt; here they take the status fallback.
@Suppress("UNCHECKED_CAST")
class ComponentId(val kind: Int) : StandardMessageCodec() {
    /**
     * Reached through readValue after the tag byte has been taken off the buffer. The type is
     * signed, so a tag written as 129 arrives as -127, which is why every arm compares against
     * 129.toByte() rather than 129. The kind tests run top to bottom and the first match decides;
     * kind is fixed at construction, so one instance always uses the same table. Each table hands
     * unknown tags to the standard codec, so plain strings, numbers, lists and maps still decode
     * under every kind.
     */
    override fun readValueOfType(type: Byte, buffer: ByteBuffer):Any? {
        // Kinds 10, 12 and 13 keep their tag tables in private helpers, and the helper's result is
        // returned unchanged, so behaviour matches an inline branch.
        return if (this@ComponentId.kind == 10) {
            readGotoValue(type, buffer)
        } 
        else if (this@ComponentId.kind == 11) {
            // Kind 11 defines no custom types. Every tag, 129 and above included, goes to the
            // standard codec, which raises an error for a tag it does not define; kinds 14, 9 and
            // 4 behave the same way.
            super.readValueOfType(type, buffer)
        } 
        else if (this@ComponentId.kind == 12) {
            // Under kind 12, tags 129 to 134 mean the HTTP DNS modes, the error code and the three
            // records, all decoded by readHttpDnsValue.
            readHttpDnsValue(type, buffer)
        } 
        else if (this@ComponentId.kind == 14) {
            super.readValueOfType(type, buffer)
        } 
        else if (this@ComponentId.kind == 5) {
            // Kind 5 knows two records, tag 129 for GiftObjectOptions and tag 130 for
            // DownloadResourceResult, matching the tags the writer uses for this kind.
            when (type) {
                129.toByte() -> {
                    // The as? List<Any> cast turns a payload that is not a list into null for the
                    // whole value, but a list with fewer than four entries throws
                    // IndexOutOfBoundsException. Indexes 0 and 1 are cast to non-null types, so a
                    // null path or flag throws instead of producing an object. Entries past index
                    // 3 are ignored.
                    return (readValue(buffer) as? List<Any>)?.let {
                        GiftObjectOptions(
                    it[0] as String,
                    it[1] as Boolean,
                    it[2] as Map<String, Any>?,
                    it[3] as Map<String, Any>?,
                    )
                    }

                }
                // A DownloadResourceResult travels as two entries, an optional file path at 0 and
                // a required success flag at 1, so [null, false] decodes while a null at index 1
                // throws.
                130.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        DownloadResourceResult(
                    it[0] as String?,
                    it[1] as Boolean,
                    )
                    }

                }
                else -> super.readValueOfType(type, buffer)
            }
        } 
        else if (this@ComponentId.kind == 6) {
            // Kind 6 pairs an operator enum on tag 129 with the two login result records on 130
            // and 131.
            when (type) {
                129.toByte() -> {
                    // Enums travel as their numeric value (an Integer or a Long), or null; any
                    // other type fails the cast. toInt() keeps only the low 32 bits,
                    // so 4294967297 becomes 1. A number with no matching entry gives null instead
                    // of an error, and if entries share a value, the first declared one wins.
                    return (readValue(buffer) as Number?)?.let {
                        OperatorsType.values().firstOrNull { e -> e.value == it.toInt() }
                    }

                }
                130.toByte() -> {
                    // Index 1 was written inside the list as its own tagged value, so the nested
                    // readValue has already turned it into an OperatorsType, or into null when its
                    // number matched no entry; this cast only checks that.
                    return (readValue(buffer) as? List<Any>)?.let {
                        PreLoginResult(
                    it[0] as Boolean,
                    it[1] as OperatorsType?,
                    it[2] as String?,
                    it[3] as String?,
                    it[4] as String?,
                    )
                    }

                }
                131.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // LoginResult expects seven entries: the first four fields it shares with
                        // PreLoginResult, then two strings and a map. Only index 0 must be
                        // non-null.
                        LoginResult(
                    it[0] as Boolean,
                    it[1] as OperatorsType?,
                    it[2] as String?,
                    it[3] as String?,
                    it[4] as String?,
                    it[5] as String?,
                    it[6] as Map<String, Any>?,
                    )
                    }

                }
                else -> super.readValueOfType(type, buffer)
            }
        } 
        else if (this@ComponentId.kind == 9) {
            // Kind 9 decodes only standard-codec values, so a tag of 129 or above under this kind
            // is rejected by the standard codec.
            super.readValueOfType(type, buffer)
        } 
        else if (this@ComponentId.kind == 1) {
            // Kind 1 has a single record, LogItems, on tag 129.
            when (type) {
                129.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // LogItems needs 22 entries: indexes 0 to 8 are optional Longs, 9 to 20
                        // optional Strings and 21 an optional list of string maps, so 9 + 12 + 1 =
                        // 22. Every cast is nullable, so a null at any index is accepted, but a
                        // list of 21 entries throws when index 21 is read.
                        LogItems(
                    it[0] as Long?,
                    it[1] as Long?,
                    it[2] as Long?,
                    it[3] as Long?,
                    it[4] as Long?,
                    it[5] as Long?,
                    it[6] as Long?,
                    it[7] as Long?,
                    it[8] as Long?,
                    it[9] as String?,
                    it[10] as String?,
                    it[11] as String?,
                    it[12] as String?,
                    it[13] as String?,
                    it[14] as String?,
                    it[15] as String?,
                    it[16] as String?,
                    it[17] as String?,
                    it[18] as String?,
                    it[19] as String?,
                    it[20] as String?,
                    it[21] as List<Map<String, String?>>?,
                    )
                    }

                }
                else -> super.readValueOfType(type, buffer)
            }
        } 
        else if (this@ComponentId.kind == 7) {
            // Kind 7 uses 129 to 133 for push enums, each sent as its number, and 134 and 135 for
            // the two message records.
            when (type) {
                129.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        ServerType.values().firstOrNull { e -> e.value == it.toInt() }
                    }

                }
                130.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        PushPriority.values().firstOrNull { e -> e.value == it.toInt() }
                    }

                }
                131.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        PushChannelType.values().firstOrNull { e -> e.value == it.toInt() }
                    }

                }
                132.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        PushVendor.values().firstOrNull { e -> e.value == it.toInt() }
                    }

                }
                133.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        PushMessageType.values().firstOrNull { e -> e.value == it.toInt() }
                    }

                }
                134.toByte() -> {
                    // NotifyMessage reads 22 entries in the writer's order: Strings at 0 to 5, 7,
                    // 9 and 18; Longs at 6, 8, 10 to 15, 19 and 20; Booleans at 16 and 17; and a
                    // map at 21. All casts are nullable, so any field may be null, but every index
                    // must be present in the list.
                    return (readValue(buffer) as? List<Any>)?.let {
                        NotifyMessage(
                    it[0] as String?,
                    it[1] as String?,
                    it[2] as String?,
                    it[3] as String?,
                    it[4] as String?,
                    it[5] as String?,
                    it[6] as Long?,
                    it[7] as String?,
                    it[8] as Long?,
                    it[9] as String?,
                    it[10] as Long?,
                    it[11] as Long?,
                    it[12] as Long?,
                    it[13] as Long?,
                    it[14] as Long?,
                    it[15] as Long?,
                    it[16] as Boolean?,
                    it[17] as Boolean?,
                    it[18] as String?,
                    it[19] as Long?,
                    it[20] as Long?,
                    it[21] as Map<String, Any>?,
                    )
                    }

                }
                135.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // The writer sends id, toPkg, time, type and text at indexes 0 to 4. Here
                        // the constructor receives index 0, then index 2, then index 1, so its
                        // second argument is the Long written third and its third argument is the
                        // String written second. A change to the writer's list order or to the
                        // constructor's parameters needs both sides adjusted together.
                        SimpleMessage(
                    it[0] as String?,
                    it[2] as Long?,
                    it[1] as String?,
                    it[3] as Long?,
                    it[4] as String?,
                    )
                    }

                }
                else -> super.readValueOfType(type, buffer)
            }
        } 
        else if (this@ComponentId.kind == 13) {
            // Kind 13 has the largest table, tags 129 to 157, handled in readPhotonValue.
            readPhotonValue(type, buffer)
        } 
        else if (this@ComponentId.kind == 4) {
            super.readValueOfType(type, buffer)
        } 
        else {
            // Any kind not tested above, such as 0 or a negative number, lands here and uses the
            // two status records on tags 129 and 130.
            when (type) {
                129.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // StatusResponse expects at least two entries: the status at 0 must be a
                        // non-null String, and the message at 1 may be null.
                        StatusResponse(
                    it[0] as String,
                    it[1] as String?,
                    )
                    }

                }
                130.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // StatusDetailResponse requires all three entries non-null: a code String,
                        // a success Boolean and a detail String, in the writer's order.
                        StatusDetailResponse(
                    it[0] as String,
                    it[1] as Boolean,
                    it[2] as String,
                    )
                    }

                }
                else -> super.readValueOfType(type, buffer)
            }
        }
    }



    /**
     * Called for the top-level value and, because the standard codec's list and map encoding calls
     * writeValue for each element, for every nested value too; that is how an enum inside a
     * record's field list gets its own tag. Types are checked with is in order, and the first
     * match wins. A value that no branch claims goes to the standard codec, which raises an error
     * for a type it cannot encode.
     */
    override fun writeValue(stream: ByteArrayOutputStream, value: Any?)  {
        return if (this@ComponentId.kind == 10) {
            when (value) {
                is GotoSource ->
                {
                    // write keeps only the low 8 bits of its argument, so 129 becomes the byte
                    // 0x81, which readValueOfType later sees as -127.
                    stream.write(129)
                    // The enum travels as its number: this call finds no custom type for the
                    // number, so the standard codec writes it as an integer, and the reader looks
                    // it up again by value.
                    writeValue(stream, value.value)
                }
                is GotoData ->
                {
                    stream.write(130)
                    // The source field is a GotoSource, so inside this list it is written again
                    // with tag 129 followed by its number, and readGotoValue receives it already
                    // as an enum.
                    writeValue(stream, value.let { listOf<Any?>(it.source,it.rawData,it.id,) })
                }
                is GotoResult ->
                {
                    stream.write(131)
                    // Keep success at 0, error at 1 and data at 2, as the read side takes them.
                    writeValue(stream, value.let { listOf<Any?>(it.success,it.error,it.data,) })
                }
                else -> 
                {
                    super.writeValue(stream, value)
                }
            }
        } 
        else if (this@ComponentId.kind == 11) {
            // Kind 11 passes every value straight to the standard codec, including objects of
            // types that other kinds define.
            super.writeValue(stream, value)
        } 
        else if (this@ComponentId.kind == 12) {
            when (value) {
                is ResponseMode ->
                {
                    stream.write(129)
                    writeValue(stream, value.value)
                }
                is SaveMode ->
                {
                    stream.write(130)
                    writeValue(stream, value.value)
                }
                is ErrorCode ->
                {
                    stream.write(131)
                    writeValue(stream, value.value)
                }
                is RequestData ->
                {
                    stream.write(132)
                    // RequestData goes out as 12 entries in exactly this order. responseMode at 7
                    // and saveMode at 9 are nested enums that get tags 129 and 130, and the body,
                    // a ByteArray, is written by the standard codec as raw bytes.
                    writeValue(stream, value.let { listOf<Any?>(it.url,it.method,it.headers,it.body,it.connectTimeoutMs,it.timeoutMs,it.requestId,it.responseMode,it.thresholdBytes,it.saveMode,it.absolutePath,it.uploadFilePath,) })
                }
                is HttpDnsError ->
                {
                    stream.write(133)
                    // The code field is an ErrorCode, so it is written inside the list with tag
                    // 131.
                    writeValue(stream, value.let { listOf<Any?>(it.code,it.message,it.details,) })
                }
                is ResponseData ->
                {
                    stream.write(134)
                    // ResponseData nests deepest: its error at index 3 is written with tag 133,
                    // whose own first entry is written with tag 131, while resultType at 4 and
                    // storageMode at 7 carry tags 129 and 130.
                    writeValue(stream, value.let { listOf<Any?>(it.statusCode,it.headers,it.body,it.error,it.resultType,it.filePath,it.storedBytes,it.storageMode,) })
                }
                else -> 
                {
                    super.writeValue(stream, value)
                }
            }
        } 
        else if (this@ComponentId.kind == 14) {
            super.writeValue(stream, value)
        } 
        else if (this@ComponentId.kind == 5) {
            when (value) {
                is GiftObjectOptions ->
                {
                    stream.write(129)
                    // The order is path, isAssetPath, extendValues, extendArrayValues, which
                    // readValueOfType reads back at indexes 0 to 3.
                    writeValue(stream, value.let { listOf<Any?>(it.path,it.isAssetPath,it.extendValues,it.extendArrayValues,) })
                }
                is DownloadResourceResult ->
                {
                    stream.write(130)
                    writeValue(stream, value.let { listOf<Any?>(it.filePath,it.success,) })
                }
                else -> super.writeValue(stream, value)
            }
        } 
        else if (this@ComponentId.kind == 6) {
            when (value) {
                is OperatorsType -> 
                {
                    stream.write(129)
                    writeValue(stream, value.value)
                }
                is PreLoginResult ->
                {
                    stream.write(130)
                    // source is an OperatorsType, so it is written with tag 129 inside the list,
                    // which lets the reader cast index 1 directly.
                    writeValue(stream, value.let { listOf<Any?>(it.success,it.source,it.resultCode,it.desc,it.securityPhone,) })
                }
                is LoginResult ->
                {
                    stream.write(131)
                    writeValue(stream, value.let { listOf<Any?>(it.success,it.source,it.resultCode,it.desc,it.token,it.accessCode,it.resultDict,) })
                }
                else -> super.writeValue(stream, value)
            }
        } 
        else if (this@ComponentId.kind == 9) {
            super.writeValue(stream, value)
        } 
        else if (this@ComponentId.kind == 1) {
            when (value) {
                is LogItems ->
                {
                    stream.write(129)
                    // The 22 entries are written in the order the reader expects: nine numeric
                    // fields first, including isFirst and isOfflined, then twelve strings, then
                    // listArray.
                    writeValue(stream, value.let { listOf<Any?>(it.errorCode,it.type,it.statusCode,it.startTime,it.endTime,it.createTime,it.uploadTime,it.isFirst,it.isOfflined,it.errorMsg,it.content,it.msg,it.logID,it.category,it.url,it.scheme,it.host,it.ip,it.remoteIP,it.dnsServer,it.channelID,it.listArray,) })
                }
                else -> super.writeValue(stream, value)
            }
        } 
        else if (this@ComponentId.kind == 7) {
            // The same tag numbers mean different types under other kinds: 129 is OperatorsType
            // under kind 6 and LinkType under kind 13. A value therefore decodes to the type it
            // was written as only when reader and writer use the same kind.
            when (value) {
                is ServerType ->
                {
                    stream.write(129)
                    writeValue(stream, value.value)
                }
                is PushPriority ->
                {
                    stream.write(130)
                    writeValue(stream, value.value)
                }
                is PushChannelType ->
                {
                    stream.write(131)
                    writeValue(stream, value.value)
                }
                is PushVendor ->
                {
                    stream.write(132)
                    writeValue(stream, value.value)
                }
                is PushMessageType ->
                {
                    stream.write(133)
                    writeValue(stream, value.value)
                }
                is NotifyMessage ->
                {
                    stream.write(134)
                    // NotifyMessage goes out as 22 entries. The data map at 21 has its values
                    // written one by one through this method as well.
                    writeValue(stream, value.let { listOf<Any?>(it.id,it.toPkg,it.type,it.title,it.desc,it.action,it.actionType,it.icon,it.sound,it.soundType,it.backgroundShow,it.vibrate,it.light,it.time,it.showTime,it.showExpire,it.popNotify,it.autoCancel,it.channelId,it.logType,it.multi,it.data,) })
                }
                is SimpleMessage -> 
                {
                    stream.write(135)
                    // Written as id, toPkg, time, type, text; when building SimpleMessage, the
                    // read side takes index 2 before index 1.
                    writeValue(stream, value.let { listOf<Any?>(it.id,it.toPkg,it.time,it.type,it.text,) })
                }
                else -> super.writeValue(stream, value)
            }
        } 
        else if (this@ComponentId.kind == 13) {
            when (value) {
                is LinkType ->
                {
                    // Kind 13 reuses tags 129 to 157 for media types. Tags 129 to 141 and 153 to 157
                    // carry enum numbers, and 142 to 152 carry field lists.
                    stream.write(129)
                    writeValue(stream, value.value)
                }
                is MediaEvent ->
                {
                    stream.write(130)
                    writeValue(stream, value.value)
                }
                is ClientRole ->
                {
                    stream.write(131)
                    writeValue(stream, value.value)
                }
                is RenderViewType ->
                {
                    stream.write(132)
                    writeValue(stream, value.value)
                }
                is AudioProfile ->
                {
                    stream.write(133)
                    writeValue(stream, value.value)
                }
                is AudioScenario ->
                {
                    stream.write(134)
                    writeValue(stream, value.value)
                }
                is AudioCodec ->
                {
                    stream.write(135)
                    writeValue(stream, value.value)
                }
                is ScreenShareType ->
                {
                    stream.write(136)
                    writeValue(stream, value.value)
                }
                is ReportType ->
                {
                    stream.write(137)
                    writeValue(stream, value.value)
                }
                is LayoutMode ->
                {
                    stream.write(138)
                    writeValue(stream, value.value)
                }
                is BeautyType ->
                {
                    stream.write(139)
                    writeValue(stream, value.value)
                }
                is RtcMode ->
                {
                    stream.write(140)
                    writeValue(stream, value.value)
                }
                is LogLevel ->
                {
                    stream.write(141)
                    writeValue(stream, value.value)
                }
                is UserConfig ->
                {
                    stream.write(142)
                    // UserConfig goes out as seven entries, ending with the isAudio flag, which
                    // the reader takes as an optional Boolean.
                    writeValue(stream, value.let { listOf<Any?>(it.appId,it.appSecret,it.userId,it.channelId,it.versionName,it.versionCode,it.isAudio,) })
                }
                is MediaConfig ->
                {
                    stream.write(143)
                    writeValue(stream, value.let { listOf<Any?>(it.videoFPS,it.encodeWidth,it.encodeHeight,it.videoBitRate,it.audioBitrate,it.audioSampleRate,it.audioChannels,it.url,it.videoCodecType,it.mediaConfig,it.sei,it.cdnType,it.businessType,) })
                }
                is RoomParams ->
                {
                    stream.write(144)
                    // RoomParams sends 20 entries. linkType, role, renderViewType, audioScenario
                    // and audioProfile are nested enums written with tags 129, 131, 132, 134 and
                    // 133, so the reader finds them already converted at indexes 0, 2, 8, 10 and
                    // 11.
                    writeValue(stream, value.let { listOf<Any?>(it.linkType,it.confId,it.role,it.isHost,it.userId,it.channel,it.channelKey,it.userSig,it.renderViewType,it.blueToothType,it.audioScenario,it.audioProfile,it.onlyAudio,it.fullTimeMode,it.enableConferenceReconnect,it.degradationPrefer,it.sourceLanguage,it.agoraRtcKeepAlive,it.volcRtcKeepAlive,it.enableRtcPlaybackCallback,) })
                }
                is PlayerConfig ->
                {
                    stream.write(145)
                    writeValue(stream, value.let { listOf<Any?>(it.url,it.playType,it.enableHardwareDecode,it.connectRetryCount,it.connectRetryInterval,) })
                }
                is Transcoding ->
                {
                    stream.write(146)
                    // confMembers is written as a plain list. Any TranscodingUser inside it gets
                    // tag 147 on its own, while the reader takes the list as List<Any?>.
                    writeValue(stream, value.let { listOf<Any?>(it.width,it.height,it.videoBitrate,it.videoFramerate,it.backgroundColor,it.userid,it.mid,it.confMembers,) })
                }
                is TranscodingUser ->
                {
                    stream.write(147)
                    // The reader takes x, y, w, h and volume back as Doubles, z, muteFlag and
                    // offlineFlag as Longs, and isMuteAudio as a Boolean.
                    writeValue(stream, value.let { listOf<Any?>(it.userid,it.x,it.y,it.w,it.h,it.z,it.volume,it.muteFlag,it.offlineFlag,it.isMuteAudio,) })
                }
                is SdkVersionInfo ->
                {
                    stream.write(148)
                    writeValue(stream, value.let { listOf<Any?>(it.sdkVersion,it.agoraVersion,it.volcVersion,it.txVersion,) })
                }
                is LiveCameraConfiguration ->
                {
                    stream.write(149)
                    // LiveCameraConfiguration sends 24 entries. The reader needs the first six and
                    // the last two non-null, so a null in any of those fields makes decoding
                    // throw.
                    writeValue(stream, value.let { listOf<Any?>(it.cameraId,it.cameraWidth,it.cameraHeight,it.cameraFps,it.previewWidth,it.previewHeight,it.maxZoomLevel,it.zoomLevel,it.adjustBrightnessInterval,it.maxExposureCompensation,it.minExposureCompensation,it.exposureCompensation,it.enableCameraRawData,it.warpType,it.enableFaceDetect,it.videoRotation,it.enableFilterScale,it.enableBlinkDetect,it.enableFaceExpressionDetect,it.faceDetectFrameSkip,it.enableMouthSeg,it.frameInterval,it.isFrontCaptureDevicePosition,it.isOrientation,) })
                }
                is LiveVideoEncoderConfig ->
                {
                    stream.write(150)
                    writeValue(stream, value.let { listOf<Any?>(it.encodeWidth,it.encodeHeight,it.videoFps,it.videoBitRate,) })
                }
                is LiveAudioVolumeConfig ->
                {
                    stream.write(151)
                    // Written as enableReport, interval, smooth, reportVad. The reader casts index
                    // 2 as a Long and index 3 as a Boolean, and passes index 3 to the constructor
                    // before index 2.
                    writeValue(stream, value.let { listOf<Any?>(it.enableReport,it.interval,it.smooth,it.reportVad,) })
                }
                is AudioVolumeInfo ->
                {
                    stream.write(152)
                    writeValue(stream, value.let { listOf<Any?>(it.uid,it.volume,it.vad,it.voicePitch,) })
                }
                is SDKMediaLivePlayMusicType ->
                {
                    stream.write(153)
                    writeValue(stream, value.value)
                }
                is SDKMediaLiveAudioEffectPreset ->
                {
                    stream.write(154)
                    writeValue(stream, value.value)
                }
                is medialive.ConnectionState ->
                {
                    stream.write(155)
                    // ConnectionState and NetworkQuality travel by their raw property rather than
                    // value. The reader matches on raw as well, so the two sides must stay in
                    // step.
                    writeValue(stream, value.raw)
                }
                is medialive.NetworkQuality ->
                {
                    stream.write(156)
                    writeValue(stream, value.raw)
                }
                is medialive.PushStatus ->
                {
                    stream.write(157)
                    writeValue(stream, value.value)
                }
                else -> 
                {
                    super.writeValue(stream, value)
                }
            }
        } 
        else if (this@ComponentId.kind == 4) {
            super.writeValue(stream, value)
        } 
        else {
            // The fallback writes only the two status records; under it, every other custom type
            // goes to the standard codec.
            when (value) {
                is StatusResponse ->
                {
                    stream.write(129)
                    writeValue(stream, value.let { listOf<Any?>(it.status,it.message,) })
                }
                is StatusDetailResponse ->
                {
                    stream.write(130)
                    writeValue(stream, value.let { listOf<Any?>(it.code,it.success,it.detail,) })
                }
                else -> super.writeValue(stream, value)
            }
        }
    }



    /**
     * Kind 10 table: tag 129 is a GotoSource number, 130 a GotoData list and 131 a GotoResult
     * list; any other tag goes to the standard codec.
     */
    private fun readGotoValue(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
                129.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        GotoSource.values().firstOrNull { e -> e.value == it.toInt() }
                    }
                }
                130.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // All three GotoData fields are non-null. The source at index 0 was
                        // already looked up through tag 129, so a number with no GotoSource entry
                        // becomes null there, and then the cast to GotoSource throws.
                        GotoData(
                    it[0] as GotoSource,
                    it[1] as String,
                    it[2] as String,
                    )
                    }
                }
                131.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // GotoResult needs its success flag. error and data may be null, and data
                        // is read as a map of optional strings.
                        GotoResult(
                    it[0] as Boolean,
                    it[1] as String?,
                    it[2] as Map<String, String?>?,
                    )
                    }
                }

                else -> super.readValueOfType(type, buffer)
            }



    }

    /**
     * Kind 12 table: the three mode and error enums on 129 to 131 come first, then the request,
     * error and response records on 132 to 134.
     */
    private fun readHttpDnsValue(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
                129.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        ResponseMode.values().firstOrNull { e -> e.value == it.toInt() }
                    }
                }
                130.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        SaveMode.values().firstOrNull { e -> e.value == it.toInt() }
                    }
                }
                131.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        ErrorCode.values().firstOrNull { e -> e.value == it.toInt() }
                    }
                }
                132.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // url and method at 0 and 1 are required. The other ten entries are
                        // optional; the body at 3 arrives as a ByteArray, and the two enums at 7
                        // and 9 are already decoded.
                        RequestData(
                    it[0] as String,
                    it[1] as String,
                    it[2] as Map<String, String>?,
                    it[3] as ByteArray?,
                    it[4] as Long?,
                    it[5] as Long?,
                    it[6] as String?,
                    it[7] as ResponseMode?,
                    it[8] as Long?,
                    it[9] as SaveMode?,
                    it[10] as String?,
                    it[11] as String?,
                    )
                    }
                }
                133.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // code must resolve to an ErrorCode: if its number matched no entry, it
                        // arrives here as null and the non-null cast throws. The message at 1 is
                        // required too.
                        HttpDnsError(
                    it[0] as ErrorCode,
                    it[1] as String,
                    it[2] as String?,
                    )
                    }
                }
                134.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // Only statusCode at 0 is required. The error at 3 is a fully decoded
                        // HttpDnsError from tag 133, and resultType and storageMode arrive as
                        // enums from tags 129 and 130.
                        ResponseData(
                    it[0] as Long,
                    it[1] as Map<String, String>?,
                    it[2] as ByteArray?,
                    it[3] as HttpDnsError?,
                    it[4] as ResponseMode?,
                    it[5] as String?,
                    it[6] as Long?,
                    it[7] as SaveMode?,
                    )
                    }
                }

                else -> super.readValueOfType(type, buffer)
            }



    }

    /**
     * Kind 13 table: enums on 129 to 141 and 153 to 157, records on 142 to 152, each mirroring one
     * branch of writeValue.
     */
    private fun readPhotonValue(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
                129.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        LinkType.values().firstOrNull { e -> e.value == it.toInt() }
                    }
                }
                130.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        MediaEvent.values().firstOrNull { e -> e.value == it.toInt() }
                    }
                }
                131.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        ClientRole.values().firstOrNull { e -> e.value == it.toInt() }
                    }
                }
                132.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        RenderViewType.values().firstOrNull { e -> e.value == it.toInt() }
                    }
                }
                133.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        AudioProfile.values().firstOrNull { e -> e.value == it.toInt() }
                    }
                }
                134.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        AudioScenario.values().firstOrNull { e -> e.value == it.toInt() }
                    }
                }
                135.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        AudioCodec.values().firstOrNull { e -> e.value == it.toInt() }
                    }
                }
                136.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        ScreenShareType.values().firstOrNull { e -> e.value == it.toInt() }
                    }
                }
                137.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        ReportType.values().firstOrNull { e -> e.value == it.toInt() }
                    }
                }
                138.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        LayoutMode.values().firstOrNull { e -> e.value == it.toInt() }
                    }
                }
                139.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        BeautyType.values().firstOrNull { e -> e.value == it.toInt() }
                    }
                }
                140.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        RtcMode.values().firstOrNull { e -> e.value == it.toInt() }
                    }
                }
                141.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        LogLevel.values().firstOrNull { e -> e.value == it.toInt() }
                    }
                }
                142.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        UserConfig(
                    it[0] as String?,
                    it[1] as String?,
                    it[2] as String?,
                    it[3] as String?,
                    it[4] as String?,
                    it[5] as String?,
                    it[6] as Boolean?,
                    )
                    }
                }
                143.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // MediaConfig reads 13 entries, all Longs except url at 7, mediaConfig at
                        // 9 and sei at 10, which are Strings.
                        MediaConfig(
                    it[0] as Long?,
                    it[1] as Long?,
                    it[2] as Long?,
                    it[3] as Long?,
                    it[4] as Long?,
                    it[5] as Long?,
                    it[6] as Long?,
                    it[7] as String?,
                    it[8] as Long?,
                    it[9] as String?,
                    it[10] as String?,
                    it[11] as Long?,
                    it[12] as Long?,
                    )
                    }
                }
                144.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // All 20 RoomParams entries are optional. The enum entries must already be
                        // enums, which holds because the writer tags them inside the list.
                        RoomParams(
                    it[0] as LinkType?,
                    it[1] as String?,
                    it[2] as ClientRole?,
                    it[3] as Boolean?,
                    it[4] as String?,
                    it[5] as String?,
                    it[6] as String?,
                    it[7] as String?,
                    it[8] as RenderViewType?,
                    it[9] as Long?,
                    it[10] as AudioScenario?,
                    it[11] as AudioProfile?,
                    it[12] as Boolean?,
                    it[13] as Boolean?,
                    it[14] as Boolean?,
                    it[15] as Long?,
                    it[16] as String?,
                    it[17] as Long?,
                    it[18] as Long?,
                    it[19] as Boolean?,
                    )
                    }
                }
                145.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        PlayerConfig(
                    it[0] as String?,
                    it[1] as Long?,
                    it[2] as Boolean?,
                    it[3] as Long?,
                    it[4] as Long?,
                    )
                    }
                }
                146.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // confMembers stays an untyped list, and each of its elements is whatever
                        // its own tag decodes to.
                        Transcoding(
                    it[0] as Long?,
                    it[1] as Long?,
                    it[2] as Long?,
                    it[3] as Long?,
                    it[4] as String?,
                    it[5] as String?,
                    it[6] as String?,
                    it[7] as List<Any?>?,
                    )
                    }
                }
                147.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        TranscodingUser(
                    it[0] as String?,
                    it[1] as Double?,
                    it[2] as Double?,
                    it[3] as Double?,
                    it[4] as Double?,
                    it[5] as Long?,
                    it[6] as Double?,
                    it[7] as Long?,
                    it[8] as Long?,
                    it[9] as Boolean?,
                    )
                    }
                }
                148.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        SdkVersionInfo(
                    it[0] as String?,
                    it[1] as String?,
                    it[2] as String?,
                    it[3] as String?,
                    )
                    }
                }
                149.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // Indexes 0 to 5 and 22 to 23 are cast non-null, so a null there throws;
                        // the 16 entries between them may be null.
                        LiveCameraConfiguration(
                    it[0] as Long,
                    it[1] as Long,
                    it[2] as Long,
                    it[3] as Long,
                    it[4] as Long,
                    it[5] as Long,
                    it[6] as Long?,
                    it[7] as Long?,
                    it[8] as Long?,
                    it[9] as Long?,
                    it[10] as Long?,
                    it[11] as Long?,
                    it[12] as Boolean?,
                    it[13] as Long?,
                    it[14] as Boolean?,
                    it[15] as Long?,
                    it[16] as Boolean?,
                    it[17] as Boolean?,
                    it[18] as Boolean?,
                    it[19] as Long?,
                    it[20] as Boolean?,
                    it[21] as Long?,
                    it[22] as Boolean,
                    it[23] as Boolean,
                    )
                    }
                }
                150.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        LiveVideoEncoderConfig(
                    it[0] as Long,
                    it[1] as Long,
                    it[2] as Long,
                    it[3] as Long,
                    )
                    }
                }
                151.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // The constructor's third argument is index 3, a Boolean, and its fourth
                        // is index 2, a Long; the writer puts smooth at 2 and reportVad at 3.
                        LiveAudioVolumeConfig(
                    it[0] as Boolean,
                    it[1] as Long,
                    it[3] as Boolean,
                    it[2] as Long,
                    )
                    }
                }
                152.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // Every AudioVolumeInfo field is required: uid is a String, volume and
                        // voicePitch are Doubles, and vad is a Long.
                        AudioVolumeInfo(
                    it[0] as String,
                    it[1] as Double,
                    it[2] as Long,
                    it[3] as Double,
                    )
                    }
                }
                153.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        SDKMediaLivePlayMusicType.values().firstOrNull { e -> e.value == it.toInt() }
                    }
                }
                154.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        SDKMediaLiveAudioEffectPreset.values().firstOrNull { e -> e.value == it.toInt() }
                    }
                }
                155.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        // ConnectionState is matched on raw, the same property the writer sends
                        // for tag 155.
                        medialive.ConnectionState.values().firstOrNull { e -> e.raw == it.toInt() }
                    }
                }
                156.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        medialive.NetworkQuality.values().firstOrNull { e -> e.raw == it.toInt() }
                    }
                }
                157.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        medialive.PushStatus.values().firstOrNull { e -> e.value == it.toInt() }
                    }
                }

                else -> super.readValueOfType(type, buffer)
            }



    }

}
