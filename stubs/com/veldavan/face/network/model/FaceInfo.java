// Stand-in for the face-verification SDK's face info model (filled by the native libtoyger core, not here).
package com.veldavan.face.network.model;

import android.graphics.Rect;

public class FaceInfo {
    public Rect rect;
}
