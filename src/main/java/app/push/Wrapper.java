package app.push;

/** The holder a caller hands to MkWebUtils.unzipToCacheDir alongside its unzip; the unzip itself reads nothing from it. */
public class Wrapper {
}
