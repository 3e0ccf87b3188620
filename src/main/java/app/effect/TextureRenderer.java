/*
 * Turns per-frame position data into screen-space quads for an overlay element, and hands the
 * renderer back to its overlay once a display timeout runs out. initBuffers builds a unit quad
 * whose height follows the element's length/size ratio. onDraw transforms that quad through
 * addQuad into quadList under lock, and clearQuads empties the list. The first drawn frame starts
 * the timeout clock; after timeoutMillis the renderer clears its quads, queues the holder's
 * renderer in the overlay's pendingTextures and passes that renderer's spec to the scene listener.
 * modelMatrix must be set before the first onDraw, because addQuad multiplies by it.
 */
package app.effect;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;

import app.push.core.CallbackTask;
import app.push.core.TimelineEntry;
import app.util.ErrorCodes;
import app.version.CallbackAdapter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

public class TextureRenderer {

    /**
     * Identity with x negated, which mirrors quads horizontally before they are moved to the
     * anchor.
     */
    public final float[] baseMatrix = new float[16];
    /**
     * -1 disables the display timeout.
     */
    public long timeoutMillis = -1L;
    public final boolean enabled;
    public boolean rendering;
    public boolean started;
    public TimelineEntry callbackHolder;
    public CallbackAdapter ownerRef;
    public SessionCache drawHelper;
    public float[] modelMatrix;
    public int textureId;
    public float[] positionData;
    public FloatBuffer meshBuffer;
    public FloatBuffer textureBuffer;
    public final Object lock = new Object();
    /**
     * Each entry holds eight floats, the x,y of the four transformed corners; guarded by lock.
     */
    public final List quadList;
    public boolean commitPending = false;
    /**
     * -1 until the first quad is added; the timeout counts from then.
     */
    public long firstFrameTime = -1L;
    public ElementSpec config;
    public final Context context;
    public FloatBuffer vertexBuffer;
    public float aspectRatio;

    public TextureRenderer(Context context, ElementSpec config) {
        this.quadList = ErrorCodes.newList();
        this.textureId = 0;
        this.enabled = true;
        this.config = config;
        this.context = context;
        // The effects that pass no spec get their buffers once a spec is set and initBuffers runs.
        if (config != null) {
            this.initBuffers();
        }
        Matrix.setIdentityM(this.baseMatrix, 0);
        // Same mirror that initBuffers sets, so a renderer built without a spec still has it.
        this.baseMatrix[0] = -1.0F;
    }

    public void clearQuads() {
        synchronized (this.lock) {
            if (this.quadList != null) {
                this.quadList.clear();
            }

        }
    }

    public void deleteTexture() {
        // 0 means no texture, and resetting it to 0 lets repeated calls do nothing.
        if (this.textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
            this.textureId = 0;
        }

    }

    public void initBuffers() {
        int length = this.config.length;
        int size = this.config.size;
        // Unit-wide quad centred at the origin, its height scaled by the element's aspect ratio.
        this.aspectRatio = (float)length / (float)size;
        // Example: length 200 and size 100 give a ratio of 2, so y runs from -1 to 1 while x stays
        // between -0.5 and 0.5.
        float top = 0.5F * this.aspectRatio;
        float bottom = -0.5F * this.aspectRatio;
        float left = -0.5F;
        float right = 0.5F;
        float[] texCoords = new float[]{left, top, left, bottom, right, bottom, right, top};
        ByteBuffer buffer = ByteBuffer.allocateDirect(texCoords.length * 4);
        buffer.order(ByteOrder.nativeOrder());
        this.vertexBuffer = buffer.asFloatBuffer();
        this.vertexBuffer.put(texCoords);
        this.vertexBuffer.position(0);
        // The texture buffer holds the same corner values as the vertex buffer, in its own direct
        // native-order buffer.
        buffer = ByteBuffer.allocateDirect(texCoords.length * 4);
        buffer.order(ByteOrder.nativeOrder());
        this.textureBuffer = buffer.asFloatBuffer();
        this.textureBuffer.put(texCoords);
        this.textureBuffer.position(0);
        // Each corner is a homogeneous column (x, y, 0, 1), so one multiplyMM in addQuad
        // transforms all four corners at once.
        float[] positionCoords = new float[]{left, top, 0.0F, 1.0F,
                left, bottom, 0.0F, 1.0F,
                right, bottom, 0.0F, 1.0F,
                right, top, 0.0F, 1.0F};
        this.positionData = positionCoords;
        Matrix.setIdentityM(this.baseMatrix, 0);
        this.baseMatrix[0] = -1.0F;

        this.drawHelper = new SessionCache(this.context, this.config);
    }

    public void onDraw(GestureInfo gestureInfo) {
        if (!TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)) {
            FaceStateTracker.verifyState(this.config, gestureInfo);
        }

        if (this.enabled) {
            if (!this.started) {
                this.started = true;
            }

            this.started = true;
            this.rendering = true;
            if (this.ownerRef != null) {
                if (!TextUtils.isEmpty(null)) {
                    CallbackAdapter callback = this.ownerRef;
                    EffectScene scene = (EffectScene) callback.target;
                    if (scene.renderer != null) {
                        scene.renderer.release();
                    }
                }
            }

            // Fires only when a timeout is set and a frame has been drawn. Example: timeout 3000
            // and first frame at 1000; a draw at 4001 clears the quads instead of adding one.
            if (this.timeoutMillis > -1L && this.firstFrameTime != -1L && System.currentTimeMillis() - this.firstFrameTime > this.timeoutMillis) {
                // Display time is over: drop the quads and hand this renderer back to its overlay.
                this.clearQuads();
                if (this.callbackHolder != null) {
                    OverlayEffect overlay = (OverlayEffect) this.callbackHolder.overlay;
                    TextureRenderer renderer = (TextureRenderer) this.callbackHolder.renderer;
                    // pendingTextures is shared with the overlay, so the add happens under the
                    // overlay's own lock.
                    synchronized (overlay.lock) {
                        overlay.pendingTextures.add(renderer);
                    }

                    if (overlay.completion != null) {
                        overlay.items.size();
                        overlay.pendingTextures.size();
                        CallbackTask callbackTask = overlay.completion;
                        ElementSpec rendererSpec = renderer.config;
                        EffectScene scene = (EffectScene) callbackTask.target;
                        if (scene.listener != null) {
                            scene.tracks.size();
                            Math.round(0.0F);
                            Math.round(0.0F);
                            // The listener receives the spec of the renderer that was queued.
                            scene.listener.onSpecReady(rendererSpec);
                        }
                    }

                }
            } else {
                // Adding under lock keeps clearQuads from emptying the list mid-add.
                synchronized (this.lock) {
                    this.addQuad(gestureInfo.scaleFactor, gestureInfo.rotationAngle, gestureInfo.centerPoint, gestureInfo.pivotDistance);
                    this.commitPending = true;
                }

                // Set only once, after the first quad is added, so later frames do not push the
                // timeout back.
                if (this.firstFrameTime == -1L) {
                    this.firstFrameTime = System.currentTimeMillis();
                }
            }
        }

    }

    /**
     * A null anchor adds nothing. quadList is shared with clearQuads, so callers must hold lock as
     * onDraw does.
     */
    public final void addQuad(float scaleX, float scaleY, PointF anchorPoint, float rotationAngle) {
        if (anchorPoint != null) {
            // Maps a 0..1 anchor with y pointing down to GL space; example: anchor (0.25, 0.25)
            // gives centerX 0.5 and centerY 0.5, and the translate below then uses (-0.5, 0.5).
            float centerX = -(anchorPoint.x * 2.0F - 1.0F);
            float centerY = -anchorPoint.y * 2.0F + 1.0F;
            float[] mvpMatrix = new float[16];
            float[] baseModelMatrix = new float[16];
            float[] adjustMatrix = new float[16];
            Matrix.setIdentityM(adjustMatrix, 0);
            Matrix.translateM(adjustMatrix, 0, -centerX, centerY, 0.0F);
            // The translation sits on the left, so it is applied last; rotateM and scaleM
            // post-multiply, so each corner is scaled, then rotated, then modelled and mirrored,
            // then moved to the anchor.
            Matrix.multiplyMM(baseModelMatrix, 0, this.baseMatrix, 0, this.modelMatrix, 0);
            Matrix.multiplyMM(mvpMatrix, 0, adjustMatrix, 0, baseModelMatrix, 0);
            Matrix.rotateM(mvpMatrix, 0, rotationAngle, 0.0F, 0.0F, 1.0F);
            Matrix.scaleM(mvpMatrix, 0, scaleX * 1.0F, scaleY * 1.0F, 1.0F);
            float[] resultMatrix = new float[16];
            Matrix.multiplyMM(resultMatrix, 0, mvpMatrix, 0, this.positionData, 0);
            // Column k of resultMatrix is corner k, so its x,y sit at indices 4k and 4k+1.
            float x0 = resultMatrix[0];
            float y0 = resultMatrix[1];
            float x1 = resultMatrix[4];
            float y1 = resultMatrix[5];
            float x2 = resultMatrix[8];
            float y2 = resultMatrix[9];
            float x3 = resultMatrix[12];
            float y3 = resultMatrix[13];
            float[] coords = new float[]{x0, y0, x1, y1, x2, y2, x3, y3};
            this.quadList.add(coords);
        }
    }
}
