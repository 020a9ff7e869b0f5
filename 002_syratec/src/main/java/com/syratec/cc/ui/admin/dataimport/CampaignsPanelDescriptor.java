/*
 * Shows one import-wizard step as a scrolling two-column table of the model's campaigns, with a
 * name column and an editable checkbox column. The checkbox column reads and writes each
 * CampaignItem's selected flag through a getter/setter pair. validate later counts those flags on
 * the model's campaigns to decide whether the step may be left. The panel is built once, in the
 * constructor, and the table stays bound to the campaign collection given at that time.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.BaseTable;
import com.syratec.ui.tables.BooleanColumnDescription;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.Log;
import com.syratec.util.SetterGetter;
import com.syratec.util.Validateable;

import java.awt.Dimension;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.apache.log4j.Logger;

/**
 * Wizard step descriptor whose step passes validation only while at least one campaign is
 * selected.
 */
public class CampaignsPanelDescriptor extends BasePanelDescriptor<CampaignsModel> implements Validateable {

    private static final Logger LOG = Logger.getLogger(CampaignsPanelDescriptor.class);
    private static final String CLASSNAME = CampaignsPanelDescriptor.class.getSimpleName();
    public static final String ID = CampaignsPanelDescriptor.class.getName();

    public CampaignsPanelDescriptor(CampaignsModel dataModel) {
        super(dataModel, ID, Strings.TEXT_IMPORT_WIZARD_STEP_CAMPAIGNS);
        Log.entering(LOG, CLASSNAME, "<init>", dataModel);

        // The panel is built here, after super has stored dataModel, because createPanel reads
        // dataModel.getCampaigns().
        setPanelComponent(createPanel());
    }

    @Override
    public boolean validate() {
        Log.entering(LOG, CLASSNAME, "validate");
        int selectedCampaigns = 0;
        for (CampaignItem campaign : dataModel.getCampaigns()) {
            if (campaign.isSelected()) {
                selectedCampaigns++;
            }
        }
        // Short-circuits: with at least one selection the error message is never shown; with none,
        // the result is whatever showErrorMessage returns.
        return selectedCampaigns > 0 || showErrorMessage(Messages.ERR_NO_SELECTED_CAMPAIGNS);
    }

    private JComponent createPanel() {
        Log.entering(LOG, CLASSNAME, "createPanel");
        JTable table = new BaseTable();
        // The table model object is not kept in a field; it only receives the table through setup.
        new CampaignsTableModelData(table, dataModel.getCampaigns());

        JScrollPane scroll = new JScrollPane(table,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        UIUtils.setScrollPaneDefaultBackground(scroll);
        // A 1x1 preferred size stops the scroll pane from asking for the table's full size, so the
        // enclosing layout decides how large it is.
        scroll.setPreferredSize(new Dimension(1, 1));
        return scroll;
    }

    /**
     * Table model with exactly two columns: index 0 is the campaign name and index 1 is the
     * selected checkbox.
     */
    private static class CampaignsTableModelData extends BaseListTableModelData<CampaignItem> {

        public CampaignsTableModelData(JTable table, Collection<CampaignItem> campaigns) {
            setup(table, null);
            updateValues(campaigns);
        }

        @Override
        public ColumnDescription<CampaignItem> createColumnDescription(int col) {
            switch (col) {
                case 0:
                    return new TextColumnDescription<>(
                            com.syratec.cc.ui.i18n.common.Strings.TEXT_CAMPAIGN, new CampaignName());

                case 1:
                    return new BooleanColumnDescription<>(
                            Strings.TEXT_SET_DISPOSITIONS, new CampaignSelected());

                default:
                    // getColumnCount returns 2, so only indexes 0 and 1 are valid; for example,
                    // index 2 ends up here.
                    throw new IndexOutOfBoundsException("cols count: 2; index: " + col);
            }
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        private static class CampaignName implements Getter<CampaignItem, String> {

            @Override
            public String get(CampaignItem obj) {
                return obj.getName();
            }
        }

        /**
         * Backs the editable column, so ticking a box calls setSelected on that row's
         * CampaignItem.
         */
        private static class CampaignSelected implements SetterGetter<CampaignItem, Boolean> {

            @Override
            public Boolean get(CampaignItem obj) {
                return obj.isSelected();
            }

            @Override
            public void set(CampaignItem obj, Boolean value) {
                obj.setSelected(value);
            }

        }
    }

}
