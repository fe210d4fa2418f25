/*
 * Stand-in for the GPU driver on JVM test runs: the GL10 that GLSurfaceView would hand to
 * libGDX's renderer callbacks (onSurfaceCreated, onSurfaceChanged, onDrawFrame). It names
 * itself "OpenGL ES 2.0" and answers every other call with nothing (0, false or null).
 */
package device;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class GlDevice {

    private GlDevice() {
    }

    /**
     * Every glGetString name gets this one string, unlike a real GL10.
     */
    public static GL10 gl10() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glGetString")) {
                        return "OpenGL ES 2.0";
                    }
                    Class<?> type = method.getReturnType();
                    return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
                });
    }
}
