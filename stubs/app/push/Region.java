package app.push;

/** Stands in for the Xiaomi push SDK's server region (kept under the app's package): the names DeviceUtils2 maps countries to. */
public enum Region {
    China,
    Global,
    Europe,
    Russia,
    India
}
