/*
 * Resolves the launcher activity through the package manager, builds it under Robolectric and
 * prints its title, the month label and the first month grid as rows of seven cells.
 */
package com.welbedor.visitlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.welbedor.calendar.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does and prints its first screen. Not part of the test run: the
 * README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the launch intent's component, so the run follows whichever
        // activity the manifest marks as the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println(activity.getTitle());
        System.out.println(((TextView) activity.findViewById(R.id.tvMonth)).getText());
        GridView grid = activity.findViewById(R.id.gvMonth1);
        ListAdapter cells = grid.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < cells.getCount(); i++) {
            rows.append(String.format("%4s", ((TextView) cells.getView(i, null, grid)).getText()));
            // Each cell is right-aligned in four columns, and a newline follows every seventh cell
            // (i % 7 == 6), so cells 0 to 6 form the first line.
            rows.append(i % 7 == 6 ? "\n" : "");
        }
        System.out.print(rows);
    }
}
