// Stand-in for the Rifle crash SDK core (vendor SDK, not served): the SDK's app enter/exit listener (records the session start time).
package com.mm.rifle

class AppEventListener : PageManager.IAppEventListener {
    override fun onEnterApp() {
        Global.commonInfo.setStartTimeMillis(System.currentTimeMillis())
    }

    override fun onExitApp() {
    }
}
