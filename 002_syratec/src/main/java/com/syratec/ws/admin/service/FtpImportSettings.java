/*
 * Mutable bean holding the host, login and path an import reads from over FTP.
 */
package com.syratec.ws.admin.service;

/**
 * Where an import takes its data from on an FTP server.
 */
public class FtpImportSettings {

    /**
     * There is no validate method, so every value is stored exactly as set, including null.
     */
    private String hostname;
    private String username;
    private String password;
    private String path;

    public FtpImportSettings() {
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
