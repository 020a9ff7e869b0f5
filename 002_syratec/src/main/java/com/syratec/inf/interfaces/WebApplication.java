package com.syratec.inf.interfaces;

import java.util.ArrayList;
import java.util.List;

/**
 * The web applications of the platform whose look a domain can customize, with their ids.
 */
public enum WebApplication {
    /**
     * Ids are fixed per constant, and getAppName(int) looks them up, so changing one changes which
     * name an id resolves to.
     */
    AGENT(1, "Agent", true),
    SUPERVISOR(2, "Supervisor", true),
    /**
     * Not customizable, so getCustomizibleItems returns only AGENT and SUPERVISOR, in declaration
     * order.
     */
    ADMINISTRATOR(3, "Administrator", false);

    private final Integer id;
    private final String appName;
    private final boolean customizable;

    WebApplication(Integer id, String appName, boolean customizable) {
        this.id = id;
        this.appName = appName;
        this.customizable = customizable;
    }

    public Integer getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    /** The applications a domain can customize. */
    public static List<WebApplication> getCustomizibleItems() {
        List<WebApplication> result = new ArrayList<WebApplication>();
        for (WebApplication app : values()) {
            if (app.customizable) {
                result.add(app);
            }
        }
        return result;
    }

    /** The name of the application with the id, or null for none. */
    public static String getAppName(int appId) {
        for (WebApplication app : values()) {
            // The Integer id is unboxed for the comparison; an unknown id such as 4 gives null.
            if (app.id == appId) {
                return app.appName;
            }
        }
        return null;
    }
}
