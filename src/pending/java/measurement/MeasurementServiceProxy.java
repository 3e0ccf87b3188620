package measurement;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.x_2;

/**
 * Binder proxy that exposes {@link DynamiteLoader} over a remote {@link IBinder}.
 */
public final class MeasurementServiceProxy extends x_2 implements DynamiteLoader
{
    /**
     * Only passes its arguments to the superclass; it adds no behaviour.
     */
    public MeasurementServiceProxy(final IBinder iBinder, final String s, final int n)
    {
        super(iBinder, s, n);
    }
}
