/*
 * Completes a task with a TaskResult from a zzhm callback. When result.a is non-zero, it also
 * cancels every FutureTask in the list it was given.
 */
package app.wearable;

import com.google.android.gms.wearable.internal.zzhm;

import java.util.List;
import java.util.concurrent.FutureTask;

import tasks.TaskSource;

final class TaskCancelAdapter extends TaskCompleter {
    private final List tasks;

    TaskCancelAdapter(TaskSource taskSource, List list) {
        super(taskSource);
        this.tasks = list;
    }

    @Override
    public final void onTaskResult(zzhm result) {
        // Completion comes first; cancel(true) may interrupt tasks already running.
        complete(new TaskResult(ResultMapper.toStatus(result.a), result.b));
        // A non-zero status code cancels the pending tasks.
        if (result.a != 0) {
            for (FutureTask futureTask : (List<FutureTask>) this.tasks) {
                futureTask.cancel(true);
            }
        }
    }
}
