/*
 * Builds and runs the disposition part of the import mapping screen, bound to a shared
 * MappingModel. Two radio buttons pick the DispositionSource. The source-field row uses a
 * CardLayout to show either a combo of known source fields or a text box for a 1-based column
 * index, depending on whether the header is known. A second row holds a combo of disposition
 * names. Widget listeners write choices straight into the model, update() copies the model back
 * into the widgets, and validate() checks the model and reports the first problem on the matching
 * widget.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.dataimport.MappingItem;
import com.syratec.cc.dataimport.SourceField;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIUtils;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Accessor;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

import org.apache.log4j.Level;

public class DispositionSourceController
{
    private static final Logger LOG = new Logger(DispositionSourceController.class);

    /**
     * Digits needed for the largest index: ceil(log10(256)) = ceil(2.41) = 3.
     */
    private static final int SOURCE_FIELD_INDEX_MAX_LEN = (int) Math.ceil(Math.log10(DataImportUtils.MAX_CSV_FIELDS_COUNT));
    /**
     * Card names for the two views of the source-field row; update() picks one from isHeaderKnown.
     */
    private static final String PANEL_HEADER_IS_KNOWN = "HEADER_IS_KNOWN";
    private static final String PANEL_HEADER_IS_UNKNOWN = "HEADER_IS_UNKNOWN";
    private static final int MAX_COMBOBOX_WIDTH = 600;

    private final MappingModel mappingModel;

    /**
     * Own copy of the names in the DB combo; indexOf on it tells whether the model's disposition
     * name is one of them.
     */
    private final List<String> dispositions;
    private JComponent component;
    private RadioGroup<DispositionSource> rgDispositionSource;
    private JPanel pnlFromSourceField;
    private CardLayout dispositionSourceFieldLayout;
    private JTextField tfDispositionFromSourceField;
    private JComboBox cbDispositionFromSourceField;
    private JComboBox cbDispositionFromDB;

    public DispositionSourceController(MappingModel mappingModel, Collection<String> dispositions)
    {
        LOG.entering("<init>", mappingModel, dispositions);

        this.mappingModel = mappingModel;
        this.dispositions = new ArrayList<String>(dispositions);

        // All widgets exist after construction, so getComponent, update and validate can be called
        // right away.
        createDispositionPanel();
    }

    public JComponent getComponent()
    {
        return component;
    }

    /**
     * Returns true when the current choice can be used; otherwise returns the result of
     * UIUtils.showErrorMessage, shown against the widget at fault. The message parent is the
     * panel's current container.
     */
    public boolean validate()
    {
        LOG.entering("validate");

        Component parent = component.getParent();

        switch (mappingModel.getDispositionSource())
        {
            case SOURCE_FIELD:
                // With a known header, the chosen field must be one of the model's source fields
                // and not the NULL_SOURCE_FIELD placeholder.
                if (mappingModel.isHeaderKnown())
                {
                    if (!mappingModel.getSourceFields().contains(mappingModel.getDispositionSourceField())
                        || mappingModel.getDispositionSourceField() == SourceField.NULL_SOURCE_FIELD)
                        return UIUtils.showErrorMessage(parent, cbDispositionFromSourceField, Messages.ERR_MISSED_VALUE,
                                Strings.OPTION_DISPOSITION_FROM_SOURCE_FIELD);
                } else
                {
                    // With an unknown header, the typed index must be present and lie in
                    // 1..MAX_CSV_FIELDS_COUNT; the parse exceptions already carry localized text.
                    if (StrUtils.isBlank(tfDispositionFromSourceField.getText()))
                    {
                        return UIUtils.showErrorMessage(parent, tfDispositionFromSourceField,
                                Messages.ERR_MISSED_VALUE, Strings.OPTION_DISPOSITION_FROM_SOURCE_FIELD);
                    } else
                    {
                        try
                        {
                            DataImportUtils.parseSourceFieldIndex(tfDispositionFromSourceField.getText());
                        } catch (NumberFormatException e)
                        {
                            return UIUtils.showErrorMessage(parent, tfDispositionFromSourceField, e.getMessage());
                        } catch (IndexOutOfBoundsException e)
                        {
                            return UIUtils.showErrorMessage(parent, tfDispositionFromSourceField, e.getMessage());
                        }
                    }
                }

                // One column cannot feed both a CRM field and the disposition. For example, if
                // column 3 is mapped to last_name and also chosen for the disposition, it is
                // rejected, and the error goes to whichever widget the header state shows.
                SourceField dispositionSource = mappingModel.getDispositionSourceField();
                for (MappingItem item : mappingModel.getMappingItems())
                {
                    if (item.getSourceField().getIndex() == dispositionSource.getIndex())
                    {
                        return UIUtils.showErrorMessage(parent,
                                (mappingModel.isHeaderKnown() ? cbDispositionFromSourceField : tfDispositionFromSourceField),
                                Messages.ERR_SOURCE_FILED_MAPPED_TO_CRM_AND_DISPOSITION, dispositionSource.getName(), item.getCrmFieldName());
                    }
                }

                break;

            case DB:
                // The chosen name must be one of the listed dispositions.
                if (dispositions.indexOf(mappingModel.getDispositionName()) < 0)
                    return UIUtils.showErrorMessage(parent, cbDispositionFromDB, Messages.ERR_MISSED_VALUE, Strings.OPTION_DISPOSITION_FROM_DB);
                break;

            default:
                throw new IllegalArgumentException("unexpected DispositionSource value: " + mappingModel.getDispositionSource());

        }

        return true;
    }

    /**
     * Copies the model into the widgets; call it after the model changes outside this panel, for
     * example when the header state or the source fields change.
     */
    public void update()
    {
        LOG.entering("update");

        rgDispositionSource.update();

        if (mappingModel.isHeaderKnown())
        {
            // A fresh combo model is built on every call because the source fields can differ
            // between calls.
            cbDispositionFromSourceField.setModel(new DefaultComboBoxModel(mappingModel.getSourceFields().toArray()));
            cbDispositionFromSourceField.setSelectedItem(mappingModel.getDispositionSourceField());
        } else
        {
            SourceField sf = mappingModel.getDispositionSourceField();
            // The NULL_SOURCE_FIELD placeholder shows as a cleared box rather than by its name.
            String value = SourceField.NULL_SOURCE_FIELD.equals(sf) ? "" : sf.getName();
            UIUtils.setTextFieldText(tfDispositionFromSourceField, value);
        }
        dispositionSourceFieldLayout.show(pnlFromSourceField, mappingModel.isHeaderKnown() ? PANEL_HEADER_IS_KNOWN : PANEL_HEADER_IS_UNKNOWN);

        // A name not in the list clears the selection.
        if (dispositions.indexOf(mappingModel.getDispositionName()) < 0)
            cbDispositionFromDB.setSelectedIndex(-1);
        else
            cbDispositionFromDB.setSelectedItem(mappingModel.getDispositionName());


        // Only the widgets of the selected source are enabled.
        tfDispositionFromSourceField.setEnabled(mappingModel.getDispositionSource() == DispositionSource.SOURCE_FIELD);
        cbDispositionFromSourceField.setEnabled(mappingModel.getDispositionSource() == DispositionSource.SOURCE_FIELD);
        cbDispositionFromDB.setEnabled(mappingModel.getDispositionSource() == DispositionSource.DB);
    }

    private void createDispositionPanel()
    {
        LOG.entering(Level.TRACE, "createDispositionPanel");

        // Must be assigned before createDispositionSourceField runs, because the LimitedTextField
        // built there is given this panel.
        component = new JPanel(new GridBagLayout());
        component.setBorder(BorderFactory.createTitledBorder(Strings.TITLE_SELECT_DISPOSITION));

        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 4, 4, 4);
        c.anchor = GridBagConstraints.WEST;

        // The radio group reads and writes the source through this Accessor, so clicking a button
        // changes the model at once.
        rgDispositionSource = new RadioGroup<DispositionSource>(new Accessor<DispositionSource>()
        {
            public DispositionSource get()
            {
                return mappingModel.getDispositionSource();
            }
            public void set(DispositionSource value)
            {
                mappingModel.setDispositionSource(value);
            }
        });

        // Row one holds the SOURCE_FIELD button at natural width, then the card panel stretching
        // to the end of the row.
        c.weightx = 0.0;
        c.gridwidth = 1;
        component.add(rgDispositionSource.addButton(Strings.OPTION_DISPOSITION_FROM_SOURCE_FIELD, DispositionSource.SOURCE_FIELD), c);
        c.weightx = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        component.add(createDispositionSourceField(), c);

        // Fill is reset so the second button is not stretched like the field before it.
        c.weightx = 0.0;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;

        component.add(rgDispositionSource.addButton(Strings.OPTION_DISPOSITION_FROM_DB, DispositionSource.DB), c);
        cbDispositionFromDB = new JComboBox<Object>(dispositions.toArray());
        // Draws a blank name as a single space so the blank entry still shows as a row.
        cbDispositionFromDB.setRenderer(new DefaultListCellRenderer()
        {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                String text = (String) value;
                return super.getListCellRendererComponent(list, StrUtils.isBlank(text) ? " " : text, index, isSelected, cellHasFocus);
            }
        });
        cbDispositionFromDB.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                // Only selection events reach the model. The tooltip repeats the chosen name and
                // is removed for a blank one.
                if (e.getStateChange() == ItemEvent.SELECTED)
                {
                    String value = (String) e.getItem();
                    mappingModel.setDispositionName(value);
                    cbDispositionFromDB.setToolTipText(StrUtils.isBlank(value) ? null : value);
                }
            }
        });

        // Keeps the combo's preferred width within MAX_COMBOBOX_WIDTH.
        UIUtils.makePreferredWidthLess(cbDispositionFromDB, MAX_COMBOBOX_WIDTH);
        c.weightx = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        component.add(cbDispositionFromDB, c);
    }

    private JComponent createDispositionSourceField()
    {
        LOG.entering(Level.TRACE, "createDispositionSourceField");

        dispositionSourceFieldLayout = new CardLayout();
        pnlFromSourceField = new JPanel(dispositionSourceFieldLayout);

        // Given SOURCE_FIELD_INDEX_MAX_LEN, three characters, which is enough for indexes up to
        // 256.
        tfDispositionFromSourceField = new LimitedTextField(component, SOURCE_FIELD_INDEX_MAX_LEN);
        tfDispositionFromSourceField.getDocument().addDocumentListener(new SimpleDocumentAdapter()
        {
            @Override
            protected void update(DocumentEvent evt)
            {
                // Each edit stores a new SourceField built from the typed text. If the text is not
                // a valid index, the previous index is kept while the name takes the text. With
                // index 4 stored, typing "x" gives SourceField(4, "x"), which validate later
                // rejects.
                if (!mappingModel.isHeaderKnown())
                {
                    int index = mappingModel.getDispositionSourceField().getIndex();
                    try
                    {
                        index = DataImportUtils.parseSourceFieldIndex(tfDispositionFromSourceField.getText());
                    } catch (NumberFormatException e)
                    {
                        // keep cached value
                    } catch (IndexOutOfBoundsException e)
                    {
                        // keep cached value
                    }

                    mappingModel.setDispositionSourceField(new SourceField(index, tfDispositionFromSourceField.getText()));
                } else
                {
                    // The text box is meant only for an unknown header, so an edit while the
                    // header is known is logged and not applied.
                    LOG.error("unexpected state: isHeaderKnown = " + mappingModel.isHeaderKnown());
                }
            }
        });
        pnlFromSourceField.add(tfDispositionFromSourceField, PANEL_HEADER_IS_UNKNOWN);

        cbDispositionFromSourceField = new JComboBox();
        UIUtils.setComboBoxDisplayStringGetter(cbDispositionFromSourceField, new Getter<SourceField, String>()
        {
            public String get(SourceField sourceField)
            {
                return sourceField.getName();
            }
        });
        cbDispositionFromSourceField.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                // Mirrors the text box: selections reach the model only when the header is known,
                // and deselection events are ignored.
                if (mappingModel.isHeaderKnown())
                {
                    if (e.getStateChange() == ItemEvent.SELECTED)
                    {
                        SourceField sourceField = (SourceField) e.getItem();
                        mappingModel.setDispositionSourceField(sourceField);
                    }
                } else
                {
                    LOG.error("unexpected state: isHeaderKnown = " + mappingModel.isHeaderKnown());
                }
            }
        });
        pnlFromSourceField.add(cbDispositionFromSourceField, PANEL_HEADER_IS_KNOWN);

        return pnlFromSourceField;
    }

}
