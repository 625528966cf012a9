package unnamed;

public final class PinyinConverter
{

    
	private PinyinFormat converter;

    public PinyinConverter()
    {
		this.converter = new PinyinFormat();
        this.converter.caseType=PinyinCaseType.LOWERCASE;
    }

    /**
     * Chars in U+4E00-U+9FAF become lowercase pinyin plus a space. Other chars are lowercased.
     * Then a space and the initials are appended. A null key gives " ".
     */
    public final String toPinyin(String key)
    {
    	if(key!=null){
	        StringBuffer buffer = new StringBuffer();
	        StringBuffer abbr = new StringBuffer();
	        for(int i = 0; i < key.length();i++){
	        	//判断是否是汉字
	        	if(String.valueOf(key.charAt(i)).matches("[\u4E00-\u9FAF]")){
	        		try{
	        			String pinyin[]=BitmapFiles.getPinyinWithTones(key.charAt(i), this.converter);
	        			// Every reading is appended with its initial. With one reading each,
	        			// "zhang" and "san" give "zhang san  zs".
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
	        buffer.append(" ").append(abbr);
	        return buffer.toString();
    	}
        return " ";
    }
    
    /**
     * Uses the first char after trimming. A Chinese char gives the lowercase initial of its first
     * reading, any other char is uppercased, and an empty name gives "".
     */
    public static final String firstLetter(String firstLetter) {
    	String first = "";
        char[] nameCharArray = firstLetter.trim().toCharArray();
        PinyinFormat converter = new PinyinFormat();
        converter.toneType = PinyinToneType.WITHOUT_TONE;
        converter.caseType = PinyinCaseType.LOWERCASE;
        if (nameCharArray.length>0) {
        	if(String.valueOf(nameCharArray[0]).matches("[\u4E00-\u9FAF]")){
        		try{
	        		String[] strs = BitmapFiles.getPinyinWithTones(nameCharArray[0], converter);
	                first += strs[0].charAt(0);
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
