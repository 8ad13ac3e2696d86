/*
 * Completes a task with a NodesResult built from a zzep callback, mapping result.a through
 * ResultMapper.toStatus.
 */
package app.wearable;

import com.google.android.gms.wearable.internal.zzep;

import java.util.ArrayList;
import java.util.List;

import tasks.TaskSource;

final class ConnectedNodesAdapter extends TaskCompleter {
    public ConnectedNodesAdapter(TaskSource taskSource) {
        super(taskSource);
    }

    @Override
    public final void onConnectedNodesResult(zzep result) {
        // Copying into a fresh list means a null result.b yields an empty list rather than null.
        ArrayList arrayList = new ArrayList();
        List list = result.b;
        if (list != null) {
            arrayList.addAll(list);
        }
        complete(new NodesResult(ResultMapper.toStatus(result.a), arrayList));
    }
}
