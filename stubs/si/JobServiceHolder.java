package si;

/** Stands in for the OPPO open-id reply the push SDK keeps: its value is the id (the stand-in connection never makes one). */
public final class JobServiceHolder {
    public Object value;
}
