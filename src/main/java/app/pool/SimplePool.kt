/*
 * Holds up to `maxPoolSize` released instances in an array used as a stack for reuse. `acquire`
 * hands back the most recently released instance, or null when empty. `release` pushes an instance
 * back and returns false when the pool is full. Example: with size 2, releasing a, b and c returns
 * true, true, false, and `acquire` then yields b.
 */
package app.pool

class SimplePool<T: Any>(maxPoolSize: Int) : Pool<T> {
    init {
        // A zero or negative size would make a pool that can never hold anything, so construction
        // fails instead.
        require(maxPoolSize > 0) {
            "The max pool size must be > 0"
        }
    }
    private val elements = arrayOfNulls<Any>(maxPoolSize)
    private var size = 0

    override fun acquire(): T? {
        return if (size > 0) {
            val lastPooledIndex: Int = size - 1
            val instance = elements[lastPooledIndex] as T
            // Clearing the slot stops the pool from keeping a reference to an instance it has
            // handed out.
            elements[lastPooledIndex] = null
            size--
            instance
        } else {
            null
        }

    }

    private operator fun contains(instance: T): Boolean {
        for (i in 0 until size) {
            // Compares by identity, not `equals`, so equal but distinct objects may both be
            // pooled.
            if (elements[i] === instance) {
                return true
            }
        }
        return false
    }


    override fun release(instance: T): Boolean {
        // Releasing the same instance twice throws `IllegalStateException`; the check is a linear
        // scan over the pooled items.
        check(!contains(instance)) { "Already in the pool!" }
        return if (size < elements.size) {
            elements[size] = instance
            size++
            true
        } else {
            false
        }
    }
}
