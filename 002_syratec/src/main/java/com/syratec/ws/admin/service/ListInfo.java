/*
 * Mutable bean giving a list name and its number of records.
 */
package com.syratec.ws.admin.service;

/**
 * Name and size (number of records) of a list.
 */
public class ListInfo {

    private String name;
    /**
     * A primitive long, so the no-argument constructor leaves it at 0.
     */
    private long size;

    public ListInfo() {
    }

    public ListInfo(String name, long size) {
        this.name = name;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
