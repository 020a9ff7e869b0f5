/*
 * Handles a submit from the dialog. It copies the three inputs into the model, probes each
 * non-blank https URL, and only then calls the model's save. It returns false when the user
 * declines a failed probe, an unexpected error occurs, or the model rejects the input. A failed
 * probe becomes a yes/no question, so the user can keep a URL whose host or certificate could not
 * be confirmed.
 */
package com.syratec.cc.ui.admin.config.toolkit.controller;

import com.syratec.cc.ui.admin.config.toolkit.DesktopToolkitDialogEventListener;
import com.syratec.cc.ui.admin.config.toolkit.model.DesktopToolkitDialogModel;
import com.syratec.cc.ui.admin.config.toolkit.view.DesktopToolkitDialog;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.MessageFormat;

import javax.net.ssl.SSLSocketFactory;
import javax.swing.JOptionPane;

/**
 * Applies dialog input to the model, probes each non-blank URL over TLS, then saves it before
 * letting the dialog close.
 */
public class DesktopToolkitDialogController implements DesktopToolkitDialogEventListener {

    private final DesktopToolkitDialog view;
    private final DesktopToolkitDialogModel model;

    private static final int HTTPS_DEFAULT_PORT = 443;
    private static final Logger LOG = new Logger(DesktopToolkitDialogController.class);

    DesktopToolkitDialogController(DesktopToolkitDialog view, DesktopToolkitDialogModel model) {
        this.view = view;
        this.model = model;
    }

    /**
     * True only when the user picks Yes; No or closing the prompt both give false.
     */
    boolean showConfirmation(String message) {
        return (JOptionPane.YES_OPTION == Five9OptionPane.showConfirmDialog(view, message, UIConstants.TITLE_CONFIRM));
    }

    void showError(String msgText) {
        UIUtils.showErrorMessage(view, Messages.ERR_SAVING_SETTINGS, msgText);

    }

    // Writing a byte forces the TLS handshake, which validates the server certificate
    void sendSslRequest(String urlDomain, int urlPort) throws IOException {
        try (Socket sslSocket = SSLSocketFactory.getDefault().createSocket(urlDomain, urlPort)) {
            sslSocket.getOutputStream().write(1);
        }
    }

    private boolean checkSslCertificate(String url) {
        boolean result = false;

        URL u;
        try {
            u = new URL(url);
        } catch (MalformedURLException ex) {
            // Not probed; the model's save then reports the URL.
            return true;
        }
        // Only https URLs are probed; the model's save reports any other protocol.
        if (!"https".equalsIgnoreCase(u.getProtocol())) {
            return true;
        }

        int port = u.getPort() >= 0 ? u.getPort() : HTTPS_DEFAULT_PORT;

        try {
            sendSslRequest(u.getHost(), port);
            result = true;
        } catch (UnknownHostException ex) {
            LOG.error("UnknownHostException while saving Desktop Toolkit settings", ex);
            result = showConfirmation(MessageFormat.format(Messages.ERR_UNKNOWN_HOST, u));
        } catch (IOException ex) {
            LOG.error("IOException while saving Desktop Toolkit settings", ex);
            result = showConfirmation(Messages.WARN_INVALID_X509_CERTIFICATE);
        } catch (Exception ex) {
            LOG.error("", ex);
            showError(ex.getMessage());
        }

        return result;
    }

    @Override
    public boolean updateModel(boolean enabled, String jsUrl, String cssUrl) {

        // The model takes the new input before any check, so it holds it even when a check fails;
        // the wrapped value changes only through save.
        model.setEnabled(enabled);
        model.setJsUrl(jsUrl);
        model.setCssUrl(cssUrl);
        try {
            // Blank URLs are not probed; the model's save decides whether a blank pair is
            // acceptable.
            if (!StrUtils.isBlank(jsUrl) && !checkSslCertificate(jsUrl)) {
                return false;
            }
            if (!StrUtils.isBlank(cssUrl) && !checkSslCertificate(cssUrl)) {
                return false;
            }
            // Saved only after the checks, so a declined URL never reaches the value.
            model.save();
        } catch (ModelException ex) {
            showError(ex.getMessage());
            return false;
        }

        // Reached only when both probes passed or were accepted and save raised no ModelException.
        return true;
    }
}
