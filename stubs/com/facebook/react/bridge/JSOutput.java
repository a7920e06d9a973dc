// Part of the React Native stand-in: the JS side's inbox. Every callback, promise result and
// emitted event that native code sends to JS lands here as one line of text; the console prints
// them and tests wait for them.
package com.facebook.react.bridge;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class JSOutput {
    private static final List<String> lines = new ArrayList<>();
    private static PrintStream printer;

    private JSOutput() {
    }

    public static synchronized void setPrinter(PrintStream out) {
        printer = out;
    }

    public static synchronized void post(String line) {
        lines.add(line);
        if (printer != null) {
            printer.println(line);
        }
        JSOutput.class.notifyAll();
    }

    public static synchronized List<String> lines() {
        return new ArrayList<>(lines);
    }

    public static synchronized void clear() {
        lines.clear();
    }

    /** Waits up to timeoutMs for a line that matches; returns it, or null. */
    public static synchronized String await(Predicate<String> match, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            for (String line : lines) {
                if (match.test(line)) {
                    return line;
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            JSOutput.class.wait(left);
        }
    }
}
