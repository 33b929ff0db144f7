package org.antlr.codegen;

/**	Generate C#3.0 code */
public class CSharp3Target extends Target {
	/** Encodes a character value as an upper-case hex escape */
	public String encodeIntAsCharEscape(int v) {
		// For example, 255 gives \xFF.
		return "\\x" + Integer.toHexString(v).toUpperCase();
	}

	public String getTarget64BitStringFromValue(long word) {
		// For example, 255 gives 0xFF, and -1 gives sixteen Fs.
		return "0x" + Long.toHexString(word).toUpperCase();
	}
}
