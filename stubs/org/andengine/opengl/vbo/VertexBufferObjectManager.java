/* Stand-in for AndEngine, written from this project's calls alone: nothing draws. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
