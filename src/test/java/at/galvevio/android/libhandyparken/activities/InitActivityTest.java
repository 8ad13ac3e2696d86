package at.galvevio.android.libhandyparken.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.auth0.android.jwt.JWT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.service.net.UserInfoService;
import at.galvevio.android.libhandyparken.utils.AppPreferences;

@RunWith(AppTestRunner.class)
public class InitActivityTest {

    /** An unsigned three-part token that expires in the given seconds. */
    static String jwt(String subject, long expiresInSeconds) {
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        long exp = System.currentTimeMillis() / 1000 + expiresInSeconds;
        String header = Base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(), flags);
        String payload = Base64.encodeToString(("{\"sub\":\"" + subject + "\",\"exp\":" + exp + "}").getBytes(), flags);
        return header + "." + payload + ".c2ln";
    }

    @Test
    public void withoutALoginTheStartOpensTheEmailLogin() {
        ActivityController<InitActivity> init = Robolectric.buildActivity(InitActivity.class).setup();

        Intent next = shadowOf(init.get()).getNextStartedActivity();
        assertEquals(LoginWithEmailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(init.get().isFinishing());
    }

    @Test
    public void withAnAccessTokenTheStartLoadsTheUserInfo() {
        AppPreferences.INSTANCE.setAccessToken(new JWT(jwt("anna.berger@example.at", 3600)));

        ActivityController<InitActivity> init = Robolectric.buildActivity(InitActivity.class).setup();

        assertNull(shadowOf(init.get()).getNextStartedActivity());
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> pending = jobs.getAllPendingJobs();
        assertEquals(1, pending.size());
        assertEquals(UserInfoService.class.getName(), pending.get(0).getService().getClassName());
    }
}
