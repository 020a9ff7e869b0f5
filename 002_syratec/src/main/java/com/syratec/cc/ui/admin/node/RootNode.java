/*
 * Root of the administration tree for one domain, labelled with the domain name and shown with a
 * single name column. After construction, addComponents creates the top-level section nodes,
 * attaching some only when given bits of CCAdministrator.extentsFlag are set or when reason codes
 * are enabled in the domain config. Several of these nodes are kept in public fields even when not
 * attached. Two listeners registered in the constructor keep the tree current: domain config
 * changes show or hide the reason code node, and campaign stats updates refresh the campaign node;
 * both use nodes that addComponents sets. Add and remove requests go to the node selected in the
 * tree.
 */
package com.syratec.cc.ui.admin.node;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.CampaignNode;
import com.syratec.cc.ui.admin.IvrPublicScriptNode;
import com.syratec.cc.ui.admin.PromptNode;
import com.syratec.cc.ui.admin.common.UIUtilsCallbackImpl;
import com.syratec.cc.ui.admin.node.agentgroup.AgentGroupNode;
import com.syratec.cc.ui.admin.node.autorules.AutoRulesNode;
import com.syratec.cc.ui.admin.node.campaignprofile.ProfileNode;
import com.syratec.cc.ui.admin.node.cav.CAVGroupNode;
import com.syratec.cc.ui.admin.node.connector.ConnectorNode;
import com.syratec.cc.ui.admin.node.contact.ContactNode;
import com.syratec.cc.ui.admin.node.dispositions.DispositionNode;
import com.syratec.cc.ui.admin.node.list.ListNode;
import com.syratec.cc.ui.admin.node.reasoncode.ReasonCodeNode;
import com.syratec.cc.ui.admin.node.skill.SkillNode;
import com.syratec.cc.ui.admin.node.user.UserNode;
import com.syratec.cc.ui.admin.node.userprofile.UserProfileNode;
import com.syratec.cc.ui.admin.notificator.CampaignsListener;
import com.syratec.cc.ui.admin.notificator.ConfigListener;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.util.Logger;

import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class RootNode extends AdminTreeTableNode {

    private static final Logger LOG = new Logger(RootNode.class);

    /**
     * Filled by addComponents; null before it runs, or when adding that node threw.
     */
    public UserNode userNode = null;
    public SkillNode skillNode = null;
    public ListNode listNode = null;
    public AutoRulesNode arNode = null;
    public CampaignNode campaignNode = null;
    public AdminTreeTableNode ivrScriptNode = null;
    public DispositionNode dispositionNode = null;
    public ProfileNode profileNode = null;
    public ConnectorNode connectorNode = null;
    public PromptNode promptNode = null;
    /**
     * Kept whether attached or not, so domainConfigChanged can attach and detach the same
     * instance.
     */
    private ReasonCodeNode reasonCodeNode;

    private final ConfigListener configListener;

    private final CampaignsListener campaignsListener;

    public RootNode(CCAdministrator admin, String domainName) {
        super(
                domainName,
                admin,
                false,
                new ColumnDescription[]{
                        new AdminTreeNode.NodeNameColumn(UIConstants.COLUMN_VIRTUAL_CONTACT_CENTER)
                }
        );

        // Registered during construction, but the callback uses reasonCodeNode, which
        // addComponents sets.
        Notificator.getConfigListeners().addListener(configListener = new ConfigListener() {
            @Override
            public void onDomainConfigChanged(DomainConfig domainConfig) {
                domainConfigChanged(domainConfig.getReasonCodesEnabled());
            }
        });

        Notificator.getCampaignsListeners().addListener(campaignsListener = new CampaignsListener() {
            @Override
            public void updateStats() {
                // Re-reads the campaign node's rows; campaignNode is set by addComponents.
                campaignNode.updateAdminTreeNodes();
            }
        });
    }

    @Override
    public boolean isManagable() {
        // The root itself offers no add or remove of its own.
        return false;
    }

    @Override
    protected int getManagableUserFlag() {
        return -1;
    }

    @Override
    public Icon getIcon(boolean opened) {
        return CCImageCache.getSingleton().getIcon("resources/images/domain.png");
    }

    /**
     * The root has no context menu.
     */
    @Override
    public JPopupMenu getPopupMenu() {
        return null;
    }

    /**
     * No actions are defined for the root.
     */
    @Override
    protected void createActions() {
    }

    public void addComponents() {
        CCAdministrator admin = getCCAdministrator();
        userNode = addComponent(new UserNode(admin));
        addComponent(new UserProfileNode(admin));
        addComponent(new AgentGroupNode(admin));
        skillNode = addComponent(new SkillNode(admin));
        listNode = addComponent(new ListNode(admin));
        addComponent(new ContactNode(admin));
        dispositionNode = addComponent(new DispositionNode(admin));
        // Attached only when any of the listed flag bits is set; otherwise the node is still
        // created and stored in campaignNode.
        campaignNode = addComponent(new CampaignNode(admin),
                FlagsUtil.isSetAny(CCAdministrator.extentsFlag,
                        new int[]{18, 19, 20}));
        profileNode = addComponent(new ProfileNode(admin));
        arNode = addComponent(new AutoRulesNode(admin));
        ivrScriptNode = addComponent(IvrPublicScriptNode.create(admin));
        promptNode = addComponent(new PromptNode(admin));
        // Attached only when the single flag bit is set, but always stored in connectorNode.
        connectorNode =
                addComponent(
                        new ConnectorNode(admin, UIUtilsCallbackImpl.getSingleton()),
                        FlagsUtil.isSet(CCAdministrator.extentsFlag, 22)
                );
        addComponent(new CAVGroupNode(admin));
        // Initial visibility comes from the domain settings read once here; later changes arrive
        // through configListener.
        addComponent(reasonCodeNode = new ReasonCodeNode(admin), getReasonCodesEnabled());
    }

    private <T extends AdminTreeTableNode> T addComponent(T cn) {
        return addComponent(cn, true);
    }

    /**
     * A failing add is logged and null returned, so the remaining sections are still added; with
     * visible false the node is returned without being attached.
     */
    private <T extends AdminTreeTableNode> T addComponent(T cn, boolean visible) {
        try {
            if (visible) {
                add(cn);
            }
            return cn;
        } catch (Exception e) {
            LOG.error("Failed to add component: " + cn.toString(), e);
            return null;
        }
    }

    /**
     * Creates an object under whichever node is selected; does nothing without a selection.
     */
    public void addObject() {
        AdminTreeNode node = getSelectedAdminTreeNode();
        if (node != null) {
            node.createAdminTreeNode();
        }
    }

    /**
     * Returns the AdminTreeNode stored as user object of the last selected path element, or null
     * when nothing is selected.
     */
    private AdminTreeNode getSelectedAdminTreeNode() {
        TreePath path = getCCAdministrator().getTree().getSelectionPath();

        if (path == null) {
            return null;
        }

        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) path.getLastPathComponent();

        return (treeNode == null) ? null : (AdminTreeNode) treeNode.getUserObject();
    }

    /**
     * Removes the objects of the selected node; does nothing without a selection.
     */
    public void removeObjects() {
        AdminTreeNode node = getSelectedAdminTreeNode();
        if (node != null) {
            node.removeAdminTreeNodes();
        }
    }

    private void domainConfigChanged(boolean reasonCodesEnabled) {
        LOG.entering("domainConfigChanged", reasonCodesEnabled);

        // Acts only when the current state differs from the requested one: enabled and detached
        // adds the node, disabled and attached removes it; repeated notifications with the same
        // value change nothing.
        if ((reasonCodeNode.getParentNode() == null) == reasonCodesEnabled) {
            if (reasonCodesEnabled) {
                LOG.trace("going to show Reason Codes node");
                add(reasonCodeNode);
            } else {
                LOG.trace("going to hide Reason Codes node");

                // If the selection lies on or under the reason code node, it is moved to that
                // node's parent before removal so the tree is not left selecting a detached node.
                JTree tree = getCCAdministrator().getTree();
                TreePath selectionPath = tree.getSelectionPath();
                if (selectionPath != null) {
                    if (Arrays.asList(selectionPath.getPath()).contains(reasonCodeNode)) {
                        tree.setSelectionPath(new TreePath(reasonCodeNode.getParentNode()));
                    }
                }

                remove(reasonCodeNode);
            }
        }
    }

    /**
     * Any failure reading the domain settings is treated as disabled, so the node starts hidden
     * until a config change enables it.
     */
    private boolean getReasonCodesEnabled() {
        try {
            return new DomainConfig(getCCAdministrator().getDomainSettings()).getReasonCodesEnabled();
        } catch (Exception e) {
            LOG.error("Exception occured while getting Domain config.", e);
            return false;
        }
    }
}
