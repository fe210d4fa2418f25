/*
 * Stand-in for a GPU on JVM test runs: a Robolectric shadow of android.opengl.GLES20.
 * Robolectric's own shadow reports compile and link success only through the int[] forms;
 * libGDX asks through the IntBuffer forms, so these answer success there too. The GPU names
 * itself "OpenGL ES 2.0" as GlDevice's GL10 does (libGDX reads the extensions through GLES20
 * before it loads a texture, and cannot take null there).
 */
package device;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class GlStatusShadow extends ShadowGLES20 {

    @Implementation
    protected static String glGetString(int name) {
        // Any name, GL_EXTENSIONS included, gives this; real GLES20 answers per name.
        return "OpenGL ES 2.0";
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        if (pname == GLES20.GL_COMPILE_STATUS) {
            params.put(params.position(), GLES20.GL_TRUE);
        }
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        if (pname == GLES20.GL_LINK_STATUS) {
            params.put(params.position(), GLES20.GL_TRUE);
        }
    }
}
