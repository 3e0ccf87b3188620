package swipeback

/** The six control points of the swipe-back indicator's outline, reused on every draw. */
class BgPoints {
    var x0 = 0f; var y0 = 0f
    var x1 = 0f; var y1 = 0f
    var x2 = 0f; var y2 = 0f
    var x3 = 0f; var y3 = 0f
    var x4 = 0f; var y4 = 0f
    var x5 = 0f; var y5 = 0f
}
