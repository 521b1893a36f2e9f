package sparse;

import android.util.SparseArray;

/**
 * The surface views' pointer-id map: exactly android.util.SparseArray.
 */
public class IntObjectMap<E> extends SparseArray<E> {
}
