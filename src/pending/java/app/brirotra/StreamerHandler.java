/*
 * Fixed implementation of four interfaces. The bitmap and clear callbacks do nothing, isEnabled is
 * false, and the streamer type is 2. dispatch constructs a ConfigurationException but does not
 * throw it, and it resets the collector's cached info.
 */
package app.brirotra;

import android.graphics.Bitmap;

import app.audio3.StreamerTypeProvider;

import app.raltalix.RaltalixCollector;

import app.push.MonitorConfig;

import app.session.StringDecoder;

import db.DbMode;

import errors.ConfigurationException;

import errors.EventSink;

import image.BitmapTransition;

public final class StreamerHandler implements StreamerDefaults, DbMode, EventSink, StreamerTypeProvider {
    @Override
    public final void onBitmapReady(Bitmap bitmap, BitmapTransition transition) {
    }

    @Override
    public final void clear() {
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void dispatch(MonitorConfig monitorConfig) {
        new ConfigurationException(StringDecoder.decode(new byte[]{101, 8, 66, 66, 17, 22, 95, 20, 69, 82, 5}));
        // Resets RaltalixCollector's shared cached info to an empty string on every dispatch,
        // whatever the config passed in.
        RaltalixCollector.cachedInfo = "";
    }

    @Override
    public final int getStreamerType() {
        return 2;
    }
}
