/*
 * Shows the saved column-mapping templates in a sortable table and lets the user save the current
 * mapping under a name, apply one template or remove several. The dialog keeps no template list of
 * its own: every save, apply, remove, data-source check and reload goes through the Callback, and
 * the table is refilled from Callback.getTemplates() after each change. The template-name field,
 * the table selection and the three actions are linked through updateActions(), which the document
 * listener, the selection listener and the constructor all call. Clicking a row copies its name
 * into the field, and double-clicking applies that template at once.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.BooleanColumnDescription;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.Five9Table;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Level;

public class MappingTemplatesDialog extends Five9Dialog2
{
    private static final Logger LOG = new Logger(MappingTemplatesDialog.class);

    /**
     * Owner of all template data and of the work behind save, apply and remove; the dialog only
     * reads templates from it and forwards names to it.
     */
    private final Callback callback;
    private final Action actSave;
    private final Action actApplyTemplates;
    private final Action actRemoveTemplates;

    private BaseListTableModelData<MappingTemplate> tableModelData;
    private JTable table;
    private JTextField tfTemplateName;
    private JLabel lblNote;

    public MappingTemplatesDialog(Dialog parent, Callback callback)
    {
        super(parent, Strings.TITLE_MAPPING_TEMPLATES);
        LOG.entering("<init>", parent, callback);
        this.callback = callback;
        actSave = new AbstractAction(com.syratec.cc.ui.i18n.common.Strings.TEXT_SAVE)
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                save();
            }
        };
        // Stays enabled only while exactly one row is selected, while the remove action accepts
        // any non-empty selection (see updateActions).
        actApplyTemplates = new AbstractAction(Strings.ACTION_APPLY_TEMPLATE)
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                applyTemplate();
            }
        };
        actRemoveTemplates = new AbstractAction(Strings.ACTION_REMOVE_SELECTED)
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                removeTemplates();
            }
        };
        // The actions are created before this call because the buttons in createSaveTemplatePanel
        // and createButtons are built from them. updateValues and lblNote.setText come after it
        // because they use the table model and note label that the content panel creates.
        init();
        updateValues(callback.getTemplates());
        pack();
        // Pins the minimum size to the packed size, so the user can enlarge the dialog but not
        // shrink it below its first layout.
        setMinimumSize(getPreferredSize());
        setLocationRelativeTo(parent);
        new WindowPersistence(this);
        // The note text is always set, but the label is only placed in the layout for an FTP data
        // source (see createTable).
        lblNote.setText(String.format("<html><div style='margin: 3px; font-weight: bolder; text-align: justify'>%1$s</div></html>",
                Strings.TEXT_ONLY_NOT_HEADED_TEMPLATES));
        // Sets the starting enabled state: with an empty name field and no selection, save, apply
        // and remove all start disabled.
        updateActions();
    }

    /**
     * Replaces all table rows with the given templates. Callers pass the callback's current list
     * after every change.
     */
    public void updateValues(Collection<MappingTemplate> values)
    {
        LOG.entering("updateValues", values != null ? values.size() : null);
        tableModelData.updateValues(values);
    }

    @Override
    protected Component createContentsComponent()
    {
        LOG.entering(Level.TRACE, "createContentsComponent");
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(createSaveTemplatePanel(), BorderLayout.PAGE_START);
        panel.add(createTable(), BorderLayout.CENTER);
        panel.add(createButtons(), BorderLayout.PAGE_END);
        return panel;
    }

    private JComponent createSaveTemplatePanel()
    {
        LOG.entering(Level.TRACE, "createSaveTemplatePanel");
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        tfTemplateName = new JTextField();
        tfTemplateName.getDocument().addDocumentListener(new SimpleDocumentAdapter()
        {
            @Override
            protected void update(DocumentEvent e)
            {
                updateActions();
            }
        });
        // Grid layout: the label fills the first row; the text field takes all spare width in the
        // second row; the save button ends that row with a 5px gap; an empty label with a 5px
        // bottom inset adds spacing below.
        JLabel label = new JLabel(Translator.label(Strings.TEXT_SAVE_MAPPING_AS_TEMPLATE));
        label.setLabelFor(tfTemplateName);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        panel.add(label, c);

        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        panel.add(tfTemplateName, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 5, 0, 0);
        panel.add(new JButton(actSave), c);

        c.insets = new Insets(0, 0, 5, 0);
        panel.add(new JLabel(), c);
        return panel;
    }

    private JComponent createTable()
    {
        LOG.entering(Level.TRACE, "createTable");
        table = new Five9Table();
        table.setRowHeight(20);
        table.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                // rowAtPoint returns -1 for a click below the last row, so the check on the next
                // line skips clicks on empty space.
                int clickedRow = table.rowAtPoint(e.getPoint());
                if (clickedRow >= 0 && SwingUtilities.isLeftMouseButton(e))
                {
                    String templateName = getTemplateAtTableRow(clickedRow).getName();
                    // Swing reports a double-click as a count-1 event followed by a count-2 event,
                    // so a double-click first copies the name and then applies it. Any count of 2
                    // or more applies the template straight away, without the selection checks in
                    // applyTemplate().
                    if (e.getClickCount() == 1)
                    {
                        tfTemplateName.setText(templateName);
                    }
                    else
                    {
                        callback.applyTemplate(templateName, MappingTemplatesDialog.this);
                    }
                }
            }
        });
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent e)
            {
                updateActions();
            }
        });

        tableModelData = new TableModelData(table, null);

        JScrollPane scrollPane = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        UIUtils.setScrollPaneDefaultBackground(scrollPane);
        // Width 0 lets the surrounding layout choose the width, while 120 px sets the table's
        // default height.
        scrollPane.setPreferredSize(new Dimension(0, 120));
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(scrollPane, BorderLayout.CENTER);
        lblNote = new JLabel();
        if (callback.getDataSource() == DataSource.FTP)
        {
            panel.add(lblNote, BorderLayout.PAGE_END);
        }
        return panel;
    }

    private JComponent createButtons()
    {
        LOG.entering(Level.TRACE, "createButtons");
        // Fixed 5px horizontal gap placed after each of the two left-hand buttons. The glue after
        // them pushes Cancel to the right edge.
        final Dimension BUTTON_SPACER = new Dimension(5, 0);

        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
        BoxLayout layout = new BoxLayout(panel, BoxLayout.X_AXIS);
        panel.setLayout(layout);
        panel.add(new JButton(actApplyTemplates));
        panel.add(Box.createRigidArea(BUTTON_SPACER));
        panel.add(new JButton(actRemoveTemplates));
        panel.add(Box.createRigidArea(BUTTON_SPACER));
        panel.add(Box.createHorizontalGlue());
        panel.add(new JButton(new AbstractAction(com.syratec.cc.ui.i18n.common.Strings.TEXT_CANCEL)
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        }));
        return panel;
    }

    private void updateActions()
    {
        LOG.entering(Level.TRACE, "updateActions");
        // Save needs a non-blank name, apply needs exactly one selected row, and remove needs at
        // least one.
        actSave.setEnabled(!StrUtils.isBlank(tfTemplateName.getText()));
        actApplyTemplates.setEnabled(table.getSelectedRowCount() == 1);
        actRemoveTemplates.setEnabled(table.getSelectedRowCount() > 0);
    }

    private void save()
    {
        LOG.entering("save");
        // Save is only enabled for a non-blank name, so a null result here means that rule was
        // bypassed. The exception keeps a null name from reaching the callback.
        String templateName = StrUtils.trim(tfTemplateName.getText());
        if (templateName == null)
        {
            throw new IllegalStateException();
        }
        // A true result means the template was stored. The dialog then reloads the list and
        // selects the saved name so the user can see it; on false the table is left unchanged.
        if (callback.save(templateName, this))
        {
            updateValues(callback.getTemplates());
            selectTemplateByName(templateName);
        }
    }

    private void applyTemplate()
    {
        LOG.entering("applyTemplate");
        // These guards repeat the rule from updateActions, because the action can also be fired
        // while it is disabled-independent. Two or more rows and no row each get their own
        // message, and the callback is never called.
        if (table.getSelectedRowCount() > 1)
        {
            Five9OptionPane.showMessageDialog(this, Messages.MSG_MANY_TEMPLATES_SELECTED);
            return;
        }

        int selectedRow = table.getSelectedRow();
        if (selectedRow < 0)
        {
            Five9OptionPane.showMessageDialog(this, Messages.MSG_SELECT_TEMPLATE);
            return;
        }

        callback.applyTemplate(getTemplateAtTableRow(selectedRow).getName(), this);
    }

    private void removeTemplates()
    {
        LOG.entering("removeTemplates");
        // Names are collected from the current view rows before the callback runs, because the
        // reload that follows replaces the rows those indices point to.
        int[] selectedRows = table.getSelectedRows();
        if (selectedRows.length == 0)
        {
            return;
        }

        // The confirmation shows the number of selected rows and defaults to No. Any answer other
        // than Yes, including closing the prompt, cancels the removal.
        if (Five9OptionPane.showConfirmDialog(this, MessageFormat.format(Messages.MSG_CONFIRM_MAPPING_TEMPLATE_REMOVAL,
                selectedRows.length), Five9OptionPane.Button.NO, Five9OptionPane.YES_NO) != Five9OptionPane.Button.YES)
        {
            return;
        }

        Collection<String> templatesNames = new ArrayList<String>();
        for (int row : selectedRows)
        {
            templatesNames.add(getTemplateAtTableRow(row).getName());
        }
        callback.removeTemplates(templatesNames);
        updateValues(callback.getTemplates());
    }

    /**
     * Scans the rows in view order and selects the first one whose name matches, then scrolls it
     * into view. If no row matches, the selection is left as it was.
     */
    private void selectTemplateByName(String templateName)
    {
        LOG.entering(Level.TRACE, "selectTemplateByName", templateName);
        for (int row = 0; row < table.getRowCount(); row++)
        {
            if (StrUtils.equals(templateName, getTemplateAtTableRow(row).getName()))
            {
                table.setRowSelectionInterval(row, row);
                table.scrollRectToVisible(table.getCellRect(row, 0, true));
                break;
            }
        }
    }

    /**
     * Column 0 holds the MappingTemplate itself. The row argument is a view index, the same kind
     * that rowAtPoint, getSelectedRow and getSelectedRows return, so lookups stay correct after
     * sorting.
     */
    private MappingTemplate getTemplateAtTableRow(int row)
    {
        return (MappingTemplate) table.getValueAt(row, 0);
    }

    @Override
    protected UIController getButtonController()
    {
        // Returns a controller with no actions. All of this dialog's buttons are built in
        // createContentsComponent instead.
        return new UIController()
        {
            @Override
            protected void createActions()
            {

            }
        };
    }

    /**
     * Work that the dialog hands to its owner. save returns whether a reload and reselect should
     * follow, and the dialog is passed in so the owner can show prompts over it.
     */
    public interface Callback
    {
        boolean save(String templateName, MappingTemplatesDialog parent);

        void applyTemplate(String templateName, MappingTemplatesDialog parent);

        void removeTemplates(Collection<String> templateNames);

        DataSource getDataSource();

        Collection<MappingTemplate> getTemplates();
    }

    private static class TableModelData extends BaseListTableModelData<MappingTemplate>
    {
        public TableModelData(JTable table, Collection<MappingTemplate> values)
        {
            // The table starts sorted on column 0, the template name.
            ColumnedTableSorter sorter = new ColumnedTableSorter();
            sorter.setSortingStatus(0, 1);
            setup(table, null, sorter);
            updateValues(values);
        }

        public int getColumnCount()
        {
            // Must equal the number of cases in createColumnDescription. Any index from 4 upward
            // throws IndexOutOfBoundsException.
            return 4;
        }

        public ColumnDescription<MappingTemplate> createColumnDescription(int i)
        {
            switch (i)
            {
                case 0:
                    return createNameColumn();
                case 1:
                    return createSourceColumn();
                case 2:
                    return createTargetColumn();
                case 3:
                    return createHasHeaderColumn();
                default:
                    throw new IndexOutOfBoundsException();
            }
        }

        private static ColumnDescription<MappingTemplate> createNameColumn()
        {
            return new TextColumnDescription(Strings.TEXT_TEMPLATE_NAME, new Getter<MappingTemplate, String>()
            {
                @Override
                public String get(MappingTemplate template) throws RuntimeException
                {
                    return template.getName();
                }
            });
        }

        private static ColumnDescription<MappingTemplate> createTargetColumn()
        {
            return new TextColumnDescription(Strings.TEXT_TARGET, new Getter<MappingTemplate, String>()
            {
                @Override
                public String get(MappingTemplate template) throws RuntimeException
                {
                    ImportTarget target = template.getImportTarget();
                    // A template with no import target gives a null cell instead of failing. The
                    // source column below handles a missing data source the same way.
                    return target != null ? target.getCaption() : null;
                }
            });
        }

        private static ColumnDescription<MappingTemplate> createSourceColumn()
        {
            return new TextColumnDescription(Strings.TEXT_SOURCE, new Getter<MappingTemplate, String>()
            {
                @Override
                public String get(MappingTemplate template) throws RuntimeException
                {
                    DataSource dataSource = template.getDataSource();
                    return dataSource != null ? dataSource.getCaption() : null;
                }
            });
        }

        private static ColumnDescription<MappingTemplate> createHasHeaderColumn()
        {
            return new BooleanColumnDescription(Strings.TEXT_HAS_HEADER, new Getter<MappingTemplate, Boolean>()
            {
                @Override
                public Boolean get(MappingTemplate template) throws RuntimeException
                {
                    // The primitive result is boxed into the Boolean that the checkbox column
                    // expects.
                    return template.hasHeader();
                }
            });
        }
    }
}
