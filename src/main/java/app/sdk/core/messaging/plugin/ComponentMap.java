/*
 * Declares access to a map from a Class key to a SparseArray of objects indexed by int.
 */
package app.sdk.core.messaging.plugin;

import android.util.SparseArray;

import java.util.HashMap;

public interface ComponentMap {
    HashMap<Class, SparseArray<Object>> getComponents();
}
