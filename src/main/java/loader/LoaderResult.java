package loader;

/**
 * What a LoaderFactory picks for a module: its local and remote versions, and the selection
 * (-1 remote, 1 local, 0 none).
 */
public final class LoaderResult {
    public int localVersion = 0;
    public int remoteVersion = 0;
    public int selection = 0;
}
