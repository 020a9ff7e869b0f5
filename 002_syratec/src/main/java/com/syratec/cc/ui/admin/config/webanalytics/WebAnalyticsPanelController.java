/*
 * Swing tab for editing web analytics credentials: a combo picks the application type and switches
 * the card below it, and the text fields push every edit into the model. The Validate button and
 * the Save button both go through checkSettings. For ALTOCLOUD it posts a client-credentials form
 * to the settings URL and counts a 200 JSON reply containing access_token as success. A success is
 * cached in altocloudCredentialsValidated, so repeat checks skip the network until a credential
 * field changes and clears the flag. Construction builds the fields first and then calls load,
 * which fills the model from the administrator and copies it into the fields.
 */
package com.syratec.cc.ui.admin.config.webanalytics;

import com.syratec.cc.interfaces.WebAnalyticsAppType;
import com.syratec.cc.interfaces.WebAnalyticsSettings;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.StrUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import org.apache.log4j.Logger;

/**
 * AltoCloud Panel controller for CC Administrator
 *
 */
public class WebAnalyticsPanelController extends AbstractTabController<WebAnalyticsConfigModel> {
    private static final Logger LOG = Logger.getLogger(WebAnalyticsPanelController.class);

    /**
     * Character limits enforced by the LimitedTextField instances for the client ID and secret.
     */
    private static int MAX_CLIENT_ID_LENGTH = 64;
    private static int MAX_CLIENT_SECRET_LENGTH = 255;

    /**
     * JSON key whose presence in the token response marks the credentials as valid; its value is
     * not inspected.
     */
    private static String TOKENID_NAME = "access_token";

    private final CCAdministrator admin;

    private JComboBox cbApplicationType;

    private final CardLayout cardsLayout = new CardLayout();
    /**
     * Cards are keyed by application name, and the combo listener shows the card whose name
     * matches the selected type.
     */
    private final JPanel cardsPanel = new JPanel(cardsLayout);

    // Authentication Credentials
    private JTextField tfAuthenticationClientId;
    private JTextField tfAuthenticationClientSecret;

    // After validation of Authentication Credentials
    private boolean altocloudCredentialsValidated;

    public WebAnalyticsPanelController(CCAdministrator admin, WebAnalyticsConfigModel model) {
        super(Strings.CAPTION_WEB_ANALYTICS, model);

        this.admin = admin;

        setPanel(createPanel());
    }

    private JPanel createPanel() {
        JPanel parametersPanel;
        JPanel sbuttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));

        JButton button = new JButton(com.syratec.cc.ui.i18n.common.Strings.TEXT_SAVE);
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Any failure in save, including a failed check, is logged and shown as an error
                // dialog whose text is the exception message.
                try {
                    save();
                } catch (Exception e) {
                    LOG.error("Exception occured while saving Web Analytics settings", e);
                    UIUtils.displayError(WebAnalyticsPanelController.this.admin.getClientFrame(),
                            Strings.TEXT_WEB_ANALYTICS_SAVE, e.getMessage());
                }
            }
        });
        sbuttonPanel.add(button);

        // Create main panel
        parametersPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.FIRST_INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // The settings panel spans the full width at the top; the button row below takes the spare
        // vertical space (weighty 1) and sits at the bottom right.
        parametersPanel.add(createWebAnalyticsPanel(), c);
        c.weighty = 1.0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.SOUTHEAST;
        c.insets = UIConstants.LAST_INSETS;
        parametersPanel.add(sbuttonPanel, c);

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(parametersPanel, BorderLayout.CENTER);

        // load runs last because update writes into the text fields created by
        // createWebAnalyticsPanel above.
        load();

        return panel;
    }

    private Component createWebAnalyticsPanel() {
        JPanel result = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;

        c.weightx = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        c.insets = UIConstants.SMALL_INSETS;
        result.add(new JLabel(Translator.label(Strings.TEXT_WEB_ANALYTICS_PARTNER)), c);

        c.gridx++;
        c.weightx = 1;
        cbApplicationType = createApplicationsCombo();
        result.add(cbApplicationType, c);
        c.gridwidth = 2;

        c.fill = GridBagConstraints.BOTH;
        c.gridx = 0;
        c.gridy++;
        result.add(cardsPanel, c);

        // ALTOCLOUD is the only card added, so it is the only application type with input fields.
        cardsPanel.add(createAltocloudPanel(), WebAnalyticsAppType.ALTOCLOUD.getAppName());

        return result;
    }

    private Component createAltocloudPanel() {
        JPanel result = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1;

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 2;
        c.insets = UIConstants.SMALL_INSETS;
        result.add(new TitledLinePane(Strings.TEXT_WEB_ANALYTICS_AUTHENTICATION, Color.BLACK), c);

        c.gridy++;
        c.gridwidth = 1;
        c.insets = UIConstants.INDENTED_SMALL_INSETS;
        result.add(new JLabel(Translator.label(Strings.TEXT_CLIENT_ID)), c);
        c.gridx++;
        c.insets = UIConstants.SMALL_INSETS;
        tfAuthenticationClientId = new LimitedTextField(getPanel(), MAX_CLIENT_ID_LENGTH);
        tfAuthenticationClientId.setColumns(65);
        // Every document change copies the text into the model and clears the cached validation,
        // so the next check contacts the server again.
        tfAuthenticationClientId.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent e) {
                getModel().setAuthenticationClientId(tfAuthenticationClientId.getText());
                altocloudCredentialsValidated = false;
            }
        });
        result.add(tfAuthenticationClientId, c);

        c.gridy++;
        c.gridx = 0;
        c.gridwidth = 1;
        c.insets = UIConstants.INDENTED_SMALL_INSETS;
        result.add(new JLabel(Translator.label(Strings.TEXT_CLIENT_SECRET)), c);
        c.gridx++;
        c.insets = UIConstants.SMALL_INSETS;
        tfAuthenticationClientSecret = new LimitedTextField(getPanel(), MAX_CLIENT_SECRET_LENGTH);
        tfAuthenticationClientSecret.setColumns(65);
        // Same pattern as the client ID field: the model is updated and the cached validation is
        // dropped on each edit.
        tfAuthenticationClientSecret.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent e) {
                getModel()
                        .setAuthenticationClientSecret(tfAuthenticationClientSecret.getText());
                altocloudCredentialsValidated = false;
            }
        });
        result.add(tfAuthenticationClientSecret, c);

        c.gridy++;
        c.gridx = 0;
        c.gridwidth = 2;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        c.insets = UIConstants.INDENTED_SMALL_INSETS;
        c.anchor = GridBagConstraints.EAST;
        JButton bt = new JButton(Strings.TEXT_VALIDATE);
        result.add(bt, c);
        bt.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // emptyAllowed is false here, so pressing Validate with either field empty fails
                // unless an earlier check already succeeded and nothing was edited since.
                if (checkSettings(getModel().getSettings(), false)) {
                    Five9OptionPane.showMessageDialog(getPanel(), Strings.TEXT_CHECK_SUCCESS);
                } else {
                    UIUtils.showErrorMessage(getPanel(), getCheckErrorMessage());
                }
            }
        });

        return result;
    }

    /**
     * Reads the whole stream as UTF-8 and appends a newline after every line, so a one-line body
     * "x" comes back as "x\n". The reader is closed in finally, and a failure while closing is
     * only logged.
     */
    private static String streamToString(InputStream stream) throws IOException {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            StringBuilder responseText = new StringBuilder();

            String line;
            while ((line = reader.readLine()) != null) {
                responseText.append(line + "\n");
            }
            return responseText.toString();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LOG.warn(e);
                }
            }
        }
    }

    /**
     * UTF-8 is a charset every Java platform must support, so the catch only satisfies the checked
     * exception. Form encoding turns "a b&c" into "a+b%26c".
     */
    private static String formEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Save configuration on the server
     */
    protected void save() throws Exception {
        LOG.info("save");

        // Credentials that StrUtils.isEmpty reports as empty are set to null before checking, so
        // they are stored as null rather than as their empty form.
        cleanIncorrectSettings();

        WebAnalyticsSettings settings = getModel().getSettings();
        // emptyAllowed is true, so saving with both credentials empty passes without any network
        // call and stores the settings as they are.
        if (checkSettings(settings, true)) {
            admin.setWebAnalyticsSettings(settings);
        } else {
            // The message depends on the application type and is shown to the user by the Save
            // button's listener.
            throw new Exception(getCheckErrorMessage());
        }
    }

    private String getCheckErrorMessage() {
        // ALTOCLOUD failures get the data error text; any other type gets the generic checking
        // error.
        if (getModel().getAppType() == WebAnalyticsAppType.ALTOCLOUD) {
            return Strings.TEXT_ERROR_DATA;
        }
        return Strings.TEXT_ERROR_CHECKING_SETTINGS;
    }

    private void cleanIncorrectSettings() {
        if (StrUtils.isEmpty(getModel().getSettings().getClientId())) { // No client ID
            getModel().setAuthenticationClientId(null);
        }
        if (StrUtils.isEmpty(getModel().getSettings().getClientSecret())) { // No client
                                                                                                        // secret
            getModel().setAuthenticationClientSecret(null);
        }
    }

    /**
     * Returns whether the settings may be used. A network check happens only for ALTOCLOUD with
     * both credentials filled and no cached success; otherwise the outcome comes from the
     * empty-allowed rule or the cache.
     */
    private boolean checkSettings(WebAnalyticsSettings settings, boolean emptyAllowed) {
        boolean checkPassed = false;

        switch (settings.getAppType()) {
        case ALTOCLOUD:
            // Credentials are filled in and have not been validated yet
            if (!(StrUtils.isEmpty(settings.getClientId()) || StrUtils.isEmpty(settings.getClientSecret()))
                    && !altocloudCredentialsValidated) {

                // Form body, e.g. client_id abc and secret xyz give
                // "grant_type=client_credentials&client_id=abc&client_secret=xyz". The values are
                // URL encoded as UTF-8.
                StringBuilder rawData = new StringBuilder();
                // The form body has a fixed field order: grant_type, client_id, then
                // client_secret.
                rawData.append("grant_type=client_credentials");
                rawData.append("&client_id=");
                rawData.append(formEncode(settings.getClientId()));
                rawData.append("&client_secret=");
                rawData.append(formEncode(settings.getClientSecret()));
                String type = "application/x-www-form-urlencoded";

                try {
                    // The token endpoint comes from the settings object, not from this controller.
                    String url = settings.getWebAnalyticsURL();
                    URL u = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", type);

                    OutputStream os = conn.getOutputStream();
                    // The encoded form contains only ASCII characters, so the platform default
                    // charset used by getBytes does not change the bytes sent.
                    os.write(rawData.toString().getBytes());
                    os.flush();
                    os.close();
                    LOG.debug("ALTOCLOUD http result code: " + conn.getResponseCode());
                    // Only status 200 is read as a JSON object. Any other status leaves
                    // checkPassed false, and the error body is logged instead.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) { // 200
                        String responseText = streamToString(conn.getInputStream());
                        LOG.info("ALTOCLOUD http result received");

                        JsonParser parser = new JsonParser();
                        JsonObject jo = parser.parse(responseText).getAsJsonObject();

                        checkPassed = jo.get(TOKENID_NAME) != null;
                    } else {
                        // getErrorStream can return null when the server sent no body, so an empty
                        // string is logged in that case.
                        InputStream errorStream = conn.getErrorStream();
                        String errorText = errorStream != null ? streamToString(errorStream) : "";
                        LOG.info("ALTOCLOUD http error text: " + errorText);
                    }
                } catch (MalformedURLException e) {
                    LOG.error(e.getMessage(), e);
                } catch (IOException e) {
                    LOG.error(e.getMessage(), e);
                }
            } else {
                // Reached when a field is empty or a success is already cached. Example: both
                // fields empty on Save gives true; one field empty on Save gives false unless a
                // cached success remains from earlier.
                checkPassed = (emptyAllowed && (StrUtils.isEmpty(settings.getClientId())
                        && StrUtils.isEmpty(settings.getClientSecret()))) || altocloudCredentialsValidated;
            }
            break;
        default:
            // Any type other than ALTOCLOUD fails the check.
            LOG.error("Incorrect Web Analytics Application Type specified.");
            break;
        }

        // Caching the success lets Save right after a successful Validate pass without a second
        // request, provided no field was edited in between.
        if ((settings.getAppType() == WebAnalyticsAppType.ALTOCLOUD) && checkPassed) {
            altocloudCredentialsValidated = true;
        }

        return checkPassed;
    }

    /**
     * Call server API to load configuration
     */
    private void load() {
        // setSettings copies the server value, and a null result becomes default settings.
        getModel().setSettings(admin.getWebAnalyticsSettings());
        update();
    }

    /**
     * Create combo box with web analytics applications
     *
     * @return the created component
     */
    public JComboBox createApplicationsCombo() {
        // Combo items are the WebAnalyticsAppType values themselves; the renderer below only swaps
        // in each item's application name for display.
        Collection<WebAnalyticsAppType> apps = WebAnalyticsAppType.getAppTypes();
        final JComboBox result = new JComboBox(apps.toArray());
        result.setRenderer(new BasicComboBoxRenderer() {

            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                WebAnalyticsAppType app = (WebAnalyticsAppType) value;
                return super.getListCellRendererComponent(list, app.getAppName(), index, isSelected, cellHasFocus);
            }
        });

        // new item selected action
        result.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Switches the visible card and stores the chosen type in the model, which affects
                // which branch checkSettings takes.
                cardsLayout.show(cardsPanel, ((WebAnalyticsAppType) result.getSelectedItem()).getAppName());
                getModel().setAppType((WebAnalyticsAppType) result.getSelectedItem());
            }
        });
        return result;
    }

    public ExceptionHandler[] getHandlers() {
        // No exception handlers are supplied for this tab.
        return null;
    }

    /**
     * Update UI with model objects
     */
    protected void update() {
        // setText fires the document listeners, so loading rewrites the model with the same text
        // and resets altocloudCredentialsValidated to false.
        tfAuthenticationClientId.setText(getModel().getAuthenticationClientId());
        tfAuthenticationClientSecret.setText(getModel().getAuthenticationClientSecret());
    }
}
