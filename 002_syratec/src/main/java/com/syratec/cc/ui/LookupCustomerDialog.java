/*
 * Builds one editor per contact field from the callback and lays each out as a label and editor
 * row in a scrolling panel. An optional do-not-call choice sits above, with Lookup and Cancel
 * buttons below. Lookup first checks every editor and that at least one value is filled, then
 * hands the dialog to the callback, which reads the criteria and the do-not-call choice back
 * through the public getters. The dialog is not modal and stays open after a lookup; Cancel
 * disposes it.
 */
package com.syratec.cc.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.common.crmfieldtype.TypeException;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponent;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponentFactory;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CrmLookupDncOption;
import com.syratec.ui.UIUtils;

/**
 * Asks for the values of contact fields to look contacts up by; every filled field must match.
 * The records can be limited to those on the do-not-call list, or those not on it.
 */
public class LookupCustomerDialog extends JDialog {

    /** Where the dialog gets its fields from and hands the lookup to. */
    public interface Callback {
        /**
         * Owner of the dialog, also used to centre it when it is built.
         */
        Frame getParent();

        Collection<ViewedCRMField> getCRMFields();

        void lookup(LookupCustomerDialog dialog);

        boolean shouldShowDncOptions();

        ObjectStorage<CRMFieldInfoLight> getCRMFieldsStorage();
    }

    private final Callback callback;
    /**
     * Editors keyed by field name, kept in the order the callback gave the fields, so the criteria
     * keep that order too.
     */
    private final Map<String, TypedComponent> editors = new LinkedHashMap<String, TypedComponent>();
    /**
     * Holds every do-not-call option and starts with the first one selected.
     */
    private final JComboBox<CrmLookupDncOption> dncOption = new JComboBox<CrmLookupDncOption>(CrmLookupDncOption.values());

    public LookupCustomerDialog(Callback callback, TypeSettings typeSettings) {
        super(callback.getParent(), Strings.TITLE_LOOKUP_CONTACTS, false);
        this.callback = callback;
        setContentPane(createContents(typeSettings));
        pack();
        setLocationRelativeTo(callback.getParent());
    }

    private JPanel createContents(TypeSettings typeSettings) {
        JPanel fields = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 3, 2, 3);
        c.anchor = GridBagConstraints.WEST;
        for (ViewedCRMField field : callback.getCRMFields()) {
            // The field's data type and restrictions pick the editor, whose getText may throw
            // TypeException for input it cannot take.
            TypedComponent editor = TypedComponentFactory.create(field.getField().getDataType(),
                    field.getField().getRestrictions(), typeSettings);
            editors.put(field.getName(), editor);
            // Labels keep their natural width and editors take all spare width.
            c.gridx = 0;
            c.weightx = 0;
            c.fill = GridBagConstraints.NONE;
            fields.add(new JLabel(field.getTitle()), c);
            c.gridx = 1;
            c.weightx = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            fields.add(editor.getComponent(), c);
        }
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // When hidden, the combo is never added and getDncOption ignores it.
        if (callback.shouldShowDncOptions()) {
            top.add(new JLabel(Strings.TEXT_DNC_OPTION));
            top.add(dncOption);
        }
        JButton lookup = new JButton(Strings.ACTION_LOOKUP);
        // A failed check leaves the dialog open with the error shown and skips the callback.
        lookup.addActionListener(e -> {
            if (checkValues()) {
                callback.lookup(this);
            }
        });
        JButton cancel = new JButton(Strings.TEXT_CANCEL);
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        buttons.add(lookup);
        buttons.add(cancel);
        // Pressing Enter in the dialog runs the lookup.
        getRootPane().setDefaultButton(lookup);

        JPanel contents = new JPanel(new BorderLayout(0, 5));
        contents.setBorder(new EmptyBorder(8, 8, 8, 8));
        contents.add(top, BorderLayout.NORTH);
        JScrollPane scroll = new JScrollPane(fields);
        scroll.setPreferredSize(new java.awt.Dimension(450, 350));
        contents.add(scroll, BorderLayout.CENTER);
        contents.add(buttons, BorderLayout.SOUTH);
        return contents;
    }

    /**
     * Calls getText on every editor first, so a rejected value is reported by its TypeException
     * message before the empty check. This matters because createCriteriaHash drops such fields
     * silently. Returns false when no field holds non-blank text, for example when every editor is
     * empty or holds only spaces.
     */
    private boolean checkValues() {
        try {
            for (TypedComponent editor : editors.values()) {
                editor.getText();
            }
            // The collection always holds exactly one map, so next never fails.
            if (createCriteriaHash().iterator().next().isEmpty()) {
                UIUtils.showErrorMessage(this, Strings.TEXT_ENTER_LOOKUP_VALUE);
                return false;
            }
            return true;
        } catch (TypeException e) {
            UIUtils.showErrorMessage(this, e.getMessage());
            return false;
        }
    }

    /** The lookup criteria: one set of field name and value pairs, all of which must match. */
    public Collection<Map<String, String>> createCriteriaHash() {
        Map<String, String> criteria = new LinkedHashMap<String, String>();
        for (Map.Entry<String, TypedComponent> entry : editors.entrySet()) {
            try {
                String value = entry.getValue().getText();
                // Blank values are left out and the rest are trimmed: " 42 " becomes "42", and an
                // empty field adds no key.
                if (value != null && !value.trim().isEmpty()) {
                    criteria.put(entry.getKey(), value.trim());
                }
            } catch (TypeException e) {
                // left out: checkValues reports it before a lookup
            }
        }
        // The single map is wrapped in an unmodifiable list, so callers cannot add or remove
        // criteria sets.
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        result.add(criteria);
        return Collections.unmodifiableList(result);
    }

    public CrmLookupDncOption getDncOption() {
        // With the choice hidden, ALL_RECORDS is returned whatever the combo holds.
        return callback.shouldShowDncOptions() ? (CrmLookupDncOption) dncOption.getSelectedItem()
                : CrmLookupDncOption.ALL_RECORDS;
    }
}
