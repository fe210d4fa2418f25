/*
 * Stand-in for javax.microedition.khronos.egl.EGL10 on JVM test runs. android-all's own copy
 * needs Android's native EGL in its static initialiser; this one, being earlier on the test
 * classpath, carries only what libGDX's AndroidGraphics asks while initializeForView builds
 * the GL view and while the surface callbacks run.
 */
package javax.microedition.khronos.egl;

/**
 * Six methods only; Android's EGL10 also declares eglSwapBuffers and more.
 */
public interface EGL10 extends EGL {
    Object EGL_DEFAULT_DISPLAY = null;

    int EGL_ALPHA_SIZE = 12321;
    int EGL_BLUE_SIZE = 12322;
    int EGL_GREEN_SIZE = 12323;
    int EGL_RED_SIZE = 12324;
    int EGL_DEPTH_SIZE = 12325;
    int EGL_STENCIL_SIZE = 12326;
    int EGL_SAMPLES = 12337;
    int EGL_NONE = 12344;
    int EGL_RENDERABLE_TYPE = 12352;

    EGLDisplay eglGetDisplay(Object displayId);

    boolean eglInitialize(EGLDisplay display, int[] majorMinor);

    boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig);

    boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value);

    EGLContext eglGetCurrentContext();

    boolean eglTerminate(EGLDisplay display);
}
