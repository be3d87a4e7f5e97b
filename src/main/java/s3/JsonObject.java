package s3;

import java.util.Map;
import java.util.Set;

/**
 * A class representing an object type in Json. An object consists of name-value pairs where
 * names are strings, and values are any other type of {@link JsonElement}. This allows a tree-like
 * structure of Json-Objects and other elements.
 *
 * <p>A {@code null} value is stored as {@link JsonNull}.
 *
 */
public final class JsonObject extends JsonElement {
  /**
   * Equality and hash code below depend only on this map, so two objects holding the same
   * name-value pairs are equal.
   */
  private final u3.h_2<String, JsonElement> members =
      new u3.h_2<String, JsonElement>(false);

  @Override
  public boolean equals(Object o) {
    return (o == this) || (o instanceof JsonObject
        && ((JsonObject) o).members.equals(members));
  }

  @Override
  public int hashCode() {
    return members.hashCode();
  }

  /**
   * Adds a member, which is a name-value pair, to self. The name must be a String, but the value
   * can be an arbitrary JsonElement, thereby allowing you to build a full tree of JsonElements
   * rooted at this node.
   *
   * @param property name of the member.
   * @param value the member object.
   */
  public void add(String property, JsonElement value) {
    // A null value is stored as JsonNull.INSTANCE, so a member added here never has a null value
    // in entrySet().
    members.put(property, value == null ? JsonNull.INSTANCE : value);
  }

  /**
   * Returns a set of members of this object.
   *
   * @return a set of members of this object.
   */
  public Set<Map.Entry<String, JsonElement>> entrySet() {
    return members.entrySet();
  }
}
