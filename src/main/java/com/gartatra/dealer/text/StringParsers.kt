/*
 * Lenient number parsing: each function returns a fallback, zero unless given, instead of throwing
 * on text that isn't a valid number.
 */
package com.gartatra.dealer.text

fun String.optDouble(): Double = this.optDouble(0.0)

fun String.optDouble(default: Double): Double {
    var def = default
    try {
        // Example: "3.5" yields 3.5, while "abc" throws NumberFormatException, which is swallowed
        // so the default is returned.
        def = this.toDouble()
    } catch (e: NumberFormatException) {
    }

    return def
}

fun String.optInt(): Int {
    return this.optInt(0)
}

fun String.optInt(default: Int): Int {
    var def = default
    try {
        def = this.toInt()
    } catch (e: NumberFormatException) {
    }

    return def
}
