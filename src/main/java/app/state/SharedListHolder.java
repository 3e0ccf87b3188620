/*
 * Eagerly builds one shared holder at class load, and its list is set before instance is
 * published.
 */
package app.state;

import java.util.ArrayList;

public final class SharedListHolder {
    public static final SharedListHolder instance;
    public ArrayList items;

    static {
        SharedListHolder holder = new SharedListHolder();
        holder.items = new ArrayList();
        instance = holder;
    }
}
