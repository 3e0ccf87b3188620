package tracking

/** Receives the auto-tracker's events from Dart: module clicks and views, page views and page exits. */
interface PageTracker {
    fun onPageDisappear(pageName: String, duration: Long, properties: Map<*, *>)
    fun trackPageView(pageName: String, title: String?, properties: Map<*, *>)
    fun trackEvent(eventID: String, pageID: String, eventType: String, properties: Map<*, *>)
}
