/*
 * Builds the list-import configuration step for removal, a single radio group that chooses a
 * ListRemoveMode and shares its step caption with the add step. Choosing a button writes the mode
 * to the ConfigModel through the Accessor. The group reads the model only once, at the end of
 * createPanel.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.RadioGroup;
import com.syratec.util.Accessor;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

public class ListRemovePanelDescriptor extends BasePanelDescriptor<ConfigModel> {

  private static final Logger LOG = new Logger(ListRemovePanelDescriptor.class);

  public static final String ID = ListRemovePanelDescriptor.class.getName();

  public ListRemovePanelDescriptor(ConfigModel dataModel) {
    super(dataModel, ID, Strings.TEXT_IMPORT_LIST_WIZARD_STEP_CONFIG);

    LOG.entering("<init>", new Object[]{dataModel});

    setPanelComponent(createPanel());
  }

  private JPanel createPanel() {
    LOG.entering("createPanel", new Object[0]);

    final JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    {
      c.gridwidth = GridBagConstraints.REMAINDER;

      c.weightx = 1.0;

      c.fill = GridBagConstraints.BOTH;

      // get supplies the model's current mode to the group and set stores the user's choice.
      final RadioGroup<ListRemoveMode> rgListRemoveMode = RadioGroup.create(new Accessor<ListRemoveMode>() {
        @Override
        public ListRemoveMode get() {
          return dataModel.getListRemoveMode();
        }

        @Override
        public void set(ListRemoveMode value) {
          dataModel.setListRemoveMode(value);
        }
      });

      rgListRemoveMode.addButton(Strings.OPTION_LIST_REMOVE_ALL, ListRemoveMode.ALL_MATCH);
      rgListRemoveMode.addButton(Strings.OPTION_LIST_REMOVE_ALL_BUT_FIRST, ListRemoveMode.ALL_BUT_FIRST_MATCH);

      // The panel takes a full row because gridwidth is REMAINDER.
      panel.add(rgListRemoveMode.createPanel(Strings.TEXT_LIST_UPDATE_ACTION, 1), c);

      addTopAligner(panel);

      // Runs after both buttons exist, so the model's current mode can select its button.
      rgListRemoveMode.update();
    }

    return panel;
  }

}
