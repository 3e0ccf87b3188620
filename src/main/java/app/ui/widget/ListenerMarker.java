/*
 * Empty interface that declares neither methods nor constants.
 */
package app.ui.widget;

public interface ListenerMarker {}
