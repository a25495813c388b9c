/*
 * Encodes a string in a named charset; null gives null, and an unknown charset name becomes an
 * IllegalStateException.
 */
package app.codec;

import java.io.UnsupportedEncodingException;

public final class StringBytes
{
  public static byte[] getBytes(String value, String encoding)
  {
    try
    {
      return value == null ? null : value.getBytes(encoding);
    }
    catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(encoding + ": " + e);
    }
  }
}
