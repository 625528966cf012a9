/*
 * Opens the school detail screen for a tapped row of the school list, passing the TallaNia entity
 * id taken from a view tag and the current school tab.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tallania.app.R;
import com.tallania.ui.Main;

public final class SchoolItemClickListener implements AdapterView.OnItemClickListener
{
	private Main	main;

	public SchoolItemClickListener(Main main)
	{
		this.main = main;
	}

	public final void onItemClick(AdapterView adapterView, View view, int pos, long id)
	{
		// Position 0 and the school footer row are skipped.
		if (pos == 0 || view == Main.getSchoolFooter(main))
		{
			return;
		}
		else
		{
			TallaNia school = null;
			// A bare TextView row carries the TallaNia tag itself; other rows carry it on the
			// school_listitem_name child.
			if (view instanceof TextView)
			{
				school = (TallaNia) view.getTag();
			}
			else
				school = (TallaNia) ((TextView) view.findViewById(R.id.school_listitem_name)).getTag();

			// A row whose tag holds no TallaNia opens nothing.
			if (school != null)
				ActivityLauncher.openSchoolDetail(view.getContext(), school.getEntityId(), Main.getSchoolTab(main));
		}
	}
}
