/*
 * Hashes a string with MD5 after encoding it as UTF-8 through StringBytes and returns the raw
 * 16-byte digest; a missing algorithm is rethrown as an unchecked RuntimeException.
 */
package app.hash;

import app.codec.StringBytes;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Hasher
{
  public static byte[] digest(String url)
  {//digest函数只放一个参数
	String encoding = "UTF-8";
	byte[] text = StringBytes.getBytes(url, encoding);
	String algorithm = "MD5";
    // A fresh MessageDigest is fetched on each call, so calls share no digest state.
    MessageDigest digest = getDigest(algorithm);
    return digest.digest(text);
  }

  private static MessageDigest getDigest(String algorithm)
  {
    try
    {
      return MessageDigest.getInstance(algorithm);
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e.getMessage());
    }
  }
}
