/*
 * Callback hooks for playback start, pause, repeat, finish and per-frame progress.
 */
package com.dorviria.xeengine.svgaplayer.listener

interface SVGACallback {

    fun onPause()

    fun onFinished()

    fun onRepeat()

    fun onStep(frame: Int, percentage: Double)

    fun onStart()
}
