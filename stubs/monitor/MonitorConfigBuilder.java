// Stand-in for the device-data SDK's monitor.MonitorConfigBuilder (monitoring options; defaults only).
package monitor;

public class MonitorConfigBuilder {
}
