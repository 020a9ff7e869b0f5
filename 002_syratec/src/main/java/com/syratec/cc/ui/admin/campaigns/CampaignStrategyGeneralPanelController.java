/*
 * Builds the general tab for editing a campaign strategy. The tab has single-line name and
 * description areas, a start-after time spinner, and a schedule table with add, remove and edit
 * buttons. Text and spinner edits are written into the shared CampaignStrategyModel as they
 * happen. Schedule edits stay in the table until beforeSave copies them into the model. update
 * pulls every value from the model back into the widgets, so it can only run after createPanel has
 * created them. Adding or editing a period opens CampaignStrategyPeriodDialog, whose callback
 * checks the period against the table and then inserts or replaces it.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.CampaignStrategyPeriod;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.ui.ActionableTablePanel;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

/**
 * UI Controller class for the CampaignStrategy general tab panel.
 * 
 *
 */
public class CampaignStrategyGeneralPanelController extends
		AbstractTabController<CampaignStrategyModel> {

    /**
     * Name and description areas are created in createPanel, and update makes them read-only when
     * the model holds the default strategy.
     */
    private JTextArea taName = null;
    private JTextArea taDescription = null;
    /**
     * Holds the working copy of the schedule; the model receives it only in beforeSave.
     */
    private CampaignStrategySchedulesTable table;
    private JSpinner timeSpinner;

    /**
	 * Constructor
	 * 
	 */
	protected CampaignStrategyGeneralPanelController(CampaignStrategyModel model) {
		super(UIConstants.TABPANE_GENERAL, model);
		// The panel must be built before update runs, because update writes into the text areas,
		// table and spinner that createPanel creates; in the other order those fields would still
		// be null.
		setPanel(createPanel());
		update();
	}

	@Override
	public ExceptionHandler[] getHandlers() {
		return null;
	}

	@Override
	protected void update() {
		// Setting the text fires the document listeners, which write the same text straight back
		// into the model.
		taName.setText(getModel().getName());
		taName.setEditable(!getModel().isDefaultStrategy());
		taDescription.setText(getModel().getDescription());
		taDescription.setEditable(!getModel().isDefaultStrategy());
		// Moving the caret to position 0 keeps the beginning of the description in view after the
		// text is replaced.
		taDescription.setCaretPosition(0);
		table.setValues(getModel().getSchedule());
		// startAfter is a millisecond duration carried in a Date, e.g. 600000 ms is shown as 10
		// minutes.
		timeSpinner.setValue(new Date(getModel().getStartAfter()));
	}

	private JPanel createPanel() {

		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.LINE_START;
		c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
		c.fill = GridBagConstraints.HORIZONTAL;
		// Labels use RELATIVE width and fields use REMAINDER, which gives a two-column grid of
		// label and field rows.
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.weightx = 0.0;
		panel.add(new JLabel(Translator.label(Strings.TEXT_NAME)), c);
		// name
		c.weightx = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		taName = UIUtils.createOneLineLimitedTextArea(panel, 250);
		taName.setFont(panel.getFont());
		// Every edit of the name goes directly into the model, so save sees the current text
		// without a separate sync step.
		taName.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
			@Override
			protected void update(DocumentEvent e) {
				getModel().setName(taName.getText());
			}
		});

		JScrollPane pane = new JScrollPane(taName,
				javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER,
				javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// A 16-pixel minimum width with the preferred height stops the scroll pane from collapsing
		// when the layout becomes narrow.
		pane.setMinimumSize(new Dimension(16, pane.getPreferredSize().height));
		panel.add(pane, c);
		// description
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.weightx = 0.0;
		panel.add(new JLabel(Translator.label(Strings.TEXT_DESCRIPTION)), c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		taDescription = UIUtils.createOneLineLimitedTextArea(panel, 250);
		taDescription.setFont(panel.getFont());
		taDescription.getDocument().addDocumentListener(
				new SimpleDocumentAdapter() {
					@Override
					protected void update(DocumentEvent e) {
						getModel()
								.setDescription(taDescription.getText());
					}
				});
		pane = new JScrollPane(taDescription,
				javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER,
				javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		pane.setMinimumSize(new Dimension(16, pane.getPreferredSize().height));
		panel.add(pane, c);
		// "Start After" field
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.weightx = 0.0;
		panel.add(
				new JLabel(Translator
						.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_START_AFTER)),
				c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		// The initial value of 600000 ms (10 minutes) matches the default from
		// CampaignStrategyModel.createStrategy, and update replaces it anyway. The allowed range
		// runs from 0 to 86340000 ms, which is 23 hours 59 minutes.
		this.timeSpinner = UIUtils
				.createTimeSpinner(
						new Date(600000L),
						new Date(
								0),
						new Date(86340000L),
						UIUtils.createDurationFormat_HH_MM());
		// Text entry in the spinner is switched off here.
		UIUtils.setSpinnerEditable(this.timeSpinner, false);
		UIUtils.setCalendarFieldAdjustedWhenFocusIsGained(this.timeSpinner,
				Calendar.MINUTE);
		panel.add(this.timeSpinner, c);
		this.timeSpinner.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// The spinner's Date holds the duration as milliseconds, and that number is stored
				// unchanged as startAfter.
				SpinnerDateModel model = (SpinnerDateModel) CampaignStrategyGeneralPanelController.this.timeSpinner
						.getModel();
				getModel().setStartAfter(
						model.getDate().getTime());

			}
		});

        final UIAction actionAdd = new UIAction("cmdAdd", UIConstants.BUTTON_ADD) {  //$NON-NLS-1$
            @Override
            public void actionPerformed(ActionEvent e) {

                // A null value makes the dialog start from new-period defaults. The result is
                // inserted only if the table's isValueAcceptable accepts it.
                CampaignStrategyPeriodDialog.createAndShowDialog(
                        (Dialog) UIUtils.getWindowForComponent(panel),
                        null,
                        new CampaignStrategyPeriodDialog.Callback() {

                            public boolean checkValue(CampaignStrategyPeriod oldValue, CampaignStrategyPeriod newValue) {
                                return table.isValueAcceptable(newValue);
                            }

                            public void updateValue(CampaignStrategyPeriod value) {
                                table.insertValue(value);
                            }
                        });
            }
        };

        final UIAction actionRemove = new UIAction("cmdRemove", UIConstants.BUTTON_REMOVE) {  //$NON-NLS-1$
            @Override
            public void actionPerformed(ActionEvent e) {
                removeScheduleItem();
            }
        };

        final UIAction actionEdit = new UIAction("cmdEdit", UIConstants.BUTTON_EDIT) {  //$NON-NLS-1$
            @Override
            public void actionPerformed(ActionEvent e) {
                CampaignStrategyPeriodDialog.createAndShowDialog(
                        (Dialog) UIUtils.getWindowForComponent(panel),
                        table.getSelectedValue(),
                        new CampaignStrategyPeriodDialog.Callback() {

                            public boolean checkValue(CampaignStrategyPeriod oldValue, CampaignStrategyPeriod newValue) {
                                // A period whose start time is unchanged is accepted without
                                // asking the table, so changing only its redial interval is not
                                // rejected. Moving it to a different start time goes through
                                // isValueAcceptable.
                                return (newValue.getStartTime() == oldValue.getStartTime()) || table.isValueAcceptable(newValue);
                            }

                            public void updateValue(CampaignStrategyPeriod value) {
                                table.updateSelectedValue(value);
                            }
                        });
            }
        };

        // The table is created after the actions because its selection listener enables and
        // disables them. The actions read the table field only when they are invoked, so they can
        // be built first.
        table = new CampaignStrategySchedulesTable(
                new CampaignStrategySchedulesTable.ChangeSelectionListener() {

                    public void selectionChanged(CampaignStrategyPeriod item, int index, int itemsCount) {
                        actionEdit.setEnabled(item != null);
                        // Remove needs a selection and at least two rows, so the Remove button
                        // cannot delete the last remaining period.
                        actionRemove.setEnabled((item != null) && (itemsCount > 1));
                    }
                });

        table.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent event) {
                // The second press of a double-click runs the edit action directly, with a null
                // event.
                if (event.getClickCount() == 2) {
                    actionEdit.actionPerformed(null);
                }
            }
        });

		ActionableTablePanel internalPanel = new ActionableTablePanel(
				com.syratec.constants.client.UIConstants.UI_SCHEDULE, table,
				new Action[] { actionAdd, actionRemove, actionEdit });

		// The schedule panel takes all spare width and height and fills it, so it grows with the
		// tab while the rows above keep their height.
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
        panel.add(internalPanel, c);

		return panel;
	}

	@Override
	public void beforeSave() {
		// Without this copy from the table, added, removed and edited periods would never reach
		// the strategy.
		getModel().setSchedule(table.getValues());
	}

    protected void removeScheduleItem() {
        CampaignStrategyPeriod selectedValue = table.getSelectedValue();
        // With nothing selected the call does nothing.
        if (selectedValue == null) {
            return;
        }

        table.remove(selectedValue);
    }
}
