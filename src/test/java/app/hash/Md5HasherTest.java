/*
 * Checks Md5Hasher.digest against known hex digests for an ASCII string and for one character that
 * takes three UTF-8 bytes.
 */
package app.hash;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Md5HasherTest {

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// %02x prints a byte's unsigned value in two digits, so -1 gives "ff" and 10 gives
			// "0a".
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	@Test
	public void digestIsTheMd5OfTheUtf8Bytes() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", hex(Md5Hasher.digest("abc")));
		// the digest is taken over the UTF-8 bytes, three for this character
		assertEquals("b7612b71c08547dbd9309a2ec66b0785", hex(Md5Hasher.digest("空")));
	}
}
