package faceverify;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.log.RecordService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The chameleon frames of a capture (uploaded beside the face image) and the report of failed uploads. */
public final class ValidateReporter {
    public String chameleonVersion = "";
    public final List<byte[]> chameleonFrames = new ArrayList<>();
    public final List<String> chameleonNames = new ArrayList<>();

    /** The frames' upload names, as the verify request lists them. */
    public String keys() {
        return JSON.toJSONString(chameleonNames);
    }

    public void report(Map params, List failedContent) {
        RecordService.getInstance().recordEvent(4, "Chameleon", "errMsg", "upload failed", "count",
                String.valueOf(failedContent == null ? 0 : failedContent.size()));
    }

    public void release() {
        chameleonFrames.clear();
        chameleonNames.clear();
    }
}
