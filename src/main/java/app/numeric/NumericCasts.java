/*
 * Public static int and long conversions from several numeric types, each forwarding its argument
 * unchanged to the matching NumericCastsBase method.
 */
package app.numeric;

/**
 * Static numeric conversions that delegate to {@link NumericCastsBase}.
 */
public abstract class NumericCasts extends NumericCastsBase {
  public static int toInt(final int value) {
    return NumericCastsBase.toInt(value);
  }

  /**
   * No range check happens here, so out-of-range longs get whatever result
   * NumericCastsBase.toInt(long) gives.
   */
  public static int toInt(final long value) {
    return NumericCastsBase.toInt(value);
  }

  public static int toInt(final double value) {
    return NumericCastsBase.toInt(value);
  }

  public static int toInt(final float value) {
    return NumericCastsBase.toInt(value);
  }

  public static long toLong(final double value) {
    return NumericCastsBase.toLong(value);
  }

  public static long toLong(final float value) {
    return NumericCastsBase.toLong(value);
  }
}
