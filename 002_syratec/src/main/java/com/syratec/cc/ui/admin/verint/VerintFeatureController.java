/*
 * Builds and drives an admin tab for screen recording: a check box that turns it on and, outside
 * profile tabs, a length-limited text field for the recording identifier. Edits flow from the
 * widgets into a VerintFeatureModel, and a ModelListener pushes model changes back into the
 * widgets. Typing in the field updates the model silently, so it never triggers that listener,
 * while the check box goes through the notifying setter. Static helpers decide from a tenant's
 * feature set whether Verint options apply, and check an identifier's backslash-separated format.
 */
package com.syratec.cc.ui.admin.verint;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

public class VerintFeatureController extends AbstractTabController<VerintFeatureModel>
{
    private static final Logger LOG = new Logger(VerintFeatureController.class);
    /**
     * Caps the identifier field; VerintPackagesFeatureController uses the same limit.
     */
    private static final int MAX_RECORDING_IDENT_LENGTH = 128;
    /**
     * Stays null on profile tabs, which is why each use checks it first.
     */
    private JTextField screenRecordingTextField = null;
    private JCheckBox enableScreenRecordingCheckBox;
    private final boolean isProfileTab;

    public VerintFeatureController(String title, VerintFeatureModel model, boolean isProfileTab) {
        super(title, model);

        this.isProfileTab = isProfileTab;

        setPanel(createPanel());

        model.addListener(new ModelListener() {
            @Override
            public void changed() {
                final boolean screenRecordingEnabled = getModel().isScreenRecordingEnabled();
                enableScreenRecordingCheckBox.setSelected(screenRecordingEnabled);
                // While a profile supplies the value, the user cannot toggle it here.
                enableScreenRecordingCheckBox.setEnabled(!getModel().isInProfile());
                if (screenRecordingTextField != null) {
                    // The identifier is editable only while recording is enabled.
                    screenRecordingTextField.setEnabled(screenRecordingEnabled);
                    screenRecordingTextField.setText(getModel().getScreenRecordingIdent());
                }
            }
        });
    }

    /**
     * True when the tenant has either Verint call recording or workforce management; screen
     * recording alone does not count.
     */
    public static boolean isVerintAllowed(Set<TenantFeature> tenantFeatures) {
        return tenantFeatures.contains(TenantFeature.VERINT_CALL_RECORDING) ||
               tenantFeatures.contains(TenantFeature.VERINT_WORKFORCE_MANAGEMENT);
    }

    public static boolean isVerintScreenRecordingAllowed(Set<TenantFeature> tenantFeatures) {
        return tenantFeatures.contains(TenantFeature.VERINT_SCREEN_RECORDING);
    }

    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[0];
    }

    protected void update() {
    }

    private JPanel createPanel() {
        LOG.entering("createPanel");
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        // Cloned so that later edits to c.insets.left do not change the shared SMALL_INSETS
        // constant.
        c.insets = (Insets) UIConstants.SMALL_INSETS.clone();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 1.0;

        c.insets.left = UIConstants.SMALL_INSETS.left;

        // Starts selected, but the next line replaces that with the model's value.
        enableScreenRecordingCheckBox = new JCheckBox(Strings.TEXT_VERINT_ENABLE_SCREEN_RECORDING, true);
        enableScreenRecordingCheckBox.setSelected(getModel().isScreenRecordingEnabled());
        // Listening on the button model also catches rollover and press changes, so the model
        // setter can run with an unchanged value and notify listeners each time.
        enableScreenRecordingCheckBox.getModel().addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                getModel().setScreenRecordingEnabled(enableScreenRecordingCheckBox.isSelected());
            }
        });
        panel.add(enableScreenRecordingCheckBox, c);

        if (!isProfileTab) {
            screenRecordingTextField = new LimitedTextField(panel, MAX_RECORDING_IDENT_LENGTH);
            screenRecordingTextField.setText(getModel().getScreenRecordingIdent());
            screenRecordingTextField.setEnabled(getModel().isScreenRecordingEnabled());
            screenRecordingTextField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
                public void update(DocumentEvent e) {
                    // Uses the silent setter because a notifying one would run the ModelListener,
                    // whose setText would change the document during its own notification, which
                    // Swing rejects with IllegalStateException.
                    getModel().setScreenRecordingIdentSilent(screenRecordingTextField.getText());
                }
            });

            JLabel label = new JLabel(Translator.label(Strings.TEXT_VERINT_SCREEN_RECORDING_IDENT));
            // Label and field share one row, with the label indented 20 pixels under the check
            // box.
            c.insets.left = UIConstants.SMALL_INSETS.left + 20;
            c.gridwidth = 1;
            c.weightx = 0.0;
            c.fill = GridBagConstraints.NONE;
            panel.add(label, c);

            screenRecordingTextField.setColumns(25);
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.weightx = 1.0;
            c.fill = GridBagConstraints.HORIZONTAL;
            panel.add(screenRecordingTextField, c);
        }

        // The filler takes all spare space, so the rows stay packed at the top.
        c.fill = GridBagConstraints.BOTH;
        c.weighty = 1;
        c.insets.left = UIConstants.SMALL_INSETS.left;

        //add filler
        panel.add(new JPanel(), c);

        return panel;
    }

    public static boolean isCorrectIdentifierFormat(String screenRecordingIdent) {
        if (screenRecordingIdent == null) {
            return false;
        }
        // expects exactly two non-empty parts separated by a single backslash
        String[] parts = screenRecordingIdent.split("\\\\");
        // split drops trailing empty strings, so the length check catches stray backslashes:
        // "ab\cd\" gives parts [ab, cd] but 6 != 2+2+1, while "ab\cd" gives 5 == 5 and passes.
        return parts.length == 2
            && parts[0].length() > 0
            && parts[1].length() > 0
            && screenRecordingIdent.length() == parts[0].length() + parts[1].length() + 1;
    }
}
