package app.numeric;

/**
 * Static numeric conversions that delegate to {@link NumericCastsBase}.
 */
public abstract class NumericCasts extends NumericCastsBase {
  public static int toInt(final int index) {
    // Qualified with NumericCastsBase because an unqualified call would resolve to this hiding
    // method and recurse forever; every overload below relies on this.
    return NumericCastsBase.toInt(index);
  }

  public static int toInt(final long index) {
    return NumericCastsBase.toInt(index);
  }

  public static int toInt(final double index) {
    return NumericCastsBase.toInt(index);
  }

  public static int toInt(final float index) {
    return NumericCastsBase.toInt(index);
  }

  public static long toLong(final double index) {
    return NumericCastsBase.toLong(index);
  }

  public static long toLong(final float index) {
    return NumericCastsBase.toLong(index);
  }
}
