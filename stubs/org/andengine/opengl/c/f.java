// Part of a plain stand-in of the game engine (no renderer): texture options (nothing is uploaded).
package org.andengine.opengl.c;

public class f {
    public static final f b = new f();
    public static final f f = new f();
}
