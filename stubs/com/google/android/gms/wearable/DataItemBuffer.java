package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for play-services-wearable's DataItemBuffer (part of the Play services data layer; the real one reads
 * a DataHolder from the Play services process): the data items {@link WearableLink} holds when asked for them.
 */
public class DataItemBuffer implements Iterable<DataItem>, Result {
    private final List<DataItem> items;

    DataItemBuffer(List<DataItem> items) {
        this.items = new ArrayList<>(items);
    }

    @Override public Iterator<DataItem> iterator() { return items.iterator(); }
    public int getCount() { return items.size(); }
    public DataItem get(int i) { return items.get(i); }
    public void release() { }
    @Override public Status getStatus() { return Status.RESULT_SUCCESS; }
}
