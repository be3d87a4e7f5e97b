package s3;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Deserializes a JSON number as a Number.
 */
public interface ToNumberStrategy {

  /**
   * Reads a number from a JSON stream.
   */
  Number readNumber(JsonReader in) throws IOException;
}
