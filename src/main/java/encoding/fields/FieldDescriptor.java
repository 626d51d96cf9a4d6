/*
 * Holds a field name and a properties map in final fields and compares descriptors by value, so
 * two are equal only when both names and both maps are equal, and hashCode uses the same two parts
 * so equal descriptors hash alike. ofName gives a descriptor with an empty map.
 */
package encoding.fields;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
   public final String name;
   public final Map properties;

   public FieldDescriptor(String name, Map properties) {
      this.name = name;
      this.properties = properties;
   }

   public static FieldDescriptor ofName(String name) {
      return new FieldDescriptor(name, Collections.emptyMap());
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FieldDescriptor)) {
         return false;
      } else {
         FieldDescriptor descriptor = (FieldDescriptor)other;
         return !this.name.equals(descriptor.name) ? false : this.properties.equals(descriptor.properties);
      }
   }

   @Override
   public final int hashCode() {
      // The name hash is weighted by 31 and the map hash is added; for example, name hash 2 and
      // map hash 5 give 67.
      return this.properties.hashCode() + this.name.hashCode() * 31;
   }

   @Override
   public final String toString() {
      // Only the map's values are printed, so its keys never appear.
      return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + '}';
   }
}
