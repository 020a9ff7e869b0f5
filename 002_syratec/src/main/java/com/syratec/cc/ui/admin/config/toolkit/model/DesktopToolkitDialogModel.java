/*
 * Keeps editable copies of one value's enabled flag and two URLs. Setters change only these
 * copies. save validates them and then writes all three back to the wrapped value. An enabled
 * entry with both URLs empty is rejected. Each non-empty URL must pass the format check and the
 * https check, and any failure becomes a ModelException carrying a user message. When validation
 * fails, the wrapped value keeps its old contents.
 */
package com.syratec.cc.ui.admin.config.toolkit.model;

import com.syratec.cc.interfaces.WebCustomizationValue;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.util.NetUtils;

import java.text.MessageFormat;

public class DesktopToolkitDialogModel extends AbstractDialogModel {

    private static final Logger LOG = new Logger(DesktopToolkitDialogModel.class);

    private final WebCustomizationValue webCustomizationValue;

    private boolean enabled;
    private String jsUrl;
    private String cssUrl;

    public DesktopToolkitDialogModel(WebCustomizationValue val) {
        this.webCustomizationValue = val;
        enabled = val.isEnabled();
        jsUrl = val.getJsUrl();
        cssUrl = val.getCssUrl();
    }

    public boolean getEnabled() {
        return enabled;
    }

    public String getJsUrl() {
        return jsUrl;
    }

    public String getCssUrl() {
        return cssUrl;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setJsUrl(String jsUrl) {
        this.jsUrl = jsUrl;
    }

    public void setCssUrl(String cssUrl) {
        this.cssUrl = cssUrl;
    }

    private void checkUrl(String url) throws ModelException {
        try {
            // An empty URL skips both checks, so one URL may be left empty.
            if (!url.isEmpty()) {
                NetUtils.checkURL(url);
                NetUtils.checkIfHttpsProtocol(url);
            }
        } catch (NetUtils.NonHttpsUsedException e) {
            LOG.error(e);
            final String message = Messages.ERR_INCORRECT_URL_PROTOCOL;
            throw new ModelException(message);
        } catch (NetUtils.InvalidURLException ex) {
            LOG.error(ex);
            throw new ModelException(MessageFormat.format(Messages.ERR_INCORRECT_URLS, url));
        }
    }

    @Override
    public void save() throws ModelException {
        // Enabled with both URLs "" fails here; disabled with both "" passes and stores the empty
        // URLs.
        if (enabled && jsUrl.isEmpty() && cssUrl.isEmpty()) {
            throw new ModelException(Messages.ERR_NO_URLS);
        }
        checkUrl(jsUrl);
        checkUrl(cssUrl);
        // Runs only after both URLs pass, so the value is never left half-updated.
        webCustomizationValue.setEnabled(enabled);
        webCustomizationValue.setJsUrl(jsUrl);
        webCustomizationValue.setCssUrl(cssUrl);
    }

}
