/*
 * Render-graph node that draws into its own offscreen framebuffer and passes the resulting texture
 * to ResultListener2 listeners. Listener changes go into pendingListeners under lock and are
 * copied into activeListeners only when listDirty is set, so render works from a stable list.
 * render makes sure a buffer exists, draws through renderContent when needsRender is set, then
 * gives every active listener the texture id. Buffers come from FrameBufferPool or are created
 * directly, depending on pooled.
 */
package render.gl;

import android.opengl.GLES20;

import java.util.ArrayList;

import app.callback.ResultListener2;
import graphics.AdListenerEntry;
import framebuffer.FrameBuffer;
import framebuffer.FrameBufferPool;
import geometry.Size2;

public abstract class Child extends AdListenerEntry {
    /**
     * Guards both listener lists and listDirty.
     */
    public final Object lock;
    public final ArrayList pendingListeners;
    public final ArrayList activeListeners;
    /**
     * Chooses a pooled buffer or a new one in createBuffer, and is copied to
     * FrameBufferPool.instance.pooled on every listener change.
     */
    public boolean pooled;
    public boolean useDepth;
    /**
     * Counted down in releaseBuffer, and recycled when its count reaches zero.
     */
    public FrameBuffer sharedBuffer;
    public FrameBuffer frameBuffer;
    public boolean listDirty;
    /**
     * When this is false, render skips drawing but still notifies listeners, with rendered set to
     * false.
     */
    public boolean needsRender;
    /** The texture and frame size this node last handed on, and that frame's time. */
    public int texture;
    public Size2 frameSize;
    public long timestamp;

    public Child() {
        this.pooled = true;
        this.useDepth = false;
        this.lock = new Object();
        this.pendingListeners = new ArrayList();
        this.activeListeners = new ArrayList();
        this.toString();
    }
    @Override
    public void onReady() {
        this.createBuffer();
    }
    @Override
    public void onRelease() {
        super.onRelease();
        // Setting the field to null makes render build a new buffer on its next call.
        if (this.frameBuffer != null) {
            this.frameBuffer.release();
            this.frameBuffer = null;
        }
    }
    @Override
    public void destroy() {
        super.destroy();
        if (this.frameBuffer != null) {
            this.frameBuffer.release();
            this.frameBuffer = null;
        }
    }
    @Override
    public void render() {
        // A buffer is rebuilt when it or its GL names are missing. At zero size the node only
        // releases its shared buffer and returns without notifying anyone.
        if (this.frameBuffer == null || this.frameBuffer.framebuffers == null) {
            if (this.width == 0 || this.height == 0) {
                this.releaseBuffer();
                return;
            }
            this.createBuffer();
        }
        boolean rendered = false;
        if (this.needsRender) {
            rendered = true;
            ArrayList listeners;
            final Object lock = this.lock;
            synchronized (lock) {
                if (this.listDirty) {
                    this.activeListeners.clear();
                    this.activeListeners.addAll(this.pendingListeners);
                    this.listDirty = false;
                }
                listeners = this.activeListeners;
            }
            // One reference per listener, plus one held while rendering
            if (this.frameBuffer.refCount == 0) {
                this.frameBuffer.refCount = listeners.size();
            }
            synchronized (this.frameBuffer.lock) {
                this.frameBuffer.refCount++;
            }
            // 36160 is GL_FRAMEBUFFER. Drawing goes into this node's buffer, which is first
            // cleared to transparent through its colour and depth bits.
            GLES20.glBindFramebuffer(36160, this.frameBuffer.framebuffers[0]);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(16640);
            this.renderContent();
            // Binding 0 sends later GL drawing back to the default framebuffer.
            GLES20.glBindFramebuffer(36160, 0);
            this.releaseBuffer();
        }
        final Object lock = this.lock;
        synchronized (lock) {
            // The iteration holds lock, so listener changes wait until notifying is done. Null
            // entries are skipped.
            for (final ResultListener2 listener : (ArrayList<ResultListener2>) this.activeListeners) {
                if (listener == null || this.frameBuffer == null) {
                    continue;
                }
                listener.onResult(this.frameBuffer.textures[0], this, rendered);
            }
        }
    }
    /**
     * The drawing step only; subclasses can replace it while render keeps the bind, clear and
     * notify steps around it.
     */
    public void renderContent() {
        super.render();
    }
    /**
     * Takes no lock itself, so callers hold lock, as getTargets does. It returns the live
     * activeListeners list, not a copy.
     */
    public final ArrayList getCurrentListeners() {
        if (this.listDirty) {
            this.activeListeners.clear();
            this.activeListeners.addAll(this.pendingListeners);
            this.listDirty = false;
        }
        return this.activeListeners;
    }
    /** How far this node sits below the root of its tree; a node outside a tree is at 0. */
    public int getDepth() {
        return 0;
    }
    public int getTextureId() {
        if (this.frameBuffer != null) {
            // The colour texture of the current buffer, or 0 when there is none.
            return this.frameBuffer.textures[0];
        }
        return 0;
    }
    public void createBuffer() {
        // Any previous buffer is released before a new one is obtained, so a node holds only one.
        // Both are sized from the current width and height.
        if (this.pooled) {
            if (this.frameBuffer != null) {
                this.frameBuffer.release();
            }
            (this.frameBuffer = FrameBufferPool.instance.obtain()).create();
        }
        else {
            if (this.frameBuffer != null) {
                this.frameBuffer.release();
            }
            (this.frameBuffer = new FrameBuffer()).create();
        }
        if (this.useDepth) {
            this.frameBuffer.allocateWithDepth(this.width, this.height);
        }
        else {
            this.frameBuffer.allocate(this.width, this.height);
        }
        final int status = GLES20.glCheckFramebufferStatus(36160);
        // 36053 is GL_FRAMEBUFFER_COMPLETE. Any other status from the framebuffer bound at this
        // point throws.
        if (status != 36053) {
            throw new RuntimeException(this + ": Failed to set up render buffer with status " + status + " and error " + GLES20.glGetError());
        }
    }
    public synchronized void addListener(final ResultListener2 resultListener2) {
        final Object lock = this.lock;
        synchronized (lock) {
            // A listener that is already registered is ignored, so each one is notified once per
            // frame.
            if (this.pendingListeners != null && this.pendingListeners.contains(resultListener2)) {
                return;
            }
            this.pendingListeners.add(resultListener2);
            this.listDirty = true;
            FrameBufferPool.instance.pooled = this.pooled;
        }
    }
    public void removeListener(final ResultListener2 resultListener2) {
        final Object lock = this.lock;
        synchronized (lock) {
            // The list is marked dirty even when the listener was not present, which only causes
            // one extra copy.
            this.listDirty = true;
            this.pendingListeners.remove(resultListener2);
            FrameBufferPool.instance.pooled = this.pooled;
        }
    }
    public void releaseBuffer() {
        if (this.sharedBuffer != null) {
            // Each call takes one reference. At 0 or below, with a frameBuffer present, the shared
            // buffer is recycled and its count reset to 0: for example, 1 goes to 0 and it is
            // recycled.
            final int remaining = --this.sharedBuffer.refCount;
            if (this.frameBuffer != null && remaining <= 0) {
                this.sharedBuffer.recycle();
                this.sharedBuffer.refCount = 0;
            }
        }
    }

    /**
     * Same as addListener; the removeTarget below matches removeListener.
     */
    public void addTarget(final ResultListener2 target) {
        addListener(target);
    }

    public void removeTarget(final ResultListener2 target) {
        removeListener(target);
    }

    /** The nodes fed by this one, as of the latest listener change. */
    public ArrayList getTargets() {
        synchronized (this.lock) {
            return getCurrentListeners();
        }
    }

    public void setTexture(final int texture) {
        this.texture = texture;
    }

    public void setFrameSize(final Size2 frameSize) {
        this.frameSize = frameSize;
    }

    /** Resumes the node after a pause; nodes made of parts resume each part. */
    public void onResumeAll() {
    }

    /**
     * Only records the size. The current buffer keeps its old size until createBuffer runs again.
     */
    public void onResize(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    /** A frame from a linked node: handed on to this node's targets. */
    public void onChildEvent(final int texture, final Child sender, final boolean isNew) {
        // Forwards the incoming texture with this node, not sender, as the source, and iterates
        // the live list that getTargets returns.
        for (final Object target : getTargets()) {
            ((ResultListener2) target).onResult(texture, this, isNew);
        }
    }
}
