/*
 * Range-checked narrowing of long to int, and conversion of any collection of numbers into a fresh
 * int[]. The conversion has a fast path that copies straight from the backing range of an
 * IntArrayView. IntArrayView shows a slice of an int array as a fixed-size List<Integer>. It keeps
 * the caller's array reference, so writes through set and writes to the array are seen by both
 * sides. All of its index arguments are relative to start.
 */
package app.coroutine;

import d7.h_2;
import d7.m_2;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class IntArrays {

    public static int checkedCast(long i) {
        // The cast keeps only the low 32 bits. So 2147483648L becomes -2147483648, the comparison
        // fails and the method throws, while 5L round-trips and is returned.
        int result = (int) i;
        if (result != i) {
            throw new IllegalArgumentException(m_2.a("Out of range: %s", Long.valueOf(i)));
        }
        return result;
    }

    public static int[] toIntArray(Collection<? extends Number> collection) {
        // For a view, only the [start, end) slice is copied, with no boxing. The copy means later
        // changes to the returned array do not reach the view's backing array.
        if (collection instanceof IntArrayView) {
            final IntArrayView view = (IntArrayView) collection;
            return Arrays.copyOfRange(view.array, view.start, view.end);
        }

        // toArray takes a snapshot first, so the loop works on a fixed length even if the
        // collection is changed afterwards.
        final Object[] boxedArray = collection.toArray();
        final int len = boxedArray.length;
        final int[] array = new int[len];
        for (int i = 0; i < len; i++) {
            // A null element throws NullPointerException. intValue narrows each element: a Double
            // 3.9 becomes 3, and a Long above the int range wraps.
            array[i] = ((Number) Objects.requireNonNull(boxedArray[i])).intValue();
        }

        return array;
    }

    // List view over the range [start, end) of an int array.
    public static class IntArrayView extends AbstractList<Integer> implements RandomAccess, Serializable {
        private static final long serialVersionUID = 0;

        /**
         * Shared with whoever built the view and never copied. The constructor does not check
         * start and end against the array length.
         */
        public final int[] array;
        public final int start;
        public final int end;

        public IntArrayView(final int[] array, final int start, final int end) {
            this.array = array;
            this.start = start;
            this.end = end;
        }

        @Override
        public int size() {
            return end - start;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public Integer set(final int index, final Integer element) {
            // The index is relative: with start 2, set(1, x) writes array[3].
            h_2.d(index, size());
            final int oldValue = array[start + index];
            // The element is unboxed into the int slot, and the previous value is boxed and
            // returned.
            array[start + index] = Objects.requireNonNull(element);
            return oldValue;
        }

        @Override
        public Integer get(final int index) {
            h_2.d(index, size());
            return array[start + index];
        }

        @Override
        public boolean contains(final Object target) {
            // Only Integer targets can match, so a Long 5L is never found even when the slice
            // holds 5.
            if (target instanceof Integer) {
                final int value = (Integer) target;
                for (int i = start; i < end; i++) {
                    if (array[i] == value) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public int indexOf(final Object target) {
            if (target instanceof Integer) {
                final int value = (Integer) target;
                for (int i = start; i < end; i++) {
                    if (array[i] == value) {
                        // The result is converted back to a view index: with start 2, a match at
                        // array[4] returns 2.
                        return i - start;
                    }
                }
            }
            return -1;
        }

        @Override
        public int lastIndexOf(final Object target) {
            if (target instanceof Integer) {
                final int value = (Integer) target;
                // Scans from the last slot backwards, so the highest matching view index is
                // returned first.
                for (int i = end - 1; i >= start; i--) {
                    if (array[i] == value) {
                        return i - start;
                    }
                }
            }
            return -1;
        }

        @Override
        public boolean equals(@NullableDecl Object obj) {
            if (obj == this) {
                return true;
            }
            // Two views compare element by element, whatever their backing arrays or offsets, so
            // views over different arrays with the same values are equal.
            if (obj instanceof IntArrayView) {
                final IntArrayView that = (IntArrayView) obj;
                final int size = this.size();
                if (that.size() != size) {
                    return false;
                }
                for (int i = 0; i < size; i++) {
                    if (this.array[this.start + i] != that.array[that.start + i]) {
                        return false;
                    }
                }
                return true;
            }
            // Any other list falls back to the element-wise comparison of AbstractList.
            return super.equals(obj);
        }

        @Override
        public int hashCode() {
            int result = 1;
            for (int i = this.start; i < this.end; i++) {
                // Same formula as List.hashCode, and Integer's hash is its value, so equal lists
                // hash alike. For [1, 2]: 31*1+1 = 32, then 31*32+2 = 994.
                result = 31 * result + array[i];
            }
            return result;
        }

        @Override
        public String toString() {
            // Reserves about five characters per element, for a digit or two plus the ", "
            // separator.
            final StringBuilder sb = new StringBuilder(size() * 5);
            sb.append('[').append(array[start]);
            for (int i = start + 1; i < end; i++) {
                sb.append(", ").append(array[i]);
            }
            sb.append(']');
            return sb.toString();
        }

        @Override
        public List<Integer> subList(final int fromIndex, final int toIndex) {
            // Both bounds are relative to this view. Equal bounds return an immutable empty list
            // rather than a zero-length view.
            h_2.f(fromIndex, toIndex, size());
            if (fromIndex == toIndex) {
                return Collections.emptyList();
            }
            // Translates to absolute positions in the same array: a view with start 3, asked for
            // subList(1, 4), becomes a view over [4, 7).
            return new IntArrayView(array, fromIndex + start, toIndex + start);
        }
    }
}
