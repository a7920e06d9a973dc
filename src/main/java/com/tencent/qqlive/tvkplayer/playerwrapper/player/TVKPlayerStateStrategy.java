/*
 * Decides whether a player call or callback is allowed in the current player state. Each API_ and
 * CB_ constant carries a StateRule listing the state codes, from 1 to 12, in which it is allowed.
 * validStateCall and validStateCallback read the code from a PlayerState and hand both codes to
 * permission, which finds the constant by reflection and checks its list. The rules live only in
 * the annotations, so changing allowed states means editing StateRule values, and a new code needs
 * a distinct value and an annotation.
 */
package com.tencent.qqlive.tvkplayer.playerwrapper.player;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

//播放器状态层次,接口单状态调用策略checker
public class TVKPlayerStateStrategy {

    /**
     * Private and unannotated, so passing its value 1 matches this field and yields false; CB_BASE
     * does the same for 100. API codes run from 2 to 34 and callback codes from 101 to 112, all
     * distinct, so any code matches at most one annotated field.
     */
    private static final int API_BASE = 1;
    @StateRule(values ={5, 6, 7})
    public static final int API_CAPTURE_IMG = API_BASE + 30;
    @StateRule(values ={5, 6, 7, 9, 10, 8})
    public static final int API_GET_BUFFERED = API_BASE + 19;
    @StateRule(values ={5, 6, 7, 9, 10, 8})
    public static final int API_GET_DOWNLOAD_SPEED = API_BASE + 21;
    @StateRule(values ={3, 5, 6, 7, 9, 10, 8})
    public static final int API_GET_DURATION = API_BASE + 20;
    @StateRule(values ={1, 2, 3, 4, 5, 6, 7, 9, 10, 8})
    public static final int API_GET_INPUT_PARAM = API_BASE + 24;
    @StateRule(values ={3, 4, 5, 6, 7, 8})
    public static final int API_GET_NET_INFO = API_BASE + 26;
    @StateRule(values ={1, 2, 3, 4, 5, 6, 7, 9, 10, 8, 11})
    public static final int API_GET_PLAYED_TIME = API_BASE + 25;
    @StateRule(values ={1, 2, 3, 4, 5, 6, 7, 9, 10, 8})
    public static final int API_GET_POSITION = API_BASE + 22;
    @StateRule(values ={1, 2, 3, 4, 5, 6, 7, 9, 10, 8, 11, 12})
    public static final int API_GET_STATE = API_BASE + 27;
    @StateRule(values ={1, 2, 3, 4, 5, 6, 7, 9, 10, 8})
    public static final int API_GET_VIDEO_INFO = API_BASE + 23;
    /**
     * A completed video (8) may be opened again, as the player view's replay does.
     */
    @StateRule(values = {1, 8, 10})
    public static final int API_OPEN_MEDIA = API_BASE + 1;
    /**
     * API_PAUSE is 8: validStateCall(API_PAUSE, s) is true when s.getState() is 6, 7 or 8, and
     * false for 5.
     */
    @StateRule(values ={6, 7, 8})
    public static final int API_PAUSE = API_BASE + 7;
    /**
     * This, API_RESUME_DOWNLOAD and API_GET_STATE are the only API codes admitted in state 12.
     */
    @StateRule(values ={1, 2, 3, 4, 5, 6, 7, 9, 10, 8, 11, 12})
    public static final int API_PAUSE_DOWNLOAD = API_BASE + 17;
    /**
     * Prepare is admitted in just two states, 3 and 10.
     */
    @StateRule(values ={3, 10})
    public static final int API_PREPARE = API_BASE + 32;
    @StateRule(values ={5, 6, 7})
    public static final int API_REAL_TIME_INFO_CHANGE = API_BASE + 31;
    /**
     * Admits every state code from 1 to 11, so release is refused in 12 and in any code outside
     * that range.
     */
    @StateRule(values ={1, 2, 3, 4, 5, 6, 7, 9, 10, 8, 11})
    public static final int API_RELEASE = API_BASE + 12;
    @StateRule(values ={1, 2, 3, 4, 5, 6, 7, 9, 10, 8, 11, 12})
    public static final int API_RESUME_DOWNLOAD = API_BASE + 18;
    @StateRule(values ={3, 4, 5, 6, 7})
    public static final int API_SEEK_FOR_LIVE = API_BASE + 33;
    @StateRule(values ={3, 4, 5, 6, 7, 8})
    public static final int API_SEEK_TO = API_BASE + 13;
    @StateRule(values ={1, 2, 3, 4, 5, 6, 7, 8})
    public static final int API_SET_AUDIO_GAIN = API_BASE + 16;
    @StateRule(values ={1, 2, 3, 4, 5, 6, 7, 9, 10, 8, 11})
    public static final int API_SET_LISTENER = API_BASE + 29;
    @StateRule(values ={1, 2, 3, 4, 5, 6, 7, 8})
    public static final int API_SET_LOOP_BACK = API_BASE + 15;
    @StateRule(values ={1, 2, 3, 4, 5, 6, 7, 8})
    public static final int API_SET_NET_LOOP_VIDEO = API_BASE + 28;
    @StateRule(values ={1, 2, 3, 4, 5, 6, 7, 8})
    public static final int API_SET_OUTPUT_MUTE = API_BASE + 14;
    @StateRule(values ={1, 2, 3, 4, 5, 6, 7, 8, 9, 10})
    public static final int API_SET_PLAY_SPEED = API_BASE + 5;
    @StateRule(values ={1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11})
    public static final int API_SET_VIEW_PARAM = API_BASE + 4;
    @StateRule(values ={5, 6, 7, 8})
    public static final int API_START = API_BASE + 6;
    @StateRule(values ={2, 3, 4, 5, 6, 7, 8})
    public static final int API_STOP = API_BASE + 8;
    @StateRule(values ={3, 4, 5, 6, 7, 8})
    public static final int API_SWITCH_AUDIO_TRACK = API_BASE + 11;
    @StateRule(values ={2, 3, 5, 6, 7, 8})
    public static final int API_SWITCH_DEFINITION = API_BASE + 10;
    @StateRule(values ={3, 5, 6, 7, 8})
    public static final int API_SWITCH_SUBTITLE = API_BASE + 9;
    @StateRule(values ={1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11})
    public static final int API_UPDATE_USER_INFO = API_BASE + 3;
    @StateRule(values ={1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11})
    public static final int API_UPDATE_VIEW = API_BASE + 2;

    /**
     * Callback codes start above 100, so they never collide with API codes 2 to 34 in the shared
     * field scan.
     */
    private static final int CB_BASE = 100;
    //region ------------------------------------player回调--------------------------------------------------

    /**
     * prepared回调<br/>
     */
    @StateRule(values = 4)
    public static final int CB_ON_PREPARED = CB_BASE + 1;
    /**
     * 播放结束<br/>
     */
    @StateRule(values = {5, 6, 7})
    public static final int CB_ON_COMPLETE = CB_BASE + 2;
    /**
     * 播放过程的一些信息<br/>
     */
    @StateRule(values = {4, 5, 6, 7})
    public static final int CB_ON_INFO = CB_BASE + 3;
    /**
     * 播放出错<br>
     */
    @StateRule(values = {4, 5, 6, 7})
    public static final int CB_ON_PLAYER_ERROR = CB_BASE + 4;
    /**
     * seek完成后回调<br/>
     */
    @StateRule(values = {5, 6, 7})
    public static final int CB_ON_SEEK_COMPLETE = CB_BASE + 5;
    /**
     * 视频的分辨率<br/>
     */
    @StateRule(values = {4, 5, 6, 7})
    public static final int CB_ON_VIDEO_SIZE_CHANGE = CB_BASE + 6;
    /**
     * Frame and PCM data are accepted only in state codes 6 and 7, narrower than the other
     * playback callbacks' 4 to 7 or 5 to 7.
     */
    @StateRule(values = {6, 7})
    public static final int CB_ON_DATA_OUTPUT = CB_BASE + 7;
    /**
     * CGI回调<br/>
     */
    @StateRule(values = {2, 4, 5, 6, 7, 9, 10})
    public static final int CB_ON_CGI_RESPONSE = CB_BASE + 8;
    /**
     * View 回调<br/>
     */
    @StateRule(values = {3, 4, 5, 6, 7, 8, 9, 10})
    public static final int CB_ON_VIDEO_VIEW_CREATED = CB_BASE + 10;

    /**
     * View 回调<br/>
     */
    @StateRule(values = {3, 4, 5, 6, 7, 8, 9, 10})
    public static final int CB_ON_VIDEO_VIEW_CHANGED = CB_BASE + 11;
    /**
     * View 回调<br/>
     */
    @StateRule(values = {3, 4, 5, 6, 7, 8})
    public static final int CB_ON_VIDEO_VIEW_DESTROYED = CB_BASE + 12;

    /**
     * Value 109 is declared last but sits between CB_ON_CGI_RESPONSE (108) and
     * CB_ON_VIDEO_VIEW_CREATED (110). It is accepted only in state 3, where CB_ON_CGI_RESPONSE is
     * not.
     */
    @StateRule(values = 3)
    public static final int CB_ON_VIDEO_CGIED = CB_BASE + 9;


    // values: player state codes in which the annotated call or callback is allowed
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    @interface StateRule {
        /**
         * RUNTIME retention is what lets permission read this through getAnnotation. Left at its
         * default, {0}, a field would admit only state code 0; every annotated field here gives
         * its own list.
         */
        int[] values() default 0;
    }

    /**
     * Scans every declared field of this class by reflection on each call, stopping at an int
     * field whose value equals interfaceStateCode, and returns true only if its StateRule lists
     * playerStateCode. A code with no field, a field without StateRule, a state not in the list,
     * or any reflection exception all give false. For example, CB_ON_PREPARED (101) with state 4
     * gives true, and with state 5 gives false.
     */
    private static boolean permission(int interfaceStateCode, int playerStateCode) {
        try {
            Class klass = Class.forName(TVKPlayerStateStrategy.class.getName());
            Field[] fieldArray = klass.getDeclaredFields();
            for (Field field : fieldArray) {
                // The primitive int Class prints as "int", so only primitive int fields are
                // compared.
                if (field.getType().toString().equals("int")) {
                    // Needed because API_BASE and CB_BASE are private.
                    field.setAccessible(true);
                    // The fields are static, so getInt ignores the klass argument and reads the
                    // class-level value.
                    if (interfaceStateCode == field.getInt(klass)) {
                        StateRule annotation = field.getAnnotation(StateRule.class);
                        if (annotation == null) {
                            return false;
                        }
                        int[] values = annotation.values();
                        for (int code : values) {
                            if (playerStateCode == code) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return false;
    }

    /**
     * 校验调接口.
     *
     * @param interfaceStateCode 调用的接口.
     * @param currentState       当前状态.
     */
    public static boolean validStateCall(int interfaceStateCode, PlayerState currentState) {
        // currentState must be non-null: getState() runs before permission's try block, so a null
        // state throws NullPointerException here.
        return permission(interfaceStateCode, currentState.getState());
    }

    /**
     * Performs the same lookup as validStateCall, so an API_ code passed here or a CB_ code passed
     * there gets the same answer; a null state also throws.
     */
    public static boolean validStateCallback(int callbackStateCode, PlayerState state) {
        return permission(callbackStateCode, state.getState());
    }
}
