package app.cache3;

/**
 * One row of the bridge request table (bridge_record), as RequestDao reads and binds it; the
 * second column holds the package bid.
 */
public class RequestEntity {
    public String key;
    public String extra;
    public String url;
    public String namespace;
    public String method;
    public String params;
    public String result;
    public int hasUploaded;
}
