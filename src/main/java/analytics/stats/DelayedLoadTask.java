/*
 * Sets up the manager's storage state. It finds the directory of the default preferences file,
 * builds today's DailyStats from the formatted current time, gets the network monitor and loads
 * the stored files. Only after all of that does it enable the manager.
 */
package analytics.stats;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import analytics.util.PlayerLog;
import exception.report.CrashReporter;
import analytics.core.DbHelperProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;

class DelayedLoadTask implements Runnable {
    final StatisticsManager manager;

    DelayedLoadTask(StatisticsManager manager) {
        this.manager = manager;
    }

    /**
     * Reads the private mFile field of the platform's preferences object by reflection and returns
     * its parent directory. Any Throwable, including a missing field, is reported and gives null.
     */
    private File findPreferenceDir() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(manager.context);
        Field field;
        try {
            field = prefs.getClass().getDeclaredField("mFile");
            field.setAccessible(true);
            return ((File) field.get(prefs)).getParentFile();
        } catch (Throwable e) {
            PlayerLog.warn("getPreferenceDirFile", e);
            CrashReporter.getInstance(manager.context).report(e, 1005,
                    "StatisticsManager getPreferenceDirFile error : " + e.toString());
            return null;
        }
    }

    @Override
    public void run() {
        try {
            File file = findPreferenceDir();
            // Without a directory no manager field is set and enabled is left as it was.
            if (file == null) {
                return;
            }
            manager.dirPath = file.getAbsolutePath();
            PlayerLog.debug("preference path : " + manager.dirPath);
            manager.storageDir = new File(manager.dirPath);
            manager.currentKey = manager.dateFormat.format(new Date(System.currentTimeMillis()));
            manager.storage = new DailyStats(manager.context,
                    StatisticsManager.getFilePrefix(manager.context) + manager.currentKey, manager.currentKey);
            manager.networkMonitor = DbHelperProvider.getInstance(manager.context);
            manager.loadStoredFiles();
            // Set last so that tasks that check enabled do not act before the fields above are
            // set. An exception before this line leaves the manager unenabled by this task.
            manager.enabled = true;
        } catch (Exception e) {
            PlayerLog.warn("DelayedLoadJob", e);
            CrashReporter.getInstance(manager.context).report(e, 1005,
                    "StatisticsManager DelayedLoadJob error : " + e.toString());
        }
    }

}
