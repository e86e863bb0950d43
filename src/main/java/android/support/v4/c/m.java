/*
 * Maps int keys to objects with two parallel arrays, keys in b and values in e, of which the first
 * c slots are in use. Lookups and inserts find a key with c_2.a, treating a negative result as
 * absent and its complement as the insertion position. A removal only puts the sentinel d in the
 * slot and sets a, and each read by size or position first compacts through a(). An insert reuses
 * a removed slot at its insertion position before it shifts or grows the arrays, and clone gives
 * the copy its own arrays.
 */
package android.support.v4.c;

public final class m implements Cloneable {
    // Marks a removed slot until the arrays are compacted
    private static final Object d;
    /**
     * Set once a removal leaves d in e; a() and c() clear it.
     */
    public boolean a;
    public int[] b;
    private Object[] e;
    /**
     * Count of used slots, including those still holding d until a() runs.
     */
    public int c;

    static {
        d = new Object();
    }

    public m() {
        this(10);
    }

    public m(int capacity) {
        this.a = false;
        if (capacity == 0) {
            this.b = c_2.a;
            this.e = c_2.c;
        } else {
            int idealSize = c_2.a(capacity);
            this.b = new int[idealSize];
            this.e = new Object[idealSize];
        }
        this.c = 0;
    }

    private m d() {
        try {
            m cloned = (m) super.clone();
            cloned.b = this.b.clone();
            cloned.e = this.e.clone();
            return cloned;
        } catch (CloneNotSupportedException e) {
            // Not reached in practice, since m implements Cloneable.
            return null;
        }
    }

    public final Object a(int key) {
        int binaryIndex = c_2.a(this.b, this.c, key);
        if (binaryIndex < 0) {
            return null;
        }
        // A stored null, a removed key and an absent key all return null.
        return this.e[binaryIndex] == d ? null : this.e[binaryIndex];
    }

    // Compacts the arrays by dropping removed slots
    public final void a() {
        int count = this.c;
        int[] keys = this.b;
        Object[] values = this.e;
        int writeIndex = 0;
        // Surviving entries keep their order; e.g. c=3 with values [x, d, y] ends as [x, y, null],
        // keys[1] takes keys[2], and c becomes 2.
        for (int readIndex = 0; readIndex < count; readIndex++) {
            Object val = values[readIndex];
            if (val != d) {
                if (readIndex != writeIndex) {
                    keys[writeIndex] = keys[readIndex];
                    values[writeIndex] = val;
                    // Nulls the moved-from slot so no old reference stays behind past c.
                    values[readIndex] = null;
                }
                writeIndex++;
            }
        }
        this.a = false;
        this.c = writeIndex;
    }

    public final void a(int key, Object value) {
        int binaryIndex = c_2.a(this.b, this.c, key);
        // A found key is overwritten in place, which also revives a slot still holding d.
        if (binaryIndex >= 0) {
            this.e[binaryIndex] = value;
            return;
        }
        // Bitwise complement turns the negative search result back into the insertion position.
        binaryIndex ^= -1;
        // Unless that position is a slot below c holding d, a new slot has to be opened.
        if (binaryIndex >= this.c || this.e[binaryIndex] != d) {
            // Compacting frees room only when a is set; positions move, so the search reruns for a
            // new insertion point.
            if (this.a && this.c >= this.b.length) {
                a();
                binaryIndex = c_2.a(this.b, this.c, key) ^ -1;
            }
            if (this.c >= this.b.length) {
                int n = c_2.a(this.c + 1);
                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];
                System.arraycopy(this.b, 0, nkeys, 0, this.b.length);
                System.arraycopy(this.e, 0, nvalues, 0, this.e.length);
                this.b = nkeys;
                this.e = nvalues;
            }
            // Shifts the tail right by one; e.g. c=3 and position 1 moves slots 1..2 to 2..3.
            if (this.c - binaryIndex != 0) {
                System.arraycopy(this.b, binaryIndex, this.b, binaryIndex + 1, this.c - binaryIndex);
                System.arraycopy(this.e, binaryIndex, this.e, binaryIndex + 1, this.c - binaryIndex);
            }
            this.b[binaryIndex] = key;
            this.e[binaryIndex] = value;
            this.c++;
            return;
        }
        // Reuses the removed slot at the insertion point, with no shift and no change to c.
        this.b[binaryIndex] = key;
        this.e[binaryIndex] = value;
    }

    public final int b() {
        if (this.a) {
            a();
        }
        return this.c;
    }

    public final void b(int key) {
        int binaryIndex = c_2.a(this.b, this.c, key);
        if (binaryIndex >= 0 && this.e[binaryIndex] != d) {
            this.e[binaryIndex] = d;
            this.a = true;
        }
    }

    public final int c(int index) {
        if (this.a) {
            a();
        }
        return this.b[index];
    }

    public final void c() {
        int n = this.c;
        Object[] values = this.e;
        for (int i = 0; i < n; i++) {
            values[i] = null;
        }
        this.c = 0;
        this.a = false;
    }

    @Override
    public final Object clone() {
        return d();
    }

    public final Object d(int index) {
        if (this.a) {
            a();
        }
        return this.e[index];
    }

    @Override
    public final String toString() {
        if (b() <= 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(this.c * 28);
        sb.append('{');
        for (int i = 0; i < this.c; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            int key = c(i);
            sb.append(key);
            sb.append('=');
            Object value = d(i);
            // A map stored inside itself prints a marker instead of recursing forever.
            if (value != this) {
                sb.append(value);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
