/*
 * Object pools that make new instances through a factory when they are empty. create wraps a
 * thread-safe SynchronizedPool of maxSize in a PoolWrapper whose reset step does nothing. acquire
 * returns a pooled instance or builds a new one, and release resets the instance and offers it
 * back. For Poolable objects, the pooled flag on their state is cleared on acquire and set on
 * release.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPools {
    public interface Poolable {
        PoolState getPoolState();
    }
    public interface ObjectFactory<T> {
        T create();
    }
    public interface Resetter<T> {
        void reset(T object);
    }
    public static final Resetter<Object> noOpResetter;

    public static final class PoolWrapper<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final ObjectFactory<T> factory;
        public final Resetter<T> resetter;

        public PoolWrapper(Pools.Pool<T> pool, ObjectFactory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T t = pool.acquire();
            if (t == null) {
                t = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + t.getClass());
                }
            }
            // Poolable objects must return a DefaultPoolState from getPoolState, or the cast below
            // throws.
            if (t instanceof Poolable) {
                ((PoolState.DefaultPoolState) ((Poolable) t).getPoolState()).pooled = false;
            }
            return t;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((PoolState.DefaultPoolState) ((Poolable) instance).getPoolState()).pooled = true;
            }
            resetter.reset(instance);
            // Returns false when the pool already holds maxSize instances, which tells the caller
            // the instance was not kept.
            return pool.release(instance);
        }
    }

    static {
        noOpResetter = new Resetter() {
            @Override
            public void reset(Object object) {
            }
        };
    }

    public static <T extends Poolable> Pools.Pool<T> create(int maxSize, ObjectFactory<T> factory) {
        final Pools.Pool<T> pool = new Pools.SynchronizedPool<>(maxSize);

        @SuppressWarnings("unchecked")
        Resetter<T> resetter = (Resetter<T>) (Resetter<?>) noOpResetter;
        return new PoolWrapper<>(pool, factory, resetter);
    }
}
