package unnamed;

/** A function with two parameters. */
public interface BinaryFunction extends Transform {
  /**
   * Applies this function.
   *
   * @param firstParameter The first parameter.
   * @param secondParameter The second parameter.
   * @return The result of applying this function.
   */
  Object invoke(Object firstParameter, Object secondParameter);
}
