package app.sequences

import java.util.NoSuchElementException

/**
 * Iterator over a [GeneratorSequence]: the first value comes from its initial function,
 * each following one from its next function applied to the previous value, until null.
 */
internal class GeneratorIterator<T : Any>(
    val sequence: GeneratorSequence<T>
) : MutableIterator<T> {
    var nextValue: T? = null

    // -2: not started, -1: next value not computed yet, 0: exhausted, 1: value ready
    var state = -2

    fun computeNext() {
        nextValue = if (state == -2) {
            sequence.initial()
        } else {
            val next = sequence.next
            // State -1 is set only after a non-null value was returned, so the previous value
            // exists here.
            next(nextValue!!)
        }
        state = if (nextValue == null) 0 else 1
    }

    override fun next(): T {
        if (state < 0) computeNext()
        if (state == 0) throw NoSuchElementException()
        val result = nextValue as T
        // -1 defers the next function until asked; a null result sets 0, which then stays.
        state = -1
        return result
    }

    override fun hasNext(): Boolean {
        if (state < 0) computeNext()
        return state == 1
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
