package app.dispatch2;

import java.util.LinkedList;

/** A plain list; kind tells which of the app's lists it is. */
public class TipList extends LinkedList<Object> {
    public final int kind;

    public TipList(int kind) {
        this.kind = kind;
    }
}
