// Part of a plain stand-in of the game engine (no renderer): the vertex buffer manager (nothing is drawn).
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
