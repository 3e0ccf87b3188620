/*
 * Package-private class holding no state, with only an empty public constructor.
 */
package com.galravan.photon.im;

class Connector {

    public Connector() {
    }
}
