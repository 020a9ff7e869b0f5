/*
 * Holds one backend host that requests can be routed to: its address and root path, a count of
 * successful requests, the time of its last failure, and the domain ids it serves. Routes share
 * these objects, so the count and the domain set use concurrent types. The natural order puts the
 * least used server first.
 */
package com.syratec.ws.provider.v2;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.HttpHost;

public class BackendServer implements Comparable<BackendServer> {
    public static final String DEFAULT_ROOT_PATH = "/";
    private HttpHost host;
    private String rootPath;
    private final AtomicLong requestCount;
    /**
     * Zero until setFailed runs, so a server that never failed reads as failed only if the window
     * reaches back to the epoch.
     */
    private long lastFailAt = 0L;
    private final Set<String> servingDomains;
    private final long id;

    public BackendServer(long id) {
        this.id = id;
        this.requestCount = new AtomicLong();
        this.servingDomains = Collections.newSetFromMap(new ConcurrentHashMap<>());
        this.rootPath = DEFAULT_ROOT_PATH;
    }

    public HttpHost getHost() {
        return host;
    }

    public void setHost(HttpHost host) {
        this.host = host;
    }

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }
    
    public long getRequestCount() {
        return requestCount.get();
    }

    public void incRequestCount() {
        requestCount.incrementAndGet();
    }

    public void addServingDomain(String domainId) {
        servingDomains.add(domainId);
    }

    public boolean canServeDomain(String domainId) {
        return servingDomains.contains(domainId);
    }

    public void setFailed(){
        lastFailAt = System.currentTimeMillis();
    }

    /**
     * True when the last failure is no older than the window. For example, a failure at 1000 ms
     * checked at 1500 ms with a window of 1000 gives 500 <= 1000, so true.
     */
    public boolean isFailedInMillis(long millisecondsFromLastFail){
        return (System.currentTimeMillis() - lastFailAt) <= millisecondsFromLastFail;
    }

    public long getId() {
        return id;
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder("{Backend ");
        sb.append("host: ").append(getHost())
                .append(", requests: ").append(getRequestCount())
                .append(", lastFailAt: ").append(lastFailAt)
                .append(", current time: ").append(System.currentTimeMillis())
                .append(", id=").append(id)
                .append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object other){
        if (other == null)
            return false;
        if (getClass() != other.getClass())
            return false;
        return this.compareTo((BackendServer) other) == 0;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public int compareTo(BackendServer server) {
        long thisCount = getRequestCount();
        long theirCount = server.getRequestCount();
        if( thisCount > theirCount){
            return 1;
        }else if(thisCount < theirCount){
            return -1;
        }else{
            return getHost().getHostName().compareTo(server.getHost().getHostName());
        }
    }

    public String getFullPath() {
        return host.toURI() + rootPath;
    }
}
