/*
 * Builds the list-import configuration step where the user picks a ListAddMode and whether to
 * clear the list first. Both controls write into the ConfigModel as soon as they change. They read
 * the model only once, at the end of createPanel, and no model listener refreshes them later.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.RadioGroup;
import com.syratec.util.Accessor;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ListAddPanelDescriptor extends BasePanelDescriptor<ConfigModel> {

  private static final Logger LOG = new Logger(ListAddPanelDescriptor.class);

  public static final String ID = ListAddPanelDescriptor.class.getName();

  public ListAddPanelDescriptor(ConfigModel dataModel) {
    super(dataModel, ID, Strings.TEXT_IMPORT_LIST_WIZARD_STEP_CONFIG);

    LOG.entering("<init>", new Object[]{dataModel});

    setPanelComponent(createPanel());
  }

  private JComponent createPanel() {
    LOG.entering("createPanel", new Object[0]);

    final JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    {
      c.gridwidth = GridBagConstraints.REMAINDER;

      c.weightx = 1.0;

      c.fill = GridBagConstraints.BOTH;

      // The Accessor binds the radio group to the model: get supplies the selected mode when the
      // group updates, and set stores the user's choice.
      final RadioGroup<ListAddMode> rgListAddMode = RadioGroup.create(new Accessor<ListAddMode>() {
        @Override
        public ListAddMode get() {
          return dataModel.getListAddMode();
        }

        @Override
        public void set(ListAddMode value) {
          dataModel.setListAddMode(value);
        }
      });

      rgListAddMode.addButton(Strings.OPTION_LIST_ADD_FIRST, ListAddMode.FIRST_MATCH);
      rgListAddMode.addButton(Strings.OPTION_LIST_ADD_ALL, ListAddMode.ALL_MATCH);
      rgListAddMode.addButton(Strings.OPTION_LIST_ADD_SINGLE, ListAddMode.SINGLE_MATCH);
      // The group's panel and the checkbox each take a full row because gridwidth is REMAINDER.
      panel.add(rgListAddMode.createPanel(Strings.TEXT_LIST_UPDATE_ACTION, 1), c);

      final JCheckBox cbClearListBeforeUpdate = new JCheckBox();
      cbClearListBeforeUpdate.setAction(new AbstractAction(Strings.CHECK_DELETE_LIST_RECORDS_BEFORE_UPDATE) {
        public void actionPerformed(ActionEvent e) {
          dataModel.setCleanBeforeImport(cbClearListBeforeUpdate.isSelected());
        }
      });
      panel.add(cbClearListBeforeUpdate, c);

      addTopAligner(panel);

      // Runs after all buttons are added, so the model's current mode can select its button.
      rgListAddMode.update();
      // setSelected fires no ActionEvent, so this first sync does not write the value back to the
      // model.
      cbClearListBeforeUpdate.setSelected(dataModel.isCleanBeforeImport());
    }

    return panel;
  }
}
