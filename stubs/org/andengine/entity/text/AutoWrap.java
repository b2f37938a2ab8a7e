// Part of a plain stand-in of the game engine (no renderer): text wrapping.
package org.andengine.entity.text;

public enum AutoWrap {
    /**
     * Only WORDS here; AndEngine also has NONE, LETTERS and CJK.
     */
    WORDS
}
