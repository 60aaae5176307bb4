/*
 * Keeps one exact alarm per work id, keyed by an int request code that is stored in the work
 * database. scheduleAlarm reuses a stored code, cancelling the old alarm first, or else allocates
 * a new code in a database transaction, saves it and then sets the alarm. cancelAlarm cancels the
 * alarm and then calls the same dao with the work id. Both private helpers rebuild the same
 * service intent and code, which is how a cancel finds the pending intent that a set registered.
 */
package o;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.work.impl.WorkDatabase;

final class AlarmScheduler {
    static {
        onPageScrolled.values("Alarms");
    }
    
    /**
     * n is the trigger time handed straight to setExact. When a code already exists it is kept, so
     * the work keeps the same request code across reschedules.
     */
    public static void scheduleAlarm(final Context context, final WorkDatabase workDatabase, final NativeLoaderDelegate workGenerationalId, final long n) {
        final loadLibrary systemIdInfoDao = workDatabase.ReaderException();
        final AppStoreClient systemIdInfo = systemIdInfoDao.values(workGenerationalId);
        if (systemIdInfo != null) {
            cancelPendingAlarm(context, workGenerationalId, systemIdInfo.RemoteActionCompatParcelizer);
            setPendingAlarm(context, workGenerationalId, systemIdInfo.RemoteActionCompatParcelizer, n);
            return;
        }
        // No alarm id stored for this work yet: allocate a new one inside a transaction
        final getCertificateKeySet idGenerator = new getCertificateKeySet(workDatabase);
        // The new code is the transaction's result, read below as a Number. It is saved with the
        // work id before the alarm is set, so cancelAlarm can find it later.
        final Object runInTransaction = idGenerator.values.runInTransaction(new CheckEligibilityClient(idGenerator));
        zzfr.valueOf(runInTransaction, "");
        final int intValue = ((Number) runInTransaction).intValue();
        systemIdInfoDao.ReaderException(valueOf.values(workGenerationalId, intValue));
        setPendingAlarm(context, workGenerationalId, intValue, n);
    }
    
    public static void cancelAlarm(final Context context, final WorkDatabase workDatabase, final NativeLoaderDelegate workGenerationalId) {
        final loadLibrary systemIdInfoDao = workDatabase.ReaderException();
        final AppStoreClient systemIdInfo = systemIdInfoDao.values(workGenerationalId);
        if (systemIdInfo != null) {
            cancelPendingAlarm(context, workGenerationalId, systemIdInfo.RemoteActionCompatParcelizer);
            onPageScrolled.values();
            systemIdInfoDao.RemoteActionCompatParcelizer(workGenerationalId);
        }
    }
    
    private static void cancelPendingAlarm(final Context context, final NativeLoaderDelegate workGenerationalId, final int n) {
        final AlarmManager alarmManager = (AlarmManager)context.getSystemService("alarm");
        // The request code and intent must match those used in setPendingAlarm. The null check
        // skips the cancel when getService hands back no pending intent.
        final PendingIntent service = PendingIntent.getService(context, n, CameraBean.ReaderException(context, workGenerationalId), 603979776);
        if (service != null && alarmManager != null) {
            onPageScrolled.values();
            alarmManager.cancel(service);
        }
    }
    
    private static void setPendingAlarm(final Context context, final NativeLoaderDelegate workGenerationalId, final int n, final long n2) {
        final AlarmManager alarmManager = (AlarmManager)context.getSystemService("alarm");
        final PendingIntent service = PendingIntent.getService(context, n, CameraBean.ReaderException(context, workGenerationalId), 201326592);
        // Without an AlarmManager the method returns quietly and no alarm is set.
        if (alarmManager != null) {
            AlarmApi.setExactAlarm(alarmManager, 0, n2, service);
        }
    }
    
    static class AlarmApi
    {
        static void setExactAlarm(final AlarmManager alarmManager, final int n, final long n2, final PendingIntent pendingIntent) {
            alarmManager.setExact(n, n2, pendingIntent);
        }
    }
}
