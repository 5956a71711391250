/*
 * A ViewPager page fragment that tracks whether it is the page currently shown and forwards its
 * own start and stop signals to registered Lifecycle observers. putPageArguments writes the pager
 * id and page index into the arguments, and onAttach reads them back. onResume calls show only
 * when the pager's current item equals this page's index, and onPause calls hide. show and hide
 * check the shown flag, so repeated calls do not notify observers a second time.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.Logger;

import java.util.LinkedHashSet;
import java.util.Set;

public class PageFragment extends BaseFragment implements LifecycleRegistry,
		Lifecycle {

	private static final String TAG = PageFragment.class.getSimpleName();
	/**
	 * Both argument keys carry the class name as a prefix, so they are unlikely to clash with
	 * other keys in the same bundle.
	 */
	private static final String PAGE_ID_KEY = PageFragment.class.getName()
			+ ":pageId";
	private static final String PAGER_ID_KEY = PageFragment.class.getName()
			+ ":viewPagerId";

	/**
	 * This page's index within the pager. It stays -1 until onAttach reads it from the arguments.
	 */
	private int pageId;
	/**
	 * A LinkedHashSet notifies observers in the order they registered and ignores a second
	 * registration of the same observer.
	 */
	private Set listeners2;
	private ViewPager viewPager;
	private boolean shown;
	
	public PageFragment() {
		pageId = -1;
		this.shown = false;
		this.listeners2 = new LinkedHashSet();
	}

	public static void putPageArguments(Bundle args, int resId) {
		// The pager id is always R.id.pager. resId is stored as the index that onResume compares
		// with getCurrentItem.
		args.putInt(PAGER_ID_KEY, R.id.pager);
		args.putInt(PAGE_ID_KEY, resId);
	}

	public final void addObserver( Lifecycle lifecycle) {
		this.listeners2.add(lifecycle);
	}

	public final void show() {
		if (!this.shown) {
			this.shown = true;
			this.onStart2();
		}
	}

	public final void removeObserver( Lifecycle lifecycle) {
		this.listeners2.remove(lifecycle);
	}

	public final void hide() {
		if (this.shown) {
			this.shown = false;
			this.onStop2();
		}
	}

	/**
	 * Gives the page the back key first; returns true when the page used it. Pages without their
	 * own back handling leave it to the activity.
	 */
	public boolean handleBackPressed() {
		return false;
	}

	public final boolean isShown() {
		return this.shown;
	}

	public void onStart2() {
		Logger.markStep();
		for (Lifecycle listener : (Set<Lifecycle>) this.listeners2) {
			listener.onStart2();
		}
	}

	public void onStop2() {
		Logger.markStep();
		for (Lifecycle listener : (Set<Lifecycle>) this.listeners2) {
			listener.onStop2();
		}
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		Logger.markStep();
		super.onActivityCreated(savedInstanceState);
	}

	public void onAttach(Activity activity) {
		Bundle args = this.getArguments();
		if (args != null) {
			this.pageId = args.getInt(PAGE_ID_KEY);
			// The pager is looked up in the activity's view hierarchy, so it must already exist
			// when the fragment attaches. If it does not, viewPager is null and onResume and
			// onPause never show or hide the page.
			this.viewPager = (ViewPager) activity.findViewById(args
					.getInt(PAGER_ID_KEY));
		}
		Logger.markStep();
		super.onAttach(activity);
	}

	public void onCreate(Bundle savedInstanceState) {
		Logger.markStep();
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.markStep();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void onDestroy() {
		Logger.markStep();
		super.onDestroy();
		// Observers are dropped on destroy so none of them is held or notified after this point.
		this.listeners2.clear();
	}

	public void onDestroyView() {
		Logger.markStep();
		super.onDestroyView();
	}

	public void onDetach() {
		Logger.markStep();
		super.onDetach();
		// With the pager reference gone, any later onPause or onResume skips hide and show.
		this.viewPager = null;
	}

	public void onPause() {
		Logger.markStep();
		super.onPause();
		if (this.viewPager != null) {
			this.hide();
		}
	}

	public void onResume() {
		Logger.markStep();
		super.onResume();
		if (this.viewPager != null) {
			// Only the page the pager is currently displaying becomes shown. For example, with
			// pageId 2 and current item 0, this resume leaves the page hidden.
			if ( this.viewPager.getCurrentItem() == this.pageId) {
				this.show();
			}
		}
	}

	public void onStart() {
		Logger.markStep();
		super.onStart();
	}

	public void onStop() {
		Logger.markStep();
		super.onStop();
	}
}
