/*
 * Hosts the activity content with a SwipeBackIndicator layered above it and turns horizontal drags
 * that begin near a screen edge into a back action. onInterceptTouchEvent records the down
 * position and claims the gesture once it is clearly horizontal. onTouchEvent then feeds movement
 * to the indicator and, on release past the trigger distance, calls onBackPressed on the activity
 * reached through the callback.
 */
package swipeback

import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import callbacks.Completer
import com.talvetra.framework.swipeback.BaseSwipeBackActivity
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * SwipeBackLayout
 */
class SwipeBackLayout(activity: BaseSwipeBackActivity) :
        FrameLayout(activity, null /* attrSet */, 0 /* defStyleAttr */) {

    private val indicator = SwipeBackIndicator(activity)
    var supportSwipeBack = true

    private var downX = 0f
    private var downY = 0f
    private var startsFromLeft = false
    private var startsFromRight = false

    // 可触发侧滑返回的边缘宽度，计算失败时为100px
    private val edgeWidth = try {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, activity.resources.displayMetrics).roundToInt()
    } catch (e: Exception) {
        100
    }

    private val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop

    private var callback: SwipeBackListener? = null

    /**
     * 设置contentView
     *
     * @param view
     * @param params
     * @param callback
     */
    fun setContentView(view: View, params: ViewGroup.LayoutParams?, callback: SwipeBackListener?) {
        // Clears any previous content, then adds the indicator last so FrameLayout draws it over
        // the content; a new callback replaces the old one.
        if (childCount > 0) {
            removeAllViews()
        }
        params?.let { addView(view, it) } ?: addView(view)
        addView(indicator)
        this.callback = callback
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // While disabled, keeps the indicator collapsed and the edge flags cleared so a later
        // re-enable starts clean.
        if (!supportSwipeBack) {
            indicator.updateDrag(0f, 0f, null)
            startsFromLeft = false
            startsFromRight = false
            return false
        }

        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                indicator.updateDrag(0f, 0f, null)
                downX = ev.x
                downY = ev.y
                // The edge test uses the shared screen width: width 1080 and edgeWidth 90 accept x
                // below 90 or above 990.
                startsFromLeft = ev.x < edgeWidth
                startsFromRight = ev.x > (SwipeBackIndicator.screenWidth - edgeWidth)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(ev.x - downX)
                val dy = abs(ev.y - downY)
                // Intercepts only edge starts whose horizontal travel passes the touch slop and
                // exceeds the vertical travel.
                return (startsFromLeft || startsFromRight) && dx > touchSlop && dx > dy
            }
            else -> {}
        }

        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        when (event?.action) {
            MotionEvent.ACTION_MOVE -> {
                if (startsFromLeft || startsFromRight) {
                    // dx is signed here; the indicator takes its absolute value, and
                    // startsFromLeft decides the side.
                    indicator.updateDrag(event.x - downX, event.y, startsFromLeft)
                }
            }

            MotionEvent.ACTION_UP -> {
                // Fires when dragOffset exceeds TRIGGER_DISTANCE, that is when horizontal travel
                // is more than four times it; the callback is cast to Completer to reach the
                // activity, and the indicator is reset either way.
                if (indicator.dragOffset > SwipeBackIndicator.TRIGGER_DISTANCE) {
                    callback?.let { ((it as Completer).activity as BaseSwipeBackActivity).onBackPressed() }
                }
                indicator.updateDrag(0f, 0f, null)
            }
            MotionEvent.ACTION_CANCEL -> {
                indicator.updateDrag(0f, 0f, null)
            }
            else -> {}
        }

        // Keeps receiving the event stream only for gestures that began at an edge.
        return startsFromLeft || startsFromRight
    }

}
