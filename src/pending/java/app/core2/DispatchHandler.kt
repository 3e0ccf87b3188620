/*
 * Implements a set of media3 callback interfaces, plus the Flutter message handler and Callback2,
 * on one class. Where a method has more than one outcome, the variant decides which one runs. Most
 * methods cast their argument to the expected media3 type and forward it to a single static helper
 * or instance method, so an argument of another type throws ClassCastException. apply carries the
 * most cases, converting between Bundle and media3 objects in either direction.
 */
package app.core2

import android.graphics.Bitmap
import android.os.Bundle
import android.view.SurfaceView

import androidx.media3.common.DebugViewProvider
import androidx.media3.common.FlagSet
import androidx.media3.common.Format
import androidx.media3.common.Label
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.StreamKey
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.text.Cue
import androidx.media3.common.util.ListenerSet
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.mp3.Mp3Extractor
import androidx.media3.extractor.mp4.Mp4Extractor
import androidx.media3.extractor.mp4.Track

import callback.Callback2

import io.flutter.plugin.common.BasicMessageChannel

import java.lang.reflect.Constructor

// 通用回调，具体行为由 variant 决定
class DispatchHandler(val variant: Int) :
    DebugViewProvider, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
    ListenerSet.Event<Any?>,
    CacheKeyFactory, BasicMessageChannel.MessageHandler<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>,
    BitmapFactoryImageDecoder.BitmapDecoder,
    Id3Decoder.FramePredicate, Callback2<Any?, Any?> {
    // The SdkMulogHostApi handlers (the LogPlugin constructor and onMessage, variants 0 to 2) stand built in src/main/java/app/core2/DispatchHandler.kt.

    override fun getDebugPreviewSurfaceView(width: Int, height: Int): SurfaceView? {
        // Ignores variant and returns what DebugViewProvider.b gives for the same width and
        // height.
        return DebugViewProvider.b(width, height)
    }

    override fun getConstructor(): Constructor<out Extractor>? {
        // Variant 24 takes DefaultExtractorsFactory.b, and every other variant takes c.
        return when (variant) {
            24 -> DefaultExtractorsFactory.b()
            else -> DefaultExtractorsFactory.c()
        }
    }

    /**
     * The listener must be an AnalyticsListener, or the cast throws before the flags are passed
     * on.
     */
    override fun invoke(listener: Any?, flags: FlagSet) {
        DefaultAnalyticsCollector.o0(listener as AnalyticsListener, flags)
    }

    override fun buildCacheKey(dataSpec: DataSpec): String {
        return CacheKeyFactory.a(dataSpec)
    }

    override fun apply(param: Any?): Any? {
        // fromBundle branches expect a Bundle and return the built object, while toBundle branches
        // expect the object and return a Bundle. For example, variant 9 turns a Bundle into a
        // StreamKey and 7 turns a StreamKey back. Variants 6 and 28 hand their argument to
        // Format.a and Mp4Extractor.a.
        return when (variant) {
            4 -> Label.fromBundle(param as Bundle)
            5 -> (param as Label).toBundle()
            6 -> Format.a(param as Label)
            7 -> (param as StreamKey).toBundle()
            8 -> (param as MediaItem.SubtitleConfiguration).toBundle()
            9 -> StreamKey.fromBundle(param as Bundle)
            10 -> MediaItem.SubtitleConfiguration.fromBundle(param as Bundle)
            12 -> Timeline.Window.fromBundle(param as Bundle)
            13 -> Timeline.Period.fromBundle(param as Bundle)
            14 -> Format.fromBundle(param as Bundle)
            15 -> (param as TrackSelectionOverride).toBundle()
            16 -> TrackSelectionOverride.fromBundle(param as Bundle)
            17 -> (param as Tracks.Group).toBundle()
            18 -> Tracks.Group.fromBundle(param as Bundle)
            19 -> Cue.fromBundle(param as Bundle)
            // Variant 20 and the else branch both serialise a Cue, binder-based here and
            // serialisable in the else branch. Any unlisted variant, such as 11 or 21, reaches the
            // else branch.
            20 -> (param as Cue).toBinderBasedBundle()
            28 -> Mp4Extractor.a(param as Track)
            else -> (param as Cue).toSerializableBundle()
        }
    }

    /**
     * Runs the same way for every variant, calling onRenderedFirstFrame on the listener cast to
     * Player.Listener.
     */
    override fun invoke(listener: Any?) {
        (listener as Player.Listener).onRenderedFirstFrame()
    }

    override fun decode(data: ByteArray, length: Int): Bitmap {
        // The arguments are passed to Factory.a with length first and data second.
        return BitmapFactoryImageDecoder.Factory.a(length, data)
    }

    override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        // Variant 26 uses Id3Decoder.a, and every other variant uses Mp3Extractor.b.
        return when (variant) {
            26 -> Id3Decoder.a(majorVersion, id0, id1, id2, id3)
            else -> Mp3Extractor.b(majorVersion, id0, id1, id2, id3)
        }
    }

}
