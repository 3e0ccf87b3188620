/*
 * Runs a two-pass directional blur of the input texture at the filter's output size. onDraw first
 * renders with a horizontal step into its own framebuffer, which it creates lazily once the output
 * size is non-zero. It then takes that framebuffer's texture as input and lets the base filter
 * draw the second, vertical pass, and onPreDraw picks the step from the pass field set between the
 * two. The framebuffer is rebuilt on every output size change and released on destroy.
 */
package app.blur;

import static android.opengl.GLES20.*;

import framebuffer.FrameBuffer;
import filter.GlFilter;

/*
 * Separable 9-tap box blur: the first pass blurs horizontally into an offscreen framebuffer,
 * the second pass blurs vertically.
 */
public final class DirectionalBlurFilter extends GlFilter {

    /**
     * Location of the texelWidthOffset shader uniform: the horizontal step between samples, in texture
     * coordinates.
     */
    public int mSingleStepOffsetTexelWidthLocation;

    /**
     * Location of the texelHeightOffset shader uniform: the vertical step between samples, in texture
     * coordinates.
     */
    public int mSingleStepOffsetTexelHeightLocation;

    /**
     * Offscreen target of the first pass, whose texture becomes the input of the second pass; null
     * until the first non-zero size and again after destroy.
     */
    public FrameBuffer frameBuffer;

    /**
     * Per-pass sample steps set in onPreDraw: one is the reciprocal of the output extent and the
     * other is zero, so the samples move along a single axis.
     */
    public float mSingleStepOffsetTexelWidth;
    public float mSingleStepOffsetTexelHeight;

    /**
     * Holds 1 while drawing into the framebuffer and 2 while the base filter draws; onPreDraw
     * reads it to choose the blur axis.
     */
    public int pass;

    public DirectionalBlurFilter() {
        ready = false;
    }

    @Override
    public final void destroy() {
        super.destroy();
        // Nulling after release lets a later onDraw or size change build a new framebuffer instead
        // of reusing released handles.
        if(frameBuffer != null) {
            frameBuffer.release();
            frameBuffer = null;
        }
    }

    @Override
    public final void onDraw() {
        pass = 1;
        // With a zero width or height no framebuffer can be made, so nothing is drawn this frame.
        if(frameBuffer == null) {
            if (mOutputWidth != 0 && mOutputHeight != 0) {
                createFramebuffer();
            } else {
                return;
            }
        }
        // A framebuffer object whose handles are gone is rebuilt the same way.
        if(frameBuffer != null && frameBuffer.framebuffers == null) {
            if (mOutputWidth != 0 && mOutputHeight != 0) {
                createFramebuffer();
            } else {
                return;
            }
        }

        glBindFramebuffer(GL_FRAMEBUFFER, frameBuffer.framebuffers[0]);
        // With no input texture, neither pass draws.
        if (textureId != 0) {
            glViewport(0, 0, mOutputWidth, mOutputHeight);
            glUseProgram(program);

            glClear(GL_DEPTH_BUFFER_BIT | GL_COLOR_BUFFER_BIT);
            glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

            onPreDraw();
            glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);

            // The first pass's result replaces the input texture, so the second pass reads the
            // horizontally blurred image.
            textureId = frameBuffer.textures[0];
            glBindFramebuffer(GL_FRAMEBUFFER, 0);

            pass = 2;
            super.onDraw();
        }
    }

    @Override
    public final String getFragmentShader() {
        // Averages nine samples, the centre plus four on each side along the step; 0.1111
        // approximates 1/9, and alpha is forced to 1.
        return "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "varying vec4 textureShift_1;\n"
                + "varying vec4 textureShift_2;\n"
                + "varying vec4 textureShift_3;\n"
                + "varying vec4 textureShift_4;\n"
                + "void main() {\n"
                + "mediump vec3 sum = texture2D(inputImageTexture0, textureCoordinate).rgb;\n"
                + "    sum += texture2D(inputImageTexture0, textureShift_1.xy).rgb;\n"
                + "    sum += texture2D(inputImageTexture0, textureShift_1.zw).rgb;\n"
                + "    sum += texture2D(inputImageTexture0, textureShift_2.xy).rgb;\n"
                + "    sum += texture2D(inputImageTexture0, textureShift_2.zw).rgb;\n"
                + "    sum += texture2D(inputImageTexture0, textureShift_3.xy).rgb;\n"
                + "    sum += texture2D(inputImageTexture0, textureShift_3.zw).rgb;\n"
                + "    sum += texture2D(inputImageTexture0, textureShift_4.xy).rgb;\n"
                + "    sum += texture2D(inputImageTexture0, textureShift_4.zw).rgb;\n"
                + " \n"
                + "    gl_FragColor = vec4(sum * 0.1111, 1.0);\n"
                + "}\n";
    }

    @Override
    public final String getVertexShader() {
        // Computes the eight offset coordinates per vertex so the fragment shader does no offset
        // math: textureShift_k holds the coordinate minus k steps in xy and plus k steps in zw.
        return "attribute vec4 position;\n"
                + "attribute vec2 inputTextureCoordinate;\n"
                + "varying vec2 textureCoordinate;\n"
                + "varying vec4 textureShift_1;\n"
                + "varying vec4 textureShift_2;\n"
                + "varying vec4 textureShift_3;\n"
                + "varying vec4 textureShift_4;\n"
                + "uniform float texelWidthOffset;\n"
                + "uniform float texelHeightOffset;\n"
                + "\n"
                + "void main() {\n"
                + "    textureCoordinate = inputTextureCoordinate;\n"
                + "    gl_Position = position;\n"
                + "    vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n"
                + "    textureShift_1 = vec4(inputTextureCoordinate.st - singleStepOffset, inputTextureCoordinate.st + singleStepOffset);\n"
                + "    textureShift_2 = vec4(inputTextureCoordinate.st - 2.0 * singleStepOffset, inputTextureCoordinate.st + 2.0 * singleStepOffset);\n"
                + "    textureShift_3 = vec4(inputTextureCoordinate.st - 3.0 * singleStepOffset, inputTextureCoordinate.st + 3.0 * singleStepOffset);\n"
                + "    textureShift_4 = vec4(inputTextureCoordinate.st - 4.0 * singleStepOffset, inputTextureCoordinate.st + 4.0 * singleStepOffset);\n"
                + "}\n";
    }

    /**
     * Rebuilds the offscreen target at the new size; at 360x360 a step is 1/360, exactly one
     * texel.
     */
    @Override
    public final void onOutputSizeChanged() {
        createFramebuffer();
        mSingleStepOffsetTexelWidth = 1.0f / mOutputWidth;
        mSingleStepOffsetTexelHeight = 1.0f / mOutputHeight;
    }

    @Override
    public void onInit() {
        super.onInit();
        mSingleStepOffsetTexelWidthLocation = glGetUniformLocation(program, "texelWidthOffset");
        mSingleStepOffsetTexelHeightLocation = glGetUniformLocation(program, "texelHeightOffset");
    }

    @Override
    public void onPreDraw() {
        // The first pass steps 1/width horizontally and the second steps 1/height vertically; the
        // uniforms are uploaded after the base pre-draw.
        if(pass == 1) {
            mSingleStepOffsetTexelWidth = 1.0f / mOutputWidth;
            mSingleStepOffsetTexelHeight = 0.0f;
        } else {
            mSingleStepOffsetTexelWidth = 0.0f;
            mSingleStepOffsetTexelHeight = 1.0f / mOutputHeight;
        }
        super.onPreDraw();
        glUniform1f(mSingleStepOffsetTexelWidthLocation, mSingleStepOffsetTexelWidth);
        glUniform1f(mSingleStepOffsetTexelHeightLocation, mSingleStepOffsetTexelHeight);
    }

    @Override
    public final void createFramebuffer() {
        super.createFramebuffer();
        if(this.frameBuffer != null) {
            this.frameBuffer.release();
        }
        this.frameBuffer = new FrameBuffer();
        this.frameBuffer.setup(mOutputWidth, mOutputHeight);
        // The status is read for whatever framebuffer is bound after setup, and anything other
        // than complete throws with the status and the GL error.
        int status = glCheckFramebufferStatus(GL_FRAMEBUFFER);
        if (status != GL_FRAMEBUFFER_COMPLETE) {
            throw new RuntimeException(this + ": Failed to set up render buffer with status " + status + " and error "
                    + glGetError());
        }
    }
}
