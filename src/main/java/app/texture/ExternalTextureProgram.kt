/*
 * Builds a GL program that draws a full-screen quad sampled from an external OES texture. It
 * compiles both shaders, links them and caches the attribute and uniform locations. It also keeps
 * the quad's vertex and texture coordinates in direct buffers for ExternalTextureRenderer to bind.
 * Every GL call runs in the constructor, so it must be created on a thread with a current GL
 * context.
 */
package app.texture

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class ExternalTextureProgram {
    companion object {
        /**
         * Four clip-space corners in triangle-strip order: bottom-left, bottom-right, top-left,
         * top-right.
         */
        val VERTEX_COORDS = floatArrayOf(
            -1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f
        )
        /**
         * Paired with VERTEX_COORDS, the t axis runs opposite to y: the bottom-left vertex samples
         * (0,1), which flips the image vertically.
         */
        val TEX_COORDS = floatArrayOf(
            0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f
        )
    }

    /**
     * Direct, native-order buffer at 4 bytes per float, so 8 floats take 32 bytes. position(0)
     * rewinds it after put so GL reads from the first value.
     */
    val vertexBuffer: FloatBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .put(VERTEX_COORDS).apply { position(0) }

    val texCoordBuffer: FloatBuffer = ByteBuffer.allocateDirect(TEX_COORDS.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .put(TEX_COORDS).apply { position(0) }

    val program: Int
    val positionLocation: Int
    val texCoordLocation: Int
    val matrixLocation: Int
    val textureLocation: Int

    init {
        val vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER)
        GLES20.glShaderSource(vertexShader, """
            attribute vec4 aPosition;
            attribute vec4 aTexCoord;
            uniform mat4 uMatrix;
            varying vec2 vTexCoord;
            void main() {
                gl_Position = uMatrix * aPosition;
                vTexCoord = aTexCoord.xy;
            }
        """)
        GLES20.glCompileShader(vertexShader)

        val fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER)
        GLES20.glShaderSource(fragmentShader, """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            uniform samplerExternalOES sTexture;
            varying vec2 vTexCoord;
            void main() {
                gl_FragColor = texture2D(sTexture, vTexCoord);
            }
        """)
        GLES20.glCompileShader(fragmentShader)

        program = GLES20.glCreateProgram().also {
            GLES20.glAttachShader(it, vertexShader)
            GLES20.glAttachShader(it, fragmentShader)
            GLES20.glLinkProgram(it)
        }

        positionLocation = GLES20.glGetAttribLocation(program, "aPosition")
        texCoordLocation = GLES20.glGetAttribLocation(program, "aTexCoord")
        matrixLocation = GLES20.glGetUniformLocation(program, "uMatrix")
        textureLocation = GLES20.glGetUniformLocation(program, "sTexture")
    }
}
