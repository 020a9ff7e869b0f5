/*
 * Edits one reason code in a dialog with a single tab. The constructor keeps the value returned by
 * SerializableObject.copy, builds the General tab, and enables saving only when
 * ReasonCodes.isEditable accepts the code. Listeners on the widgets write the shortcut, the
 * enabled flag and the paid-time flag straight into that working value as the user changes them.
 * The type is only shown, in a disabled radio group. On apply, doApply checks the name, type and
 * shortcut, stores the trimmed name, and passes the value to the Callback, whose result decides
 * whether the save succeeded.
 */
package com.syratec.cc.ui.admin.node.reasoncode;

import com.syratec.cc.interfaces.ReasonCodeLightValue;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.dialog.ItemDialog;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.ReasonCodeType;
import com.syratec.inf.interfaces.ReasonCodes;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIUtils;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Accessor;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;
import com.syratec.util.StrUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

public class EditReasonCodeDialog extends ItemDialog {
    private static final Logger LOG = new Logger(EditReasonCodeDialog.class);
    /**
     * Matches exactly one character that is an ASCII letter or digit, because Java's \p{Alnum} is
     * ASCII-only by default; for example 'K' or '7' pass and '#' fails.
     */
    private static final Pattern PATTERN_ALNUM = Pattern.compile( "^\\p{Alnum}$" );
    /**
     * Base size in pixels. The constructor adds twice the look-and-feel gap to each dimension, and
     * uses the result as the preferred, minimum and initial size.
     */
    private static final int PREFERRED_WIDTH = 400;
    private static final int MIN_HEIGHT = 335;

    /**
     * Working value that the dialog edits and passes to Callback.save. Listeners change it
     * directly, so it follows the widgets even before apply.
     */
    private final ReasonCodeLightValue reasonCode;
    private final Callback callback;

    /**
     * Created only for editable codes whose type is not LOGOUT, and null otherwise.
     */
    private JTextField tfShortcut;

    /**
     * Makes the storing and naming decisions for the dialog; save returns whether the apply
     * succeeded.
     */
    public interface Callback {
        boolean save(EditReasonCodeDialog dialog, ReasonCodeLightValue reasonCode);

        boolean isNameEditable(ReasonCodeLightValue reasonCode);

        String getDialogTitle(ReasonCodeLightValue reasonCode);
    }

    public interface Updatable {
        void update();
    }

    public EditReasonCodeDialog(ReasonCodeLightValue reasonCodeValue, Callback callback, CCAdministrator administrator) {
        super((NamedIdObject) reasonCodeValue, administrator);
        LOG.entering("<init>", new Object[]{reasonCodeValue, callback});

        // All later widget changes are written to this field rather than to reasonCodeValue.
        reasonCode = SerializableObject.copy(reasonCodeValue);
        this.callback = callback;
        this.init();
        this.update();
        this.setPreferredSize(new Dimension(PREFERRED_WIDTH + 2 * UIUtils.LAF_DEPENDENT_WIDTH_GAP,
                                            MIN_HEIGHT + 2 * UIUtils.LAF_DEPENDENT_HEIGHT_GAP));
        this.setLocationRelativeTo(this.getParent());
        this.setMinimumSize(this.getPreferredSize());
        this.setSize(this.getPreferredSize());
        // Saving stays disabled for codes that ReasonCodes.isEditable rejects, which matches the
        // read-only widgets built for them.
        setSaveEnabled( ReasonCodes.isEditable( reasonCodeValue ) );
        new WindowPersistence(this, EditReasonCodeDialog.class);
    }

    /**
     * Only logs entry. The callback in ReasonCodeGroupNode calls it after each successful create
     * or update.
     */
    public void update() {
        LOG.entering("update");
    }

    @Override
    protected JTabbedPane createTabbedPane() {
        final JTabbedPane tabPane = new JTabbedPane();

        tabPane.addTab(UIConstants.TABPANE_GENERAL, createGeneralTab());

        return tabPane;
    }

    @Override
    protected boolean doApply() {
        // The checks run in order, and the first one that fails returns the result of
        // showErrorMessage, so the later checks and the save are skipped.
        if (StrUtils.isBlank(nameField.getText()))
            return UIUtils.showErrorMessage(this, Messages.ERR_REASON_CODE_NAME_REQUIRED);

        if (reasonCode.getType() == null)
            return UIUtils.showErrorMessage(this, Messages.ERR_REASON_CODE_TYPE_REQUIRED);

        // The shortcut is checked only for editable codes, and a null shortcut is allowed. The
        // listener stores it upper-cased, so typing 'a' stores 'A', which matches, while '%' is
        // rejected.
        if (ReasonCodes.isEditable(reasonCode) && (reasonCode.getShortcut() != null) &&
                !PATTERN_ALNUM.matcher(String.valueOf(reasonCode.getShortcut())).matches())
            return UIUtils.showErrorMessage(this, tfShortcut, Messages.ERR_REASON_CODE_SHORTCUT_IS_INVALID);

        // The name is written here, not by a listener, so the working value's name changes only
        // after validation has passed.
        reasonCode.setName(StrUtils.trim(nameField.getText()));

        return callback.save(this, reasonCode);
    }

    @Override
    protected void createGeneralHeader(GridBagConstraints c, JPanel generalPanel, ImageIcon headerIcon, int nameLengthLimit) {
        super.createGeneralHeader(c, generalPanel, headerIcon, nameLengthLimit);

        // For non-editable codes the name field is made read-only, with no border and the default
        // background, so it reads like a label.
        if (!ReasonCodes.isEditable(reasonCode)) {
            nameField.setEditable(false);
            nameField.setBorder(new EmptyBorder(0, 0, 0, 0));
            UIUtils.setComponentDefaultBackground(nameField);
        }
    }

    private Component createGeneralTab() {
        final GridBagLayout gridBag = new GridBagLayout();
        final GridBagConstraints c = new GridBagConstraints();
        final JPanel panel = new JPanel(gridBag);

        // NOT_READY codes get one header icon, and every other type gets the door icon.
        final ImageIcon icon = CCImageCache.getSingleton().getIcon(reasonCode.getType() == ReasonCodeType.NOT_READY ?
                "resources/images/reason_code_big.png" : "resources/images/door48.png");
        createGeneralHeader(c, panel, icon, ReasonCodeUtils.REASON_CODE_NAME_MAX_LENGTH);

        c.fill = GridBagConstraints.HORIZONTAL;
        addSeparator(gridBag, c, panel);

        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        // The shortcut row exists only for editable codes that are not LOGOUT.
        if (ReasonCodes.isEditable(reasonCode) && (reasonCode.getType() != ReasonCodeType.LOGOUT)) {
            panel.add(new JLabel(Translator.label(Strings.TEXT_SHORTCUT)), c);

            c.gridwidth = GridBagConstraints.REMAINDER;
            c.weightx = 1;
            tfShortcut = new LimitedTextField(this, 1);
            tfShortcut.setText(reasonCode.getShortcut() == null ? null : String.valueOf(reasonCode.getShortcut()));
            tfShortcut.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
                @Override
                protected void update(DocumentEvent e) {
                    final String text = tfShortcut.getText();

                    // Blank text clears the shortcut to null. Otherwise the first character is
                    // stored upper-cased, so 'q' becomes 'Q'.
                    reasonCode.setShortcut(StrUtils.isBlank(text) ? null : text.toUpperCase().charAt(0));
                }
            });
            panel.add(tfShortcut, c);
        }

        c.gridwidth = 1;
        c.weightx = 0;
        panel.add(new JLabel(Translator.label(Strings.TEXT_TYPE)), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        // The accessor binds the radio group to the working value's type, both to read it and to
        // set it.
        final RadioGroup<ReasonCodeType> rgType = new RadioGroup<ReasonCodeType>(new Accessor<ReasonCodeType> () {
            @Override public ReasonCodeType get() {
                return reasonCode.getType();
            }

            @Override public void set(ReasonCodeType reasonCodeType) {
                reasonCode.setType(reasonCodeType);
            }
        });

        // Adds one button for each ReasonCodeType constant, in declaration order.
        for (ReasonCodeType type : ReasonCodeType.values())
            rgType.addButtonWithoutBorder(ReasonCodeUtils.getReasonCodeTypeUILabel(type), type);

        // Disabled, so the type is only displayed; it is fixed by whoever created the value.
        rgType.setEnabled(false);
        rgType.update();
        panel.add(rgType.createPanel(0), c);

        c.fill = GridBagConstraints.NONE;
        final JCheckBox cbEnabled = UIUtils.createCheckBoxWithoutBorder(Strings.TEXT_ENABLED);
        cbEnabled.setSelected(reasonCode.getEnabled());
        cbEnabled.setEnabled(ReasonCodes.isEditable(reasonCode));
        final Component parent = this;
        cbEnabled.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // Only the change from enabled to disabled is checked. If ReasonCodeUtils finds a
                // campaign that uses the code, the box is reselected and an error names that
                // campaign. Reselecting fires this listener again, but by then the value is still
                // enabled and the box is selected, so the listener just stores true.
                if (reasonCode.getEnabled() && !cbEnabled.isSelected()) {
                    String campaign = ReasonCodeUtils.getCampaignUsedIn(getCCAdministrator(), reasonCode);
                    if (campaign != null) {
                        cbEnabled.setSelected(true);
                        UIUtils.showErrorMessage(parent, Messages.ERR_REASON_CODE_CAN_NOT_BE_DISABLED, campaign);
                        return;
                    }
                }

                reasonCode.setEnabled(cbEnabled.isSelected());
            }
        });
        panel.add(cbEnabled, c);

        final JCheckBox cbPaidTime = UIUtils.createCheckBoxWithoutBorder(com.syratec.cc.ui.i18n.admin.Strings.TEXT_REASON_CODE_PAID_TIME);
        cbPaidTime.setSelected(reasonCode.getPaidTime());
        cbPaidTime.setEnabled(ReasonCodes.isEditable(reasonCode));
        cbPaidTime.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                reasonCode.setPaidTime(cbPaidTime.isSelected());
            }
        });
        panel.add(cbPaidTime, c);

        // The empty panel takes up all the remaining space, which keeps the rows above it at the
        // top of the tab.
        c.weightx = 1;
        c.weighty = 1;
        c.insets = new Insets(0, 0, 0, 0);
        c.fill = GridBagConstraints.BOTH;

        panel.add(new JPanel(), c);

        return panel;
    }
}
