/*
 * Stand-in for javax.microedition.khronos.egl.EGLContext on JVM test runs. android-all's own
 * copy builds Android's native EGL in its static initialiser; this one hands out the test
 * device's EGL, which has one display and one OpenGL ES 2.0 config.
 */
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    /**
     * Fixed one-config EGL, not native.
     */
    private static final EGL EGL_INSTANCE = new OneConfigEgl();

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
