/*
 * Draws the edge bulge and arrow shown while a back swipe is dragged. SwipeBackLayout feeds touch
 * movement into updateDrag, which clamps the view's vertical position and a horizontal offset,
 * then invalidates so onDraw rebuilds both paths from that offset. The shape sits on the left or
 * right edge depending on fromLeft, and its alpha rises with the offset. The screen sizes in the
 * companion are shared by every instance and refreshed on each construction.
 */
package swipeback

import activity.CommonUtils
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.internal.measurement.k5_2
import com.talvetra.framework.swipeback.BaseSwipeBackActivity
import kotlin.math.abs
import kotlin.math.max


/**
 * 手势返回指示器
 */
class SwipeBackIndicator(activity: BaseSwipeBackActivity) :
        View(activity, null, 0) {

    companion object {
        val VIEW_HEIGHT = CommonUtils.dpToPx(160f) * 1.0f
        val MAX_OFFSET = CommonUtils.dpToPx(30f) * 1.0f
        /**
         * Always half of MAX_OFFSET; SwipeBackLayout compares dragOffset with it on release.
         */
        val TRIGGER_DISTANCE = MAX_OFFSET / 2f
        /**
         * Mutable and shared: SwipeBackLayout reads screenWidth for its right-edge test, and every
         * constructor overwrites both values.
         */
        var screenWidth = CommonUtils.getDisplayMetrics2().widthPixels * 1.0f
        var screenHeight = CommonUtils.getDisplayMetrics2().heightPixels * 1.0f
    }

    private val minTop: Float
    private val statusBarHeight: Float

    /**
     * Scratch coordinates reused by onDraw, first for the background curve and then for the arrow.
     */
    private val bgPoints = BgPoints()

    /**
     * Each Paint and Path is created by PaintPathFactory on first access and then kept for this
     * view.
     */
    private val bgPathLazy = lazy(PaintPathFactory.BG_PATH)
    private val bgPath: Path
        get() = bgPathLazy.value as Path

    internal var dragOffset = 0f
    private var topY = 0f

    // 从左往右开始滑动
    var fromLeft = true

    private val bgPaintLazy = lazy(PaintPathFactory.BG_PAINT)
    private val bgPaint: Paint
        get() = bgPaintLazy.value as Paint

    private val arrowPathLazy = lazy(PaintPathFactory.ARROW_PATH)
    private val arrowPath: Path
        get() = arrowPathLazy.value as Path

    private val arrowPaintLazy = lazy(PaintPathFactory.ARROW_PAINT)
    private val arrowPaint: Paint
        get() = arrowPaintLazy.value as Paint

    init {
        screenHeight = CommonUtils.getDisplayMetrics2().heightPixels * 1.0f
        screenWidth = CommonUtils.getDisplayMetrics2().widthPixels * 1.0f
        // 指示器可到达的最小顶部位置：状态栏加ActionBar高度
        minTop = try {
            val statusHeight = k5_2.k(activity)
            val tv = TypedValue()
            val actionBarHeight = if (activity.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics()) else 0
            // Without an action bar size, falls back to 52dp rounded: density 3 gives 52*3+0.5 =
            // 156.5, truncated to 156px. Any exception makes minTop 0.
            statusHeight + if (actionBarHeight > 0) actionBarHeight else (52 * activity.getResources().getDisplayMetrics().density + 0.5f).toInt()
        } catch (e: Exception) {
            0
        }.toFloat()
        // Subtracted from the screen height when clamping, so the indicator's bottom stays that
        // far above the screen bottom; failure yields 0.
        statusBarHeight = try {
            k5_2.j(activity)
        } catch (e: Exception) {
            0
        }.toFloat()
        // Starts at the same 0.2 floor that onDraw applies.
        alpha = 0.2f
    }

    /**
     * 更新根据触摸事件拖动后, 需要跟随移动的控件
     *
     * @param dx       触摸x轴移动距离
     * @param y        触摸y轴坐标
     * @param fromLeft 是否从左滑动返回
     */
    fun updateDrag(dx: Float, y: Float, fromLeft: Boolean?) {
        var newTopY: Float
        if (fromLeft != null) {
            this.fromLeft = fromLeft
        }

        // 更新topY
        newTopY = y - VIEW_HEIGHT / 2f
        if (newTopY < minTop) {
            newTopY = minTop
        } else if (newTopY > screenHeight - statusBarHeight - VIEW_HEIGHT) {
            newTopY = screenHeight - statusBarHeight - VIEW_HEIGHT
        }
        // Layout params are rewritten only on change and only when the parent uses FrameLayout
        // params; otherwise topY is updated without moving the view.
        if (topY != newTopY) {
            topY = newTopY
            val lp = layoutParams
            if (lp is FrameLayout.LayoutParams) {
                lp.topMargin = topY.toInt()
                layoutParams = lp
            }
        }

        // 更新dragOffset
        var newDragOffset = abs(dx)
        newDragOffset /= 4f
        if (newDragOffset > MAX_OFFSET) {
            newDragOffset = MAX_OFFSET
        } else if (newDragOffset < 0) {
            newDragOffset = 0f
        }

        // Redraw is requested only on change, so updateDrag(0, 0, null) collapses the shape, moves
        // topY to minTop and keeps the last side.
        if (dragOffset != newDragOffset) {
            dragOffset = newDragOffset
            invalidate()
        }
    }

    /**
     * @see View.onDraw
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制背景
        val dragOffset = dragOffset
        // The background spans VIEW_HEIGHT. It starts at the edge at the top, swells out to
        // dragOffset around the middle and returns to the edge at the bottom; with dragOffset 0 it
        // lies flat on the edge.
        bgPoints.x0 = 0f
        bgPoints.y0 = 0f
        bgPoints.x1 = 0f
        bgPoints.y1 = VIEW_HEIGHT * 2f / 9f
        bgPoints.x2 = dragOffset
        bgPoints.y2 = VIEW_HEIGHT / 3f
        bgPoints.x3 = dragOffset
        bgPoints.y3 = VIEW_HEIGHT / 2f
        bgPoints.x4 = dragOffset
        bgPoints.y4 = VIEW_HEIGHT * 2f / 3f
        bgPoints.x5 = VIEW_HEIGHT * 7f / 9f
        bgPoints.y5 = VIEW_HEIGHT
        bgPath.reset()
        if (fromLeft) {
            bgPath.moveTo(bgPoints.x0, bgPoints.y0)
            bgPath.cubicTo(bgPoints.x1, bgPoints.y1, bgPoints.x2, bgPoints.y2, bgPoints.x3, bgPoints.y3)
            bgPath.cubicTo(bgPoints.x4, bgPoints.y4, 0f, bgPoints.x5, 0f, bgPoints.y5)
        } else {
            // The right-edge version mirrors every x about screenWidth while keeping the y values.
            bgPath.moveTo(screenWidth - bgPoints.x0, bgPoints.y0)
            bgPath.cubicTo(screenWidth - bgPoints.x1, bgPoints.y1, screenWidth - bgPoints.x2, bgPoints.y2, screenWidth - bgPoints.x3, bgPoints.y3)
            bgPath.cubicTo(screenWidth - bgPoints.x4, bgPoints.y4, screenWidth - 0f, bgPoints.x5, screenWidth - 0f, bgPoints.y5)
        }
        canvas.drawPath(bgPath, bgPaint)
        // 绘制箭头
        val sx = dragOffset / 2f - (dragOffset * 0.2f) / 2f
        val ex = dragOffset / 2f + (dragOffset * 0.2f) / 2f
        val y = VIEW_HEIGHT / 2f
        bgPoints.x0 = ex
        bgPoints.y0 = y - dragOffset * 0.2f
        bgPoints.x1 = sx
        bgPoints.y1 = y
        bgPoints.x2 = ex
        bgPoints.y2 = y + dragOffset * 0.2f
        if (fromLeft) {
            arrowPath.reset()
            arrowPath.moveTo(bgPoints.x0, bgPoints.y0)
            arrowPath.lineTo(bgPoints.x1, bgPoints.y1)
            arrowPath.lineTo(bgPoints.x2, bgPoints.y2)
        } else {
            arrowPath.reset()
            arrowPath.moveTo(screenWidth - bgPoints.x0, bgPoints.y0)
            arrowPath.lineTo(screenWidth - bgPoints.x1, bgPoints.y1)
            arrowPath.lineTo(screenWidth - bgPoints.x2, bgPoints.y2)
        }
        canvas.drawPath(arrowPath, arrowPaint)

        // Fades in with the offset: alpha stays 0.2 until dragOffset passes 0.4 of MAX_OFFSET,
        // then rises to 0.8 at the cap.
        alpha = max(this.dragOffset / MAX_OFFSET - 0.2f, 0.2f)

    }
}
