/*
 * Declares an empty interface with no methods, which any class can implement as a marker.
 */
package app.ads.view;

public interface AdCallback {

}
