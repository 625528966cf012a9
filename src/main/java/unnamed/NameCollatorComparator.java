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
	public final int compare(Object object0, Object object1)
	{
		Contact2 contact = (Contact2)object0;
		Contact2 contact1 = (Contact2)object1;
		return collator.compare(contact.getName(), contact1.getName());
	}

	/**
	 * Sorts the given list in place.
	 */
	public static final void sortByName(List list)
	{
        NameCollatorComparator namecollator = new NameCollatorComparator();
        Collections.sort(list, namecollator);
	}
}
