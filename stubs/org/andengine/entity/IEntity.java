// Part of a plain stand-in of the game engine (no renderer): the entity interface.
package org.andengine.entity;

public interface IEntity {
    /** Tag. */
    int getTag();
}
