/*
 * Turns a zzhw callback into a ChannelResult, converting result.a with ResultMapper.toStatus and
 * passing result.b unchanged, then completes the task.
 */
package app.wearable;

import com.google.android.gms.wearable.internal.zzhw;

import tasks.TaskSource;

final class ChannelOpenAdapter extends TaskCompleter {
    public ChannelOpenAdapter(TaskSource taskSource) {
        super(taskSource);
    }

    @Override
    public final void onChannelOpenedResult(zzhw result) {
        complete(new ChannelResult(ResultMapper.toStatus(result.a), result.b));
    }
}
