/*
 * Keeps a local, editable list of dialing rules loaded from the admin server and shows it in the
 * inherited editable table, above which sits a read-only table of campaigns. Add, edit and remove
 * change only that local list. Each of them calls changed(), which enables Save, and each follows
 * its change with dataSource.update(). save() sends the whole list to the server and disables Save
 * only on success, and the Save action then reloads the list. The campaigns table is refreshed on
 * every change event from the campaign storage. The listener is added in the constructor and
 * removed in windowClosed. canClose() asks before discarding unsaved edits.
 */
package com.syratec.cc.ui.admin.dr;

import com.syratec.cc.conf.dr.DialingRule;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.objects.ReadOnlyObjectStorage;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.i18n.Translator;
import com.syratec.ui.ActionableTablePanel;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.Five9DialogAdapter;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.Five9Table;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class DialingRulesController extends EditableTablePanelController implements WindowListener,
    ObjectStorageChangeListener<PDCampaignValue> {
  private static final Logger LOG = new Logger(DialingRulesController.class);

  private JPanel panel;
  private JTable campaignsTable;
  private JButton btnSave;

  /**
   * The data source returns this same list object, so the rules table reads it directly. It is
   * cleared and refilled in place, never replaced, so that shared reference stays valid.
   */
  private final List<DialingRule> rules = new ArrayList<DialingRule>();
  private final DialingRulesTableDataSource dataSource = new DialingRulesTableDataSource(rules);

  private final CCAdministrator admin;
  private final DialingRulesTableModelData drTableModelData;
  private final UIAction actionSave;
  private final CampaignsWithDialingRulesAppliedTableDataSource campaignsDataSource;
  /**
   * The failure of the last load; while it is set the list may not hold the server's rules, so
   * save() refuses to replace them with it.
   */
  private RemoteException loadFailure;

  /**
   * Rules are loaded before the rules table model is built, so the model starts with the current
   * list. The campaign listener added here stays registered until windowClosed.
   */
  public DialingRulesController(CCAdministrator admin) {
    this.admin = admin;

    getTable().setShowGrid(false);

    updateRulesList();
    drTableModelData = new DialingRulesTableModelData(getTable(), dataSource);

    campaignsDataSource = new CampaignsWithDialingRulesAppliedTableDataSource(admin.getObjectsCache().getCampaigns());
    new CampaignsWithDialingRulesAppliedTableModelData(getCampaignsTable(), campaignsDataSource);
    subscribe(admin.getObjectsCache().getCampaigns());

    actionSave = new UIAction("cmdSave", Strings.TEXT_SAVE, false) {
      public void actionPerformed(ActionEvent e) {
        save();
        // Reloads from the server only after a successful save, which disables the action; after
        // a failure the local unsaved edits stay.
        if (!actionSave.isEnabled()) {
          updateRulesList();
        }
      }
    };
    // Save starts disabled. Only changed() enables it, so an enabled Save is the sole marker of
    // unsaved edits.
    actionSave.setEnabled(false);
  }

  private void changed() {
    actionSave.setEnabled(true);
  }

  /**
   * On a RemoteException the list is left as it was and the failure is shown.
   */
  private void updateRulesList() {
    LOG.entering("updateRulesList");

    try {
      // The server result goes into a local variable first, so if the call throws, the existing
      // list is left untouched.
      Collection<DialingRule> loaded = admin.getDialingRules();
      rules.clear();
      rules.addAll(loaded);
      dataSource.update();
      // Clearing the stored failure lets save() write again once a load has succeeded.
      loadFailure = null;
    } catch (RemoteException e) {
      LOG.error("Failed to load list of dialing rules", e);
      loadFailure = e;
      Utils.displayError(panel, com.syratec.cc.ui.i18n.admin.Strings.CAPTION_DIALING_RULES, e, true);
    }
  }

  /**
   * The given row is a view index and is mapped to the model index because the table can be
   * sorted. The dialog's onSave adds nothing to the list. It marks the list changed, refreshes it
   * and reselects the same view row. The row is returned whether or not the user saves.
   */
  @Override
  protected int edit(final int row) {
    LOG.entering("edit", row);

    Component owner = UIUtils.getWindowForComponent(getPanel());

    final DialingRule rule = rules.get(drTableModelData.getModelIndex(row));

    final EditDialingRuleDialog dlg = new EditDialingRuleDialog(
        com.syratec.cc.ui.i18n.admin.Strings.TEXT_EDIT_DIALING_RULE, (Dialog) owner, rule);
    dlg.setFive9DialogListener(new Five9DialogAdapter() {
      @Override
      public void onSave() {
        changed();
        dataSource.update();
        selectRows(new int[] { row });
      }
    });
    dlg.setVisible(true);
    return row;
  }

  @Override
  protected int add(int row) {
    LOG.entering("add", row);

    Component owner = UIUtils.getWindowForComponent(getPanel());

    try {
      // When the owning window is not a Dialog, no rule is created and the row is still returned.
      if (owner instanceof Dialog) {
        final DialingRule rule = admin.createDialingRule();

        // New rules start with the state's name and post name as values, a day-of-week date
        // restriction and a time-range restriction.
        rule.setValues(Arrays.asList(rule.getState().getStateName(), rule.getState().getStatePostName()));
        rule.setDateRestriction(DialingRule.DateRestriction.DAY_OF_WEEK);
        rule.setTimeRestriction(DialingRule.TimeRestriction.TIME_RANGE);

        final EditDialingRuleDialog dlg = new EditDialingRuleDialog(
            com.syratec.cc.ui.i18n.admin.Strings.TEXT_CREATE_DIALING_RULE, (Dialog) owner, rule);
        dlg.setFive9DialogListener(new Five9DialogAdapter() {
          @Override
          public void onSave() {
            try {
              changed();

              // A rule enters the list only when the dialog is saved. Cancelling leaves the list
              // unchanged. If this step throws, the error is shown and the refresh below still
              // runs.
              rules.add(dlg.getDialingRule());
            } catch (Exception e) {
              Utils.displayError(getPanel(), com.syratec.cc.ui.i18n.admin.Strings.TEXT_SAVE_DIALING_RULE, e, false);
            }
            dataSource.update();
          }
        });
        dlg.setVisible(true);
      }
      return row;
    } catch (Exception e) {
      Utils.displayError(owner, com.syratec.cc.ui.i18n.admin.Strings.TEXT_CREATE_DIALING_RULE, e, false);
      // Returned when creating or preparing the rule throws, for example a failed server call.
      return -1;
    }
  }

  /**
   * Rule objects are collected before any removal because removing by position would shift
   * indices. With selected model rows 1 and 3, removing row 1 first would move the rule from 3 to
   * 2. Changed() runs even when rows is empty.
   */
  @Override
  protected void remove(int[] rows) {
    LOG.entering("remove", rows);

    Collection<DialingRule> rulesToRemove = new ArrayList<DialingRule>(rows.length);
    for (int i : rows) {
      rulesToRemove.add(rules.get(drTableModelData.getModelIndex(i)));
    }

    for (DialingRule rule : rulesToRemove) {
      try {
        // List.remove(Object) removes the first element equal to the rule.
        rules.remove(rule);
      } catch (Exception e) {
        Utils.displayError(getPanel(), com.syratec.cc.ui.i18n.admin.Strings.TEXT_REMOVE_DIALING_RULE, e, false);
      }
    }
    changed();
    dataSource.update();
  }

  private void save() {
    try {
      // A stored load failure is rethrown into the same catch, so it is reported like a save error
      // and Save stays enabled.
      if (loadFailure != null) {
        throw loadFailure;
      }
      admin.saveDialingRules(rules);
    } catch (Exception e) {
      Utils.displayError(getPanel(), com.syratec.cc.ui.i18n.admin.Strings.TEXT_SAVE_DIALING_RULES, e, false);
      return;
    }
    // Reached only on success. Save's enabled state is what the Save action and canClose() read to
    // judge the outcome.
    actionSave.setEnabled(false);
  }

  public JPanel getPanel() {
    if (panel != null) {
      return panel;
    }

    panel = new JPanel(new GridBagLayout());
    panel.setBorder(new EmptyBorder(UIConstants.SMALL_INSETS));

    GridBagConstraints c = new GridBagConstraints();

    c.anchor = GridBagConstraints.WEST;
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 0;
    c.weighty = 0;
    c.gridheight = 1;
    c.gridwidth = 1;
    c.insets = new Insets(0, 1, 0, 0);
    c.fill = GridBagConstraints.NONE;
    panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_CAMPAIGNS_WITH_DIALING_RULES_APPLIED)), c);

    c.anchor = GridBagConstraints.WEST;
    c.gridx = 0;
    c.gridy++;
    c.weightx = 1;
    // The weights 1.5 here and 1 on the rules row split extra vertical space 60/40. For example,
    // 100 extra pixels give 60 to the campaigns table and 40 to the rules table.
    c.weighty = 1.5;
    c.gridheight = 1;
    c.gridwidth = 2;
    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(2, 0, 2, 0);

    JScrollPane tableScroll = new JScrollPane(getCampaignsTable());
    tableScroll.getViewport().setBackground(getCampaignsTable().getBackground());

    panel.add(tableScroll, c);

    c.anchor = GridBagConstraints.SOUTHWEST;
    c.gridx = 0;
    c.gridy++;
    c.weightx = 0;
    c.weighty = 0;
    c.gridheight = 1;
    c.gridwidth = 1;
    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(7, 1, 2, 0);

    JLabel rulesLabel = new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_STATE_DIALING_RULES_SELECTED));
    rulesLabel.setVerticalAlignment(SwingConstants.BOTTOM);

    panel.add(rulesLabel, c);

    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(0, 0, 0, 0);
    c.gridx = 0;
    c.gridy++;
    c.weightx = 1;
    c.weighty = 1;
    c.gridheight = 1;
    c.gridwidth = 1;
    c.fill = GridBagConstraints.BOTH;

    // The inherited table panel with its action buttons. Save is appended to its button row.
    ActionableTablePanel p = (ActionableTablePanel) super.getPanel();
    p.setButtonJustify(2);
    btnSave = new JButton(actionSave);
    p.getButtonsPanel().add(btnSave);
    p.setBorder(new EmptyBorder(0, 0, 0, 0));

    panel.add(p, c);

    c.gridx = 0;
    c.gridy++;
    c.weightx = 0;
    c.weighty = 0;
    c.gridheight = 1;
    c.gridwidth = 1;
    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(2, 0, 2, 0);

    JSeparator noteSeparator = new JSeparator();
    noteSeparator.setMinimumSize(noteSeparator.getPreferredSize());

    panel.add(noteSeparator, c);

    c.gridx = 0;
    c.gridy++;
    c.weightx = 0;
    c.weighty = 0;
    c.gridheight = 1;
    c.gridwidth = 1;
    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(0, 1, 0, 0);

    JLabel noteLabel = new JLabel(com.syratec.cc.ui.i18n.admin.Strings.TEXT_STATE_DIALING_RULES_NOTE);

    panel.add(noteLabel, c);

    panel.setPreferredSize(new Dimension(400, 400));

    return panel;
  }

  /**
   * Created lazily so the constructor and getPanel() share one instance.
   */
  private JTable getCampaignsTable() {
    if (campaignsTable == null) {
      campaignsTable = new Five9Table();
      campaignsTable.setRowHeight(20);
      campaignsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      campaignsTable.setShowGrid(false);
    }

    return campaignsTable;
  }

  public void windowActivated(WindowEvent e) {
    // do nothing
  }

  /**
   * Without this removal, further storage changes would still reach this controller after its
   * window closes.
   */
  public void windowClosed(WindowEvent evt) {
    unsubscribe(admin.getObjectsCache().getCampaigns());
  }

  public void windowClosing(WindowEvent e) {
    // do nothing
  }

  public void windowDeactivated(WindowEvent e) {
    // do nothing
  }

  public void windowDeiconified(WindowEvent e) {
    // do nothing
  }

  public void windowIconified(WindowEvent e) {
    // do nothing
  }

  public void windowOpened(WindowEvent e) {
    // do nothing
  }

  /**
   * Returns false when the user cancels or dismisses the prompt, or chooses Yes and the save fails;
   * save() reports the error and leaves Save enabled.
   */
  public boolean canClose() {
    if (actionSave.isEnabled()) {
      // btnSave exists only after getPanel() has run.
      btnSave.requestFocus();

      int res = Five9OptionPane.showConfirmDialog(panel, Messages.QUEST_DR_MODIFIED_SAVE_WITH_EXIT,
          com.syratec.constants.client.admin.UIConstants.TITLE_WARNING, JOptionPane.YES_NO_CANCEL_OPTION);

      switch (res) {
        case JOptionPane.YES_OPTION:
          save();
          return !actionSave.isEnabled();
        case JOptionPane.NO_OPTION:
          return true;
        default:
          return false;
      }
    }

    return true;
  }

  public void subscribe(ReadOnlyObjectStorage<PDCampaignValue> campaignsStorage) {
    LOG.entering("subscribe");
    campaignsStorage.addChangeListener(this);
  }

  public void unsubscribe(ReadOnlyObjectStorage<PDCampaignValue> campaignsStorage) {
    LOG.entering("unsubscribe");
    campaignsStorage.removeChangeListener(this);
  }

  /**
   * Only the campaigns table is refreshed. The local rules list is not touched.
   */
  public void onObjectStorageChanged(ObjectStorageChangeEvent<PDCampaignValue> event) {
    campaignsDataSource.update();
  }

}
