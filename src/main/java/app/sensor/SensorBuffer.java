/*
 * Pairs a named Android Sensor with a raw sample list whose initial capacity is 512 entries.
 */
package app.sensor;

import android.hardware.Sensor;

import java.util.ArrayList;

public final class SensorBuffer {
    public final String name;
    public final Sensor sensor;
    public final ArrayList samples = new ArrayList(512);

    public SensorBuffer(String name, Sensor sensor) {
        this.name = name;
        this.sensor = sensor;
    }
}
