// Part of a plain stand-in of the game engine (no renderer): the outside list, a linked list.
package org.a.a.a;

public class a<T> extends java.util.LinkedList<T> {
    public a() {
    }

    public a(int capacity) {
    }
}
