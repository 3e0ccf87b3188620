// Stand-in for the face-verification SDK's UI listener (com.veldavan.face.api.IDTUIListener).
package com.veldavan.face.api;

public interface IDTUIListener {
}
