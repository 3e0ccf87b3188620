/*
 * Turns page-tracker callbacks into analytics events. Page disappearance goes to MmFileUtils with
 * the stored context, page views go straight to the CydeZaApi singleton, and custom events go
 * through CydeZaHelper using that API's application context. Each callback copies the caller's
 * properties into a JSONObject after its fixed keys.
 */
package app.push

import android.content.Context
import app.event.EventType
import app.report3.CydeZaApi
import app.report3.CydeZaHelper
import app.report3.MmFileUtils
import logging.ExceptionLogger
import org.json.JSONException
import org.json.JSONObject
import tracking.PageTracker

/**
 * Holder of EventReporter with the context that SdkFacade's id queries use, and its page-tracker role
 * (the auto-tracker plugin's events). The first-commit EventReporter.kt (src/pending/java/app/push) holds
 * the crash and push event reporting too; it replaces this file when it comes in.
 */
class EventReporter : PageTracker {
    /**
     * Set only by the two-argument constructor; after the no-argument constructor, onPageDisappear
     * throws until something assigns it.
     */
    lateinit var context: Context

    constructor()

    // Every mode stores the context the same way.
    constructor(context: Context, mode: Int){
        this.context = context
    }

    @Throws(JSONException::class)
    override fun onPageDisappear(
        pageName: String,
        duration: Long,
        properties: Map<*, *>
    ) {
        val vpv = JSONObject()
        vpv.put("\$lib_method", "autoTrack")
        vpv.put("\$screen_name", pageName)
        vpv.put("duration", duration)
        // Caller properties go in after the fixed keys, so a property named duration replaces the
        // measured duration. A key that is not a String throws ClassCastException.
        for ((propertiesKey, propertiesValue) in properties) {
            vpv.put(propertiesKey as String, propertiesValue)
        }
        val type = EventType.PAGE_DISAPPEAR
        MmFileUtils.reportEvent(context, pageName, pageName, type, vpv, "", null)
    }
    @Throws(JSONException::class)
    override fun trackPageView(
        pageName: String,
        title: String?,
        properties: Map<*, *>
    ) {
        val vpv = JSONObject()
        vpv.put("\$title", title ?: "")
        vpv.put("\$lib_method", "autoTrack")
        vpv.put("\$screen_name", pageName)
        for ((propertiesKey, propertiesValue) in properties) {
            vpv.put(propertiesKey as String, propertiesValue)
        }
        // The id is System.identityHashCode of the pageName object, so two equal names held in
        // distinct String instances can yield different ids.
        CydeZaApi.getInstance()
            .trackPageView(vpv, System.identityHashCode(pageName).toLong())
    }
    @Throws(JSONException::class)
    override fun trackEvent(
        eventID: String,
        pageID: String,
        eventType: String,
        properties: Map<*, *>
    ) {
        val api = CydeZaApi.getInstance()
        val vpv = JSONObject()
        for ((propertiesKey, propertiesValue) in properties) {
            vpv.put(propertiesKey as String, propertiesValue)
        }
        try {
            // If the API has no application context, the event is dropped without logging.
            val applicationContext: Context? = api.context.applicationContext
            // Holding the CydeZaHelper class monitor serialises dispatches that lock the same
            // class.
            synchronized(CydeZaHelper::class.java) {
                if (applicationContext != null) {
                    try {
                        CydeZaHelper.dispatchTypedEvent(
                            applicationContext, eventType,
                            eventID, pageID, vpv
                        )
                    } catch (e: Exception) {
                        try {
                            ExceptionLogger.log(e)
                        } catch (e2: Exception) {
                            ExceptionLogger.log(e2)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            ExceptionLogger.log(e)
        }
    }
}
