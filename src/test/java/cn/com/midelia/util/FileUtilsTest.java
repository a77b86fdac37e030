package cn.com.midelia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FileUtilsTest {

	/** A command writing more than a pipe holds still ends, and gives its errors, a newline, then its output. */
	@Test(timeout = 20000)
	public void commandWithLongOutputEnds() {
		String result = FileUtils.exec(new String[] {"sh", "-c", "echo err >&2; head -c 200000 /dev/zero | tr '\\0' a"});
		assertEquals(4 + 1 + 200000, result.length());
		assertTrue(result.startsWith("err\n\naaa"));
	}
}
