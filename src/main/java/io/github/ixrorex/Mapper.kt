package io.github.ixrorex

/**
 *
 * T => Source Class
 * K => Target Class
 **/
interface Mapper<T, K> {
    /**
     * Converts one T into one K. T and K have no bounds, so either may be nullable.
     */
    fun map(data: T): K
}
