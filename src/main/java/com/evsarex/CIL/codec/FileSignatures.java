/*
 * Supplies the constant header and trailer byte arrays that ResourceDecoder places around a stored
 * image body. It also supplies the key that ResourceDecoder uses both to recognise wrapped
 * resources and to XOR-decrypt them. The key is built from a hex literal on first request and then
 * cached in a static field.
 */
package com.evsarex.CIL.codec;

public final class FileSignatures
{
	/**
	 * Copied in front of the body when the type byte is 0, with pngTrailer copied after it.
	 */
	public static final byte[] pngHeader = { (byte) 0x89, (byte) 0x50,
			(byte) 0x4E, (byte) 0x47, (byte) 0x0D, (byte) 0x0A, (byte) 0x1A,
			(byte) 0x0A, 0x00, 0x00, 0x00, 0x0D, (byte) 0x49, (byte) 0x48,
			(byte) 0x44, (byte) 0x52, 0x00, 0x00 };
	public static final byte[] pngTrailer = { (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x49, (byte) 0x45, (byte) 0x4E,
			(byte) 0x44, (byte) 0xAE, (byte) 0x42, (byte) 0x60, (byte) 0x82 };

	public static final byte[] jpegHeader = { (byte) 0xFF, (byte) 0xD8,
			(byte) 0xFF, (byte) 0xE0, 0x00, 0x10, 0x4A, 0x46, 0x49, 0x46, 0x00,
			0x01 };
	public static final byte[] jpegTrailer = { (byte) 0xFF, (byte) 0xD9, };

	private static byte[] key;

	// Value of an upper-case hex digit; anything unrecognised counts as 0
	private static int hexValue(char c1)
	{

		int r = 0;
		
		if(c1 == "0".charAt(0))
			r=0;

		else if(c1 == "1".charAt(0))
			r=  1;

		else if(c1 == "2".charAt(0))
			r =  2;

		else if (c1 == "3".charAt(0))
			r =  3;

		else if(c1 == "5".charAt(0))
			r =  5;

		else if(c1 == "6".charAt(0))
			r=  6;

		else if(c1== "7".charAt(0))
			r =  7;

		else if(c1 == "8".charAt(0))
			r =  8;

		else if (c1 == "9".charAt(0))
			r =  9;

		else if (c1 == "A".charAt(0))
			r =  10;

		else if(c1 == "B".charAt(0))
			r = 11;

		else if (c1 == "C".charAt(0))
			r = 12;

		else if(c1 == "D".charAt(0))
			r = 13;

		else if(c1 == "E".charAt(0))
			r =  14;

		else if (c1 == "F".charAt(0))
			r =  15;
		
		return r;
	}
	
	
	public static byte[] getKey()
	{
		// Built only on the first call; every later call returns the same array, so a change made
		// to it by any caller is seen by all later decodes.
		if (key == null)
		{
			// Two characters make one byte, so the 16-character literal yields an 8-byte key.
			key = new byte["RESOURCE_KEY_HEX".length() >> 1];

			for (int i = 0; i < key.length; i++)
			{
				// High nibble first: a pair such as "3F" gives (3 << 4) + 15 = 63.
				key[i] = (new Integer(
						(hexValue("RESOURCE_KEY_HEX".charAt(i << 1)) << 4)
								+ hexValue("RESOURCE_KEY_HEX".charAt((i << 1) + 1))))
						.byteValue();
			}
		}

		return key;
	}
}
