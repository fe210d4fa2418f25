/*
 * Recovers resource bytes stored in one of three wrapped forms. It first checks that the bytes at
 * the front match the shared key, then a type byte selects either XOR decryption or re-attaching a
 * fixed image header and trailer. The stream overload reads the available bytes and hands them to
 * the array overload; both return null on any exception.
 */
package com.evsarex.CIL.codec;

import java.io.InputStream;

public final class ResourceDecoder
{
	private static ResourceDecoder instance;

	private ResourceDecoder()
	{
	}

	/**
	 * Lazily creates one shared instance; both decode methods are static, so the instance holds no
	 * state.
	 */
	public static ResourceDecoder getInstance()
	{
		if (instance == null)
		{
			instance = new ResourceDecoder();
		}

		return instance;
	}

	public static byte[] decode(InputStream is)
	{

		byte[] result = null;

		try
		{
			// The buffer is sized by available() and filled by a single read.
			byte[] input = new byte[is.available()];

			is.read(input);

			result = ResourceDecoder.decode(input);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns null when decoding fails; input no longer than the key cannot be wrapped and is
	 * returned unchanged.
	 */
	public static byte[] decode(byte[] input)
	{
		byte[] result = null;

		try
		{
	
			int wrapperType = 1;
			byte[] key = FileSignatures.getKey();
			if (input.length <= key.length)
			{
				return input;
			}

			// A key byte counts as matching if it equals input[i] or input[i+1]; any position that
			// matches neither marks the input as not wrapped.
			for (int i = 0; i < key.length; ++i)
			{
				if (input[i + 1] != key[i] && input[i] != key[i])
				{
					wrapperType = -1;
					break;
				}
			}

			// First byte of a wrapped resource: 0 = PNG, 1 = JPEG, other = XOR-encrypted
			if (wrapperType != -1)
			{
				if (input[0] == 1){
					wrapperType = 2;
				}
				else if (input[0] != 0){
					wrapperType = 0;
				}
			}

			switch (wrapperType)
			{
				case 0:
				{
					result = new byte[input.length - key.length];
					System.arraycopy(input, key.length, result, 0, result.length);

					// Decrypting
					for (int i = 0, ki = 0; i < result.length; ++i)
					{
						result[i] ^= key[ki++];
						if (ki == key.length)
						{
							ki = 0;
						}
					}

					break;
				}
				case 1:
				case 2:
				{
					byte[] header = null;
					byte[] trailer = null;

					switch (wrapperType)
					{
						case 1:
						{
							header = FileSignatures.pngHeader;
							trailer = FileSignatures.pngTrailer;

							break;
						}
						case 2:
						{
							header = FileSignatures.jpegHeader;
							trailer = FileSignatures.jpegTrailer;

							break;
						}
						default:
						{
							break;
						}
					}

					// The key and one type byte are skipped: a 20-byte input with an 8-byte key
					// keeps input[9..19], which is 11 bytes.
					int origImgLen = input.length - key.length - 1;
					result = new byte[header.length + origImgLen + trailer.length];
					System.arraycopy(header, 0, result, 0, header.length);

					System.arraycopy(input, key.length + 1, result, header.length, origImgLen);

					System.arraycopy(trailer, 0, result, header.length + origImgLen, trailer.length);
					break;
				}
				default:
				{
					// Not wrapped: returned unchanged
					result = input;
					break;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = null;
		}

		return result;
	}
}
