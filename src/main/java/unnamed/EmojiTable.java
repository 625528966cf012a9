/*
 * Builds three lookup tables once, on first use of the class, by reflecting over the drawable ids.
 * Names pass through a TreeMap first, so emojiList follows their sorted order. emojiMap keys a
 * single code point as an Integer and a pair as a two-element List, whose equals matches any list
 * holding the same two values.
 */
package unnamed;

import com.tallania.app.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The emoji faces, read from the drawables named emoji_<hex> (one code point) or
 * emoji_<hex>_<hex> (two code points), in the order of their names.
 */
public final class EmojiTable {
	/** drawable id to code, such as "1f600" or "1f1e8_1f1f3" */
	public static final Map<Integer, String> emojis = new HashMap<Integer, String>();
	/** code point, or a List of two code points, to drawable id */
	public static final Map<Object, Integer> emojiMap = new HashMap<Object, Integer>();
	/** drawable ids in picker order */
	public static final List<Integer> emojiList = new ArrayList<Integer>();

	static {
		TreeMap<String, Integer> codes = new TreeMap<String, Integer>();
		for (Field field : R.drawable.class.getFields()) {
			if (field.getName().startsWith("emoji_")) {
				try {
					// Static fields are read with a null receiver; a field that cannot be read is
					// only logged and left out.
					codes.put(field.getName().substring(6), field.getInt(null));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		for (Map.Entry<String, Integer> entry : codes.entrySet()) {
			Integer id = entry.getValue();
			// Splitting on "_" gives one part or two; with more parts, only the first two are
			// used.
			String[] points = entry.getKey().split("_");
			emojis.put(id, entry.getKey());
			emojiList.add(id);
			if (points.length == 1)
				emojiMap.put(Integer.valueOf(points[0], 16), id);
			else
				emojiMap.put(Arrays.asList(Integer.valueOf(points[0], 16), Integer.valueOf(points[1], 16)), id);
		}
	}
}
