package com.tencent.qqlive.tvkplayer.playerwrapper.player;

import java.util.HashSet;
import java.util.Set;

/**
 * The wrapper's state machine. The play state (1 idle, 2 requesting video info, 3 video info
 * ready, 4 preparing, 5 prepared, 6 playing, 7 paused, 8 completed, 9 stopping, 10 stopped,
 * 12 released) is what TVKPlayerStateStrategy checks calls against. Beside it runs the flow that is
 * under way (100 none, 101 seamless definition switch, 102 reopen switch, 103 audio track switch,
 * 104 retry, 105 live seek, 106 refresh), and a set of options such as 1001 (surface kept while in
 * the background).
 */
public class PlayerState implements LogTagSetter {
    private final EventNotifier notifier;
    private volatile int state = 1;
    private volatile int flow = 100;
    private final Set<Integer> options = new HashSet<>();
    private String logTag = "TVKPlayer[TVKPlayerWrapper]";

    PlayerState(EventNotifier notifier) {
        this.notifier = notifier;
    }

    /** Moves the play state and tells the play state listener. */
    void addState(int newState) {
        state = newState;
        notifier.notifyPlayState(newState);
    }

    int getState() {
        return state;
    }

    /** Sets the flow under way. */
    void setState(int newFlow) {
        flow = newFlow;
    }

    /** Whether the play state is one of the given states. */
    boolean isState(int... states) {
        for (int s : states) {
            if (s == state) {
                return true;
            }
        }
        return false;
    }

    /** Whether the flow under way is one of the given flows. */
    boolean isStateIn(int... flows) {
        for (int f : flows) {
            if (f == flow) {
                return true;
            }
        }
        return false;
    }

    /** Whether the play state has not reached the given state yet. */
    boolean isStateBefore(int target) {
        return state < target;
    }

    synchronized void addOption(int option) {
        options.add(option);
    }

    synchronized void removeOption(int option) {
        options.remove(option);
    }

    synchronized boolean hasOption(int option) {
        return options.contains(option);
    }

    String getStateInfo() {
        return toString();
    }

    @Override
    public void setLogConfig(LogConfig config) {
        logTag = LogConfig.getTag(config);
    }

    @Override
    public String toString() {
        return "state : " + state + " , flow : " + flow;
    }
}
