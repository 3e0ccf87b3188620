/*
 * Supplies a cookie map for a given string argument.
 */
package session;

import java.util.HashMap;

public interface CookieProvider {
    HashMap getCookieMap(String str);
}
