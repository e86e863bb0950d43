// Stand-in for the support library's array helpers that m uses.
package android.support.v4.c;

final class c_2 {
    static final int[] a = new int[0];
    static final Object[] c = new Object[0];

    // The size to allocate for need slots: the next power of two, at least 4.
    static int a(int need) {
        // Gives 4, 8, 16 and so on; the support library's helper instead sizes int arrays to fill
        // a power of two bytes less 12.
        int size = 4;
        while (size < need) {
            size <<= 1;
        }
        return size;
    }

    // Binary search of the first size keys: the key's index, or the complement of where it goes.
    static int a(int[] keys, int size, int key) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (keys[mid] < key) {
                low = mid + 1;
            } else if (keys[mid] > key) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }
}
