/*
 * A chainable sink for strings and booleans, where each write may throw IOException.
 */
package encoding.fields;

import java.io.IOException;

public interface ValueWriter {
   ValueWriter writeString(String value) throws IOException;

   ValueWriter writeBoolean(boolean value) throws IOException;
}
