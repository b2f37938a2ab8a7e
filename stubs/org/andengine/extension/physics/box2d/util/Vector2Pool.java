// Part of a plain stand-in of the game engine (no renderer): a pool of vectors.
package org.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;
import java.util.ArrayDeque;

public class Vector2Pool {
    private static final ArrayDeque<Vector2> POOL = new ArrayDeque<>();

    /** Obtains a vector. */
    public static Vector2 obtain(float x, float y) {
        Vector2 vector = POOL.poll();
        return vector == null ? new Vector2(x, y) : vector.set(x, y);
    }

    /** Recycles a vector. */
    public static void recycle(Vector2 vector) {
        POOL.push(vector);
    }
}
