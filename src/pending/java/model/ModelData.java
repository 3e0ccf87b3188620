/*
 * Serializable holder for a FaceWarp header, unknown fields, and untyped item and tag lists.
 */
package model;

import com.squareup.wire.e;

import face.FaceWarp;

import java.io.Serializable;
import java.util.ArrayList;

public final class ModelData implements Serializable {
    public FaceWarp header;
    public e unknownFields;
    public ArrayList items;
    public ArrayList tags;
}
