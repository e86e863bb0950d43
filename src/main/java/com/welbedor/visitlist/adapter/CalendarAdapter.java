/*
 * Supplies a grid view with one centered TextView per cell of a fixed array, all cells the same
 * height. Cells that are CalendarDays are drawn by their flags; anything else is drawn as a bold
 * header showing its string form. getView sets every look-related property on each call, so a
 * recycled view never keeps the colors or typeface of the cell it showed before.
 */
package com.welbedor.visitlist.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbedor.calendar.free.R;

/**
 * The 49 cells of a month grid: seven weekday header strings, then 42 CalendarDays.
 */
public final class CalendarAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held as given; positions index it directly.
     */
    private final Object[] cells;
    /**
     * Height of each cell, in pixels.
     */
    private final int cellSize;

    public CalendarAdapter(Context context, Object[] cells, int cellSize) {
        this.context = context;
        this.cells = cells;
        this.cellSize = cellSize;
    }

    @Override
    public int getCount() {
        return cells.length;
    }

    @Override
    public Object getItem(int position) {
        return cells[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when it is a TextView, else makes a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
        view.setGravity(Gravity.CENTER);
        Resources res = context.getResources();
        Object cell = cells[position];
        if (cell instanceof CalendarDay) {
            CalendarDay day = (CalendarDay) cell;
            view.setText(String.valueOf(day.day));
            // Days with visits first, then today, then days of other months.
            int background = day.hasVisits ? R.color.has_visits : day.today ? R.color.today
                    : day.inMonth ? R.color.day : R.color.other_month;
            view.setBackgroundColor(res.getColor(background));
            // The text color is picked apart from the background, from the weekend flag alone.
            view.setTextColor(res.getColor(day.weekend ? R.color.weekend_text : R.color.day_text));
            view.setTypeface(null, day.today ? Typeface.BOLD : Typeface.NORMAL);
        } else {
            view.setText(String.valueOf(cell));
            view.setBackgroundColor(res.getColor(R.color.header));
            view.setTextColor(res.getColor(R.color.header_text));
            view.setTypeface(null, Typeface.BOLD);
        }
        return view;
    }
}
