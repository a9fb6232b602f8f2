/*
 * Turns a list of MyRecordingListItem into ListView rows. The list is held by reference, so later
 * changes the caller makes to it appear after notifyDataSetChanged. The selection lives on the
 * items themselves. setMultiplePick and changeSelection both trigger a redraw. A row turns grey
 * only when multiple-pick mode is on and its item is selected.
 */
package com.ixtaro.callrecorder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the recordings, one row each; in multiple-pick mode the selected rows are highlighted.
 */
public class RecordingListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<MyRecordingListItem> items;
    private boolean isMultiplePick;

    public RecordingListAdapter(Context context, ArrayList<MyRecordingListItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setMultiplePick(boolean isMultiplePick) {
        this.isMultiplePick = isMultiplePick;
        notifyDataSetChanged();
    }

    /**
     * Flips the flag rather than setting it, so two calls for the same position restore the
     * earlier state.
     */
    public void changeSelection(int position) {
        MyRecordingListItem item = items.get(position);
        item.setSelected(!item.isSelected());
        notifyDataSetChanged();
    }

    public boolean isAnySelected() {
        for (MyRecordingListItem item : items) {
            if (item.isSelected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MyRecordingListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id, so an id follows the row's place and not the
        // recording once items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the ListView passes one in. That is why every text and the
        // background are set again below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.recording_list_item, parent, false);
        }
        MyRecordingListItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.callerNameTV)).setText(item.getCallerName());
        ((TextView) convertView.findViewById(R.id.callTypeTV)).setText(item.getCallType());
        ((TextView) convertView.findViewById(R.id.formatTV)).setText(item.getFormat());
        ((TextView) convertView.findViewById(R.id.timingTV)).setText(item.getTiming());
        ((TextView) convertView.findViewById(R.id.fileSizeTV)).setText(item.getFileSize());
        // The background is always set, to grey or to clear, so a recycled row cannot keep a
        // highlight from an earlier item.
        convertView.setBackgroundColor(isMultiplePick && item.isSelected() ? Color.LTGRAY : Color.TRANSPARENT);
        return convertView;
    }
}
