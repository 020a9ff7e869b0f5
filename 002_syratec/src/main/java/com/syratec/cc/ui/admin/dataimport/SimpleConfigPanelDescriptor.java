/*
 * Provides a wizard step panel with two checkboxes bound both ways to a ConfigModel. Clicking a
 * box writes its new state into the model, and a model listener calls update to copy the model's
 * flags back into the boxes. The constructor must build the panel before its first update, since
 * update uses the checkbox fields created in createOptionsPanel.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.log4j.Level;

public class SimpleConfigPanelDescriptor extends BasePanelDescriptor<ConfigModel> {
    private static final Logger LOG = new Logger(SimpleConfigPanelDescriptor.class);
    /**
     * The fully qualified class name is passed to the base descriptor as this step's id.
     */
    public static final String ID = SimpleConfigPanelDescriptor.class.getName();

    private JCheckBox cbReportWarnOnMatchNotFound;
    private JCheckBox cbSkipRecordOnMultiMatch;

    public SimpleConfigPanelDescriptor( ConfigModel dataModel ) {
        super( dataModel, ID, Strings.TEXT_IMPORT_WIZARD_STEP_CONFIG );
        LOG.entering("<init>", dataModel);
        dataModel.addListener(new ModelListener() {
            public void changed() {
                update();
            }
        });
        setPanelComponent( createPanel() );
        update();
    }

    /**
     * setSelected on a JCheckBox fires no ActionEvent, so pushing model values here does not call
     * the setters again.
     */
    private void update() {
        LOG.entering("update");

        cbReportWarnOnMatchNotFound.setSelected( dataModel.isDispositionWarningIfCRMNotFound() );
        cbSkipRecordOnMultiMatch.setSelected( dataModel.isStopOnMultiMatch() );
    }

    private JComponent createPanel() {
        LOG.entering("createPanel");

        JPanel panel = new JPanel( new GridBagLayout() );
        GridBagConstraints c = new GridBagConstraints();

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;

        // Делаем зазор побольше (чтобы отделить блоки друг от друга)
        c.fill = GridBagConstraints.BOTH;
        // The 7-pixel bottom inset separates the options block from whatever follows it.
        c.insets = new Insets( 0, 0, 7, 0 );
        panel.add( createOptionsPanel(), c );

        addTopAligner( panel );

        return panel;
    }

    private JComponent createOptionsPanel() {
        LOG.entering(Level.TRACE, "createOptionsPanel");

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder( BorderFactory.createEtchedBorder() );

        // Swing toggles the box before firing its action, so isSelected already holds the value
        // the user just chose.
        cbReportWarnOnMatchNotFound = new JCheckBox( new AbstractAction( Strings.CHECK_STOP_ON_MATCH_NOT_FOUND ) {
            public void actionPerformed( ActionEvent evt ) {
                dataModel.setDispositionWarningIfCRMNotFound( cbReportWarnOnMatchNotFound.isSelected() );
            }
        } );
        panel.add( cbReportWarnOnMatchNotFound );

        cbSkipRecordOnMultiMatch = new JCheckBox( new AbstractAction( Strings.CHECK_STOP_ON_MULTIMATCH ) {
            public void actionPerformed( ActionEvent evt ) {
                dataModel.setStopOnMultiMatch( cbSkipRecordOnMultiMatch.isSelected() );
            }
        } );
        panel.add( cbSkipRecordOnMultiMatch );

        return panel;
    }
}
