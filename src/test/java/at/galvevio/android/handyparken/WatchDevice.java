package at.galvevio.android.handyparken;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.wearable.WearableListenerService;
import com.google.android.gms.wearable.WearableLink;

import at.galvevio.android.libhandyparken.WorkQueue;
import at.galvevio.android.libhandyparken.activities.LoginWithEmailActivityTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The watch beside the phone in one Robolectric sandbox, as two devices joined by the wearable link
 * (stubs' WearableLink): the phone is the sandbox's app (src/main/AndroidManifest.xml); the watch is
 * its own app from its own manifest (src/watch/AndroidManifest.xml): its Application, its launcher
 * activity and its listener service. Work for the watch (its activities, its listener service) is
 * built while the watch's Application is the current one. {@link #settle()} lets the threads the
 * apps start finish and runs the main looper until both are quiet.
 */
public final class WatchDevice {

    static final String PHONE_MANIFEST = "src/main/AndroidManifest.xml";
    static final String WATCH_MANIFEST = "src/watch/AndroidManifest.xml";
    private static final String MESSAGE_RECEIVED = "com.google.android.gms.wearable.MESSAGE_RECEIVED";

    private static Set<Thread> before = new HashSet<>();

    public final Application app;
    private final Document manifest;

    private WatchDevice(Document manifest, Application app) {
        this.manifest = manifest;
        this.app = app;
    }

    /** The user logs in on the phone and lands on the screen the login goes on to (which loads the cities). */
    public static ActivityController<? extends Activity> logInOnPhone(String email, String password) throws Exception {
        Activity login = LoginWithEmailActivityTest.logIn(email, password);
        Intent next = shadowOf(login).getNextStartedActivity();
        ActivityController<? extends Activity> shown = Robolectric.buildActivity(Class.forName(next.getComponent()
                .getClassName()).asSubclass(Activity.class), next).setup();
        WorkQueue.runAll();
        return shown;
    }

    /** Joins the phone to the link and starts the watch's Application, as the watch boots. */
    public static WatchDevice start() throws Exception {
        before = new HashSet<>(Thread.getAllStackTraces().keySet());
        WearableLink.reset();
        Application phone = RuntimeEnvironment.getApplication();
        WearableLink.join("phone", phone, listener(read(PHONE_MANIFEST), phone));

        Document manifest = read(WATCH_MANIFEST);
        Application app = Class.forName(name(manifest, (Element) manifest.getElementsByTagName("application").item(0))).asSubclass(Application.class)
                .getDeclaredConstructor().newInstance();
        Context base = new ContextWrapper(phone.getBaseContext()) {
            @Override
            public Context getApplicationContext() {
                return app;
            }
        };
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, base));
        WatchDevice watch = new WatchDevice(manifest, app);
        WearableLink.join("watch", app, listener(manifest, app));
        watch.on(() -> {
            app.onCreate();
            return null;
        });
        return watch;
    }

    /** Starts the manifest's listener service for one call and ends it after, on the device it belongs to. */
    private static WearableLink.ListenerService listener(Document manifest, Application device) throws Exception {
        Class<? extends WearableListenerService> type = Class.forName(component(manifest, "service", MESSAGE_RECEIVED)).asSubclass(WearableListenerService.class);
        return call -> {
            Callable<Void> work = () -> {
                ServiceController<? extends WearableListenerService> service = Robolectric.buildService(type).create();
                call.accept(service.get());
                service.destroy();
                return null;
            };
            try {
                on(device, work);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
    }

    /** Runs the work with the watch's Application as the current app (its screens and services are built there). */
    public <T> T on(Callable<T> work) throws Exception {
        return on(app, work);
    }

    private static <T> T on(Application device, Callable<T> work) throws Exception {
        Application current = RuntimeEnvironment.application;
        RuntimeEnvironment.application = device;
        try {
            return work.call();
        } finally {
            RuntimeEnvironment.application = current;
        }
    }

    /** The watch's launcher activity, started as the watch's launcher does. */
    public ActivityController<? extends Activity> launch() throws Exception {
        String launcher = component(manifest, "activity", "android.intent.category.LAUNCHER");
        return start(Class.forName(launcher).asSubclass(Activity.class), null);
    }

    private static Document read(String path) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
    }

    /** The class of the first component of this kind whose intent filter names the action or category. */
    private static String component(Document manifest, String kind, String filter) {
        NodeList components = manifest.getElementsByTagName(kind);
        for (int i = 0; i < components.getLength(); i++) {
            Element component = (Element) components.item(i);
            NodeList names = component.getElementsByTagName("*");
            for (int j = 0; j < names.getLength(); j++) {
                if (filter.equals(((Element) names.item(j)).getAttribute("android:name"))) {
                    return name(manifest, component);
                }
            }
        }
        throw new IllegalStateException("no " + kind + " for " + filter);
    }

    private static String name(Document manifest, Element component) {
        String name = component.getAttribute("android:name");
        return name.startsWith(".") ? manifest.getDocumentElement().getAttribute("package") + name : name;
    }

    /** Starts a watch screen for the intent. */
    public <A extends Activity> ActivityController<A> start(Class<A> type, Intent intent) throws Exception {
        ActivityController<A> screen = on(() -> Robolectric.buildActivity(type, intent).setup());
        settle();
        return screen;
    }

    /** Starts the watch service the intent names (as its PendingIntent does) and handles the intent. */
    public void startService(Intent intent) throws Exception {
        Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        ServiceController<? extends Service> service = on(() -> Robolectric.buildService(type, intent).create().startCommand(0, 1));
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle(); // an IntentService handles the intent on its own looper
        }
        service.destroy();
        settle();
    }

    /**
     * Lets the threads that the apps started end and runs what they post to the main looper, until
     * all is quiet: no app thread left, no client connection under way (Play services' executor
     * threads busy), and the main looper idle, twice in a row.
     */
    public static void settle() throws Exception {
        List<Thread> running = List.of();
        int quiet = 0;
        for (int round = 0; round < 2000 && quiet < 2; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            running = Thread.getAllStackTraces().keySet().stream()
                    .filter(t -> !before.contains(t) && t.isAlive() && (t.getName().matches("Thread-\\d+")
                            || t.getName().startsWith("GAC_") && t.getState() == Thread.State.RUNNABLE))
                    .collect(Collectors.toList());
            quiet = running.isEmpty() && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            for (Thread thread : running) {
                thread.join(10);
            }
            Thread.yield();
        }
        if (quiet == 2) {
            return;
        }
        StringBuilder stacks = new StringBuilder("the apps' threads do not end:");
        for (Thread thread : running) {
            stacks.append("\n").append(thread.getName());
            for (StackTraceElement line : thread.getStackTrace()) stacks.append("\n  at ").append(line);
        }
        throw new AssertionError(stacks.toString());
    }
}
