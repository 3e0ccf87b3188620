/*
 * Contract to execute a NetworkRequest2 reporting to a ResponseListener, and to cancel by name.
 */
package app.httpdns.api;

public interface Task2 {
    String execute(NetworkRequest2 request, ResponseListener listener);

    void cancel(String name);
}
