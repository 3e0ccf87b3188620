/*
 * Serializes a leak event: toJson adds the page stack to the record's data and, when a leak list
 * exists, writes it to a file in the stacks directory and records that file's name.
 */
package app.leak;

import android.text.TextUtils;

import app.codec.MediaEncoder;

import app.raltalix.EnhanceUtils;

import java.io.File;

import ok.EventRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LeakInfo extends EventRecord {
    public JSONArray pageStack;

    public JSONArray leakList;

    @Override
    public final int getType() {
        return 5;
    }

    @Override
    public final JSONObject toJson() {
        // Fills and returns the record's own data object; a JSON error is printed and the partly
        // filled object is still returned.
        JSONObject jsonObject = this.data;
        try {
            jsonObject.put("pagePath", this.pageStack);
            String saveLeakFile = saveLeakFile();
            if (!TextUtils.isEmpty(saveLeakFile)) {
                jsonObject.put("leakedFile", saveLeakFile);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Writes [{"leakList": ...}] to a file named after the record, returning its bare name on
     * success, or null when there is no list or the write fails, when the file is deleted.
     */
    public final String saveLeakFile() throws JSONException {
        if (this.leakList == null) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("leakList", this.leakList);
        jsonArray.put(jsonObject);
        jsonArray.toString();
        File stacksDir = MediaEncoder.getStacksDir();
        File file = new File(stacksDir, this.fileName);
        String string = null;
        if (EnhanceUtils.writeFileOverwrite(file, jsonArray.toString())) {
            string = file.getName();
        } else {
            file.delete();
        }
        file.getAbsolutePath();
        file.length();
        return string;
    }
}
