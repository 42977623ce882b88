package com.norsarel.mobile.wallet;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import com.norsarel.mobile.wallet.menu.IMenuProvider;

/** A host app's menu provider: adds one item and records the activity that asked. */
public class MenuRecorder implements IMenuProvider {

    public Activity askedBy;

    @Override
    public boolean onCreateOptionsMenu(Activity activity, Menu menu) {
        askedBy = activity;
        menu.add("Refresh");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(Activity activity, MenuItem item) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Activity activity, Menu menu) {
        return true;
    }
}
