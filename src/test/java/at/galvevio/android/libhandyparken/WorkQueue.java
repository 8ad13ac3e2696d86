package at.galvevio.android.libhandyparken;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The job scheduler's part for JobIntentService work: keeps each enqueued work item, and
 * {@link #runAll()} hands them to their services one after the other, as a device would, delivering
 * the broadcasts they send in between. AsyncTasks wait here too (see {@link #install()}) and run
 * before the next work item. Registered in robolectric.properties.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class WorkQueue extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    private static final Deque<Object[]> WORK = new ArrayDeque<>();
    private static final Deque<Runnable> BACKGROUND = new ArrayDeque<>();

    /** AsyncTasks go to this queue instead of background threads; the test runner installs it. */
    public static void install() {
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND::add);
    }

    @Implementation(minSdk = Build.VERSION_CODES.O)
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        WORK.add(new Object[] {job, work});
        return super.enqueue(job, work);
    }

    @Resetter
    public static void clear() {
        WORK.clear();
        BACKGROUND.clear();
    }

    /** The services whose work waits, in order. */
    public static List<String> pendingServices() {
        List<String> names = new ArrayList<>();
        for (Object[] work : WORK) {
            names.add(((JobInfo) work[0]).getService().getClassName());
        }
        return names;
    }

    /** Runs the queued work and AsyncTasks, and what they queue, until nothing is left. */
    public static void runAll() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        while (!WORK.isEmpty() || !BACKGROUND.isEmpty()) {
            if (!BACKGROUND.isEmpty()) {
                BACKGROUND.poll().run();
                shadowOf(Looper.getMainLooper()).idle();
                continue;
            }
            Object[] next = WORK.poll();
            Class<?> type = Class.forName(((JobInfo) next[0]).getService().getClassName());
            Service service = Robolectric.buildService(type.asSubclass(Service.class)).create().get();
            Method work = findOnHandleWork(type);
            work.setAccessible(true);
            work.invoke(service, ((JobWorkItem) next[1]).getIntent());
            service.onDestroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Method findOnHandleWork(Class<?> type) throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod("onHandleWork", Intent.class);
            } catch (NoSuchMethodException e) {
                // declared further up
            }
        }
        throw new NoSuchMethodException(type + ".onHandleWork");
    }
}
