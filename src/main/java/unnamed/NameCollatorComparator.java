package unnamed;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Orders Contact2 objects by name. Any other element type makes the cast throw ClassCastException.
 */
public final class NameCollatorComparator  implements Comparator
{
	
	/**
	 * Collator order ignores case before code order: "apple" sorts before "Banana", while
	 * String.compareTo puts "Banana" first. Chinese names sort by their pinyin, as the A-Z index
	 * beside the list runs.
	 */
	private Collator collator = Collator.getInstance(Locale.CHINA);
	
	public NameCollatorComparator()
	{
		
	}
	
	@Override
	public final int compare(Object first, Object second)
	{
		Contact2 firstContact = (Contact2)first;
		Contact2 secondContact = (Contact2)second;
		return collator.compare(firstContact.getName(), secondContact.getName());
	}

	/**
	 * Sorts the given list in place.
	 */
	public static final void sortByName(List list)
	{
        Collections.sort(list, new NameCollatorComparator());
	}
}
