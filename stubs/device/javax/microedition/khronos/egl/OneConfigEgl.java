/*
 * Stand-in for Android's native EGL on JVM test runs (see EGLContext): one display with one
 * RGBA8888 config, 16-bit depth, 8-bit stencil, renderable with OpenGL ES 2.0.
 */
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

final class OneConfigEgl implements EGL10 {
    private static final int EGL_OPENGL_ES2_BIT = 4;

    private static final int[] ATTRIBUTES = {
            EGL_RED_SIZE, 8,
            EGL_GREEN_SIZE, 8,
            EGL_BLUE_SIZE, 8,
            EGL_ALPHA_SIZE, 8,
            EGL_DEPTH_SIZE, 16,
            EGL_STENCIL_SIZE, 8,
            EGL_SAMPLES, 0,
            EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
    };

    private static final EGLDisplay DISPLAY = new EGLDisplay() {
    };
    private static final EGLConfig CONFIG = new EGLConfig() {
    };
    private static final EGLContext CONTEXT = new EGLContext() {
        @Override
        public GL getGL() {
            // No GL object stands behind the context: libGDX takes its GL from the renderer calls.
            return null;
        }
    };

    @Override
    public EGLDisplay eglGetDisplay(Object displayId) {
        return DISPLAY;
    }

    @Override
    public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        if (majorMinor != null) {
            majorMinor[0] = 1;
            majorMinor[1] = 4;
        }
        return true;
    }

    @Override
    public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig) {
        boolean matches = true;
        for (int i = 0; attribList[i] != EGL_NONE; i += 2) {
            int wanted = attribList[i + 1];
            int at = indexOf(attribList[i]);
            int actual = at < 0 ? 0 : ATTRIBUTES[at];
            matches &= attribList[i] == EGL_RENDERABLE_TYPE ? (actual & wanted) == wanted : actual >= wanted;
        }
        // The display is ignored, and at most one config is ever returned.
        if (matches && configs != null && configSize > 0) {
            configs[0] = CONFIG;
        }
        numConfig[0] = matches ? 1 : 0;
        return true;
    }

    @Override
    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        int at = indexOf(attribute);
        if (at < 0) {
            return false;
        }
        value[0] = ATTRIBUTES[at];
        return true;
    }

    @Override
    public EGLContext eglGetCurrentContext() {
        // Always this context, even before any is made; real EGL gives EGL_NO_CONTEXT.
        return CONTEXT;
    }

    @Override
    public boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    /** Where the value of the named attribute stands in ATTRIBUTES, or -1 if the config has none. */
    private static int indexOf(int attribute) {
        for (int i = 0; i < ATTRIBUTES.length; i += 2) {
            if (ATTRIBUTES[i] == attribute) {
                return i + 1;
            }
        }
        return -1;
    }
}
