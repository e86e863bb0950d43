/*
 * Shows a list of Visits in the platform's two-line row, replacing the default text with each
 * visit's title and formatted date.
 */
package com.welbedor.visitlist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.visit.Visit;
import app.notification.DateFormatter;

import java.util.List;

/**
 * Rows of Visits: the title, and under it the date and time.
 */
public final class NotificationAdapter extends ArrayAdapter<Visit> {
    /**
     * The raw List must hold only Visits, or getItem's result fails the cast in getView.
     */
    public NotificationAdapter(Context context, List visits) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, visits);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass fills text1 with the item's toString; both lines are then overwritten.
        View row = super.getView(position, convertView, parent);
        // The second line is the short weekday name, day.month.year, two spaces, then 24-hour
        // time, with the weekday in the default locale.
        Visit visit = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(visit.title);
        ((TextView) row.findViewById(android.R.id.text2)).setText(DateFormatter.format(visit.date, "EE, dd.MM.yyyy  HH:mm"));
        return row;
    }
}
