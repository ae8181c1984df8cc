// Stand-in for AndroidX Core's Pools, as Glide uses them: fixed-size object pools.
package androidx.core.util;

public final class Pools {
    public interface Pool<T> {
        T acquire();

        boolean release(T instance);
    }

    public static class SimplePool<T> implements Pool<T> {
        private final Object[] pool;
        private int size;

        public SimplePool(int maxPoolSize) {
            pool = new Object[maxPoolSize];
        }

        @SuppressWarnings("unchecked")
        public synchronized T acquire() {
            return size == 0 ? null : (T) pool[--size];
        }

        /**
         * Accepts an instance that is already pooled, unlike AndroidX, which throws.
         */
        public synchronized boolean release(T instance) {
            if (size == pool.length) return false;
            pool[size++] = instance;
            return true;
        }
    }

    public static class SynchronizedPool<T> extends SimplePool<T> {
        public SynchronizedPool(int maxPoolSize) {
            super(maxPoolSize);
        }
    }
}
