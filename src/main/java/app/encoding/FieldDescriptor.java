/*
 * Describes a named field and the annotations attached to it, keyed by annotation type. The
 * Builder creates its map on the first add, and build copies that map into an unmodifiable one, so
 * later builder changes don't reach built descriptors. create makes a descriptor with no
 * properties. Equality and hashing use both the name and the map.
 */
package app.encoding;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {

  /**
   * A builder for creating {@link FieldDescriptor} instances.
   */
  public static final class Builder {

    private final String name;

    private Map<Class<?>, Object> properties = null;

    Builder(String name) {
      this.name = name;
    }

    public FieldDescriptor build() {
      return new FieldDescriptor(
          name,
          properties == null
              ? Collections.emptyMap()
              : Collections.unmodifiableMap(new HashMap<>(properties)));
    }

    public <T extends Annotation> Builder addProperty(T annotation) {
      if (properties == null) {
        properties = new HashMap<>();
      }
      // Keyed by annotationType, so adding a second annotation of the same type replaces the
      // first.
      properties.put(annotation.annotationType(), annotation);
      return this;
    }
  }

  public static Builder builder(String name) {
    return new Builder(name);
  }

  public static FieldDescriptor create(String name) {
    return new FieldDescriptor(name, Collections.emptyMap());
  }

  private final String name;

  private final Map<Class<?>, Object> properties;

  private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }

  public String getName() {
    return name;
  }

  @SuppressWarnings("unchecked")
  public <T extends Annotation> T getProperty(Class<T> annotationType) {
    // Returns null when no annotation of that type was added; the cast holds because each value is
    // stored under its own annotationType.
    return (T) properties.get(annotationType);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor that = (FieldDescriptor) o;
    return name.equals(that.name) && properties.equals(that.properties);
  }

  @Override
  public int hashCode() {
    // For example, a name hash of 2 and a map hash of 5 give 2*31+5 = 67; equal name and map
    // always give the same value.
    return name.hashCode() * 31 + properties.hashCode();
  }

  @Override
  public String toString() {
    return "FieldDescriptor{"
        + "name="
        + name
        + ", properties="
        + properties.values()
        + "}";
  }
}
