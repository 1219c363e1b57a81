// Stand-in for the device's OpenGL ES 2.0 renderer (libGDX's GL20 on Android), which the JVM host does not have.
package com.taltavik.newgameproject.android;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * A GL20 that draws nothing: shaders compile and programs link, objects get handles, framebuffers are complete,
 * every other call answers the default value of its type. With it batches, textures, atlases and Spine's renderer
 * load and draw.
 */
public final class GLStandIn implements InvocationHandler {

    private int lastHandle;

    public static GL20 create() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, new GLStandIn());
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        Class<?> type = method.getReturnType();
        if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
            int pname = (Integer) args[1];
            boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
            ((IntBuffer) args[2]).put(0, ok ? GL20.GL_TRUE : 0);
            return null;
        }
        if ((name.startsWith("glCreate") || name.startsWith("glGen")) && type == int.class) return ++lastHandle;
        if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
        if (name.equals("hashCode")) return System.identityHashCode(proxy);
        if (name.equals("equals")) return proxy == args[0];
        if (name.equals("toString")) return "GLStandIn";
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == String.class) return "";
        return null;
    }
}
