/*
 * Holds build and package facts captured once for event records.
 */
package app.tasks;

public final class DeviceInfo {
    public String abi;
    public String manufacturer;
    public String model;
    public String packageName;
    public String release;
    public int sdkVersion;
}
