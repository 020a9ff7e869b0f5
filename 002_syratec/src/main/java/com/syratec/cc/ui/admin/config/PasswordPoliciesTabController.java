/*
 * Builds an admin tab that shows the domain password policy, lets the user edit it, and saves it
 * back through CCAdministrator. The constructor loads the policy into a PasswordPoliciesModel,
 * builds one row per manageable policy entry in three titled groups, then calls update() to copy
 * model values into the controls. Each row pairs an enable control with a value control, and their
 * listeners push every edit into the model, while update() reads the model back into all rows.
 * entryControls is the shared registry: rows are added to it while the panel is built, so update()
 * and the save path see only rows that were built, and the panel must exist before update() runs.
 */
package com.syratec.cc.ui.admin.config;

import com.syratec.cc.interfaces.phoenix.PhoenixDomainConfigException;
import com.syratec.cc.ui.admin.AdminPermissionsUtils;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.common.pwdpolicy.PwdTranslator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.helper.Holder;
import com.syratec.helper.HolderBase;
import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.PwdPolicyEntry;
import com.syratec.inf.interfaces.PwdPolicyOutOfRangeValueException;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Getter;
import com.syratec.util.ListenersProxy;
import com.syratec.util.Logger;
import com.syratec.util.Pair;
import com.syratec.util.StrUtils;
import com.google.common.annotations.VisibleForTesting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.Predicate;
import org.apache.commons.lang.StringEscapeUtils;

class PasswordPoliciesTabController extends AbstractTabController<PasswordPoliciesModel> {
    private static final Logger LOG = new Logger(PasswordPoliciesTabController.class);
    /**
     * Left inset for every entry row, deeper than the section titles; createEntry clones it and
     * adds 20 pixels per nesting level, so a first-level slave row starts at 48.
     */
    private static final Insets LEFT_INDENT = new Insets(2, 28, 2, 7);

    /**
     * Filled by createEntry and read by update() and savePwdPolicy(), which look rows up by
     * walking PwdPolicyEntry.values(). Entries filtered out as unmanageable have no key here, so
     * both methods skip them.
     */
    @VisibleForTesting
    final Map<PwdPolicyEntry, Pair<PwdEntryTextControl, PwdEntryValueControl>> entryControls =
            new EnumMap<PwdPolicyEntry, Pair<PwdEntryTextControl, PwdEntryValueControl>>(PwdPolicyEntry.class);

    private final CCAdministrator admin;
    private final UIUtilsCallback uiCallback;

    /**
     * Fixes the order of top-level rows inside each group. addPolicyEntry iterates this list
     * rather than the group's own list, so an entry missing from here never gets a top-level row
     * even if it passes the filter.
     */
    private static final List<PwdPolicyEntry> pwdEntriesOrdered = new ArrayList<PwdPolicyEntry>();

    static {
        pwdEntriesOrdered.add(PwdPolicyEntry.MIN_LENGTH);
        pwdEntriesOrdered.add(PwdPolicyEntry.CAPITAL_SMBL);
        pwdEntriesOrdered.add(PwdPolicyEntry.DIGIT);
        pwdEntriesOrdered.add(PwdPolicyEntry.SPECIAL_SMBL);
        pwdEntriesOrdered.add(PwdPolicyEntry.ALLOWEDSPECIALSMBLS);
        pwdEntriesOrdered.add(PwdPolicyEntry.LOCKOUT);
        pwdEntriesOrdered.add(PwdPolicyEntry.ADMINLOCKOUT);
        pwdEntriesOrdered.add(PwdPolicyEntry.LOCKOUT_DURATION);
        pwdEntriesOrdered.add(PwdPolicyEntry.TIMELIFE);
        pwdEntriesOrdered.add(PwdPolicyEntry.REUSELIFE);
        pwdEntriesOrdered.add(PwdPolicyEntry.CANRESETPASSWORD);
    }

    PasswordPoliciesTabController(CCAdministrator admin, UIUtilsCallback uiCallback) {
        // The model comes from a static helper because no instance member can be used before
        // super() returns.
        super(Strings.CAPTION_PWD_POLICIES, createPasswordPoliciesModel(admin));
        this.admin = admin;
        this.uiCallback = uiCallback;
        // admin must be assigned first, because building the panel calls canManagePwdPolicy, which
        // queries admin for ADMINLOCKOUT. update() must follow setPanel because it only refreshes
        // rows already registered in entryControls.
        setPanel(createPanel());
        update();
    }

    private JPanel createPanel() {
        JPanel p = new JPanel(new GridBagLayout());
        p.setBorder(new EmptyBorder(UIConstants.INSETS));
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;

        // The three groups share one constraints object, and each call leaves c.gridwidth at
        // REMAINDER, which the filler and button rows below rely on.
        addPolicyEntry(Strings.CAPTION_PWD_RESTRICTIONS, getModel().getValue(),
                       PwdPolicyEntry.getPwdComplexity(), p, c);
        addPolicyEntry(Strings.CAPTION_PWD_LOCKOUT_POLICIES, getModel().getValue(),
                       PwdPolicyEntry.getPwdManagement(), p, c);
        addPolicyEntry(Strings.CAPTION_PWD_OTHER_POLICIES, getModel().getValue(),
                       PwdPolicyEntry.getOther(), p, c);

        // This empty panel takes all spare vertical weight, so the entry rows stay at the top and
        // the Save button sits at the bottom. c.gridwidth is still REMAINDER from the last row, so
        // this panel and the button panel each fill a whole row.
        c.weighty = 1;
        p.add(new JPanel(), c);

        JPanel buttonPanel = new JPanel(new BorderLayout());
        saveButton = new JButton(com.syratec.constants.client.admin.UIConstants.BUTTON_SAVE);
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                savePwdPolicy();
            }
        });
        buttonPanel.add(saveButton, BorderLayout.EAST);
        // Reset so the button row keeps its preferred height instead of sharing the spare space.
        c.weighty = 0;
        p.add(buttonPanel, c);

        return p;
    }

    /**
     * Copies the model's current policy into every registered row. The enable control is set to
     * whether the entry has a value, and a slave row's enable control is greyed out while its
     * owner entry is disabled. The value control is enabled only if it is not read-only and the
     * entry itself is enabled. A checkbox, spinner or combo whose state changes here fires its
     * Swing listener, which calls notifyListeners and so can push the value back into the model.
     */
    protected void update() {
        PwdPolicy policy = getModel().getValue();

        for (PwdPolicyEntry entry : PwdPolicyEntry.values()) {
            Pair<PwdEntryTextControl, PwdEntryValueControl> pair = entryControls.get(entry);
            if (pair == null) {
                continue;
            }

            // null means the entry has no value in the policy. The spinner then keeps its previous
            // number, while the TIMELIFE combo selects its null item.
            Integer value = policy.getPolicyEntryValue(entry);
            PwdPolicyEntry owner = entry.getOwner();

            PwdEntryTextControl textControl = pair.first;
            PwdEntryValueControl valueControl = pair.second;
            textControl.set(value != null);
            textControl.getComponent().setEnabled(owner == null || policy.isPolicyEntryEnabled(owner));
            valueControl.set(value);
            UIUtils.enableWithChildren(valueControl.getComponent(),
                                       !valueControl.isReadOnly() && policy.isPolicyEntryEnabled(entry));
        }
    }

    /**
     * Adds a full-width titled divider, then the group's top-level rows. Entries with an owner are
     * dropped here because createEntry adds them under their owner as slaves.
     */
    private void addPolicyEntry(String caption, PwdPolicy policy, List<PwdPolicyEntry> pwdCompexity, JPanel p, GridBagConstraints c) {
        c.insets = UIConstants.INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        p.add(new TitledLinePane(caption, Color.BLACK), c);

        // filter removes non-matching items in place, so it works on a copy and leaves the list
        // passed in unchanged.
        List<PwdPolicyEntry> list = new ArrayList<PwdPolicyEntry>(pwdCompexity);
        CollectionUtils.filter(list, new Predicate<PwdPolicyEntry>() {
            @Override
            public boolean evaluate(PwdPolicyEntry entry) {
                return entry.getOwner() == null && canManagePwdPolicy(entry);
            }
        });
        for (PwdPolicyEntry entry : pwdEntriesOrdered) {
            if (list.contains(entry)) {
                createEntry(policy, entry, 0, p, c);
            }
        }
    }


    /**
     * Lays out one policy row as a label, its value control, and an optional postfix label, then a
     * filler that takes the rest of the row. After that it recurses into the entry's slaves,
     * indenting them 20 more pixels per level. The pair is registered in entryControls, and only entries
     * registered there are refreshed by update() and validated on save.
     */
    private void createEntry(PwdPolicy policy, PwdPolicyEntry entry, int slaveLevel, JPanel p, GridBagConstraints c) {
        Pair<PwdEntryTextControl, PwdEntryValueControl> pair = createPwdPolicyEntryUI(policy, entry);
        // Insets is mutable and LEFT_INDENT is shared, so it is cloned before the level offset is
        // added. For example, level 2 gives a left inset of 28+40=68.
        c.insets = (Insets)LEFT_INDENT.clone();
        c.insets.left += slaveLevel*20;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        c.weightx = 0;
        p.add(pair.first.getComponent(), c);

        String postfix = PwdTranslator.translatePostfix(entry);
        // With no postfix, a nested row lets its value control span the postfix column. A
        // top-level row keeps that column with a possibly empty label below, so both kinds of row
        // end at the same column before the filler.
        if (StrUtils.isEmpty(postfix) && slaveLevel != 0) {
            c.gridwidth = 2;
        }

        c.insets = UIConstants.BLOCK_MEMBER_INSETS;
        p.add(pair.second.getComponent(), c);

        if (!StrUtils.isEmpty(postfix) || slaveLevel == 0) {
            c.gridwidth = 1;
            c.insets = UIConstants.SMALL_INSETS;
            p.add(new JLabel(postfix), c);
        }
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        // The filler takes the rest of the row and all horizontal weight, which keeps the controls
        // packed to the left.
        p.add(new JLabel(), c);

        entryControls.put(entry, pair);

        List<PwdPolicyEntry> slaves = entry.getSlaves();
        if (!slaves.isEmpty()) {
            // clone() gives the copy its own Insets, so nothing done for slave rows changes the
            // caller's constraints. The slave indent itself is computed from slaveLevel at the
            // start of createEntry.
            GridBagConstraints copy = (GridBagConstraints)c.clone();
            copy.insets.left += 20;
            slaveLevel++;

            for (PwdPolicyEntry slave : slaves) {
                // Slaves are filtered only by permission. A slave that fails the check is not
                // shown, and neither are any of its own slaves.
                if (canManagePwdPolicy(slave)) {
                    createEntry(policy, slave, slaveLevel, p, copy);
                }
            }
        }
    }

    /**
     * Checks every registered value control first, in enum order, and stops at the first invalid
     * one: it shows that entry's range message and saves nothing. Then model.save() runs, and only
     * if the model reports a change is the new policy sent to the server and made the model's
     * current value. If setDomainPasswordPolicy throws, setValue is skipped and the model keeps
     * its previous value.
     */
    private void savePwdPolicy() {
        LOG.entering("savePwdPolicy");

        for (PwdPolicyEntry entry : PwdPolicyEntry.values()) {
            Pair<PwdEntryTextControl, PwdEntryValueControl> pair = entryControls.get(entry);
            if (pair != null && !pair.second.isValid()) {
                uiCallback.displayError(getPanel(), Strings.TEXT_OPER_PWDPOLICY_UPDATE,
                                        PwdTranslator.translateInvalidRange(entry), false);
                return;
            }
        }

        try {
            getModel().save();

            if (getModel().isValueChanged()) {
                PwdPolicy newValue = getModel().getNewValue();
                admin.setDomainPasswordPolicy(newValue);
                getModel().setValue(newValue);
            }
        } catch (RemoteException | ModelException e) {
            LOG.error(e);
            // Some exceptions carry no message, so toString() is shown instead of empty text.
            uiCallback.displayError(getPanel(), Strings.TEXT_OPER_PWDPOLICY_UPDATE,
                                    e.getMessage() != null ? e.getMessage() : e.toString(), false);
        } catch (PwdPolicyOutOfRangeValueException e) {
            // The message is built for the entry carried by the exception, not for whichever row
            // was last edited.
            uiCallback.displayError(getPanel(), Strings.TEXT_OPER_PWDPOLICY_UPDATE,
                                    PwdTranslator.translateInvalidRange(e.getEntry()), false);
        } catch (PhoenixDomainConfigException e) {
            LOG.warn(e);
            // When the domain config is rejected, the whole tab, labels included, is disabled and
            // stays that way, and the cached domain info is reset. RemoteException and
            // ModelException are logged and reported to the user without disabling the tab.
            UIUtils.enableWithChildren(getPanel(), false, UIUtils.EnableWithChildrenOption.INCLUDE_LABELS);
            admin.resetPhoenixDomainInfoCache();

            uiCallback.displayError(getPanel(), Strings.TEXT_OPER_PWDPOLICY_UPDATE,
                                    "Domain is under authentication migration", false);
        }
    }

    /**
     * No exception handlers are registered for this tab; save errors are reported directly through
     * uiCallback.
     */
    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[0];
    }

    /**
     * Decides which entries get a row. The four returning false are never shown, and ADMINLOCKOUT
     * appears only for a master admin. A failed permission lookup hides that entry rather than
     * failing the panel. Any constant not listed throws, so a new PwdPolicyEntry constant must be
     * added here and in createPwdPolicyEntryUI.
     */
    private boolean canManagePwdPolicy(PwdPolicyEntry entry) {
        switch (entry) {
        case MIN_LENGTH:
        case CAPITAL_SMBL:
        case DIGIT:
        case ALLOWEDSPECIALSMBLS:
        case SPECIAL_SMBL:
        case LOCKOUT:
        case LOCKOUT_DURATION:
        case TIMELIFE:
        case REUSELIFE:
        case CANRESETPASSWORD:
            return true;
        case MAX_LENGTH:
        case CANTCONTAINUSERNAME:
        case PWD_BLACK_LISTED:
        case QUESTCANTCONTAINPWD:
            return false;
        case ADMINLOCKOUT:
            try {
                return AdminPermissionsUtils.isMasterAdmin(admin.getLoggedInUserValue());
            } catch (RemoteException e) {
                LOG.error(e);
                return false;
            }
        default:
            throw new RuntimeException("Unknown PwdPolicyEntry: " + entry);
        }
    }

    /**
     * Chooses the control pair for one entry and connects both controls to the model. The numeric
     * entries listed first get a plain label and a spinner bounded by the entry's min and max,
     * starting at its default. The switch must cover every entry canManagePwdPolicy can accept, or
     * building the panel throws.
     */
    private Pair<PwdEntryTextControl, PwdEntryValueControl> createPwdPolicyEntryUI(PwdPolicy policy,
                                                                                   final PwdPolicyEntry entry) {
        PwdEntryTextControl textControl;
        PwdEntryValueControl valueControl;
        String pwdName = PwdTranslator.translate(entry);
        switch (entry) {
        case MIN_LENGTH:
        case CAPITAL_SMBL:
        case DIGIT:
        case SPECIAL_SMBL:
        case LOCKOUT:
        case ADMINLOCKOUT:
        case LOCKOUT_DURATION:
        case REUSELIFE:
            textControl = new PwdEntryLabel(pwdName);
            valueControl = new PwdEntryValueSpinner(entry.getMinValue(), entry.getMaxValue(), entry.getDefValue());
            break;
        case TIMELIFE:
            textControl = new PwdEntryLabel(pwdName);
            Integer value = policy.getPolicyEntryValue(entry);

            // A stored lifetime that is not a whole number of 30-day months gets its own extra
            // item, so update() can select it instead of leaving the combo on another choice.
            boolean isNonStandardValue = value != null  && value%30 != 0;

            // Room for the zero slot, the five month values and, when needed, the odd value: 6 or
            // 7 items.
            Integer[] items = new Integer[MONTHS_FOR_EXPIRATION.length + 1 + (isNonStandardValue ? 1 : 0)];
            items[0] = 0;
            for (int i=0; i < MONTHS_FOR_EXPIRATION.length; i++) {
                items[i+1] = MONTHS_FOR_EXPIRATION[i]*30;
            }

            if (isNonStandardValue) {
                items[MONTHS_FOR_EXPIRATION.length + 1] = value;
            }

            // Sorting places the odd value among the standard ones. A stored 45 gives 0, 30, 45,
            // 90, 180, 270, 360, and after the next line the list is null, 30, 45, 90, 180, 270,
            // 360.
            Arrays.sort(items);

            items[0] = null;   // the lowest item stands for an unset value

            // Items are day counts, so the int getter is the identity and maps null to null; the
            // string getter only produces each item's display text.
            valueControl = new PwdEntryValueCombo<Integer>(items, new Getter<Integer, Integer>() {
                @Override public Integer get(Integer value) {
                    return value;
                }
            }, new Getter<Integer, String>() {
                @Override public String get(Integer value) {
                    return PwdTranslator.translateReuseLifeDaysToMonth(value);
                }
            });
            break;
        case CANRESETPASSWORD:
        case QUESTCANTCONTAINPWD:
            // These entries are switched on and off by a checkbox only. The fake value control
            // shows an empty panel and always reports the entry's default value.
            textControl = new PwdEntryCheckBox(pwdName);
            valueControl = new PwdEntryValueFake(entry.getDefValue());
            break;
        case ALLOWEDSPECIALSMBLS:
            textControl = new PwdEntryLabel(pwdName);
            // The field shows the policy's current text, HTML-unescaped, but get() always returns
            // the entry's default, so typing here does not change the model value. The field is
            // read-only when min, max and default all compare equal.
            valueControl = new PwdEntryValueTextField(
                    StringEscapeUtils.unescapeHtml(PwdTranslator.translatePolicyEntryValue(entry, policy)),
                    entry.getMinValue() == entry.getMaxValue() && entry.getMinValue() == entry.getDefValue(),
                    entry.getDefValue());
            break;
        default:
            throw new RuntimeException("Unknown PwdPolicyEntry: " + entry);
        }

        // For a checkbox this marks the entry enabled or disabled in the model. PwdEntryLabel
        // registers no Swing listener of its own, so nothing in this file makes it fire this
        // callback.
        textControl.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    // A rejected change only shows the entry's range message; the control is not
                    // reset here.
                    getModel().setPolicyEntryEnabled(entry, textControl.get());
                } catch (PwdPolicyOutOfRangeValueException e) {
                    uiCallback.displayError(getPanel(), Strings.TEXT_OPER_PWDPOLICY_UPDATE,
                                            PwdTranslator.translateInvalidRange(entry), false);
                }
            }
        });

        valueControl.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    getModel().setPolicyEntryValue(entry, valueControl.get());
                } catch (PwdPolicyOutOfRangeValueException e) {
                    uiCallback.displayError(getPanel(), Strings.TEXT_OPER_PWDPOLICY_UPDATE,
                                            PwdTranslator.translateInvalidRange(entry), false);
                }
            }
        });

        return new Pair<PwdEntryTextControl, PwdEntryValueControl>(textControl, valueControl);
    }

    /**
     * Assigned in createPanel and reached directly by tests.
     */
    @VisibleForTesting JButton saveButton;
    @VisibleForTesting DefaultComboBoxModel<String> userRolesModel;
    @VisibleForTesting JButton resetPasswordsButton;

    @VisibleForTesting
    interface PwdEntryTextControl extends Holder<Boolean> {
        public Component getComponent();
    }

    @VisibleForTesting
    interface PwdEntryValueControl extends Holder<Integer> {
        public Component getComponent();
        public boolean isReadOnly();
        public boolean isValid();
    }

    /**
     * Falls back to a default-constructed policy when the server call fails, so the tab still
     * opens.
     */
    private static PasswordPoliciesModel createPasswordPoliciesModel(CCAdministrator admin) {
        try {
            return new PasswordPoliciesModel(admin.getPasswordPolicy());
        } catch (RemoteException e) {
            LOG.error("Error receiving of PwdPolicy - default PwdPolicy is used!", e);
            return new PasswordPoliciesModel(new PwdPolicy());
        }
    }

    /**
     * Text control for entries that cannot be switched off: get() always reports enabled, and
     * set() ignores the value-present flag from update().
     */
    private static class PwdEntryLabel extends HolderBase<Boolean> implements PwdEntryTextControl {
        private final JLabel label;

        PwdEntryLabel(String text) {
            super(ListenersProxy.createSwingProxy(Runnable.class, LOG.getImpl()));
            label = new JLabel(text);
        }

        @Override
        public Component getComponent() {
            return label;
        }

        @Override
        public Boolean get() {
            return true;
        }

        @Override
        public void set(Boolean t) {
        }
    }

    @VisibleForTesting
    static class PwdEntryCheckBox extends HolderBase<Boolean> implements PwdEntryTextControl {
        private static final Logger LOG = new Logger(PwdEntryCheckBox.class);
        private final JCheckBox checkBox;

        PwdEntryCheckBox(String text) {
            super(ListenersProxy.createSwingProxy(Runnable.class, LOG.getImpl()));
            checkBox = new JCheckBox(text);
            checkBox.addItemListener(new ItemListener() {
                @Override public void itemStateChanged(ItemEvent e) {
                    notifyListeners();
                }
            });
        }

        @Override public Component getComponent() {
            return checkBox;
        }

        @Override public Boolean get() {
            return checkBox.isSelected();
        }

        @Override public void set(Boolean t) {
            checkBox.setSelected(t);
        }
    }

    /**
     * Value control with no editor: an empty panel fills the value column, and get() always
     * returns the value fixed at construction. Because it is read-only, update() keeps it
     * disabled.
     */
    private static class PwdEntryValueFake extends HolderBase<Integer> implements PwdEntryValueControl {
        private final Integer value;

        protected PwdEntryValueFake(Integer value) {
            super(ListenersProxy.createSwingProxy(Runnable.class, LOG.getImpl()));
            this.value = value;
        }

        private final JPanel panel = new JPanel();

        @Override
        public Component getComponent() {
            return panel;
        }

        @Override
        public Integer get() {
            return value;
        }

        @Override
        public void set(Integer t) {
        }

        @Override
        public boolean isReadOnly() {
            return true;
        }

        @Override
        public boolean isValid() {
            return true;
        }

    }

    @VisibleForTesting
    static class PwdEntryValueSpinner extends HolderBase<Integer> implements PwdEntryValueControl {
        private static final Logger LOG = new Logger(PwdEntryValueSpinner.class);
        private final JSpinner spinner;

        PwdEntryValueSpinner(int minValue, int maxValue, int defValue) {
            super(ListenersProxy.createSwingProxy(Runnable.class, LOG.getImpl()));
            spinner = UIUtils.createIntegerSpinner(minValue, maxValue);
            UIUtils.setSpinnerEditable(spinner, true);
            spinner.setValue(defValue);
            spinner.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    notifyListeners();
                }
            });

            final JSpinner.DefaultEditor spinnerEditor = (JSpinner.DefaultEditor)spinner.getEditor();
            // COMMIT leaves unparsable text in the field on focus loss instead of reverting it, so
            // isValid() can report it and the save can refuse.
            spinnerEditor.getTextField().setFocusLostBehavior(JFormattedTextField.COMMIT);
            spinnerEditor.getTextField().addFocusListener(new FocusListener() {
                @Override public void focusLost(FocusEvent e) {
                    // The field is marked invalid when the user leaves it with bad text and
                    // unmarked again when focus returns.
                    if (spinner.isVisible()) {
                        UIUtils.markTextFieldValidity(spinnerEditor.getTextField(), isValid());
                    }
                }

                @Override public void focusGained(FocusEvent e) {
                    if (spinner.isVisible()) {
                        UIUtils.markTextFieldValidity(spinnerEditor.getTextField(), true);
                    }
                }
            });
        }

        @Override public Component getComponent() {
            return spinner;
        }

        @Override public Integer get() {
            return (Integer)spinner.getValue();
        }

        /**
         * null means the policy has no value, so the spinner keeps showing its current number.
         */
        @Override public void set(Integer t) {
            if (t != null) {
                spinner.setValue(t);
            }
        }

        @Override public boolean isReadOnly() {
            return false;
        }

        @Override
        public boolean isValid() {
            // Checks the text currently being edited, not the last committed value.
            return ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField().isEditValid();
        }
    }

    @VisibleForTesting
    static class PwdEntryValueCombo<T> extends HolderBase<Integer> implements PwdEntryValueControl {
        private static final Logger LOG = new Logger(PwdEntryValueCombo.class);
        private final JComboBox<T> comboBox;
        private final T[] values;
        private final Getter<T, Integer> intGetter;

        PwdEntryValueCombo(T[] values, final Getter<T, Integer> intGetter,
                           final Getter<T, String> strGetter) {
            super(ListenersProxy.createSwingProxy(Runnable.class, LOG.getImpl()));
            this.values = values;
            this.intGetter = intGetter;
            comboBox = new JComboBox<T>(values);
            comboBox.setRenderer(new BasicComboBoxRenderer() {
                @Override
                public Component getListCellRendererComponent(JList list, Object value, int index, boolean
                        isSelected, boolean cellHasFocus) {
                    // The cast holds because the only items in the list are the T values passed to
                    // the constructor.
                    return super.getListCellRendererComponent(list, strGetter.get((T)value), index, isSelected, cellHasFocus);
                }
            });
            comboBox.addItemListener(new ItemListener() {
                @Override public void itemStateChanged(ItemEvent e) {
                    notifyListeners();
                }
            });
        }

        @Override public Component getComponent() {
            return comboBox;
        }

        @Override public Integer get() {
            // A null selection, such as the TIMELIFE unset item, is passed to the int getter,
            // which for TIMELIFE returns null.
            T selectedItem = (T)comboBox.getSelectedItem();
            return intGetter.get(selectedItem);
        }

        @Override public void set(Integer t) {
            // Selects the first item whose int value equals t, or the null item when t is null. If
            // nothing matches, for example t=45 with only the standard month items, the current
            // selection stays.
            for (T value : values) {
                if ((value != null && intGetter.get(value).equals(t)) || (value == null && t == null)) {
                    comboBox.setSelectedItem(value);
                    break;
                }
            }
        }

        @Override public boolean isReadOnly() {
            return false;
        }

        @Override
        public boolean isValid() {
            // Always valid because only the fixed items can be chosen.
            return true;
        }

    }

    /**
     * Text field whose text is not read back: get() returns the value fixed at construction, and
     * set() ignores update().
     */
    private static class PwdEntryValueTextField extends HolderBase<Integer> implements PwdEntryValueControl {
        private final JTextField field;
        private final boolean isReadOnly;
        private final Integer value;

        PwdEntryValueTextField(String text, boolean isReadOnly, Integer value) {
            super(ListenersProxy.createSwingProxy(Runnable.class, LOG.getImpl()));
            field = new JTextField(text);
            this.isReadOnly = isReadOnly;
            this.value = value;
        }

        @Override public Component getComponent() {
            return field;
        }

        @Override public Integer get() {
            return value;
        }

        @Override public void set(Integer t) {
        }

        @Override public boolean isReadOnly() {
            return isReadOnly;
        }

        @Override
        public boolean isValid() {
            return true;
        }

    }

    /**
     * Month choices for the password lifetime combo, converted to days at 30 per month: 30, 90,
     * 180, 270 and 360.
     */
    private static final int[] MONTHS_FOR_EXPIRATION = new int[] {1, 3, 6, 9, 12};

}
