package activity

import android.content.Context
import android.util.DisplayMetrics
import android.view.inputmethod.InputMethodManager
import app.context.TopActivityProvider
import app.core4.AppHelper
import com.talvetra.framework.base.BaseToolbarActivity
import info.torvemex.android.appasm.AppAsm
import reporting.Reporter
import java.io.PrintWriter
import java.io.StringWriter

/**
 * The report flush, throwable logging and display/keyboard helpers of the app's utility object; the rest of CommonUtils (display, push, AppAsm
 * helpers) waits in src/pending/java under the same name.
 */
object CommonUtils {
    @JvmStatic
    fun flushReports(name: String, value: String) {
        val reporter = Reporter.getInstance()
        reporter.flush()
    }

    @JvmStatic
    fun getDisplayMetrics2(): DisplayMetrics {
        var activity: Context? = AppAsm.getRouter(TopActivityProvider::class.java).getTopActivity()
        if (activity == null) activity = AppHelper.application
        return activity!!.getResources().getDisplayMetrics()
    }

    @JvmStatic
    fun dpToPx(dp: Float): Int {
        return (dp * getDisplayMetrics2().density).toInt()
    }

    @JvmStatic
    fun hideKeyboard(toActivity: BaseToolbarActivity) {
        val imm = AppHelper.application?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        val focusedView = toActivity.getCurrentFocus()
        if (focusedView != null) {
            imm!!.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    @JvmStatic
    fun logThrowable(e: Throwable) {
        try {
            val writer = StringWriter()
            e.printStackTrace(PrintWriter(writer))
            writer.toString()
        } catch (keep: Throwable) {
            // Failures while rendering the trace are ignored.
        }
    }
}
