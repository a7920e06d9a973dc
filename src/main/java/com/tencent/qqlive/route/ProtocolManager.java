/*
 * Turns a request into a task aimed at a chosen server, runs it on an executor, and routes its
 * result back to the caller's callback. createTask picks the server by priority: a configured
 * fixed server, the domain for server-list requests, a DNS check or decided IP, and otherwise
 * NACManager's current server. Tasks sit in a map keyed by request id from submission until they
 * report finished. Network switches are forwarded to ApnSwitchHandler.
 */
package com.tencent.qqlive.route;

import android.util.Log;
import android.util.SparseArray;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.route.jce.BusinessHead;
import com.tencent.qqlive.route.jce.NACRequest;
import com.tencent.qqlive.route.jce.ResponseHead;
import com.tencent.qqlive.route.jce.SafeInfo;
import com.tencent.qqlive.route.jce.ServerInfo;
import com.tencent.qqlive.utils.APN;
import com.tencent.qqlive.utils.NetworkMonitor;
import com.tencent.qqlive.utils.TaskExecutor;

import java.util.concurrent.atomic.AtomicInteger;

public class ProtocolManager implements TaskCallback, NetworkMonitor.NetworkListener {

    private static final AtomicInteger requestIdGenerator = new AtomicInteger();

    private static volatile ProtocolManager instance;

    /**
     * Pending tasks keyed by each task's request id. Access is guarded by synchronizing on the
     * array itself.
     */
    private final SparseArray<ProtocolTask> tasks = new SparseArray<>(128);

    private ProtocolManager() {
        NetworkMonitor.getInstance().register(this);
    }

    /**
     * Returns a positive id. When the counter overflows, for example from Integer.MAX_VALUE to
     * Integer.MIN_VALUE, compare-and-set resets it to 1 and 1 is returned. If another thread moved
     * the counter first, the loop increments again.
     */
    public static int nextRequestId() {
        int requestId;
        do {
            requestId = requestIdGenerator.incrementAndGet();
            if (requestId > 0) {
                return requestId;
            }
        } while (!requestIdGenerator.compareAndSet(requestId, 1));

        return 1;
    }

    /**
     * The first matching rule wins, so a fixed server overrides even server-list requests.
     * NACManager is read with getCurrentServer rather than getServer, so creating a task never
     * changes its state. The FIX_IP code is passed for the fixed-server and decided-IP routes, and
     * the DOMAIN code for server-list and check tasks.
     */
    private ProtocolTask createTask(int taskId, JceStruct request) {

        ServerInfo fixServer = RouteConfig.getFixedServer();
        if (fixServer != null) {
            return new ProtocolTask(fixServer, taskId, NACManager.NACState.FIX_IP.getCode());
        }

        //NAC请求
        if (request instanceof NACRequest) {
            ServerInfo domainServer = new ServerInfo(RouteConfig.getDomain(),0,RouteConfig.getDomain());
            return new NacProtocolTask(domainServer, taskId, NACManager.NACState.DOMAIN.getCode());
        }

        //检查域名
        if (RouteConfig.isDnsCheckEnabled()) {
            DnsDecider dnsDecider = DnsDecider.getInstance();
            // needCheck sends the request through the domain as a check task. A decided IP is
            // treated like a fixed IP.
            if (dnsDecider.needCheck()) {
                Log.i("ProtocolManager", "createNetWorkTask: needCheck, request = " + request.getClass().getSimpleName());
                ServerInfo serverInfo = new ServerInfo(RouteConfig.getDomain(),0,RouteConfig.getDomain());
                return new CheckProtocolTask(serverInfo, taskId, NACManager.NACState.DOMAIN.getCode());
            } else if (dnsDecider.isDecided()) {
                String address = dnsDecider.getDecidedIp();
                Log.i("ProtocolManager", "createNetWorkTask: isDecided, ip = " + address + ", request = " + request.getClass().getSimpleName());
                ServerInfo serverInfo = new ServerInfo(address, 0,RouteConfig.getDomain() );
                return new ProtocolTask(serverInfo, taskId, NACManager.NACState.FIX_IP.getCode());
            }
        }

        ServerInfo serverInfo = NACManager.getInstance().getCurrentServer();
        int state = NACManager.getInstance().getStateCode();
        Log.i("ProtocolManager", "createNetWorkTask: NACManager, serverInfo = " + serverInfo.address + " : " + serverInfo.domain
                + ", nacState = " + state + ", request = " + request.getClass().getSimpleName());
        return new ProtocolTask(serverInfo, taskId, state);
    }

    /**
     * Every task reports back to this manager as its TaskCallback, so completions reach
     * onTaskFinish.
     */
    private ProtocolTask buildTask(int taskId, JceStruct request, BusinessHead businessHead, SafeInfo safeInfo) {
        ProtocolTask task = createTask(taskId, request);
        task.setRequest(request);
        task.setBusinessHead(businessHead);
        task.setTaskCallback(this);
        task.setSafeInfo(safeInfo);
        return task;
    }

    public static ProtocolManager getInstance() {
        if (instance == null) {
            synchronized (ProtocolManager.class) {
                if (instance == null) {
                    instance = new ProtocolManager();
                }
            }
        }
        return instance;
    }

    public int send(int taskId, int retryCount, AutoFlag auth, JceStruct request, ResponseCallback callback) {
        return send(taskId, retryCount, auth, request, null, callback, ContentType.JCE);
    }

    public int send(int taskId, int retryCount, AutoFlag auth, JceStruct request, BusinessHead businessHead,
                    ResponseCallback callback, ContentType type) {
        RequestParams params = new RequestParams();
        params.taskId = taskId;
        params.retryCount = retryCount;
        params.autoFlag = auth;
        params.request = request;
        params.businessHead = businessHead;
        params.callback = callback;
        params.contentType = type;
        return sendRequest(params);
    }

    //使用默认重试次数，auth参数
    public int send(int taskId,  JceStruct request, ResponseCallback callback) {
        return send(taskId, -1, AutoFlag.Unknown, request, callback);
    }

    /**
     * Returns -1 for params without a positive taskId or a request. Otherwise it returns the
     * caller's taskId, while the task is stored under its own request id.
     */
    public int sendRequest(ProtocolManager.RequestParams params) {
        if (params != null && params.taskId > 0 && params.request != null) {
            ProtocolTask task = this.buildTask(params.taskId, params.request, params.businessHead, params.safeInfo);
            task.setRetryCount(params.retryCount);
            // The enum ordinal and flag value are sent as ints: JCE is 0 and JSON 1; Unknown is 0,
            // Manual 1 and Auto 2.
            task.setContentType(params.contentType.ordinal());
            task.setAutoFlag(params.autoFlag.getValue());
            task.responseCallback = params.callback;
            boolean submit = false;
            // Registered before execution so that onTaskFinish can find the task even if it
            // finishes at once.
            synchronized (tasks) {
                tasks.put(task.getRequestId(), task);
            }

            // Tries the configured executor, then the shared executor, then posting. Each step is
            // tried only if the previous one threw OutOfMemoryError.
            try {
                RouteConfig.getExecutor().execute(task);
                submit = true;
            } catch (OutOfMemoryError ex) {
                submit = false;
            }

            if (!submit) {
                try {
                    TaskExecutor.getInstance().getExecutor().execute(task);
                    submit = true;
                } catch (OutOfMemoryError ex) {
                    submit = false;
                }
            }

            if (!submit) {
                TaskExecutor.getInstance().post(task);
            }

            return params.taskId;
        } else {
            return -1;
        }
    }

    /**
     * A task reporting finished is removed, and a later report for an id already removed returns
     * without calling back. A task not yet finished stays registered, so its callback can fire
     * more than once. Canceled tasks never call back.
     */
    @Override
    public void onTaskFinish(ProtocolTask task, int id, int errorCode, Exception error, JceStruct request, ResponseHead head, JceStruct response) {
        if (task.isFinished()) {
            synchronized (tasks) {
                ProtocolTask target = tasks.get(id);
                if (target == null) {
                    return;
                }

                tasks.remove(id);
            }
        }

        if (!task.isCanceled()) {
            ResponseCallback callback = task.responseCallback;
            if (callback != null) {
                callback.onResponse(id, errorCode, request, response);
            }
        }
    }


    @Override
    public void onApnStart(APN apn) {

    }

    /**
     * onApnStart and onApnEnd do nothing; only a switch between networks is acted on.
     */
    @Override
    public void onApnSwitch(APN from, APN to) {
        ApnSwitchHandler.handleSwitch();
    }

    @Override
    public void onApnEnd(APN apn) {

    }

    public enum AutoFlag {
        Unknown(0),
        Manual(1),
        Auto(2);

        public final int value;
        private static final AutoFlag[] cache = values();

        AutoFlag(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Defaults are retryCount -1, autoFlag Unknown and contentType JCE. safeInfo can only be set
     * through this class, since no send overload takes it.
     */
    public static class RequestParams {
        public int taskId;
        public JceStruct request;
        public BusinessHead businessHead;
        public ResponseCallback callback;
        public SafeInfo safeInfo;
        public int retryCount = -1;
        public AutoFlag autoFlag;
        public ContentType contentType;

        public RequestParams() {
            this.autoFlag = AutoFlag.Unknown;
            this.contentType = ContentType.JCE;
        }
    }

    public enum ContentType {
        JCE,
        JSON;
    }
}
