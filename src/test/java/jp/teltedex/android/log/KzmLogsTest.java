/*
 * Checks that one KzmLogs.w call goes both to logcat under the WARNING tag and, as the newest
 * line, to the log file in external storage.
 */
package jp.teltedex.android.log;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class KzmLogsTest {

	@Test
	public void eachCallGoesToLogcatAndAsADatedLineToTheLogFile() throws Exception {
		KzmLogs.w("disk almost full");

		// The message is prefixed with the caller's file and source position in parentheses and
		// followed by the calling class in brackets.
		assertTrue(ShadowLog.getLogsForTag("WARNING").stream().anyMatch(log -> log.msg.startsWith(
				"(KzmLogsTest.java:20) disk almost full[ jp.teltedex.android.log.KzmLogsTest.")));
		// The log file's path is fixed when the class loads, in the external storage of that time.
		Field file = KzmLogs.class.getDeclaredField("SDFILE");
		file.setAccessible(true);
		String path = (String) file.get(null);
		assertTrue(path.endsWith("/KzmLog/log.txt"));
		List<String> lines = Files.readAllLines(Paths.get(path));
		// Date and time fields are unpadded, so one- or two-digit fields match; a tab and the
		// bracketed level come before the same message.
		assertTrue(lines.get(lines.size() - 1).matches("\\d{4}/\\d{1,2}/\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}\t"
				+ "\\[WARNING\\]\\(KzmLogsTest.java:20\\) disk almost full\\[ .*KzmLogsTest\\..*\\] "));
	}
}
