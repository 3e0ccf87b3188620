/*
 * Callback that receives a named area's position and size as integers.
 */
package com.dorviria.xeengine.svgaplayer.listener

interface IClickAreaListener {

    fun onResponseArea(name: String, x: Int, y: Int, width: Int, height: Int)
}
