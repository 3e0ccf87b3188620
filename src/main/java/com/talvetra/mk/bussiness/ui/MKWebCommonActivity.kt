package com.talvetra.mk.bussiness.ui

import android.content.Context
import android.content.Intent
import com.talvetra.mk.bussiness.BrivoVikSetter

/** The common H5 page: an MK web view that loads the url it was started with. */
class MKWebCommonActivity : BaseMKProxyActivity() {

    companion object {
        const val EXTRA_URL = BaseMKProxyActivity.EXTRA_URL

        /** Opens the url in the host's proxy activity when it names one, else in this screen. */
        @JvmStatic
        fun start(context: Context, url: String) {
            val cls = BrivoVikSetter.router?.changeOpenUrlActivityClass() ?: MKWebCommonActivity::class.java
            context.startActivity(Intent(context, cls)
                .putExtra(EXTRA_URL, url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
