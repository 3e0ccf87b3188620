// Stand-in for the Rifle crash SDK core (vendor SDK, not served): its mutable pair of names.
package com.mm.rifle;

public class Pair<F, S> {
    public F first;
    public S second;
}
