/*
 * Builds a table from resource names to integer ids and hands it to ResourceUtils. Entries are
 * added in four try blocks, and each block catches any Throwable and logs it through RecordService
 * with its stack trace, so a failure in one group does not stop the later groups.
 */
package calvatra;

import android.util.Log;

import com.veldavan.face.log.RecordService;

import java.util.HashMap;

import app.face.ResourceUtils;

public class ResourceMapLoader {
    // Maps resource names to their compiled resource ids.
    public static void buildResourceMap() {
        // A new map is built on every call, and the final assignment replaces any earlier map
        // instead of merging into it.
        HashMap<String, Integer> map = new HashMap<String, Integer>();

        try {
            map.put("toyger_circle_progress_foreground", 2131100707);
        } catch (Throwable e) {
            RecordService.getInstance().recordEvent(2, "resourceEx", new String[]{"errMsg", Log.getStackTraceString(e)});
        }

        try {
            map.put("dtf_audio_on", 2131558403);
        } catch (Throwable e) {
            RecordService.getInstance().recordEvent(2, "resourceEx", new String[]{"errMsg", Log.getStackTraceString(e)});
        }

        // If any put in this group throws, the rest of this group's entries are skipped, while the
        // later groups still run.
        try {
            map.put("comm_stage_icon", 2131558401);
            map.put("comm_stage_finish_icon", 2131558400);
            map.put("dtf_ocr_icon_notice", 2131558420);
            map.put("ocr_take_photo_confirm", 2131558441);
            map.put("dtf_ocr_theme", 2131100163);
            map.put("dtf_ocr_notice_bg", 2131100159);
        } catch (Throwable e) {
            RecordService.getInstance().recordEvent(2, "resourceEx", new String[]{"errMsg", Log.getStackTraceString(e)});
        }

        try {
            map.put("dtf_color_signal", 2131100123);
            map.put("dtf_color_signal_gray", 2131100124);
            map.put("dtf_color_reading_signal_gray", 2131100122);
            map.put("dtf_color_nfc_main_color", 2131100121);
            map.put("dtf_read_success", 2131558431);
            map.put("dtf_read_error", 2131558430);
            map.put("dtf_finger", 2131558410);
            map.put("dtf_idcard", 2131558411);
            map.put("dtf_nfc_reading_bg", 2131558414);
        } catch (Throwable e) {
            RecordService.getInstance().recordEvent(2, "resourceEx", new String[]{"errMsg", Log.getStackTraceString(e)});
        }

        // This is assigned only after all groups have run, so the map given to ResourceUtils may
        // lack the entries of a failed group.
        ResourceUtils.resourceMap = map;
    }
}
