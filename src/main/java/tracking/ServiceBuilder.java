package tracking;

import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONObject;

/** The page state the APM reports carry: the current page's full and short names and the path of recent pages. */
public final class ServiceBuilder {
    public volatile Object completePageName;
    public volatile String pageName;
    public final ArrayBlockingQueue<JSONObject> pagePath = new ArrayBlockingQueue<>(20);
}
