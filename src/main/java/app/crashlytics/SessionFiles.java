/*
 * Accessors for a crash session's files and its report; the no-op implementation in the deferred
 * bridge returns null from each one.
 */
package app.crashlytics;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.File;

public interface SessionFiles {
    File getMinidumpFile();

    File getBinaryImagesFile();

    File getMetadataFile();

    CrashlyticsReport.a_2 getReport();

    File getSessionFile();

    File getDeviceInfoFile();

    File getErrorFile();
}
