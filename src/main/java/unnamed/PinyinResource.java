package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The character table of pinyin4j: keys are upper-case hex code points such as "4E2D", values
 * readings such as "(zhong1,zhong4)".
 */
public final class PinyinResource {
	public final Properties table = new Properties();

	PinyinResource() {
		InputStream in = PinyinResource.class.getResourceAsStream("/pinyindb/unicode_to_hanyu_pinyin.txt");
		try {
			table.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			BitmapFiles.closeQuietly(in);
		}
	}
}
