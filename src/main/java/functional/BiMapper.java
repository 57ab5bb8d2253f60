/*
 * Declares a two-argument function that combines a new value and a last value into a result.
 */
package functional;

public interface BiMapper<P1, P2, R> {
  R apply( P1 newValue, P2 lastValue );
}
