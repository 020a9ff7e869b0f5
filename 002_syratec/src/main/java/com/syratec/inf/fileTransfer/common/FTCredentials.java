/*
 * Holds the settings of one file transfer endpoint as a mutable, serializable value that callers
 * build through one of three constructors and then adjust through setters. The copy constructor
 * and copyFrom take every field, the database id included, and give the copy its own list of user
 * keys, so adding or removing keys on one object leaves the other alone, while the Key objects
 * themselves stay shared. Left unset, the protocol is FTP, the port is null, the key list is empty
 * and every boolean option is off.
 */
package com.syratec.inf.fileTransfer.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Where and how files are transferred: the protocol, host and port, the login (password or user
 * keys) and transfer options.
 */
public class FTCredentials implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The transfer protocols. */
    public enum Protocol {
        FTP,
        FTPS,
        SFTP,
        AMAZON_S3,
        AZURE_BLOB_STORAGE,
        GOOGLE_DRIVE
    }

    /** A key or certificate of the user, kept as text. */
    public static class Key implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Null until setDbId is called, while the text is fixed once the key is constructed.
         */
        private Long dbId;
        private final String textRepresentation;

        public Key(String textRepresentation) {
            this.textRepresentation = textRepresentation;
        }

        public Long getDbId() {
            return dbId;
        }

        public void setDbId(Long dbId) {
            this.dbId = dbId;
        }

        public String getTextRepresentation() {
            return textRepresentation;
        }
    }

    private Long id;
    /**
     * Starts as FTP for the three-argument constructor; the longer constructor and copyFrom
     * overwrite it, copyFrom possibly with null.
     */
    private Protocol protocol = Protocol.FTP;
    private String host;
    private Integer port;
    private String user;
    private String password;
    /**
     * Starts empty rather than null, but copyFrom and setUserKeys set it to null when given null,
     * so readers of getUserKeys must allow for both.
     */
    private Collection<Key> userKeys = new ArrayList<Key>();
    private boolean windowsNamingConventions;
    private boolean rewriteExistingFiles;
    private boolean xAmzServerSideEncryption;
    private boolean implicitFTPS;
    private boolean acceptAllCertificates;

    public FTCredentials(String host, String user, String password) {
        this.host = host;
        this.user = user;
        this.password = password;
    }

    /**
     * Field initializers run before copyFrom, so the defaults are set first and then each field is
     * overwritten by the other object's value; a null argument makes copyFrom throw
     * NullPointerException.
     */
    public FTCredentials(FTCredentials other) {
        copyFrom(other);
    }

    /**
     * @param userKey the text of the user's key, or null for none
     */
    public FTCredentials(Protocol protocol, String host, String user, String password, String userKey,
            Integer port, boolean windowsNamingConventions) {
        // Delegates first so that host, user and password are set; a null userKey leaves the key
        // list empty, and any other value becomes the single Key in it.
        this(host, user, password);
        this.protocol = protocol;
        this.port = port;
        this.windowsNamingConventions = windowsNamingConventions;
        if (userKey != null) {
            userKeys.add(new Key(userKey));
        }
    }

    /** Takes every setting of the other credentials, the id included. */
    public void copyFrom(FTCredentials other) {
        this.id = other.id;
        this.protocol = other.protocol;
        this.host = other.host;
        this.port = other.port;
        this.user = other.user;
        this.password = other.password;
        // The new list holds the same Key references, so only membership is independent between
        // the two objects.
        this.userKeys = other.userKeys == null ? null : new ArrayList<Key>(other.userKeys);
        this.windowsNamingConventions = other.windowsNamingConventions;
        this.rewriteExistingFiles = other.rewriteExistingFiles;
        this.xAmzServerSideEncryption = other.xAmzServerSideEncryption;
        this.implicitFTPS = other.implicitFTPS;
        this.acceptAllCertificates = other.acceptAllCertificates;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /** The port, or null for the protocol's default. */
    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns the held list itself, so a caller that adds a key changes these credentials
     * directly, unlike setUserKeys, which copies its argument.
     */
    public Collection<Key> getUserKeys() {
        return userKeys;
    }

    public void setUserKeys(Collection<Key> userKeys) {
        this.userKeys = userKeys == null ? null : new ArrayList<Key>(userKeys);
    }

    /** Whether file names are kept to the characters that every file system accepts. */
    public boolean isWindowsNamingConventions() {
        return windowsNamingConventions;
    }

    public void setWindowsNamingConventions(boolean windowsNamingConventions) {
        this.windowsNamingConventions = windowsNamingConventions;
    }

    public boolean isRewriteExistingFiles() {
        return rewriteExistingFiles;
    }

    public void setRewriteExistingFiles(boolean rewriteExistingFiles) {
        this.rewriteExistingFiles = rewriteExistingFiles;
    }

    /** Whether uploads ask the object storage to encrypt the files. */
    public boolean isXAmzServerSideEncryption() {
        return xAmzServerSideEncryption;
    }

    public void setXAmzServerSideEncryption(boolean xAmzServerSideEncryption) {
        this.xAmzServerSideEncryption = xAmzServerSideEncryption;
    }

    public boolean isImplicitFTPS() {
        return implicitFTPS;
    }

    public void setImplicitFTPS(boolean implicitFTPS) {
        this.implicitFTPS = implicitFTPS;
    }

    public boolean isAcceptAllCertificates() {
        return acceptAllCertificates;
    }

    public void setAcceptAllCertificates(boolean acceptAllCertificates) {
        this.acceptAllCertificates = acceptAllCertificates;
    }
}
