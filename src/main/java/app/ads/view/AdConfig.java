/*
 * Holds a name, a url and a float weight as public, mutable fields with no behavior.
 */
package app.ads.view;

public final class AdConfig {
    public String name;
    public String url;
    public float weight;
}
