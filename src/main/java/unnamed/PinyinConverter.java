/*
 * Converts Chinese text to pinyin. toPinyin writes each CJK character's readings followed by a
 * space, copies other characters in lowercase, then appends a space and the first letters of all
 * readings. firstLetter returns a single index letter for a name.
 */
package unnamed;

public final class PinyinConverter
{

    
	/**
	 * Only the case is set to lowercase; the tone type keeps PinyinFormat's default.
	 */
	private PinyinFormat format;

    public PinyinConverter()
    {
		this.format = new PinyinFormat();
        this.format.caseType=PinyinCaseType.LOWERCASE;
    }

    public final String toPinyin(String key)
    {
    	if(key!=null){
	        StringBuffer buffer = new StringBuffer();
	        StringBuffer abbr = new StringBuffer();
	        for(int i = 0; i < key.length();i++){
	        	//判断是否是汉字
	        	if(String.valueOf(key.charAt(i)).matches("[\u4E00-\u9FAF]")){
	        		try{
	        			String pinyin[]=BitmapFiles.getPinyinWithTones(key.charAt(i), this.format);
	        			// Every reading of a polyphonic character is appended, run together, and
	        			// each one adds its first letter to the abbreviation.
	        			for(int j=0;j<pinyin.length;j++){
	        				abbr.append(pinyin[j].charAt(0));
	        				buffer.append(pinyin[j]);
	        			}
	        			buffer.append(" ");
	        		}catch(BadHanyuException e){
	        			e.printStackTrace();
	        		}
	        	}else{
	        		buffer.append(Character.toLowerCase(key.charAt(i)));
	        	}
	        }
	        // For example, two characters with single readings r1 and s2 give "r1 s2  rs": each
	        // reading and its space, the separating space, then the initials.
	        buffer.append(" ").append(abbr);
	        return buffer.toString();
    	}
        // Null input gives a single space.
        return " ";
    }
    
    /**
     * The name is trimmed first, and an empty or all-blank name gives "". A leading Chinese
     * character gives the first letter of its first toneless reading in lowercase; any other
     * leading character is uppercased, so "bob" gives "B".
     */
    public static final String firstLetter(String name) {
    	String first = "";
        char[] nameCharArray = name.trim().toCharArray();
        PinyinFormat format = new PinyinFormat();
        format.toneType = PinyinToneType.WITHOUT_TONE;
        format.caseType = PinyinCaseType.LOWERCASE;
        if (nameCharArray.length>0) {
        	if(String.valueOf(nameCharArray[0]).matches("[\u4E00-\u9FAF]")){
        		try{
	        		String[] readings = BitmapFiles.getPinyinWithTones(nameCharArray[0], format);
	                first += readings[0].charAt(0);
        		}catch(BadHanyuException e){
        			e.printStackTrace();
        		}
        	}else{
        		first += Character.toUpperCase(nameCharArray[0]);
        	}
        }
        return first;
    }

}
