/*
 * Models one tracking event as a flat record of string fields and converts it to and from a JSON
 * object with snake_case keys. A random session id is generated once per class load and copied
 * into every new instance by the constructor, so events built in the same process share it unless
 * the field is overwritten. fromJson and toJson map the same 29 keys, and extraInfo takes part in
 * neither, so it lives only in memory. toString renders those 29 fields for logs.
 */
package app.event2;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils;

public final class PointEvent {
    /**
     * Created once when the class is initialised; being public and non-final, a reassignment
     * reaches only instances constructed afterwards, since each constructor call copies the value
     * current at that moment.
     */
    public static String sessionId = UUID.randomUUID().toString();
    public String eventId;
    public String eventName;
    public String eventType;
    public String globalSequence;
    public String abTestId;
    public String aOaid;
    public String appBuildVersion;
    public String appName;
    public String appVersion;
    public String clientTimestamp;
    /**
     * Not read or written by fromJson, toJson or toString; it has no setter, so it changes only by
     * direct assignment after the constructor sets it to an empty string.
     */
    public String extraInfo;
    public String guestId;
    public String ip;
    public String kwargs;
    public String lat;
    public String lng;
    public String pageName;
    public String platform;
    public String platformVersion;
    public String refer;
    public String sAlias;
    public String sClass;
    public String sDeviceId;
    /**
     * Starts as a copy of the static sessionId; fromJson replaces it with the s_session_id value,
     * or with an empty string when that key is absent.
     */
    public String sSessionId;
    public String sdkVersion;
    public String serverTimestamp;
    public String userId;
    public String deviceId;
    public String deviceBrand;
    public String deviceModel;

    /**
     * Only the session id and three other fields get initial values and the rest stay null, which
     * matters because toJson omits null fields but keeps empty strings.
     */
    public PointEvent() {
        this.sSessionId = sessionId;
        this.serverTimestamp = "";
        this.ip = "";
        this.extraInfo = "";
    }

    /**
     * Parses str and fills all 29 fields through optString, which yields an empty string for a
     * missing key, so a parsed event never keeps the constructor's session id or null defaults.
     * For example, {"event_name":"click"} gives eventName "click", userId "" and sSessionId "".
     * Malformed text such as "abc" makes the JSONObject constructor throw; the trace is printed
     * and null is returned, so callers must check for null.
     */
    public static PointEvent fromJson(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            PointEvent pointEvent = new PointEvent();
            pointEvent.eventId = jSONObject.optString("event_id");
            pointEvent.userId = jSONObject.optString("user_id");
            pointEvent.eventName = jSONObject.optString("event_name");
            pointEvent.pageName = jSONObject.optString("page_name");
            pointEvent.eventType = jSONObject.optString("event_type");
            pointEvent.clientTimestamp = jSONObject.optString("client_timestamp");
            pointEvent.serverTimestamp = jSONObject.optString("server_timestamp");
            pointEvent.lng = jSONObject.optString("lng");
            pointEvent.lat = jSONObject.optString("lat");
            pointEvent.ip = jSONObject.optString("ip");
            pointEvent.appName = jSONObject.optString("app_name");
            pointEvent.appVersion = jSONObject.optString("app_version");
            pointEvent.appBuildVersion = jSONObject.optString("app_build_version");
            pointEvent.sdkVersion = jSONObject.optString("sdk_version");
            pointEvent.platform = jSONObject.optString("platform");
            pointEvent.platformVersion = jSONObject.optString("platform_version");
            pointEvent.deviceBrand = jSONObject.optString("device_brand");
            pointEvent.deviceModel = jSONObject.optString("device_model");
            pointEvent.deviceId = jSONObject.optString("device_id");
            pointEvent.guestId = jSONObject.optString("guest_id");
            pointEvent.kwargs = jSONObject.optString("kwargs");
            pointEvent.abTestId = jSONObject.optString("ab_test_id");
            pointEvent.refer = jSONObject.optString("refer");
            pointEvent.sSessionId = jSONObject.optString("s_session_id");
            pointEvent.sDeviceId = jSONObject.optString("s_device_id");
            pointEvent.aOaid = jSONObject.optString("a_oaid");
            pointEvent.globalSequence = jSONObject.optString("global_sequence");
            pointEvent.sClass = jSONObject.optString("s_class");
            pointEvent.sAlias = jSONObject.optString("s_alias");
            return pointEvent;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the 29 fields under the same keys fromJson reads; org.json's put removes a key whose
     * value is null, so unset fields are absent from the output rather than written as null. For
     * example, a fresh instance with only eventName set to "click" yields event_name,
     * s_session_id, server_timestamp and ip, with the last two as empty strings, and no other
     * keys.
     */
    public final String toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("event_id", this.eventId);
            jSONObject.put("user_id", this.userId);
            jSONObject.put("event_name", this.eventName);
            jSONObject.put("page_name", this.pageName);
            jSONObject.put("event_type", this.eventType);
            jSONObject.put("client_timestamp", this.clientTimestamp);
            jSONObject.put("server_timestamp", this.serverTimestamp);
            jSONObject.put("lng", this.lng);
            jSONObject.put("lat", this.lat);
            jSONObject.put("ip", this.ip);
            jSONObject.put("app_name", this.appName);
            jSONObject.put("app_version", this.appVersion);
            jSONObject.put("app_build_version", this.appBuildVersion);
            jSONObject.put("sdk_version", this.sdkVersion);
            jSONObject.put("platform", this.platform);
            jSONObject.put("platform_version", this.platformVersion);
            jSONObject.put("device_brand", this.deviceBrand);
            jSONObject.put("device_model", this.deviceModel);
            jSONObject.put("device_id", this.deviceId);
            jSONObject.put("guest_id", this.guestId);
            jSONObject.put("kwargs", this.kwargs);
            jSONObject.put("ab_test_id", this.abTestId);
            jSONObject.put("refer", this.refer);
            jSONObject.put("s_session_id", this.sSessionId);
            jSONObject.put("s_device_id", this.sDeviceId);
            jSONObject.put("a_oaid", this.aOaid);
            jSONObject.put("global_sequence", this.globalSequence);
            jSONObject.put("s_class", this.sClass);
            jSONObject.put("s_alias", this.sAlias);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString();
    }

    @Override // java.lang.Object
    public final String toString() {
        // Lists the same 29 fields as toJson in a different order, and fields appended to the
        // StringBuilder show null as the word null; extraInfo is left out.
        return StringUtils.appendAndBuild(new StringBuilder("PointEvent{, page_name='").append(this.pageName)
                .append("', event_type='").append(this.eventType)
                .append("'event_id='").append(this.eventId)
                .append("', s_session_id='").append(this.sSessionId)
                .append("', user_id='").append(this.userId)
                .append("', event_name='").append(this.eventName)
                .append("', s_alias='").append(this.sAlias)
                .append("', s_device_id='").append(this.sDeviceId)
                .append("', s_class='").append(this.sClass)
                .append("', a_oaid='").append(this.aOaid)
                .append("', client_timestamp='").append(this.clientTimestamp)
                .append("', global_sequence='").append(this.globalSequence)
                .append("', server_timestamp='").append(this.serverTimestamp)
                .append("', lng='").append(this.lng)
                .append("', lat='").append(this.lat)
                .append("', ip='").append(this.ip)
                .append("', app_name='").append(this.appName)
                .append("', app_version='").append(this.appVersion)
                .append("', app_build_version='").append(this.appBuildVersion)
                .append("', sdk_version='").append(this.sdkVersion)
                .append("', platform='").append(this.platform)
                .append("', platform_version='").append(this.platformVersion)
                .append("', device_brand='").append(this.deviceBrand)
                .append("', device_model='").append(this.deviceModel)
                .append("', device_id='").append(this.deviceId)
                .append("', guest_id='").append(this.guestId)
                .append("', kwargs='").append(this.kwargs)
                .append("', ab_test_id='").append(this.abTestId)
                .append("', refer='"), this.refer, "'}");
    }

    // Setters in the form StatEvents calls them.
    public void setAOaid(String value) { this.aOaid = value; }
    public void setAbTestId(String value) { this.abTestId = value; }
    public void setAppBuildVersion(String value) { this.appBuildVersion = value; }
    public void setAppName(String value) { this.appName = value; }
    public void setAppVersion(String value) { this.appVersion = value; }
    public void setClientTimestamp(String value) { this.clientTimestamp = value; }
    public void setDeviceBrand(String value) { this.deviceBrand = value; }
    public void setDeviceId(String value) { this.deviceId = value; }
    public void setDeviceModel(String value) { this.deviceModel = value; }
    public void setEventId(String value) { this.eventId = value; }
    public void setEventName(String value) { this.eventName = value; }
    public void setEventType(String value) { this.eventType = value; }
    public void setGlobalSequence(String value) { this.globalSequence = value; }
    public void setGuestId(String value) { this.guestId = value; }
    /**
     * Passing null drops ip from toJson output, whereas the constructor default of an empty string
     * keeps the key.
     */
    public void setIp(String value) { this.ip = value; }
    public void setKwargs(String value) { this.kwargs = value; }
    public void setLat(String value) { this.lat = value; }
    public void setLng(String value) { this.lng = value; }
    public void setPageName(String value) { this.pageName = value; }
    public void setPlatform(String value) { this.platform = value; }
    public void setPlatformVersion(String value) { this.platformVersion = value; }
    public void setRefer(String value) { this.refer = value; }
    public void setSAlias(String value) { this.sAlias = value; }
    public void setSClass(String value) { this.sClass = value; }
    public void setSDeviceId(String value) { this.sDeviceId = value; }
    /**
     * Changes only this event's copy; the static sessionId and instances created later are
     * unaffected.
     */
    public void setSSessionId(String value) { this.sSessionId = value; }
    public void setSdkVersion(String value) { this.sdkVersion = value; }
    /**
     * Passing null drops server_timestamp from toJson output, whereas the constructor default of
     * an empty string keeps the key.
     */
    public void setServerTimestamp(String value) { this.serverTimestamp = value; }
    public void setUserId(String value) { this.userId = value; }
}
