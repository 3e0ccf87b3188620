/*
 * Element data: kind picks the layout, size and length scale it, anchor centres it, and zOrder
 * orders it.
 */
package app.effect;

import ads.CallbackHandler;
import app.channel2.ApiBridge;

public final class ElementSpec {

    public int startTime;

    public int kind;

    public CallbackHandler material;

    public int size;

    public ApiBridge anchor;

    public int length;

    public int zOrder;

}
