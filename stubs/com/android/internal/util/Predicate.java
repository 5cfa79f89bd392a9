// Stand-in for the platform interface that Fresco 0.9.0 calls; later Android releases, and so the
// android-all jar that Robolectric runs on, no longer ship it.
package com.android.internal.util;

public interface Predicate<T> {

    boolean apply(T t);
}
