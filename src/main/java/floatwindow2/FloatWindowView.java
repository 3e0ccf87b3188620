/*
 * Floating overlay view that the window manager moves as the user drags it; a short touch instead
 * ends the live session, stops the float service and clears the shared listener list. The service
 * supplies both the Context and the WindowManager, and setParams must supply the window's layout
 * params before any drag.
 */
package floatwindow2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.stats.LiveEngineWrapper;

import com.talvetra.cydeza.android.sdk.floatwindow.service.FloatMonkService;

import floatwindow.FloatWindowDefaults;
import floatwindow.FloatWindowSettings;

import java.util.concurrent.CopyOnWriteArrayList;

// draggable floating view; a short tap stops the float service
public final class FloatWindowView extends FrameLayout {

    public final WindowManager windowManager;

    public final FloatMonkService service;

    public FloatWindowView(FloatMonkService service) {
        // The service doubles as the view's Context.
        super(service, null);

        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater.from(service).inflate(com.talvetra.ttqchat.R.layout.float_monk_view, this);

        this.service = service;
    }

    // layout params used when dragging the view
    public WindowManager.LayoutParams layoutParams;

    /**
     * Must be called before the first drag, since ACTION_MOVE writes x and y into these params.
     */
    public void setParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    // time of the last ACTION_DOWN
    public long downTime;

    // pointer position at ACTION_DOWN
    public float downX, downY;

    // whether the last touch was a tap
    public boolean isClick;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are screen-relative and truncated to whole pixels.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        final boolean res;

        switch (event.getAction()) {
            // Records the start time and the touch offset inside the view, and claims the gesture
            // by returning true.
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();

                downX = event.getX();
                downY = event.getY();

                res = true;

                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();

                // drag only after moving more than 3 px on either axis
                if (Math.abs(downX - moveX) > 3.0F || Math.abs(downY - moveY) > 3.0F) {
                    res = false;

                    // Places the view so the grabbed point stays under the finger: raw x 500 with
                    // downX 40 gives x 460.
                    layoutParams.x = (int) (x - downX);
                    layoutParams.y = (int) (y - downY);

                    windowManager.updateViewLayout(this, layoutParams);
                } else {
                    res = true;
                }

                break;

            case MotionEvent.ACTION_UP:
                // a touch of at most 100 ms counts as a tap
                if (System.currentTimeMillis() - downTime > 100.0D) {
                    isClick = false;
                } else {
                    isClick = true;
                }

                if (isClick) {
                    // The session on the shared engine is stopped before the service itself.
                    LiveEngineWrapper.getInstance().stopSession(true);

                    service.stopService(new Intent(service, FloatMonkService.class));

                    // remove all registered listeners
                    FloatWindowSettings settings = FloatWindowDefaults.DEFAULTS;
                    CopyOnWriteArrayList<?> listeners = settings.listeners;
                    if (listeners != null && !listeners.isEmpty()) {
                        settings.listeners.clear();
                    }
                }

                res = true;

                break;

            // Any other action, such as a cancel, is consumed unchanged.
            default:
                res = true;

                break;
        }

        return res;
    }

}
