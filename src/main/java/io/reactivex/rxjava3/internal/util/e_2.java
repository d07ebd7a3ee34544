/*
 * Stores distinct non-null values in one array indexed by a mixed hash, probing forward on
 * collisions. a inserts and doubles the table once the count reaches the load-factor threshold; e
 * finds and removes a value, and f closes the gap so later lookups still reach every probed entry.
 */
package io.reactivex.rxjava3.internal.util;

/**
 * Open-addressing hash set with linear probing; the table length is always a power of two.
 */
public final class e_2<T> {
    /**
     * c counts stored values, a is the load factor, b the table length minus one, d the count that
     * triggers growth and e the table, where null marks a free slot.
     */
    int c;
    final float a;
    int b;
    int d;
    T[] e;

    public e_2() {
        this(16, 0.75f);
    }

    public boolean a(T value) {
        T[] table = this.e;
        int mask = this.b;
        // A null value throws NullPointerException here; an equal value found along the probe
        // chain makes the call return false.
        int index = c(value.hashCode()) & mask;
        T current = table[index];
        if (current != null) {
            if (current.equals(value)) {
                return false;
            }
            while (true) {
                index = (index + 1) & mask;
                current = table[index];
                if (current == null) {
                    break;
                }
                if (current.equals(value)) {
                    return false;
                }
            }
        }
        table[index] = value;
        int size = this.c + 1;
        this.c = size;
        // With the default 16 slots and 0.75 the threshold is 12, so the 12th insert doubles the
        // table to 32 with threshold 24.
        if (size >= this.d) {
            d();
        }
        return true;
    }

    /**
     * Exposes the backing table itself, null slots included.
     */
    public Object[] b() {
        return this.e;
    }

    void d() {
        T[] oldTable = this.e;
        int index = oldTable.length;
        int capacity = index << 1;
        int mask = capacity - 1;
        T[] newTable = (T[]) new Object[capacity];
        int remaining = this.c;
        while (true) {
            int next = remaining - 1;
            if (remaining == 0) {
                this.b = mask;
                this.d = (int) (capacity * this.a);
                this.e = newTable;
                return;
            }
            do {
                // Scans the old table downward and moves exactly c entries, stopping once all are
                // placed.
                index--;
            } while (oldTable[index] == null);
            int slot = c(oldTable[index].hashCode()) & mask;
            if (newTable[slot] != null) {
                do {
                    slot = (slot + 1) & mask;
                } while (newTable[slot] != null);
            }
            newTable[slot] = oldTable[index];
            remaining = next;
        }
    }

    public boolean e(T value) {
        T[] table = this.e;
        int mask = this.b;
        int index = c(value.hashCode()) & mask;
        T current = table[index];
        if (current == null) {
            return false;
        }
        if (current.equals(value)) {
            return f(index, table, mask);
        }
        do {
            index = (index + 1) & mask;
            current = table[index];
            if (current == null) {
                return false;
            }
        } while (!current.equals(value));
        return f(index, table, mask);
    }

    /**
     * Clears the slot and shifts later entries of the probe chain back into it.
     */
    boolean f(int index, T[] table, int mask) {
        this.c--;
        while (true) {
            int next = (index + 1) & mask;
            T current;
            while (true) {
                current = table[next];
                if (current == null) {
                    table[index] = null;
                    return true;
                }
                int slot = c(current.hashCode()) & mask;
                // The entry at next moves into the gap only if its home slot is not cyclically
                // within (index, next]; with mask 7, gap 3 and next 4, an entry homed at 3 moves
                // and one homed at 4 stays.
                if (index <= next ? index >= slot || slot > next : index >= slot && slot > next) {
                    break;
                }
                next = (next + 1) & mask;
            }
            table[index] = current;
            index = next;
        }
    }

    public e_2(int capacity, float loadFactor) {
        this.a = loadFactor;
        // A capacity of 10 rounds to 16 slots, giving mask 15 and threshold 12 at load factor
        // 0.75.
        int size = Pow2.roundToPowerOfTwo(capacity);
        this.b = size - 1;
        this.d = (int) (size * loadFactor);
        this.e = (T[]) new Object[size];
    }

    static int c(int h) {
        // Multiplies by a fixed odd constant and folds the high half into the low bits, since only
        // the low bits survive the mask.
        int mixed = h * (-1640531527);
        return mixed ^ (mixed >>> 16);
    }
}
