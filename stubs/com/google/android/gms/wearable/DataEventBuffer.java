package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for play-services-wearable's DataEventBuffer (part of the Play services data layer; the real one reads
 * a DataHolder from the Play services process): the data events that {@link WearableLink} hands to a listener.
 */
public class DataEventBuffer implements Iterable<DataEvent>, Result {
    private final List<DataEvent> events;

    DataEventBuffer(List<DataEvent> events) {
        this.events = new ArrayList<>(events);
    }

    @Override public Iterator<DataEvent> iterator() { return events.iterator(); }
    public int getCount() { return events.size(); }
    public DataEvent get(int i) { return events.get(i); }
    public void release() { }
    @Override public Status getStatus() { return Status.RESULT_SUCCESS; }
}
