/*
 * Draws an external texture into the current GL surface as a rotated, aspect-preserving quad using
 * ExternalTextureProgram. The viewport is set on construction and again at each draw. Each draw
 * rebuilds the matrix and binds the program, buffers and texture unit 0. It then draws four
 * vertices as a triangle strip and unbinds them.
 */
package app.texture

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix

class ExternalTextureRenderer(
    surfaceTexture: SurfaceTexture,
    val textureId: Int,
    val width: Int,
    val height: Int,
    val rotation: Int
) {
    val program = ExternalTextureProgram()
    val texMatrix = FloatArray(16)

    init {
        // For 90 or 270 the viewport swaps width and height, so width 1080 and height 1920 give a
        // 1920 by 1080 viewport.
        if (rotation == 90 || rotation == 270) {
            GLES20.glViewport(0, 0, height, width)
        } else {
            GLES20.glViewport(0, 0, width, height)
        }
    }

    fun draw(textureW: Float, textureH: Float) {
        // The matrix is rebuilt from identity every frame. rotateM and then scaleM each multiply
        // on the right, so vertices are scaled first and then rotated by -rotation degrees. For
        // textureW 1920 and textureH 1080, x is scaled by 0.5625.
        Matrix.setIdentityM(texMatrix, 0)

        if (rotation == 90 || rotation == 270) {
            GLES20.glViewport(0, 0, height, width)
        } else {
            GLES20.glViewport(0, 0, width, height)
        }

        // Rotate by the configured rotation
        Matrix.rotateM(texMatrix, 0, -rotation.toFloat(), 0f, 0f, 1f)

        // Scale to keep the aspect ratio.
        if (textureW > textureH) {
            // landscape texture
            Matrix.scaleM(texMatrix, 0, textureH / textureW, 1f, 1f)
        } else {
            // portrait texture
            Matrix.scaleM(texMatrix, 0, 1f, textureW / textureH, 1f)
        }

        val positionHandle = program.positionLocation
        val textureHandle = program.texCoordLocation

        GLES20.glUseProgram(program.program)
        GLES20.glVertexAttribPointer(
            positionHandle, 2, GLES20.GL_FLOAT, false, 0, program.vertexBuffer
        )
        GLES20.glEnableVertexAttribArray(positionHandle)
        GLES20.glVertexAttribPointer(
            textureHandle, 2, GLES20.GL_FLOAT, false, 0, program.texCoordBuffer
        )
        GLES20.glEnableVertexAttribArray(textureHandle)

        GLES20.glUniformMatrix4fv(program.matrixLocation, 1, false, texMatrix, 0)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glUniform1i(program.textureLocation, 0)

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(positionHandle)
        GLES20.glDisableVertexAttribArray(textureHandle)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
    }
}
