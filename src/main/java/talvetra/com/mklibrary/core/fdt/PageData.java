package talvetra.com.mklibrary.core.fdt;

/** What the FDT debugger is told about one open page. */
public class PageData {
    private String uuid;
    private String deviceID;
    private String title;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getDeviceID() { return deviceID; }
    public void setDeviceID(String deviceID) { this.deviceID = deviceID; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
