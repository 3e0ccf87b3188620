/*
 * Builds a unit quad and turns a mirrored matrix into corner points. The constructor fills the
 * buffers and matrices, and updateMatrix combines them, keeping only the newest corner set in
 * pendingMatrices.
 */
package app.camera;

import android.graphics.PointF;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

import filter.Filter;
import push.sdk.PushCallbackAdapter;
import app.util.ErrorCodes;

public final class CoordinateTransformer {
    public final FloatBuffer vertexBuffer;
    /**
     * Four corners stored as columns of a column-major 4x4 matrix, each as x, y, 0, 1, so one
     * multiply transforms all of them.
     */
    public final float[] texCoords;
    public final float[] matrix;
    public final List pendingMatrices = ErrorCodes.newList();
    public final Object lock = new Object();
    public final PushCallbackAdapter surface;

    public Filter targetFilter;
    public Filter drawFilter;
    public FloatBuffer textureBuffer;

    public final void updateMatrix() {
        PushCallbackAdapter pushCallbackAdapter = this.surface;
        pushCallbackAdapter.getClass();
        PointF center = new PointF(0.5f, 0.5f);
        // With the centre fixed at (0.5, 0.5), both offsets come to 0, so the translation is the
        // identity.
        float offsetX = -(center.x * 2.0f - 1.0f);
        float offsetY = -center.y * 2.0f + 1.0f;
        float[] transform = new float[16];
        float[] translation = new float[16];
        Matrix.setIdentityM(translation, 0);
        Matrix.translateM(translation, 0, -offsetX, offsetY, 0.0f);
        System.arraycopy(this.matrix, 0, transform, 0, 16);
        Matrix.multiplyMM(transform, 0, translation, 0, transform, 0);
        Matrix.rotateM(transform, 0, 0, 0.0f, 0.0f, 1.0f);
        Matrix.scaleM(transform, 0, 0.5f, 0.5f, 1.0f);
        Matrix.multiplyMM(translation, 0, transform, 0, this.texCoords, 0);
        // Takes x and y from each result column; for example, corner (-0.5, 0.5) is mirrored to
        // (0.5, 0.5), then halved to (0.25, 0.25).
        float[] corners = {translation[0], translation[1], translation[4], translation[5], translation[8], translation[9], translation[12], translation[13]};
        List list = this.pendingMatrices;
        list.clear();
        list.add(corners);
    }

    public CoordinateTransformer(PushCallbackAdapter pushCallbackAdapter, Filter filter) {
        this.targetFilter = filter;
        float[] identity = new float[16];
        this.matrix = identity;
        this.surface = pushCallbackAdapter;
        float top = 0.5f;
        float bottom = -0.5f;
        float[] vertices = {-0.5f, top, -0.5f, bottom, 0.5f, bottom, 0.5f, top};
        // Eight floats at four bytes each need 32 bytes, in native byte order for OpenGL.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(32);
        byteBuffer.order(ByteOrder.nativeOrder());
        this.vertexBuffer = byteBuffer.asFloatBuffer();
        this.vertexBuffer.put(vertices);
        this.vertexBuffer.position(0);
        this.texCoords = new float[]{-0.5f, top, 0.0f, 1.0f, -0.5f, bottom, 0.0f, 1.0f, 0.5f, bottom, 0.0f, 1.0f, 0.5f, top, 0.0f, 1.0f};
        Matrix.setIdentityM(identity, 0);
        // Negating the first diagonal entry turns the identity into a mirror across x.
        identity[0] = -1.0f;
    }
}
