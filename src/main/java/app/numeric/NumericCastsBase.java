/*
 * Narrowing casts by Java's rules. A long narrowed to int keeps its low 32 bits. A double or float
 * narrowed to int or long is clamped to the target range, and NaN becomes 0.
 */
package app.numeric;

/**
 * The numeric casts behind NumericCasts; fractions are cut towards zero.
 */
abstract class NumericCastsBase {

    static int toInt(int value) {
        return value;
    }

    static int toInt(long value) {
        // For example, 4294967297L becomes 1.
        return (int) value;
    }

    static int toInt(double value) {
        return (int) value;
    }

    static int toInt(float value) {
        return (int) value;
    }

    static long toLong(double value) {
        return (long) value;
    }

    static long toLong(float value) {
        return (long) value;
    }
}
