package o;

import android.content.Context;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Shadows;

/**
 * The Play-services version entry that a Gradle build merges into the manifest from
 * play-services-basement (this build links no library manifests); GoogleApiAvailability, which the
 * XLA host asks, requires it.
 */
final class PlayServicesVersion {

    private PlayServicesVersion() {
    }

    static void declare() {
        Context context = ApplicationProvider.getApplicationContext();
        android.content.pm.ApplicationInfo info = Shadows.shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putInt("com.google.android.gms.version", 12451000);
    }
}
