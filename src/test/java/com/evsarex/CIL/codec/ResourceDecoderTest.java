package com.evsarex.CIL.codec;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ResourceDecoderTest {
	/** Plain data files of the game shorter than the key (an empty text table: 0, 0) read as they are. */
	@Test
	public void plainDataShorterThanTheKeyIsReturnedUnchanged() {
		assertArrayEquals(new byte[] {0, 0}, ResourceDecoder.decode(new byte[] {0, 0}));
		// An empty input is passed through as well, not rejected.
		assertArrayEquals(new byte[0], ResourceDecoder.decode(new byte[0]));
	}
}
