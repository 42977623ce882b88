package com.norsarel.mobile.wallet.menu;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Implementations provide activity menu elements.
 */
public interface IMenuProvider {
	/**
	 * Collect menu items from this provider.
	 *
	 * Returning true implies that the provider wishes to provide some
	 * menu items. Returning false implies that this provider does not
	 * wish to interfere with menu creation, so any other actions that
	 * it may have carried out should be undone, as if it were never
	 * called.
	 *
	 * Returning false does not prevent calls to onOptionsItemSelected.
	 *
	 */
	boolean onCreateOptionsMenu(Activity activity, Menu menu);

	/**
	 * The provider is informed of all menu selections.
	 *
	 * Only menu items created in a previous call to onCreateOptionsMenu are passed.
	 *
	 * @return true to halt further menu processing
	 */
	boolean onOptionsItemSelected(Activity activity, MenuItem item);

	/**
	 * The provider is informed of the current menu state.
	 *
	 * Called before showing the menu. Often this will be to update menu items.
	 * Returning false does not prevent calls to onOptionsItemSelected.
	 */
	boolean onPrepareOptionsMenu(Activity activity, Menu menu);
}
