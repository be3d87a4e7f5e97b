/*
 * Copies a collection into an array by walking its iterator, allowing the number of elements to
 * differ from size. If fewer elements arrive, the result is trimmed; if more arrive, it grows by
 * about half each time. The typed overload reuses the caller's array when it is big enough and
 * otherwise creates one of the same component type.
 */
package app.util

import java.util.Arrays

private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

fun Collection<*>.toArray(): Array<Any?> {
    val size = this.size
    // Every empty collection shares one zero-length array instead of allocating a new one.
    if (size == 0) return EMPTY_ARRAY

    val iterator = this.iterator()
    if (!iterator.hasNext()) return EMPTY_ARRAY

    var result = arrayOfNulls<Any>(size)
    var i = 0

    result[i++] = iterator.next()
    while (i < result.size) {
        // Fewer elements than size arrived, so the array is trimmed to the count actually read.
        if (!iterator.hasNext()) return result.copyOf(i)
        result[i++] = iterator.next()
    }

    // The collection yielded more elements than its reported size: grow by about 1.5x.
    while (iterator.hasNext()) {
        // For i = 10 this gives 15. Near Int.MAX_VALUE the value no longer exceeds i, so capacity
        // is capped at Int.MAX_VALUE - 2, and OutOfMemoryError is thrown once that cap is reached.
        var newCap = ((i * 3) + 1).ushr(1)
        if (newCap <= i) {
            if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
            newCap = Int.MAX_VALUE - 2
        }
        result = result.copyOf(newCap)

        while (i < result.size) {
            if (!iterator.hasNext()) return result.copyOf(i)
            result[i++] = iterator.next()
        }
    }
    return result
}

@Suppress("UNCHECKED_CAST")
fun <T> Collection<*>.toArray(array: Array<T>): Array<T> {
    var arr = array
    val size = this.size
    if (size == 0) {
        if (arr.isNotEmpty()) arr[0] = null as T
        return arr
    }

    val iterator = this.iterator()
    if (!iterator.hasNext()) {
        if (arr.isNotEmpty()) arr[0] = null as T
        return arr
    }

    var result: Array<T> = if (size <= arr.size) {
        arr
    } else {
        val newInstance = java.lang.reflect.Array.newInstance(arr.javaClass.componentType, size)
        newInstance as Array<T>
    }

    var i = 0
    result[i++] = iterator.next()
    while (i < result.size) {
        if (!iterator.hasNext()) {
            // With size 3 and a caller array of length 5, indices 0 to 2 get the elements and
            // index 3 is set to null to mark the end.
            if (result === arr) {
                arr[i] = null as T
            } else {
                return result.copyOf(i) as Array<T>
            }
            return arr
        }
        result[i++] = iterator.next()
    }

    // The collection yielded more elements than its reported size: grow by about 1.5x.
    while (iterator.hasNext()) {
        var newCap = ((i * 3) + 1).ushr(1)
        if (newCap <= i) {
            if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
            newCap = Int.MAX_VALUE - 2
        }
        result = result.copyOf(newCap) as Array<T>

        while (i < result.size) {
            if (!iterator.hasNext()) {
                return result.copyOf(i) as Array<T>
            }
            result[i++] = iterator.next()
        }
    }
    return result
}
