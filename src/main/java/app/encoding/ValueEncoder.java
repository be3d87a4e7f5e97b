/*
 * Same shape as ObjectEncoder: encodes a value into a context, may throw IOException, and T
 * appears only in the type.
 */
package app.encoding;

import java.io.IOException;

public interface ValueEncoder<T> {
  void encode(Object value, Object encoderContext) throws IOException;
}
