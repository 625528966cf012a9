/*
 * Converts between text holding emoji characters and spannables that show them as 24-pixel
 * drawables, and pages the emoji list for a picker. textToEmojiSpans first rewrites each code
 * point, or pair of code points, found in EmojiTable.emojiMap into an [e]id[/e] marker. It then
 * lays an ImageSpan over each marker. emojiSpansToText goes the other way, turning image spans
 * whose source contains "emoji" back into characters. The singleton only carries the page size;
 * both conversions are static.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.tallania.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiManager
{
	private static EmojiManager instance;
	
	/**
	 * The number of emoji per picker page, not counting the delete icon that getPage may add.
	 */
	private int pageSize=20;
	
	private EmojiManager()
	{
		
	}
	
	public static EmojiManager getInstance()
	{
		if (instance == null) instance = new EmojiManager();
		return instance;
	}
	
	/**
	 * The match is non-greedy, so "[e]1[/e][e]2[/e]" gives two matches rather than one spanning
	 * both.
	 */
	private static final Pattern emojiPattern= Pattern.compile("\\[e\\](.*?)\\[/e\\]");
	
	public final static String emojiSpansToText(CharSequence text) {

		SpannableStringBuilder builder = new SpannableStringBuilder(text);

		// Emoji span sources are parsed by codeToEmojiChars as a prefix, an underscore, and one or
		// two hex code points.
		ImageSpan[] spans = builder.getSpans(0, text.length(),
				ImageSpan.class);

		for (int i = 0; i < spans.length; i++) {
			ImageSpan span = spans[i];
			String label = span.getSource();
			// Start and end are read from the builder on each turn, so positions already shifted
			// by earlier replacements still point at this span's own text.
			int start = builder.getSpanStart(span);
			int end = builder.getSpanEnd(span);
			if (label.contains("emoji")) {
				builder.replace(start, end, codeToEmojiChars(label));
			}
		}
		// Image spans without "emoji" in their source keep their underlying text; only the spans
		// are dropped.
		builder.clearSpans();
		return builder.toString();
	}
	
	public final static SpannableStringBuilder textToEmojiSpans(String txt,Context ctx)
	{
		Resources res=ctx.getResources();		
		// Null or empty input skips the rewrite and yields an empty builder.
		String text = "";
		if (txt != null && txt.length() > 0) {  
			/* 首先处理UTF-16混合emoji字符串 */
	        StringBuilder msg = new StringBuilder();
	        int[] codepoints = toCodePoints(txt);
	        for(int i=0;i<codepoints.length;++i) {
	        	List<Integer> pair = new ArrayList<Integer>();
	        	// A pair takes priority: when code points i and i+1 together are a key, both are
	        	// consumed and i skips past the second.
	        	if (i + 1 < codepoints.length) {
	        		pair.add(codepoints[i]);
	        		pair.add(codepoints[i+1]);
	        		if (EmojiTable.emojiMap.containsKey(pair)) {
	        			Integer icon = EmojiTable.emojiMap.get(pair);
        				// An id of 0 in the table drops the character entirely, leaving neither a
        				// marker nor text.
        				if (icon != 0) {
        					msg.append("[e]"+icon+"[/e]");
        				}
	        			++i;
	        			continue;
	        		}
	        	} 
	        	if (EmojiTable.emojiMap.containsKey(codepoints[i])) {
        			Integer icon = EmojiTable.emojiMap.get(codepoints[i]);
        			if (icon != 0) {
        				msg.append("[e]"+icon+"[/e]");
        			} 
        		} else {
		        	// Code points not in the table are copied back unchanged, surrogate pairs
		        	// included.
		        	char[] chars = Character.toChars(codepoints[i]);
		        	msg.append(chars);
	        	} 
	        } 
	        text = msg.toString(); 
		}
        Matcher emojiMatcher= emojiPattern.matcher(text);   
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        while(emojiMatcher.find()) {   
        	String formatStr=emojiMatcher.group();
        	try
        	{
	        	// The digits between the markers are used directly as the drawable id. A
	        	// non-numeric or unknown id throws, and the catch leaves that marker as text.
	        	int num=Integer.valueOf(formatStr.substring(formatStr.indexOf("]")+1,formatStr.lastIndexOf("[")));
	        	res.getIdentifier("emoji_"+formatStr.substring(formatStr.indexOf("]")+1,formatStr.lastIndexOf("[")), "drawable",ctx.getPackageName());
	        	// A marker with id 0 gets no span and stays as text.
	        	if (num != 0) {
					Drawable img = res.getDrawable(num);
					// Fixed bounds make every emoji draw at 24 by 24 pixels, whatever the
					// drawable's own size.
					img.setBounds(0, 0, 24, 24);
					builder.setSpan(new ImageSpan(img), emojiMatcher.start(),
							emojiMatcher.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} 	        	
        	}catch(Exception e){
        		continue;
        	}
        	}
        return builder;		
	}  
	
	/**
	 * Splits the string into whole code points so that a character outside the BMP, stored as two
	 * chars, is a single table key; for example, one surrogate pair followed by one letter gives
	 * an array of length 2.
	 */
	private static int[] toCodePoints(String str) {
        char[] ach = str.toCharArray();
        int len = ach.length, index = 0, upper = 0, codepoint = 0;
        int[] ret = new int[Character.codePointCount(ach, 0, len)];
        while(index < len) {
            codepoint = Character.codePointAt(ach, index);
            ret[upper++] = codepoint;
            index += Character.charCount(codepoint);
        }
        return ret;
    }
	
	private static String codeToEmojiChars(String code) {
		// Everything up to the first underscore is dropped. A remainder of six or more characters
		// is read as two hex code points separated by an underscore, and a shorter one as a single
		// code point: "x_abcd_ef01" leaves "abcd_ef01" (9 chars, two points), and "x_abcd" leaves
		// "abcd" (one point).
		code=code.substring(code.indexOf("_")+1);
		if (code.length() >= 6) {
			String code1 = code.split("_")[0];
			String code2 = code.split("_")[1];
			char[] chars1 = Character.toChars(Integer.parseInt(code1, 16));
			char[] chars2 = Character.toChars(Integer.parseInt(code2, 16));
			char[] totalChars = new char[chars1.length + chars2.length];
			for (int i = 0; i < chars1.length; i++)
				totalChars[i] = chars1[i];
			for (int j = chars1.length; j < totalChars.length; j++)
				totalChars[j] = chars2[j - chars1.length];
			return new String(totalChars);
		} else
			return new String(Character.toChars(Integer.parseInt(code, 16)));
	}
	
	/**
	 * Page p holds emojiList items from 20p up to 20p+20, cut at the list's end, and a full page
	 * gets the delete icon as a 21st entry. For example, with 45 emoji, page 2 holds items 40 to
	 * 44 and no icon; start must not pass the list size, or subList throws.
	 */
	public final List getPage(int pageIndex) {
		int start = pageSize * pageIndex;
		int end = start + pageSize;
		if (end > EmojiTable.emojiList.size())
			end = EmojiTable.emojiList.size();
		List list = new ArrayList();
		list.addAll(EmojiTable.emojiList.subList(start, end));
		if(list.size() == pageSize) {
			list.add(R.drawable.face_del_icon);
		}
		return list;

	}
}
