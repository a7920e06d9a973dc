package analytics;

import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** The statistics SDK's tests: a fresh process's state, waiting for its threads, a failing endpoint. */
public final class OdkTestSupport {

    /** Drops the SDK's process-wide singletons and caches: each Robolectric test has its own app and files. */
    public static void reset() throws Exception {
        set("analytics.stats.StatisticsManager", "instance", null);
        set("analytics.stats.StatisticsManager", "filePrefix", null);
        set("exception.report.CrashReporter", "instance", null);
        set("exception.report.ReportStorage", "instance", null);
        set("app.cache.local.LocalStore", "instance", null);
        set("analytics.core.ConfigRepository", "instance", null);
        set("analytics.core.ConfigRepository", "context", null);
        set("analytics.core.DbHelperProvider", "instance", null);
        set("analytics.util.PrefsStore", "prefs", null);
        set("device.config.AppInfo", "uniqueKey", "");
        set("device.config.SystemConfig", "configMd5", "");
        set("device.config.SystemConfig", "initialized", false);
        set("device.config.SystemConfig", "eventSendEnabled", 1);
        set("device.config.SystemConfig", "msgCountLimit", 1000);
    }

    private static void set(String className, String name, Object value) throws Exception {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Waits up to ten seconds for the SDK's threads to bring the condition about. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            if (condition.call()) {
                return;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** An endpoint that is up but takes nothing: every POST is counted and answered 503. */
    public static final class FailingEndpoint implements AutoCloseable {
        public final AtomicInteger requests = new AtomicInteger();
        private final HttpServer server;

        public FailingEndpoint() throws IOException {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                exchange.getRequestBody().readAllBytes();
                requests.incrementAndGet();
                exchange.sendResponseHeaders(503, -1);
                exchange.close();
            });
            server.start();
            System.setProperty("odk.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }

        @Override
        public void close() {
            server.stop(0);
        }
    }
}
