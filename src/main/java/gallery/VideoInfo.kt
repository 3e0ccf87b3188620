/*
 * Video width, height and duration, each nullable so that an unknown value stays null.
 */
package gallery

data class VideoInfo(val width: Int?, val height: Int?, val duration: Int?)
