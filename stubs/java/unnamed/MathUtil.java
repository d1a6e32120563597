/* Stand-in for a media library's math helpers: clamping and a floor binary search. */
package unnamed;

import java.util.Arrays;

public final class MathUtil {
    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    public static long constrainValue(long value, long min, long max) {
        return clamp(value, min, max);
    }

    /** Index of the first of the entries equal to value, else of the last entry below it; 0 at least when stayInBounds. */
    public static int binarySearchFloor(long[] array, long value, boolean stayInBounds) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (index > 0 && array[index - 1] == value) {
                index--;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }
}
