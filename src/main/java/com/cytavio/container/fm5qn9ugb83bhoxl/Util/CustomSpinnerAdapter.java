/*
 * Shows strings in a spinner, with one row layout for both the closed spinner and its drop-down;
 * ArrayAdapter requires that layout to be a TextView.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Util;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** A spinner of plain strings that uses the given row layout for the list as well. */
public class CustomSpinnerAdapter extends ArrayAdapter<String> {

    public CustomSpinnerAdapter(Context context, int resource, ArrayList<String> items) {
        super(context, resource, items);
        setDropDownViewResource(resource);
    }
}
