/*
 * Device conditions a job may wait for: unmetered network, an idle device, or charging.
 */
package app.dispatch3;

public enum JobConstraint {
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING
}
