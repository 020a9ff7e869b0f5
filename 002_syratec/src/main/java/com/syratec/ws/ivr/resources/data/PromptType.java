/*
 * Pairs each prompt kind with the string name that getName returns.
 */
package com.syratec.ws.ivr.resources.data;

public enum PromptType {
    TEXT("textContainer"),
    IMAGE("image");

    private String name;


    PromptType(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
