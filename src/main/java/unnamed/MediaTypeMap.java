/*
 * Maps a file extension to one of three media categories, audio, video or photo, through a static
 * table that is built once when the class loads.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class MediaTypeMap
{
	
	public MediaTypeMap()
	{
		
	}

	/**
	 * Raw map from lowercase extension to category string.
	 */
	private static Map mediaTypes;
	

	static
	{
		mediaTypes = new HashMap();
	    mediaTypes.put("mp3", "audio");
	    mediaTypes.put("mid", "audio");
	    mediaTypes.put("midi", "audio");
	    mediaTypes.put("asf", "audio");
	    mediaTypes.put("wm", "audio");
	    mediaTypes.put("wma", "audio");
	    mediaTypes.put("wmd", "audio");
	    mediaTypes.put("amr", "audio");
	    mediaTypes.put("wav", "audio");
	    mediaTypes.put("3gpp", "audio");
	    mediaTypes.put("mod", "audio");
	    mediaTypes.put("mpc", "audio");
	    mediaTypes.put("fla", "video");
	    mediaTypes.put("flv", "video");
	    // This second put for "wav" replaces the earlier "audio" entry, so "wav" resolves to
	    // "video".
	    mediaTypes.put("wav", "video");
	    mediaTypes.put("wmv", "video");
	    mediaTypes.put("avi", "video");
	    mediaTypes.put("rm", "video");
	    mediaTypes.put("rmvb", "video");
	    mediaTypes.put("3gp", "video");
	    mediaTypes.put("mp4", "video");
	    mediaTypes.put("mov", "video");
	    mediaTypes.put("swf", "video");
	    // The key "null" holds the category returned for a null extension.
	    mediaTypes.put("null", "video");
	    mediaTypes.put("jpg", "photo");
	    mediaTypes.put("jpeg", "photo");
	    mediaTypes.put("png", "photo");
	    mediaTypes.put("bmp", "photo");
	    mediaTypes.put("gif", "photo");
	}

	/**
	 * The extension is lowercased before lookup, so "MP4" gives "video". An extension outside the
	 * table, such as "txt", gives null rather than the default. Extensions are matched without the
	 * dot.
	 */
	public static String getMediaType(String extension)
	{
	    String defaultType = (String)mediaTypes.get("null");
	    if (extension != null)
	    {
	        return (String)mediaTypes.get(extension.toLowerCase());
	    }
	    return defaultType;
	}

}
