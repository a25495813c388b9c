package app.codec;

import java.io.UnsupportedEncodingException;

public final class StringBytes
{
  /**
   * Returns null for a null value; an unsupported encoding name becomes an IllegalStateException.
   */
  public static byte[] getBytes(String value, String encoding)
  {
    try
    {
      byte[] arrayOfByte = value == null ? null : value.getBytes(encoding);
 
      return arrayOfByte;
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException) {
      throw new IllegalStateException(encoding + ": " + localUnsupportedEncodingException);
    }
  }
}
