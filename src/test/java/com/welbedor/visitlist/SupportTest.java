/*
 * Robolectric tests that pin down, through their asserts, how m keeps values under int keys and
 * how a_2 installs a factory on a LayoutInflater. Each test builds its own objects, so nothing
 * carries over between tests.
 */
package com.welbedor.visitlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.support.v4.c.m;
import android.support.v4.d.a_2;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welbedor.calendar.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    @Test
    public void sparseMapKeepsKeysSorted() {
        m map = new m();
        map.a(30, "c");
        map.a(10, "a");
        map.a(20, "b");
        map.a(20, "B");
        // The second a(20, ...) replaced the first value, and 15 was never added, so it gives
        // null.
        assertEquals("B", map.a(20));
        assertNull(map.a(15));
        map.b(10);
        assertNull(map.a(10));
        assertEquals(2, map.b());
        // Indices follow key order, not insertion order: after 10 is removed, index 0 holds key 20
        // and index 1 holds the value of key 30.
        assertEquals(20, map.c(0));
        assertEquals("c", map.d(1));
        m copy = (m) map.clone();
        map.a(40, "d");
        assertEquals("{20=B, 30=c, 40=d}", map.toString());
        // The copy was taken before 40 was added, so it must not show 40.
        assertEquals("{20=B, 30=c}", copy.toString());
        map.c();
        assertEquals("{}", map.toString());
    }

    @Test
    public void sparseMapGrowsAndReusesRemovedSlots() {
        m map = new m(0);
        for (int key = 0; key < 40; key += 2) {
            map.a(key, key);
        }
        map.b(10);
        map.a(10, "again");
        map.b(20);
        map.a(21, "after");
        // Twenty even keys went in. With 10 re-added and 20 swapped for 21, the sorted keys are 0
        // to 18 at indices 0 to 9, so 21 sits at index 10.
        assertEquals(20, map.b());
        assertEquals("again", map.a(10));
        assertEquals(21, map.c(10));
        assertEquals("after", map.d(10));
    }

    @Test
    public void inflationGoesThroughTheFactory() {
        Context context = RuntimeEnvironment.getApplication();
        // A clone takes the factory because an inflater accepts a factory only once, and
        // from(context) can hand back an inflater that others share.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        List<String> names = new ArrayList<>();
        a_2.a(inflater, (parent, name, viewContext, attrs) -> {
            names.add(name);
            return name.equals("TextView") ? new TextView(viewContext, attrs) : null;
        });
        View view = inflater.inflate(R.layout.activity_notification_dialog, null);
        // The root tag reaches the factory before any of its child tags.
        assertEquals("LinearLayout", names.get(0));
        assertSame(TextView.class, view.findViewById(R.id.tvNotificationTime).getClass());
    }
}
