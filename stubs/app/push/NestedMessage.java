package app.push;

/** Stands in for the Xiaomi push SDK's nested config message (kept under the app's package): the fields its readers use. */
public class NestedMessage {
    public boolean enabled;
    public int duration;
}
