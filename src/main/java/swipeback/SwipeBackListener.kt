package swipeback

/** The swipe-back callback a SwipeBackLayout holds; its end is handled by the layout itself. */
interface SwipeBackListener
