/*
 * Receives face-region updates from the UI and forwards them in two directions. It builds a JSON
 * state keyed by liveness type and pushes it to the native face service under code 102. When an
 * element region is present, it also merges that region into the session's algorithm parameters
 * and the shared Toyger config, then marks the config as not synced. It also records the
 * elderly-mode audio switch on the session.
 */
package face.flow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.log.RecordService;
import com.veldavan.toyger.base.face.ToygerFaceService;

import java.util.Map;

import app.config4.FaceSessionHolder;

public final class FaceCallBackHandler implements IDTFragment.IDTCallBack {
    public final FaceVerifyPresenter session;

    public FaceCallBackHandler(FaceVerifyPresenter faceVerifyPresenter) {
        this.session = faceVerifyPresenter;
    }

    @Override
    public final void onFaceRegionChange(Map faceRegionData) {
        // Both objects are created inside the try, so a malformed region string is caught below
        // and logged as updateFaceCaptureRegionError instead of propagating.
        JSONObject faceRegionObject = null;
        JSONObject eleRegionObject = null;
        try {
            faceRegionObject = new JSONObject();
            eleRegionObject = new JSONObject();

            String regionKey = "";
            if (faceRegionData.containsKey("faceRegion")) {
                eleRegionObject.put("faceRegion", JSON.parseArray((String) faceRegionData.get("faceRegion")));

                FaceVerifyPresenter faceVerifyPresenter = this.session;
                // Maps the session's current detect action to a liveness key. For example, action
                // 1 becomes zfaceBlinkLiveness, giving
                // {"zfaceBlinkLiveness":{"faceRegion":[...]}}. Any value not listed, such as 4,
                // leaves the key as the empty string.
                int action = faceVerifyPresenter.currentDetectAction;
                if (action == 0) {
                    regionKey = "NoLiveness";
                } else if (action == 1) {
                    regionKey = "zfaceBlinkLiveness";
                } else if (action == 2) {
                    regionKey = "LeftYawLiveness";
                } else if (action == 3) {
                    regionKey = "RightYawLiveness";
                } else if (action == 5) {
                    regionKey = "LipMovementLiveness";
                } else if (action == 6) {
                    regionKey = "PhotinusLiveness";
                } else if (action == 7) {
                    regionKey = "NearFarLiveness";
                } else if (action == 8) {
                    regionKey = "EquipmentLiveness";
                }

                faceRegionObject.put(regionKey, eleRegionObject);
            }

            JSONObject eleRegionData = null;
            if (faceRegionData.containsKey("eleRegion")) {
                // If the element region parses to null, the method returns early, so neither the
                // native update nor the region log happens.
                eleRegionData = JSON.parseObject((String) faceRegionData.get("eleRegion"));
                if (eleRegionData == null) {
                    return;
                }

                // The parsed element region goes only into the algorithm parameters as faceArea,
                // not into the native state built here.
                this.session.algoParams.put("faceArea", eleRegionData);

                FaceSessionHolder holder = FaceSessionHolder.instance;
                Map algoParams = this.session.algoParams;
                if (algoParams != null) {
                    RecordService.getInstance().recordEvent(2, "toygerConfigUpdate", "msg", JSON.toJSONString(algoParams));
                    // Clearing configSynced after the merge marks the shared config as holding
                    // changes that have not yet been synced.
                    holder.toygerConfig.putAll(algoParams);
                    holder.configSynced = false;
                }

                // The same object is reused here, so EquipmentLiveness holds the faceRegion array
                // only when one was given, and an empty object otherwise.
                faceRegionObject.put("EquipmentLiveness", eleRegionObject);
            }

            String nativeState = faceRegionObject.toJSONString();
            // The native service may not exist yet; in that case, or if the update throws, the
            // state is only logged.
            ToygerFaceService toygerFaceService = FaceSessionHolder.instance.faceService;
            if (toygerFaceService != null) {
                try {
                    toygerFaceService.updateNativeState(102, nativeState);
                } catch (Exception ignored) {
                }
            }

            RecordService recordService = RecordService.getInstance();
            recordService.recordEvent(2, "updateFaceCaptureRegion", "msg", faceRegionObject.toJSONString());
        } catch (Throwable throwable) {
            RecordService.getInstance().recordEvent(3, "updateFaceCaptureRegionError", "errMsg", RecordService.getStackTraceString(throwable));
        }
    }

    @Override
    public void onElderAudioSwitch(boolean isAudioOpen) {
        // Stores the flag on the session; the audio-playing path in SessionTask does not read it.
        this.session.isAudioOpen = isAudioOpen;
    }
}
