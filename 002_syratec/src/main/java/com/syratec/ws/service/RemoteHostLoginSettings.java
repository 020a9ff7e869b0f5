package com.syratec.ws.service;

/**
 * Host and credentials of a remote server, e.g. the FTP server for recordings or reports.
 */
public class RemoteHostLoginSettings {

    private String hostName;
    private String userName;
    private String password;

    /**
     * All three fields stay null until their setters are called; nothing here checks or defaults
     * them.
     */
    public RemoteHostLoginSettings() {
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
