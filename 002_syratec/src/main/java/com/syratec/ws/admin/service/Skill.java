/*
 * Holds a skill's id, texts and voice mail flag as nullable fields with plain accessors and no
 * validation.
 */
package com.syratec.ws.admin.service;

/**
 * A skill (user group): name, description, message of the day, voice mail routing.
 */
public class Skill {

    /**
     * A Long wrapper, so it can be null, for instance on an object built through the no-argument
     * constructor and never given an id.
     */
    private Long id;
    private String name;
    private String description;
    private String messageOfTheDay;
    /**
     * Boolean wrapper; isRouteVoiceMails returns null when the flag is unset.
     */
    private Boolean routeVoiceMails;

    public Skill() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMessageOfTheDay() {
        return messageOfTheDay;
    }

    public void setMessageOfTheDay(String messageOfTheDay) {
        this.messageOfTheDay = messageOfTheDay;
    }

    public Boolean isRouteVoiceMails() {
        return routeVoiceMails;
    }

    public void setRouteVoiceMails(Boolean routeVoiceMails) {
        this.routeVoiceMails = routeVoiceMails;
    }
}
