package cache

import com.mm.rifle.Global
import ok.ApmGlobals
import ok.EventRecord

/** Fills an APM record with the app's and the user's info before it is saved. */
class TaskQueue {

    fun collect(record: EventRecord): EventRecord {
        val globals = ApmGlobals.instance ?: return record
        record.data.put("appVersion", globals.appVersionName)
        record.data.put("appVersionCode", "" + globals.appVersionCode)
        record.data.put("deviceId", Global.commonInfo.deviceId)
        record.data.put("userId", globals.userId)
        record.data.put("channel", globals.channel)
        return record
    }
}
