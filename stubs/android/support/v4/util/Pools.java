package android.support.v4.util;

/**
 * Stand-in for the support library's object pool that Fresco's decoder uses, which no served
 * support jar of its time holds: keeps up to maxPoolSize released objects for reuse.
 */
public final class Pools {

    public static class SynchronizedPool<T> {
        private final Object[] pool;
        private int size;

        public SynchronizedPool(int maxPoolSize) {
            pool = new Object[maxPoolSize];
        }

        /**
         * A released object, or null when there is none.
         */
        @SuppressWarnings("unchecked")
        public synchronized T acquire() {
            if (size == 0) {
                return null;
            }
            T instance = (T) pool[--size];
            pool[size] = null;
            return instance;
        }

        /**
         * False when the pool is full.
         */
        public synchronized boolean release(T instance) {
            if (size == pool.length) {
                return false;
            }
            // An instance that is already in the pool is stored a second time here, whereas the
            // support library's pool throws IllegalStateException.
            pool[size++] = instance;
            return true;
        }
    }
}
