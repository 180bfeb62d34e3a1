package com.android.internal.util;

/**
 * Stand-in for the hidden framework interface that Fresco's caches filter with; Android's
 * runtime jar no longer holds it.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
