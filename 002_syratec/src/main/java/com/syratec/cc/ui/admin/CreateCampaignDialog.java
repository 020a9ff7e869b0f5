/*
 * Non-modal dialog in which the user picks a campaign type for a named campaign and presses
 * Create. The constructor builds one tab holding the wrapped name, a separator and one radio
 * button per type in the given set, plus a Create/Cancel button row. Create defers to the
 * subclass's createCampaign on the event queue, and Cancel disposes the dialog. Subclasses read
 * the radio button fields to learn the choice.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.CampaignType;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.ui.UIUtils;
import com.syratec.util.StrUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringUtils;

public abstract class CreateCampaignDialog extends JDialog {
    private static final long serialVersionUID = 2L;

    protected JButton defaultButton = null;
    /**
     * These three fields stay null when their type is not in the set passed to the constructor, so
     * subclasses must null-check them before asking which button is selected.
     */
    protected JRadioButton inbound = null;
    protected JRadioButton outbound = null;
    protected JRadioButton autodial = null;
    private final EnumSet<CampaignType> types;

    public CreateCampaignDialog(JFrame parent, String campaignName, EnumSet<CampaignType> types) {
        super(parent);
        this.types = types;
        setModal(false);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        setTitle(UIConstants.TITLE_CAMPAIGN_TYPE);
        final JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(UIUtils.createEmptyDialogBorder());

        panel.add(createTabPane(campaignName));
        panel.add(createButtonPanel(), BorderLayout.SOUTH);

        getContentPane().add(panel);
        // pack computes the natural size first. The width is then fixed at 350 while the packed
        // height is kept, and that size also becomes the minimum, so the dialog cannot shrink
        // below it.
        pack();
        setPreferredSize(new Dimension(350, getPreferredSize().height));
        setMinimumSize(getPreferredSize());
        setLocationRelativeTo(getParent());
    }

    @Override
    public void setVisible(boolean b) {
        if (b) {
            // The default button is assigned in a task queued after the current event, so it runs
            // once super.setVisible has shown the dialog. This makes Enter trigger Create.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    getRootPane().setDefaultButton(defaultButton);
                }
            });
        }
        super.setVisible(b);
    }

    protected JTabbedPane createTabPane(String campaignName) {
        JTabbedPane tabPane = new JTabbedPane();

        tabPane.add(UIConstants.TABPANE_SELECT_TYPE, createGeneralPanel(campaignName));

        return tabPane;
    }

    protected JPanel createGeneralPanel(String campaignName) {
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        JPanel panel = new JPanel(gridBag);

        // REMAINDER makes every component added with these constraints take its own row, so the
        // label, separator and radio buttons stack vertically.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = com.syratec.ui.UIConstants.INSETS;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;

        String[] wrapText = StrUtils.wrapText(campaignName, true);
        List<String> list = Arrays.asList(wrapText);
        // The pieces returned by wrapText are joined with <br> and turned into HTML through
        // Translator.html, so the label can show the name across several lines.
        campaignName = Translator.html(StringUtils.join(list, "<br>"));
        JLabel descriptionLabel = new JLabel(campaignName);
        descriptionLabel.setIcon(CCImageCache.getSingleton().getIcon("resources/images/campaign-big.png"));
        descriptionLabel.setIconTextGap(10);

        panel.add(descriptionLabel, c);

        // The separator alone gets horizontal weight and fill so it spans the panel width. weightx
        // is reset to 0 below so the radio buttons keep their natural size.
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        JSeparator sep = new JSeparator();
        panel.add(sep, c);

        ButtonGroup group = new ButtonGroup();
        c.weightx = 0.0;
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        if (types.contains(CampaignType.INBOUND)) {
            inbound = new JRadioButton(UIConstants.RADIOBUTTON_INBOUND);
            panel.add(inbound, c);
            group.add(inbound);
        }

        if (types.contains(CampaignType.OUTBOUND)) {
            outbound = new JRadioButton(UIConstants.RADIOBUTTON_OUTBOUND);
            panel.add(outbound, c);
            group.add(outbound);
        }

        if (types.contains(CampaignType.AUTODIAL)) {
            autodial = new JRadioButton(UIConstants.RADIOBUTTON_AUTODIAL);
            panel.add(autodial, c);
            group.add(autodial);
        }

        // The first button added to the group is selected, following the order inbound, outbound,
        // autodial. For example, with only OUTBOUND and AUTODIAL enabled, outbound starts
        // selected. With an empty type set, no button exists and nothing is selected.
        if (group.getElements().hasMoreElements()) {
            group.getElements().nextElement().setSelected(true);
        }
        c.weighty = 1.0;
        // An empty filler with vertical weight 1 absorbs the spare height, which keeps the other
        // rows pushed to the top.
        panel.add(new Container(), c);

        return panel;
    }

    protected JPanel createButtonPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.TRAILING));

        defaultButton = new JButton(UIConstants.BUTTON_CREATE_CAMPAIGN);
        defaultButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // The create action only queues createCampaign and does not close the dialog.
                // Disposing after creation is up to the subclass.
                SwingUtilities.invokeLater(new CreateCampaign());
            }
        });
        panel.add(defaultButton);

        JButton button = new JButton(UIConstants.BUTTON_CANCEL);
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                dispose();
            }
        });
        panel.add(button);

        return panel;
    }

    public abstract void createCampaign();

    class CreateCampaign implements Runnable {
        @Override
        public void run() {
            createCampaign();
        }
    }
}
