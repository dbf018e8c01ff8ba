/*
 * Holds a shared string constant for use across the package.
 */
package io.github.ixrorex

const val EMPTY_STRING = ""
