package graphics;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Base renderer of the render graph: draws its input texture ({@link #textureIn}) over a full quad at
 * {@link #width} x {@link #height} with a pass-through program built on the first {@link #render}, which
 * then calls {@link #onReady}. GL calls need a current context on the calling thread.
 */
public abstract class AdListenerEntry implements common.Releasable {
    public int width;
    public int height;
    public int textureIn;
    public int program;
    public boolean initialized;
    public final FloatBuffer vertices = floats(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    public final FloatBuffer texCoords = floats(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});

    private static FloatBuffer floats(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** Sets the size this node draws at. */
    public void setRenderSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Called once the program is built, on the GL thread. */
    public void onReady() {
    }

    /** Drops GL state tied to the current size; the next render builds it again. */
    public void onRelease() {
        initialized = false;
    }

    /** Pauses the node; nodes made of parts pause each part. */
    public void pause() {
    }

    public void destroy() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        initialized = false;
    }

    public void render() {
        if (!initialized) {
            program = GLES20.glCreateProgram();
            attach(GLES20.GL_VERTEX_SHADER, "attribute vec4 position;\nattribute vec2 inputTextureCoordinate;\n"
                    + "varying vec2 textureCoordinate;\nvoid main() {\n  textureCoordinate = inputTextureCoordinate;\n  gl_Position = position;\n}\n");
            attach(GLES20.GL_FRAGMENT_SHADER, "precision mediump float;\nuniform sampler2D inputImageTexture0;\n"
                    + "varying vec2 textureCoordinate;\nvoid main() {\n  gl_FragColor = texture2D(inputImageTexture0, textureCoordinate);\n}\n");
            GLES20.glLinkProgram(program);
            initialized = true;
            onReady();
        }
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "position");
        int coordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glEnableVertexAttribArray(coordinate);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIn);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture0"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private void attach(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        GLES20.glAttachShader(program, shader);
        GLES20.glDeleteShader(shader);
    }
}
