package filter;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import app.callback.ResultListener2;
import render.gl.Child;

/**
 * Base of the render graph's GL filters: a shader program drawing the input texture
 * ({@link #textureId}) over a full-screen quad at the output size. Subclasses change the shaders and
 * hook {@link #onInit}, {@link #onPreDraw}, {@link #onDraw} and {@link #onOutputSizeChanged}.
 * As a {@link Child} it draws into its own buffer and hands the result to its targets; as a
 * {@link ResultListener2} it takes the texture of the node that feeds it. All GL calls need a current
 * context on the calling thread.
 */
public abstract class GlFilter extends Child implements ResultListener2 {
    public static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    public static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    /** Whether the program is built; a filter that is not ready builds it on its next draw. */
    public boolean ready;
    /** The feeding nodes and their latest textures, index for index, under {@link #inputLock}. */
    public final Object inputLock = new Object();
    public final ArrayList<Integer> textureInputs = new ArrayList<>();
    public final ArrayList<Child> frameInputs = new ArrayList<>();
    /** The node-tree links: the node this one hangs under, and the nodes linked below it. */
    public GlFilter parent;
    public final ArrayList children = new ArrayList();
    public int positionLocation;
    public int texCoordLocation;
    public int textureLocation;
    public int textureId;
    public int mOutputWidth;
    public int mOutputHeight;
    public FloatBuffer vertexBuffer = floats(QUAD);
    /** Texture coordinates per rotation; index 0 is drawn. */
    public FloatBuffer[] texCoordBuffers = {floats(TEX_COORDS)};

    public static FloatBuffer floats(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public String getVertexShader() {
        return "attribute vec4 position;\nattribute vec2 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\n"
                + "void main() {\n    textureCoordinate = inputTextureCoordinate;\n    gl_Position = position;\n}\n";
    }

    public String getFragmentShader() {
        return "precision mediump float;\nuniform sampler2D inputImageTexture0;\nvarying vec2 textureCoordinate;\n"
                + "void main() {\n    gl_FragColor = texture2D(inputImageTexture0, textureCoordinate);\n}\n";
    }

    /** Sets the output size; a change calls {@link #onOutputSizeChanged}. */
    public void setSize(int width, int height) {
        if (width == mOutputWidth && height == mOutputHeight) {
            return;
        }
        mOutputWidth = width;
        mOutputHeight = height;
        this.width = width;
        this.height = height;
        onOutputSizeChanged();
    }

    @Override
    public void setRenderSize(int width, int height) {
        setSize(width, height);
    }

    public void onOutputSizeChanged() {
    }

    /** Hook for filters that draw into their own offscreen target. */
    public void createFramebuffer() {
    }

    /** Builds the program and looks up the standard attribute and sampler locations. */
    public void onInit() {
        program = GLES20.glCreateProgram();
        int vertex = compile(GLES20.GL_VERTEX_SHADER, getVertexShader());
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, getFragmentShader());
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        positionLocation = GLES20.glGetAttribLocation(program, "position");
        texCoordLocation = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        textureLocation = GLES20.glGetUniformLocation(program, "inputImageTexture0");
        ready = true;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /** Binds the quad, the texture coordinates and the input texture on unit 0. */
    public void onPreDraw() {
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        FloatBuffer coords = texCoordBuffers[0];
        coords.position(0);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, coords);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureLocation, 0);
    }

    /** Draws the input texture into the bound framebuffer; without an input nothing is drawn. */
    public void onDraw() {
        if (!ready) {
            onInit();
        }
        if (textureId == 0) {
            return;
        }
        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
        GLES20.glUseProgram(program);
        onPreDraw();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /** Records the input, then renders this filter's output when it is new. */
    @Override
    public void onResult(int texture, Child source, boolean newData) {
        synchronized (inputLock) {
            int index = frameInputs.indexOf(source);
            if (index < 0) {
                frameInputs.add(source);
                textureInputs.add(texture);
            } else {
                textureInputs.set(index, texture);
            }
        }
        textureId = texture;
        needsRender = newData;
        render();
    }

    @Override
    public void renderContent() {
        onDraw();
    }

    public void addTarget(ResultListener2 target) {
        addListener(target);
    }

    public void removeTarget(ResultListener2 target) {
        removeListener(target);
    }

    /** Links a node below this one: it is kept in {@link #children} and fed this node's output. */
    public void addChild(Child child) {
        if (!children.contains(child)) {
            children.add(child);
        }
        if (child instanceof ResultListener2) {
            addTarget((ResultListener2) child);
        }
    }

    public void removeChild(Child child) {
        children.remove(child);
        if (child instanceof ResultListener2) {
            removeTarget((ResultListener2) child);
        }
    }

    @Override
    public int getDepth() {
        return parent == null ? 0 : parent.getDepth() + 1;
    }

    @Override
    public void destroy() {
        super.destroy();
        ready = false;
    }
}
