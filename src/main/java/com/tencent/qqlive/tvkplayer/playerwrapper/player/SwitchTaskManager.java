package com.tencent.qqlive.tvkplayer.playerwrapper.player;

import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements LogTagSetter so setLogConfig can retag its logging, and Recyclable so recycle empties
 * the task table; the three models are inner classes because they use the outer tasks, models and
 * helper methods directly.
 */
class SwitchTaskManager implements LogTagSetter, Recyclable{

    /**
     * Static, so it is shared by every SwitchTaskManager and ids stay unique across instances;
     * incrementAndGet makes the first issued id 10001, and each id is narrowed to int when used as
     * a key in tasks.
     */
    private static AtomicInteger taskIdCounter = new AtomicInteger(10000);
    /**
     * Static, so setLogConfig on any one instance changes the tag written by the log lines of all
     * instances, the inner models included.
     */
    private static String logTag = "TVKPlayer[TVKPlayerWrapper]";

    // keyed by type: 0 definition, 1 audio track, 2 subtitle
    private SparseArray<SwitchModel> models;
    /**
     * Tasks of all three types live together here, keyed by (int) taskId, and the models tell them
     * apart by the type field; the 5 is only an initial capacity. SparseArray keeps keys sorted,
     * so iteration runs from the lowest (earliest issued) id upward. Entries leave only through
     * removeTasksOfType, reached from a model's clear or from recycle, so tasks marked 3 on the
     * not-latest paths stay here until then.
     */
    private SparseArray<SwitchTask> tasks;

    /**
     * Registers one model under each of the keys 0, 1 and 2; every routing method below calls
     * models.get(type) and dereferences the result at once, so type must be one of these three
     * keys.
     */
    SwitchTaskManager(){
        models =  new SparseArray<>();
        models.put(0, new DefinitionSwitchModel());
        models.put(1, new AudioTrackSwitchModel());
        models.put(2, new SubtitleSwitchModel());

        tasks = new SparseArray<>(5);
    }

    @Override
    public void setLogConfig(LogConfig config) {
        // LogConfig.getTag derives the tag; because logTag is static the new value replaces the
        // tag for every instance, not just this one.
        logTag = LogConfig.getTag(config);
    }

    /**
     * Status 0 in the result means a new task was stored and result.taskId is the id to pass to
     * the later event methods; status 1 means an equivalent task already exists and result.taskId
     * names that task instead.
     */
    SwitchResult addTask(int type, PlayerInfo.SwitchRequest playItem){
        return models.get(type).request(playItem);
    }

    /**
     * Reports that the player failed to carry out the switch; for the latest task of its type the
     * model returns status 0 with a copy of the item and removes every task of that type,
     * otherwise it marks the task 3 and returns status 3.
     */
    SwitchResult switchFailed(int type, long taskId){
        return models.get(type).switchFailed(taskId);
    }

    /**
     * Same outcome rules as switchFailed but for a completed switch: status 0 and removal of the
     * type's tasks when the task is latest, status 3 when a newer task of the type exists, status
     * 2 for an unknown id.
     */
    SwitchResult switchSuccess(int type, long taskId){
        return models.get(type).switchSuccess(taskId);
    }

    /**
     * Routes to the model's videoInfoFailed rather than a plain removal: for definition and audio
     * that marks the task finished and clears the type when the task is latest, while the subtitle
     * model only reports the task back with status 0 and leaves it stored.
     */
    SwitchResult removeTask(int type, long taskId){
        return models.get(type).videoInfoFailed(taskId);
    }

    /**
     * For definition and audio this is the step that moves the latest task from state 1 (fetching
     * video info) to 2 (switching); a superseded task is marked 3 instead. The subtitle model
     * changes nothing here.
     */
    SwitchResult videoInfoSuccess(int type, long taskId){
        return models.get(type).videoInfoSuccess(taskId);
    }

    @Override
    public void recycle() {
        removeTasksOfType(0);
        removeTasksOfType(1);
        removeTasksOfType(2);
        TVKLog.info(logTag, "wrapper models recycle : wrapper switch model recycled");
    }

    /**
     * Each listed type is cleared through its model, removing all of that type's tasks whatever
     * their state; a call with no arguments does nothing, and each type must be a registered key
     * because models.get(type) is dereferenced directly.
     */
    void clearModels(int... types){
        for(int type : types){
            models.get(type).clear();
        }
    }

    /**
     * Read-only lookup: unlike the model event methods it never changes a task's state, and
     * queryTask is the only code that fills in SwitchResult.type.
     */
    SwitchResult getTaskInfo(long taskId){
        return queryTask(taskId);
    }

    /**
     * Per-type policy for the shared task table: request decides between reusing and creating a
     * task, isDuplicate is the equality test findDuplicateTask applies, clear drops this type's
     * tasks, and the four event methods turn a task id into a SwitchResult.
     */
    private interface SwitchModel{
        SwitchResult request(PlayerInfo.SwitchRequest playItem);
        SwitchResult switchFailed(long taskId);
        boolean isDuplicate(SwitchTask task, PlayerInfo.SwitchRequest playItem);
        void clear();
        SwitchResult switchSuccess(long taskId);
        SwitchResult videoInfoSuccess(long taskId);
        SwitchResult videoInfoFailed(long taskId);
    }

    /**
     * Definition switches go through two phases, state 1 while video info is fetched and state 2
     * while the player switches; a request is folded into an existing task only when that task is
     * switching, or is still fetching and is the newest definition task.
     */
    private class DefinitionSwitchModel implements SwitchModel{

        @Override
        public synchronized SwitchResult request(PlayerInfo.SwitchRequest playItem) {
            synchronized (SwitchTaskManager.this) {
            // check if duplicate switching task first
            // 1. if there is a duplicate task in its switching state, don't start new one
            // 2. if there is a latest duplicate task in its video info state, don't start new one
            //    and update its timestamp
            // 3. otherwise, start new task
            SwitchTask dupTask = findDuplicateTask(0, playItem);

            SwitchResult result;
            // A switching duplicate is reused whether or not it is the latest, and refreshing its
            // timestamp makes it the newest definition task. Example: A (definition X, state 2)
            // and B (Y, state 1, created later); a new request for X returns A with status 1, and
            // once A's refreshed timestamp is later than B's, B's next event returns status 3.
            if(dupTask != null && dupTask.state == 2) {
                result = new SwitchResult();
                result.taskId = dupTask.taskId;
                result.item = dupTask.item;
                result.status = 1;

                // update task's timestamp
                dupTask.timestamp = System.currentTimeMillis();

                TVKLog.warn(logTag, "switch definition model : **************************************");
                TVKLog.warn(logTag, "switch definition model : add new task , duplicate task ");
                TVKLog.warn(logTag, "switch definition model : duplicate task def : " + dupTask.item.getDefinition());
                TVKLog.warn(logTag, "switch definition model : duplicate task state : switching");
                TVKLog.warn(logTag, "switch definition model : duplicate task id : " + dupTask.taskId );
                TVKLog.warn(logTag, "switch definition model : duplicate task action : don't add new");
                TVKLog.warn(logTag, "switch definition model : **************************************");

            }else if(dupTask != null && isLatestTaskOfState(dupTask, 1)){

                result = new SwitchResult();
                result.taskId = dupTask.taskId;
                result.item = dupTask.item;
                result.status = 1;

                // update task's timestamp
                dupTask.timestamp = System.currentTimeMillis();

                TVKLog.warn(logTag, "switch definition model : **************************************");
                TVKLog.warn(logTag, "switch definition model : add new task , duplicate task ");
                TVKLog.warn(logTag, "switch definition model : duplicate task def : " + dupTask.item.getDefinition());
                TVKLog.warn(logTag, "switch definition model : duplicate task state : video info");
                TVKLog.warn(logTag, "switch definition model : duplicate task id : " + dupTask.taskId );
                TVKLog.warn(logTag, "switch definition model : duplicate task action : don't add new");
                TVKLog.warn(logTag, "switch definition model : **************************************");

            } else {

                // Reached when a duplicate exists but is either finished (state 3) or still
                // fetching while a newer definition task exists; the old duplicate is left in
                // place and a fresh task is added beside it.
                if(dupTask != null){
                    TVKLog.warn(logTag, "switch definition model : **************************************");
                    TVKLog.warn(logTag, "switch definition model : add new task , duplicate task ");
                    TVKLog.warn(logTag, "switch definition model : duplicate task def : " + dupTask.item.getDefinition());
                    TVKLog.warn(logTag, "switch definition model : duplicate task state : video info");
                    TVKLog.warn(logTag, "switch definition model : duplicate task id : " + dupTask.taskId );
                    TVKLog.warn(logTag, "switch definition model : duplicate task action : add new one");

                }else {
                    TVKLog.info(logTag, "switch definition model : **************************************");
                    TVKLog.info(logTag, "switch definition model : add new task , no duplicate task");
                }
                // New tasks start in state 1 and reach 2 only through videoInfoSuccess; the stored
                // item is the result of playItem.copy(), not the caller's object.
                SwitchTask newTask = new SwitchTask();
                newTask.type = 0;
                // Ids come from the static counter, so they rise across all types and instances,
                // which is what makes findDuplicateTask's ascending scan meet older tasks first.
                newTask.taskId = taskIdCounter.incrementAndGet();
                newTask.state = 1;
                newTask.item = playItem.copy();
                newTask.timestamp = System.currentTimeMillis();

                // Keyed by the int value of the id; getTask and queryTask narrow the id the same
                // way when looking it up.
                tasks.put((int)newTask.taskId, newTask);

                result = new SwitchResult();
                result.taskId = newTask.taskId;
                // The result references the stored item itself, so the caller and the task share
                // one object while the task stays in tasks.
                result.item = newTask.item;
                result.status = 0;

                TVKLog.info(logTag, "switch definition model : new task def : " + newTask.item.getDefinition());
                TVKLog.info(logTag, "switch definition model : new task id : " + newTask.taskId );
                TVKLog.info(logTag, "switch definition model : **************************************");

            }

            return result;
            }
        }

        @Override
        public synchronized SwitchResult switchFailed(long taskId) {
            SwitchTask task = getTask(taskId);
            SwitchResult result;

            if(task == null) {
                // no task exists
                result = new SwitchResult();
                result.taskId = -1;
                result.status = 2;

                TVKLog.warn(logTag, "switch definition model : **************************************");
                TVKLog.warn(logTag, "switch definition model : player switch failed : task id :" + taskId );
                TVKLog.warn(logTag, "switch definition model : player switch failed : task not exist");
                TVKLog.warn(logTag, "switch definition model : **************************************");

            } else if (!isLatestTask(task)){
                // the task is not latest task
                result = new SwitchResult();
                result.taskId = -1;
                result.item = task.item;
                result.status = 3;
                task.state = 3;

                TVKLog.warn(logTag, "switch definition model : **************************************");
                TVKLog.warn(logTag, "switch definition model : player switch failed : task id :" + taskId );
                TVKLog.warn(logTag, "switch definition model : player switch failed : task def :" + task.item.getDefinition() );
                TVKLog.warn(logTag, "switch definition model : player switch failed : task not latest");
                TVKLog.warn(logTag, "switch definition model : **************************************");

            } else {
                // mark the task as complete
                result = new SwitchResult();
                result.taskId = taskId;
                // Copied here, whereas the not-latest branch above hands out the stored item
                // itself; the task is about to be removed by clear().
                result.item = task.item.copy();
                result.status = 0;
                task.state = 3;

                TVKLog.warn(logTag, "switch definition model : **************************************");
                TVKLog.warn(logTag, "switch definition model : player switch failed : task id :" + taskId );
                TVKLog.warn(logTag, "switch definition model : player switch failed : task def :" + task.item.getDefinition());
                TVKLog.warn(logTag, "switch definition model : player switch failed : task is latest");
                TVKLog.warn(logTag, "switch definition model : player switch failed : task complete");
                TVKLog.warn(logTag, "switch definition model : player switch failed : task complete , clear tasks");
                TVKLog.warn(logTag, "switch definition model : **************************************");

                // remove all tasks of this type
                clear();
            }

            return result;
        }

        @Override
        public boolean isDuplicate(SwitchTask task, PlayerInfo.SwitchRequest playItem) {
            boolean isDup = true;
            isDup = isDup && task.type == 0;
            isDup = isDup && task.item.getDefinition().equals(playItem.getDefinition());
            isDup = isDup && task.item.getDefinitionFormat() == playItem.getDefinitionFormat();
            isDup = isDup && task.item.getDefinitionMode() == playItem.getDefinitionMode();
            isDup = isDup && task.item.getDefinitionLevel() == playItem.getDefinitionLevel();
            isDup = isDup && task.item.getDefinitionType() == playItem.getDefinitionType();
            isDup = isDup && task.item.getDefinitionFlag() == playItem.getDefinitionFlag();
            return isDup;
        }

        @Override
        public synchronized void clear() {
            removeTasksOfType(0);
        }

        @Override
        public synchronized SwitchResult switchSuccess(long taskId) {
            SwitchTask task = getTask(taskId);
            SwitchResult result;

            if(task == null){
                result = new SwitchResult();
                result.taskId = -1;
                result.status = 2;

                TVKLog.warn(logTag, "switch definition model : **************************************");
                TVKLog.warn(logTag, "switch definition model : player switch success : task id :" + taskId );
                TVKLog.warn(logTag, "switch definition model : player switch success : task not exist");
                TVKLog.warn(logTag, "switch definition model : **************************************");

            } else if (!isLatestTask(task)){
                // current task is not latest task
                result = new SwitchResult();
                result.taskId = task.taskId;
                result.item = task.item;
                result.status = 3;
                task.state = 3;

                TVKLog.warn(logTag, "switch definition model : **************************************");
                TVKLog.warn(logTag, "switch definition model : player switch success : task id :" + taskId );
                TVKLog.warn(logTag, "switch definition model : player switch success : task def :" + task.item.getDefinition() );
                TVKLog.warn(logTag, "switch definition model : player switch success : task not latest");
                TVKLog.warn(logTag, "switch definition model : ***************************************");

            } else {
                // current task is over, clear it
                result = new SwitchResult();
                result.taskId = task.taskId;
                result.item = task.item.copy();
                result.status = 0;
                task.state = 3;

                TVKLog.info(logTag, "switch definition model : **************************************");
                TVKLog.info(logTag, "switch definition model : player switch success : task id :" + taskId );
                TVKLog.info(logTag, "switch definition model : player switch success : task def :" + task.item.getDefinition());
                TVKLog.info(logTag, "switch definition model : player switch success : task is latest");
                TVKLog.info(logTag, "switch definition model : player switch success : task complete");
                TVKLog.info(logTag, "switch definition model : player switch success : task complete , clear tasks");
                TVKLog.info(logTag, "switch definition model : ***************************************");

                clear();
            }

            return result;
        }

        @Override
        public synchronized SwitchResult videoInfoSuccess(long taskId) {
            SwitchTask task = getTask(taskId);
            SwitchResult result;

            if(task == null){
                // no task exists
                result = new SwitchResult();
                result.taskId = -1;
                result.status = 2;

                TVKLog.warn(logTag, "switch definition model : **************************************");
                TVKLog.warn(logTag, "switch definition model : video info success : task id :" + taskId );
                TVKLog.warn(logTag, "switch definition model : video info success : task not exist");
                TVKLog.warn(logTag, "switch definition model : **************************************");

            } else if (!isLatestTask(task)){
                // task is not latest
                result = new SwitchResult();
                result.taskId = task.taskId;
                result.item = task.item;
                result.status = 3;
                task.state = 3;

                TVKLog.warn(logTag, "switch definition model : **************************************");
                TVKLog.warn(logTag, "switch definition model : video info success : task id :" + taskId );
                TVKLog.warn(logTag, "switch definition model : video info success : task def :" + task.item.getDefinition() );
                TVKLog.warn(logTag, "switch definition model : video info success : task not latest");
                TVKLog.warn(logTag, "switch definition model : **************************************");

            } else {
                // task is latest, mark to switching state
                result = new SwitchResult();
                result.taskId = task.taskId;
                result.item = task.item;
                result.status = 0;
                // The stored item is returned without copying, since the task remains in tasks in
                // its new switching state.
                task.state = 2;

                TVKLog.info(logTag, "switch definition model : **************************************");
                TVKLog.info(logTag, "switch definition model : video info success : task id :" + task.taskId );
                TVKLog.info(logTag, "switch definition model : video info success : task def :" + task.item.getDefinition() );
                TVKLog.info(logTag, "switch definition model : video info success : mark to switching");
                TVKLog.info(logTag, "switch definition model : **************************************");
            }

            return result;
        }

        @Override
        public synchronized SwitchResult videoInfoFailed(long taskId) {
            SwitchTask task = getTask(taskId);
            SwitchResult result;

            if(task == null){
                // task does not exist
                result = new SwitchResult();
                result.taskId = -1;
                result.item = null;
                result.status = 2;

                TVKLog.warn(logTag, "switch definition model : **************************************");
                TVKLog.warn(logTag, "switch definition model : video info failed : task id :" + taskId );
                TVKLog.warn(logTag, "switch definition model : video info failed : task not exist");
                TVKLog.warn(logTag, "switch definition model : **************************************");

            } else if(!isLatestTask(task)) {
                // task is not latest
                result = new SwitchResult();
                result.taskId = task.taskId;
                result.item = task.item;
                result.status = 3;
                task.state = 3;

                TVKLog.warn(logTag, "switch definition model : **************************************");
                TVKLog.warn(logTag, "switch definition model : video info failed : task id :" + taskId );
                TVKLog.warn(logTag, "switch definition model : video info failed : task def :" + task.item.getDefinition() );
                TVKLog.warn(logTag, "switch definition model : video info failed : task not latest");
                TVKLog.warn(logTag, "switch definition model : **************************************");

            } else {
                // task is latest
                result = new SwitchResult();
                result.taskId = task.taskId;
                result.item = task.item.copy();
                result.status = 0;
                task.state = 3;

                TVKLog.warn(logTag, "switch definition model : **************************************");
                TVKLog.warn(logTag, "switch definition model : video info failed : task id :" + task.taskId );
                TVKLog.warn(logTag, "switch definition model : video info failed : task def :" + task.item.getDefinition() );
                TVKLog.warn(logTag, "switch definition model : video info failed : task complete");
                TVKLog.warn(logTag, "switch definition model : video info failed : task complete , clear tasks");
                TVKLog.warn(logTag, "switch definition model : **************************************");

                clear();
            }

            return result;
        }

    }

    /**
     * Follows the same two-phase state machine and the same status rules as DefinitionSwitchModel,
     * but judges duplicates by audio track name alone.
     */
    private class AudioTrackSwitchModel implements SwitchModel{

        @Override
        public synchronized SwitchResult request(PlayerInfo.SwitchRequest playItem) {
            synchronized (SwitchTaskManager.this) {
            // check if duplicate switching task first
            // 1. if there is a duplicate task in its switching state, don't start new one
            // 2. if there is a latest duplicate task in its video info state, don't start new one
            //    and update its timestamp
            // 3. otherwise, start new task
            SwitchTask dupTask = findDuplicateTask(1, playItem);

            SwitchResult result;
            // Example: an audio task for track a is switching (state 2); another request for a
            // returns its id with status 1 and refreshes its timestamp, making it the newest audio
            // task.
            if(dupTask != null && dupTask.state == 2) {
                result = new SwitchResult();
                result.taskId = dupTask.taskId;
                result.item = dupTask.item;
                result.status = 1;

                // update task's timestamp
                dupTask.timestamp = System.currentTimeMillis();

                TVKLog.warn(logTag, "switch audio track model : *************************************");
                TVKLog.warn(logTag, "switch audio track model : add new task , duplicate task ");
                TVKLog.warn(logTag, "switch audio track model : duplicate task track name : " + dupTask.item.getTrackName());
                TVKLog.warn(logTag, "switch audio track model : duplicate task state : switching");
                TVKLog.warn(logTag, "switch audio track model : duplicate task id : " + dupTask.taskId );
                TVKLog.warn(logTag, "switch audio track model : duplicate task action : don't add new");
                TVKLog.warn(logTag, "switch audio track model : *************************************");

            }else if(dupTask != null && isLatestTaskOfState(dupTask, 1)){

                result = new SwitchResult();
                result.taskId = dupTask.taskId;
                result.item = dupTask.item;
                result.status = 1;

                // update task's timestamp
                dupTask.timestamp = System.currentTimeMillis();

                TVKLog.warn(logTag, "switch audio track model : *************************************");
                TVKLog.warn(logTag, "switch audio track model : add new task , duplicate task ");
                TVKLog.warn(logTag, "switch audio track model : duplicate task track name : " + dupTask.item.getTrackName());
                TVKLog.warn(logTag, "switch audio track model : duplicate task state : video info");
                TVKLog.warn(logTag, "switch audio track model : duplicate task id : " + dupTask.taskId );
                TVKLog.warn(logTag, "switch audio track model : duplicate task action : don't add new");
                TVKLog.warn(logTag, "switch audio track model : *************************************");


            } else {

                if(dupTask != null){
                    TVKLog.warn(logTag, "switch audio track model : *************************************");
                    TVKLog.warn(logTag, "switch audio track model : add new task , duplicate task ");
                    TVKLog.warn(logTag, "switch audio track model : duplicate task track name : " + dupTask.item.getTrackName());
                    TVKLog.warn(logTag, "switch audio track model : duplicate task state : video info");
                    TVKLog.warn(logTag, "switch audio track model : duplicate task id : " + dupTask.taskId );
                    TVKLog.warn(logTag, "switch audio track model : duplicate task action : add new one");

                }else {
                    TVKLog.info(logTag, "switch audio track model : *************************************");
                    TVKLog.info(logTag, "switch audio track model : add new task , no duplicate task");
                }
                SwitchTask newTask = new SwitchTask();
                newTask.type = 1;
                // Shares the static counter with the other models, so audio ids interleave with
                // definition and subtitle ids.
                newTask.taskId = taskIdCounter.incrementAndGet();
                newTask.state = 1;
                newTask.item = playItem.copy();
                newTask.timestamp = System.currentTimeMillis();

                tasks.put((int) newTask.taskId, newTask);

                result = new SwitchResult();
                result.taskId = newTask.taskId;
                result.item = newTask.item;
                result.status = 0;

                TVKLog.info(logTag, "switch audio track model : new task track name : " + newTask.item.getTrackName());
                TVKLog.info(logTag, "switch audio track model : new task id : " + newTask.taskId );
                TVKLog.info(logTag, "switch audio track model : *************************************");
            }

            return result;
            }
        }

        @Override
        public SwitchResult switchFailed(long taskId) {
            SwitchTask task = getTask(taskId);
            SwitchResult result;

            if(task == null) {
                // no task exists
                result = new SwitchResult();
                result.taskId = -1;
                result.status = 2;

                TVKLog.warn(logTag, "switch audio track model : *************************************");
                TVKLog.warn(logTag, "switch audio track model : player switch failed : task id :" + taskId );
                TVKLog.warn(logTag, "switch audio track model : player switch failed : task not exist");
                TVKLog.warn(logTag, "switch audio track model : *************************************");

            } else if (!isLatestTask(task)){
                // the task is not latest task
                result = new SwitchResult();
                result.taskId = -1;
                result.item = task.item;
                result.status = 3;
                task.state = 3;

                TVKLog.warn(logTag, "switch audio track model : *************************************");
                TVKLog.warn(logTag, "switch audio track model : player switch failed : task id :" + taskId );
                TVKLog.warn(logTag, "switch audio track model : player switch failed : task track name :" + task.item.getTrackName());
                TVKLog.warn(logTag, "switch audio track model : player switch failed : task not latest");
                TVKLog.warn(logTag, "switch audio track model : **************************************");

            } else {
                // mark the task as complete
                result = new SwitchResult();
                result.taskId = taskId;
                result.item = task.item.copy();
                result.status = 0;
                task.state = 3;

                TVKLog.warn(logTag, "switch audio track model : *************************************");
                TVKLog.warn(logTag, "switch audio track model : player switch failed : task id :" + taskId );
                TVKLog.warn(logTag, "switch audio track model : player switch failed : task track name :" + task.item.getTrackName());
                TVKLog.warn(logTag, "switch audio track model : player switch failed : task is latest");
                TVKLog.warn(logTag, "switch audio track model : player switch failed : task complete");
                TVKLog.warn(logTag, "switch audio track model : player switch failed : task complete , clear tasks");
                TVKLog.warn(logTag, "switch audio track model : *************************************");

                // remove all tasks of this type
                clear();
            }

            return result;
        }

        @Override
        public synchronized boolean isDuplicate(SwitchTask task, PlayerInfo.SwitchRequest playItem) {
            boolean isDup = (task.item.getTrackName() == null && playItem.getTrackName() == null)
                    || (task.item.getTrackName() != null && task.item.getTrackName().equals(playItem.getTrackName()));
            isDup = isDup && task.type == 1;
            return isDup;
        }

        @Override
        public synchronized void clear() {
            removeTasksOfType(1);
        }

        @Override
        public SwitchResult switchSuccess(long taskId) {
            SwitchTask task = getTask(taskId);
            SwitchResult result;

            if(task == null){
                result = new SwitchResult();
                result.taskId = -1;
                result.status = 2;

                TVKLog.warn(logTag, "switch audio track model : **************************************");
                TVKLog.warn(logTag, "switch audio track model : player switch success : task id :" + taskId );
                TVKLog.warn(logTag, "switch audio track model : player switch success : task not exist");
                TVKLog.warn(logTag, "switch audio track model : *************************************");

            } else if (!isLatestTask(task)){
                // current task is not latest task
                result = new SwitchResult();
                result.taskId = task.taskId;
                result.item = task.item;
                result.status = 3;
                task.state = 3;

                TVKLog.warn(logTag, "switch audio track model : *************************************");
                TVKLog.warn(logTag, "switch audio track model : player switch success : task id :" + taskId );
                TVKLog.warn(logTag, "switch audio track model : player switch success : task track name :" + task.item.getTrackName());
                TVKLog.warn(logTag, "switch audio track model : player switch success : task not latest");
                TVKLog.warn(logTag, "switch audio track model : *************************************");

            } else {
                // current task is over, clear it
                result = new SwitchResult();
                result.taskId = task.taskId;
                result.item = task.item.copy();
                result.status = 0;
                task.state = 3;

                TVKLog.info(logTag, "switch audio track model : *************************************");
                TVKLog.info(logTag, "switch audio track model : player switch success : task id :" + taskId );
                TVKLog.info(logTag, "switch audio track model : player switch success : task track name :" + task.item.getTrackName());
                TVKLog.info(logTag, "switch audio track model : player switch success : task is latest");
                TVKLog.info(logTag, "switch audio track model : player switch success : task complete");
                TVKLog.info(logTag, "switch audio track model : player switch success : task complete , clear tasks");
                TVKLog.info(logTag, "switch audio track model : *************************************");

                clear();
            }

            return result;
        }

        @Override
        public SwitchResult videoInfoSuccess(long taskId) {
            SwitchTask task = getTask(taskId);
            SwitchResult result;

            if(task == null){
                // no task exists
                result = new SwitchResult();
                result.taskId = -1;
                result.status = 2;

                TVKLog.warn(logTag, "switch audio track model : **************************************");
                TVKLog.warn(logTag, "switch audio track model : video info success : task id :" + taskId );
                TVKLog.warn(logTag, "switch audio track model : video info success : task not exist");
                TVKLog.warn(logTag, "switch audio track model : **************************************");

            } else if (!isLatestTask(task)){
                // task is not latest
                result = new SwitchResult();
                result.taskId = task.taskId;
                result.item = task.item;
                result.status = 3;
                task.state = 3;

                TVKLog.warn(logTag, "switch audio track model : *************************************");
                TVKLog.warn(logTag, "switch audio track model : video info success : task id :" + taskId );
                TVKLog.warn(logTag, "switch audio track model : video info success : task track name :" + task.item.getTrackName() );
                TVKLog.warn(logTag, "switch audio track model : video info success : task not latest");
                TVKLog.warn(logTag, "switch audio track model : *************************************");

            } else {
                // task is latest, mark to switching state
                result = new SwitchResult();
                result.taskId = task.taskId;
                result.item = task.item;
                result.status = 0;
                task.state = 2;

                TVKLog.info(logTag, "switch audio track model : *************************************");
                TVKLog.info(logTag, "switch audio track model : video info success : task id :" + task.taskId );
                TVKLog.info(logTag, "switch audio track model : video info success : task track name :" + task.item.getTrackName() );
                TVKLog.info(logTag, "switch audio track model : video info success : mark to switching");
                TVKLog.info(logTag, "switch audio track model : *************************************");
            }

            return result;
        }

        @Override
        public SwitchResult videoInfoFailed(long taskId) {
            SwitchTask task = getTask(taskId);
            SwitchResult result;

            if(task == null){
                // task does not exist
                result = new SwitchResult();
                result.taskId = -1;
                result.status = 2;

                TVKLog.warn(logTag, "switch audio track model : *************************************");
                TVKLog.warn(logTag, "switch audio track model : video info failed : task id :" + taskId );
                TVKLog.warn(logTag, "switch audio track model : video info failed : task not exist");
                TVKLog.warn(logTag, "switch audio track model : *************************************");

            } else if(!isLatestTask(task)) {
                // task is not latest
                result = new SwitchResult();
                result.taskId = task.taskId;
                result.item = task.item;
                result.status = 3;
                task.state = 3;

                TVKLog.warn(logTag, "switch audio track model : *************************************");
                TVKLog.warn(logTag, "switch audio track model : video info failed : task id :" + taskId );
                TVKLog.warn(logTag, "switch audio track model : video info failed : task track name :" + task.item.getTrackName() );
                TVKLog.warn(logTag, "switch audio track model : video info failed : task not latest");
                TVKLog.warn(logTag, "switch audio track model : *************************************");

            } else {
                // task is latest
                result = new SwitchResult();
                result.taskId = task.taskId;
                result.item = task.item.copy();
                result.status = 0;
                task.state = 3;

                TVKLog.warn(logTag, "switch audio track model : *************************************");
                TVKLog.warn(logTag, "switch audio track model : video info failed : task id :" + task.taskId );
                TVKLog.warn(logTag, "switch audio track model : video info failed : task track name :" + task.item.getTrackName() );
                TVKLog.warn(logTag, "switch audio track model : video info failed : task complete");
                TVKLog.warn(logTag, "switch audio track model : video info failed : task complete , clear tasks");
                TVKLog.warn(logTag, "switch audio track model : *************************************");

                clear();
            }

            return result;
        }

    }

    /**
     * Subtitle tasks skip the video-info phase: they are created directly in state 2, any matching
     * task is reused, and the two video-info events only echo the task back without changing it.
     */
    private class SubtitleSwitchModel implements SwitchModel{

        @Override
        public SwitchResult request(PlayerInfo.SwitchRequest playItem) {
            synchronized (SwitchTaskManager.this) {
            // reuse a duplicate task and update its timestamp if there is one,
            // otherwise start new task
            SwitchTask dupTask = findDuplicateTask(2, playItem);

            SwitchResult result;
            // Any matching subtitle task is reused whatever its state, including one marked 3 on a
            // not-latest path and not yet cleared; its timestamp is refreshed so it becomes the
            // newest subtitle task.
            if(dupTask != null) {
                result = new SwitchResult();
                result.taskId = dupTask.taskId;
                result.item = dupTask.item;
                result.status = 1;

                // update task's timestamp
                dupTask.timestamp = System.currentTimeMillis();

                TVKLog.warn(logTag, "switch subtitle track model : **************************************************************");
                TVKLog.warn(logTag, "switch subtitle track model : add new task , duplicate task ");
                TVKLog.warn(logTag, "switch subtitle track model : duplicate task subtitle name : " + dupTask.item.getName());
                TVKLog.warn(logTag, "switch subtitle track model : duplicate task id : " + dupTask.taskId );
                TVKLog.warn(logTag, "switch subtitle track model : duplicate task action : don't add new");
                TVKLog.warn(logTag, "switch subtitle track model : **************************************************************");

            }else {

                SwitchTask newTask = new SwitchTask();
                newTask.type = 2;
                newTask.taskId = taskIdCounter.incrementAndGet();
                // Starts in state 2 because subtitle switching has no video-info step; no path in
                // this model ever puts a subtitle task into state 1.
                newTask.state = 2;
                newTask.item = playItem.copy();
                newTask.timestamp = System.currentTimeMillis();

                tasks.put((int) newTask.taskId, newTask);

                result = new SwitchResult();
                result.taskId = newTask.taskId;
                result.item = newTask.item;
                result.status = 0;

                TVKLog.info(logTag, "switch subtitle track model : **********************************");
                TVKLog.info(logTag, "switch subtitle track model : add new task , no duplicate task");
                TVKLog.info(logTag, "switch subtitle track model : new task track name : " + newTask.item.getName());
                TVKLog.info(logTag, "switch subtitle track model : new task id : " + newTask.taskId );
                TVKLog.info(logTag, "switch subtitle track model : **********************************");
            }

            return result;
            }
        }

        @Override
        public SwitchResult switchFailed(long taskId) {
            SwitchTask task = getTask(taskId);
            SwitchResult result;

            if(task == null) {
                // no task exists
                result = new SwitchResult();
                result.taskId = -1;
                result.status = 2;

                TVKLog.warn(logTag, "switch subtitle track model : **********************************");
                TVKLog.warn(logTag, "switch subtitle track model : player switch failed : task id :" + taskId );
                TVKLog.warn(logTag, "switch subtitle track model : player switch failed : task not exist");
                TVKLog.warn(logTag, "switch subtitle track model : **********************************");

            } else if (!isLatestTask(task)){
                // the task is not latest task
                result = new SwitchResult();
                result.taskId = -1;
                result.item = task.item;
                result.status = 3;
                task.state = 3;

                TVKLog.warn(logTag, "switch subtitle track model : **********************************");
                TVKLog.warn(logTag, "switch subtitle track model : player switch failed : task id :" + taskId );
                TVKLog.warn(logTag, "switch subtitle track model : player switch failed : task subtitle name :" + task.item.getName() );
                TVKLog.warn(logTag, "switch subtitle track model : player switch failed : task not latest");
                TVKLog.warn(logTag, "switch subtitle track model : **********************************");

            } else {
                // mark the task as complete
                result = new SwitchResult();
                result.taskId = taskId;
                result.item = task.item.copy();
                result.status = 0;
                task.state = 3;

                TVKLog.warn(logTag, "switch subtitle track model : **********************************");
                TVKLog.warn(logTag, "switch subtitle track model : player switch failed : task id :" + taskId );
                TVKLog.warn(logTag, "switch subtitle track model : player switch failed : task subtitle name :" + task.item.getName() );
                TVKLog.warn(logTag, "switch subtitle track model : player switch failed : task is latest");
                TVKLog.warn(logTag, "switch subtitle track model : player switch failed : task complete");
                TVKLog.warn(logTag, "switch subtitle track model : player switch failed : task complete , clear tasks");
                TVKLog.warn(logTag, "switch subtitle track model : **********************************");

                // remove all tasks of this type
                clear();
            }

            return result;
        }

        @Override
        public boolean isDuplicate(SwitchTask task, PlayerInfo.SwitchRequest playItem) {
            boolean isDup = (TextUtils.isEmpty(task.item.getName()) && TextUtils.isEmpty(playItem.getName()))
                    || (!TextUtils.isEmpty(task.item.getName()) && task.item.getName().equals(playItem.getName()));
            return isDup;
        }

        @Override
        public void clear() {
            removeTasksOfType(2);
        }

        @Override
        public SwitchResult switchSuccess(long taskId) {
            SwitchTask task = getTask(taskId);
            SwitchResult result;

            if(task == null){
                result = new SwitchResult();
                result.taskId = -1;
                result.status = 2;

                TVKLog.warn(logTag, "switch subtitle track model : **********************************");
                TVKLog.warn(logTag, "switch subtitle track model : player switch success : task id :" + taskId );
                TVKLog.warn(logTag, "switch subtitle track model : player switch success : task not exist");
                TVKLog.warn(logTag, "switch subtitle track model : **********************************");

            } else if (!isLatestTask(task)){
                // current task is not latest task
                result = new SwitchResult();
                result.taskId = task.taskId;
                result.item = task.item;
                result.status = 3;
                task.state = 3;

                TVKLog.warn(logTag, "switch subtitle track model : **********************************");
                TVKLog.warn(logTag, "switch subtitle track model : player switch success : task id :" + taskId );
                TVKLog.warn(logTag, "switch subtitle track model : player switch success : task subtitle name :" + task.item.getName() );
                TVKLog.warn(logTag, "switch subtitle track model : player switch success : task not latest");
                TVKLog.warn(logTag, "switch subtitle track model : **********************************");

            } else {
                // current task is over, clear it
                result = new SwitchResult();
                result.taskId = task.taskId;
                result.item = task.item.copy();
                result.status = 0;
                task.state = 3;

                TVKLog.info(logTag, "switch subtitle track model : **********************************");
                TVKLog.info(logTag, "switch subtitle track model : player switch success : task id :" + taskId );
                TVKLog.info(logTag, "switch subtitle track model : player switch success : task subtitle name :" + task.item.getName() );
                TVKLog.info(logTag, "switch subtitle track model : player switch success : task is latest");
                TVKLog.info(logTag, "switch subtitle track model : player switch success : task complete");
                TVKLog.info(logTag, "switch subtitle track model : player switch success : task complete , clear tasks");
                TVKLog.info(logTag, "switch subtitle track model : **********************************");

                clear();
            }

            return result;
        }

        @Override
        public SwitchResult videoInfoSuccess(long taskId) {
            SwitchTask task = getTask(taskId);

            SwitchResult result = new SwitchResult();
            result.taskId = task.taskId;
            result.item = task.item;
            result.status = 0;

            return result;
        }

        @Override
        public SwitchResult videoInfoFailed(long taskId) {
            SwitchTask task = getTask(taskId);

            SwitchResult result = new SwitchResult();
            result.taskId = task.taskId;
            result.item = task.item;
            result.status = 0;

            return result;
        }

    }


    /**
     * Collects matching keys first and removes them afterwards, because removing inside the index
     * loop would let the SparseArray compact and shift the indices the loop walks, skipping
     * entries. Synchronized on the manager, the same monitor the request blocks and queryTask use.
     */
    private synchronized void removeTasksOfType(int type){
        List<Integer> needRemove = new ArrayList<>();
        for(int i = 0; i < tasks.size(); i++){
            if(tasks.valueAt(i).type == type){
                needRemove.add(tasks.keyAt(i));
            }
        }

        for(int index : needRemove){
            tasks.remove(index);
        }
    }

    /**
     * Mutable record of one request; the models change state and timestamp in place, and the
     * object is reachable only through tasks.
     */
    private static class SwitchTask{
        // 0 definition, 1 audio track, 2 subtitle
        int type;
        /**
         * Also the key in tasks after narrowing to int.
         */
        long taskId;
        // 1 requesting video info, 2 switching, 3 finished
        int state;
        PlayerInfo.SwitchRequest item;
        /**
         * Wall-clock milliseconds from creation, refreshed whenever request reuses the task as a
         * duplicate; it is the only field isLatestTask and isLatestTaskOfState compare.
         */
        long timestamp;
    }

    /**
     * Returned by every model method and by queryTask. type is set only by queryTask, so in model
     * results it stays at its default 0 whatever the model; taskId is -1 when the id was unknown
     * and, in switchFailed, also when the task was superseded.
     */
    static class SwitchResult{
        int type;
        long taskId;
        // 0 ok, 1 duplicate task, 2 task not exist, 3 task not latest
        int status;
        /**
         * Either the stored task's item itself or, on the finishing paths, a copy of it; null when
         * the id was unknown.
         */
        PlayerInfo.SwitchRequest item;
    }

    /**
     * Walks tasks in ascending key order and returns the first task of the given type that the
     * type's isDuplicate accepts, or null. It takes no lock itself; each model calls it inside its
     * synchronized (SwitchTaskManager.this) block.
     */
    private SwitchTask findDuplicateTask(int type, PlayerInfo.SwitchRequest playItem){
        for(int i = 0; i < tasks.size(); i++){
            SwitchTask task = tasks.valueAt(i);
            if(task.type == type && models.get(type).isDuplicate(task, playItem)){
                return task;
            }
        }
        return null;
    }

    /**
     * Narrows the id to int to match how keys were stored; returns null when no task has that key.
     */
    private SwitchTask getTask(long taskId){
        return tasks.get((int)taskId);
    }

    /**
     * A task is latest unless another task of the same type has a strictly later timestamp; state
     * is ignored. Example: two definition tasks created in the same millisecond are both latest,
     * while one at t=100 is not latest if another sits at t=150. Finished tasks still stored also
     * take part in the comparison.
     */
    private boolean isLatestTask(SwitchTask src){
        boolean isLatest = true;
        for(int i = 0; i < tasks.size(); i++){
            if(src == tasks.valueAt(i)){
                // skip self
                continue;
            }
            // only compare task with the same type
            else if(src.type == tasks.valueAt(i).type){
                if(src.timestamp < tasks.valueAt(i).timestamp){
                    isLatest = false;
                    break;
                }
            }
        }
        return isLatest;
    }

    /**
     * Same timestamp test as isLatestTask, but first returns false unless src is in
     * stateToCompare; request uses it with state 1 to decide whether a still-fetching duplicate
     * may be reused.
     */
    private boolean isLatestTaskOfState(SwitchTask src, int stateToCompare){
        boolean isLatest = true;
        if(src.state != stateToCompare){
            return false;
        }

        for(int i = 0; i < tasks.size(); i++){
            if(src == tasks.valueAt(i)){
                // skip self
                continue;
            }
            // only compare task with the same type
            else if(src.type == tasks.valueAt(i).type){
                if(src.timestamp < tasks.valueAt(i).timestamp){
                    isLatest = false;
                    break;
                }
            }
        }
        return isLatest;
    }

    /**
     * Synchronized on the manager so the lookup cannot overlap a request block or
     * removeTasksOfType. An unknown id yields type -1, id -1, status 2 and a null item; a known
     * one yields status 0 with the task's type, id and stored item, without touching its state.
     */
    synchronized SwitchResult queryTask(long taskId){
        SwitchResult result;
        SwitchTask task = tasks.get((int)taskId);
        if(task == null) {
            result = new SwitchResult();
            result.type = -1;
            result.taskId = -1;
            result.status = 2;
            result.item = null;
        }else {
            result = new SwitchResult();
            result.type = task.type;
            result.taskId = task.taskId;
            result.status = 0;
            result.item = task.item;
        }
        return result;
    }

}
