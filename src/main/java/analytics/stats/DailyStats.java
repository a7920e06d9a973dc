/*
 * Keeps one day's analytics counters in a SharedPreferences file named by the caller, so they
 * survive process restarts. The constructor fixes the statistics date and loads every counter from
 * that file. Each add method then adds to its in-memory field, writes it back under its short key
 * and commits at once, so memory and file agree after every call. onDbPrepared records the
 * database size for this date or for the next date and counts rebuilds. The getters only return
 * in-memory values and never reread the file.
 */
package analytics.stats;

import android.content.Context;
import android.content.SharedPreferences;

import analytics.util.PlayerLog;
import analytics.ApiConfig;

public class DailyStats {
    private String name;
    private SharedPreferences prefs;
    /**
     * Created once in the constructor and reused by every write. Each write ends with a
     * synchronous commit, so no change waits in the editor between calls.
     */
    private SharedPreferences.Editor editor;
    private int conEventCount = 0;
    private int disConEventCount = 0;
    private int rejectByLengthCount = 0;
    private int rejectByDbCount = 0;
    private int rejectByServerCount = 0;
    private String statisticsDate = null;
    private String nextInitDate = null;
    private int dbRebuildCount = 0;
    private int dbCount = 0;
    private int nextDbCount = 0;
    private int realTimeUploadCount = 0;
    private int bathUploadCount = 0;

    public String getStatisticsDate() {
        return statisticsDate;
    }



    public DailyStats(Context context, String name, String date) {
        this.name = name;
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = prefs.edit();
        // A date already stored in the file wins over the date argument, so reopening an existing
        // file keeps its first date. Only a new file takes the argument, and it saves it straight
        // away.
        if (prefs.contains("date")) {
            statisticsDate = prefs.getString("date", "");
        } else {
            statisticsDate = date;
            editor.putString("date", statisticsDate);
            editor.commit();
        }

        // Every counter defaults to 0 when its key is absent, and the next init date defaults to
        // an empty string, so a new file starts from zero.
        conEventCount = prefs.getInt("con_et", 0);
        disConEventCount = prefs.getInt("dis_et", 0);
        rejectByLengthCount = prefs.getInt("rj_le_c", 0);
        rejectByDbCount = prefs.getInt("rj_db_c", 0);
        rejectByServerCount = prefs.getInt("rj_se_c", 0);
        nextDbCount = prefs.getInt("ndbc", 0);
        dbRebuildCount = prefs.getInt("dbr", 0);
        nextInitDate = prefs.getString("nid", "");
        dbCount = prefs.getInt("dbc", 0);
        realTimeUploadCount = prefs.getInt("ruc", 0);
        bathUploadCount = prefs.getInt("buc", 0);
        if (ApiConfig.isDebug()) {
            PlayerLog.info(toString());
        }
    }

    public void addConEventCount(int count) {
        PlayerLog.debug(name + " addConEventCount last : " + conEventCount + " add  : "
                + count);
        // There is no check on count, so a negative value lowers the total. The other add methods
        // follow the same add, put and commit pattern, each with its own key.
        conEventCount += count;
        editor.putInt("con_et", conEventCount);
        editor.commit();
    }

    /**
     * A date equal to the statistics date sets dbCount; any other date becomes the next init date
     * with nextDbCount. Each count is stored only while its key is absent, but the rebuild counter
     * grows on every call with isBuilt true. Example: the calls (same date, 50, true) and then
     * (same date, 70, false) leave dbCount 50 and dbRebuildCount 1.
     */
    public void onDbPrepared(String date, int count, boolean isBuilt) {
        if (date.equals(statisticsDate)) {
            // prefs shows only committed state here, which is enough because every earlier call
            // committed before returning.
            if (!prefs.contains("dbc")) {
                dbCount = count;
                editor.putInt("dbc", count);
                PlayerLog.debug(name + " onDbPrepared date : " + date + " current count  : "
                        + dbCount + " rebuild : " + isBuilt);
            }
        } else {
            // The next date is overwritten on every such call, even when its count is already
            // stored.
            nextInitDate = date;
            editor.putString("nid", nextInitDate);
            if (!prefs.contains("ndbc")) {
                nextDbCount = count;
                editor.putInt("ndbc", count);
                PlayerLog.debug(name + " onDbPrepared date : " + date + " next count  : "
                        + nextDbCount + " rebuild : " + isBuilt);
            }
        }

        if (isBuilt) {
            dbRebuildCount += 1;
        }
        // This is written on every call, so the single commit below also saves whatever the
        // branches above put.
        editor.putInt("dbr", dbRebuildCount);
        editor.commit();
    }

    public int getConEventCount() {
        return conEventCount;
    }

    public void addDisConEventCount(int count) {
        PlayerLog.debug(name + " addDisConEventCount last : " + disConEventCount + " add  : "
                + count);
        disConEventCount += count;
        editor.putInt("dis_et", disConEventCount);
        editor.commit();
    }

    public int getDisConEventCount() {
        return disConEventCount;
    }

    public void addRejectByLengthCount(int count) {
        PlayerLog.debug(name + " addRejectByLengthCount last : " + rejectByLengthCount
                + " add  : " + count);
        rejectByLengthCount += count;
        editor.putInt("rj_le_c", rejectByLengthCount);
        editor.commit();
    }

    public int getRejectByLengthCount() {
        return rejectByLengthCount;
    }

    public void addRejectByServerCount(int count) {
        PlayerLog.debug(name + " addRejectByServerCount last : " + rejectByServerCount
                + " add  : " + count);
        rejectByServerCount += count;
        editor.putInt("rj_se_c", rejectByServerCount);
        editor.commit();
    }

    public int getRejectByServerCount() {
        return rejectByServerCount;
    }

    public void addRealTimeUploadCount(int count) {
        PlayerLog.debug(name + " addRealTimeUploadCount last : " + realTimeUploadCount
                + " add  : " + count);
        realTimeUploadCount += count;
        editor.putInt("ruc", realTimeUploadCount);
        editor.commit();
    }

    public int getRealTimeUploadCount() {
        return realTimeUploadCount;
    }

    public void addBathUploadCount(int count) {
        PlayerLog.debug(name + " addBathUploadCount last : " + bathUploadCount + " add  : "
                + count);
        bathUploadCount += count;
        editor.putInt("buc", bathUploadCount);
        editor.commit();
    }

    public int getBathUploadCount() {
        return bathUploadCount;
    }

    public void addRejectByDbCount(int count) {
        PlayerLog.debug(name + " addRejectByDbCount last : " + rejectByDbCount + " add  : "
                + count);
        rejectByDbCount += count;
        editor.putInt("rj_db_c", rejectByDbCount);
        editor.commit();
    }

    public int getRejectByDbCount() {
        return rejectByDbCount;
    }

    public String getNextInitDate() {
        return nextInitDate;
    }

    public int getDbRebuildCount() {
        return dbRebuildCount;
    }

    public int getDbCount() {
        return dbCount;
    }

    public int getNextDbCount() {
        return nextDbCount;
    }

    @Override
    public String toString() {
        return " mName : " + name + " , mStatisticsDate : " + statisticsDate
                + " , mConEventCount : " + conEventCount + " , mDisConEventCount : "
                + disConEventCount + " , mRejectByLengthCount : " + rejectByLengthCount
                + " , mRejectByDbCount : " + rejectByDbCount + " , mRejectByServerCount :"
                + rejectByServerCount + " , mRealTimeUploadCount : " + realTimeUploadCount
                + " , mBathUploadCount : " + bathUploadCount + " , mDbCount : " + dbCount
                + " , mDbRebuild : " + dbRebuildCount + " , mNextInitDate : " + nextInitDate
                + " , mNextDbCount : " + nextDbCount;
    }

    public String getName() {
        return name;
    }

}
