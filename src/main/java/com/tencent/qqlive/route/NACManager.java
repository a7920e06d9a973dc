/*
 * Chooses the server address that requests go to, rotating among the configured domain, servers
 * from the Blacklist object, and a fixed IP. getServer moves off the domain state before it
 * answers, and request outcomes reported to onRequestFinish and reportFinish advance the rotation.
 * Each switch runs under the class lock and stamps lastSwitchTime, which lets stale results be
 * ignored.
 */
package com.tencent.qqlive.route;

import com.tencent.qqlive.route.jce.ServerInfo;
import com.tencent.qqlive.utils.NetworkMonitor;

public class NACManager {
    private static volatile NACManager instance;

    NACManager.NACState state = NACManager.NACState.DOMAIN;

    String requestUrl;
    /**
     * Wall-clock time of the latest switch. onRequestFinish ignores any request that did not start
     * after it.
     */
    long lastSwitchTime = 0L;
    private boolean lastRequestSuccess = false;
    ServerInfo currentServer;
    /**
     * A non-fatal report is counted only when its time is later than, and its address differs
     * from, the last counted one.
     */
    private long lastFinishCount = 0L;
    Blacklist blacklist;
    private String lastAddress;
    ServerListLoader serverListRequester;

    private NetworkMonitor.NetworkListener networkListener = new NacNetworkListener(this);
    private ServerListLoader.ServerListListener requestListener = new NacRequestListener(this);

    private NACManager() {
        this.currentServer = new ServerInfo(RouteConfig.getDomain(), 0, RouteConfig.getDomain());
        this.blacklist = new Blacklist();
        NetworkMonitor.getInstance().register(this.networkListener);
    }

    public static NACManager getInstance() {
        if (instance == null) {
            synchronized (NACManager.class) {
                if (instance == null) {
                    instance = new NACManager();
                }
            }
        }
        return instance;
    }

    /**
     * DOMAIN goes to the first listed server (RC_SERVER) or, if there is none, to FIX_IP.
     * RC_SERVER steps through the list and then goes to FIX_IP. FIX_IP returns to DOMAIN. Every
     * caller holds the class lock.
     */
    private void switchServer() {
        if (this.state == NACManager.NACState.DOMAIN) {
            if (this.blacklist.hasServer()) {
                this.currentServer = this.blacklist.getServer();
                this.state = NACManager.NACState.RC_SERVER;
            } else {
                this.currentServer = new ServerInfo(RouteConfig.getFixIp(), 0, RouteConfig.getDomain());
                this.state = NACState.FIX_IP;
            }
        } else if (this.state == NACState.RC_SERVER) {
            if (this.blacklist.moveToNext()) {
                this.currentServer = this.blacklist.getServer();
            } else {
                this.currentServer = new ServerInfo(RouteConfig.getFixIp(), 0, RouteConfig.getDomain());
                this.state = NACState.FIX_IP;
            }
        } else if (this.state == NACState.FIX_IP) {
            this.currentServer = new ServerInfo(RouteConfig.getDomain(), 0, RouteConfig.getDomain());
            this.state = NACState.DOMAIN;
        }

        this.lastSwitchTime = System.currentTimeMillis();
        if (this.currentServer != null) {
            RouteLog.log("NACManager", "nextServer curState:" + state + " server:" + this.currentServer.address);
        }

    }

    /**
     * Resets the Blacklist object and fetches a new server list.
     */
    final void reset() {
        this.requestUrl = "";
        this.blacklist.reset();
        this.requestServerList();
    }

    /**
     * Leaves DOMAIN first, so the answer is always a listed server or the fixed IP.
     */
    public ServerInfo getServer() {
        synchronized (NACManager.class) {
            if (this.state == NACManager.NACState.DOMAIN) {
                this.switchServer();
            }

            return this.getCurrentServer();
        }
    }

    /**
     * Ignored unless RouteConfig enables blacklisting. Counting example: (100, "a") counts, (200,
     * "a") is skipped as the same address, and (300, "b") counts. When countFailure returns true
     * for the server currently in use, the rotation advances. address must be non-null.
     */
    public void reportFinish(long time, String address, boolean dead) {
        if (!RouteConfig.isBlacklistEnabled()) {
            return;
        }
        synchronized (NACManager.class) {
            if (dead) {
                this.blacklist.addToBlacklist(address);
            } else {
                boolean needAddCount = (time > lastFinishCount) && !address.equals(lastAddress);
                RouteLog.log("NACManager", "finishCount addr:" + address + " needCount:" + needAddCount);
                if (needAddCount) {
                    boolean needUpdateCurrent = blacklist.countFailure(address);
                    lastAddress = address;
                    lastFinishCount = time;
                    if (needUpdateCurrent) {
                        if (currentServer != null && address.equals(currentServer.address)) {
                            RouteLog.log("NACManager", "blacklist update do next server");
                            switchServer();
                        }
                    }
                }
            }
        }
    }

    public void onRequestFinish(long startTime, String address, boolean success) {
        RouteLog.log("NACManager", "onRequestFinish suc:" + success + " " + address);
        synchronized (NACManager.class) {
            // Late results from a replaced server, or results for another address, change nothing.
            if (startTime > lastSwitchTime && currentServer != null && address.equals(currentServer.address)) {
                // Success followed by failure switches servers. Failure followed by success
                // fetches a server list unless already on a listed server. Two failures in a row
                // switch servers.
                if (this.lastRequestSuccess) {
                    if (!success) {
                        switchServer();
                    }
                } else if (success) {
                    if (this.state != NACState.RC_SERVER) {
                        requestServerList();
                    }
                } else {
                    switchServer();
                }
            }
            // Recorded even for filtered reports, so the next comparison sees the latest outcome.
            lastRequestSuccess = success;
        }
    }

    public ServerInfo getCurrentServer() {
        if (this.currentServer != null) {
            RouteLog.log("NACManager", "getServer curState:" + this.state + " Address:" + this.currentServer.address);
        }

        return this.currentServer;
    }

    public int getStateCode() {
        return this.state.getCode();
    }

    /**
     * Creates and wires the loader once; each call then starts a load.
     */
    public void requestServerList() {
        if (this.serverListRequester == null) {
            this.serverListRequester = new ServerListLoader();
            this.serverListRequester.setListener(this.requestListener);
        }
        this.serverListRequester.load();
        RouteLog.log("NACManager", "requestServerList");
    }

    public enum NACState {
        DOMAIN(1),
        FIX_IP(2),
        RC_SERVER(3);

        int code;

        NACState(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }

    }
}
