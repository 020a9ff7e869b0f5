package com.syratec.ws.ivr.resources.data;

import com.google.gson.annotations.Expose;

/**
 * The answer to a finished visual IVR session: the URL the page goes to next (a survey or the
 * callback URL), or none.
 */
public class FinalizationResult {

    @Expose
    private String redirectURL;

    /**
     * Leaves redirectURL null, the answer for "no next page"; a default Gson then sends no
     * redirectURL at all.
     */
    public FinalizationResult() {
    }

    public FinalizationResult(String redirectURL) {
        this.redirectURL = redirectURL;
    }

    public String getRedirectURL() {
        return redirectURL;
    }

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }

}
