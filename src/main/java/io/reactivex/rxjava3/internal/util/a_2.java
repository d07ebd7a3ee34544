/*
 * Appends values into linked fixed-size chunks and replays them to an Observer. b fills the tail
 * chunk and links a new one when it is full; a walks from the head, stopping early when
 * NotificationLite.acceptFull reports a terminal notification.
 */
package io.reactivex.rxjava3.internal.util;

import io.reactivex.rxjava3.core.Observer;

/**
 * List of fixed-size chunks; the extra last slot of each chunk links to the next chunk.
 */
public class a_2<T> {
    /**
     * a is the slot count per chunk, b the head chunk, c the tail chunk being filled and d the
     * next free index in c.
     */
    final int a;
    final Object[] b;
    int d;
    Object[] c;

    public a_2(int size) {
        this.a = size;
        Object[] chunk = new Object[size + 1];
        this.b = chunk;
        this.c = chunk;
    }

    public <U> boolean a(Observer<? super U> observer) {
        Object[] chunk = this.b;
        int size = this.a;
        while (chunk != null) {
            for (int index = 0; index < size; index++) {
                Object item = chunk[index];
                if (item == null) {
                    break;
                }
                if (NotificationLite.acceptFull(item, observer)) {
                    return true;
                }
            }
            // The extra slot holds the next chunk or null; a null item ends only the current
            // chunk's scan.
            chunk = (Object[]) chunk[size];
        }
        return false;
    }

    public void b(T value) {
        int size = this.a;
        int offset = this.d;
        // With size 2, the third value finds offset 2, so a new chunk is linked into slot 2 of the
        // old one and the value goes to index 0.
        if (offset == size) {
            Object[] chunk = new Object[size + 1];
            this.c[size] = chunk;
            this.c = chunk;
            offset = 0;
        }
        this.c[offset] = value;
        this.d = offset + 1;
    }

    public void c(T value) {
        // Overwrites the head chunk's first slot without moving d.
        this.b[0] = value;
    }
}
