/*
 * Shows the campaigns branch of the admin tree as a table, one row per stored campaign, and drives
 * the commands on it: add, edit and save, start, stop, reset, and scheduled or real-time
 * disposition updates for all campaigns at once. Changes to stored campaigns come in through
 * objectUpdated, which starts background tasks for list statistics and drop-call statistics and
 * pops up system messages when a campaign's state changes. Those tasks write the statistics onto
 * the item nodes and then refresh the table. The column classes read that cached data, or the
 * latest campaign value, to render each cell. Saving a new campaign creates it first, then saves
 * the full value, and deletes the created campaign again if the save fails.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.interfaces.AlreadySurveyAnotherCampaignException;
import com.syratec.cc.interfaces.CampaignAttributes;
import com.syratec.cc.interfaces.CampaignAutoLinesNumberIsExceededException;
import com.syratec.cc.interfaces.CampaignConfigurationException;
import com.syratec.cc.interfaces.CampaignDoesNotExistException;
import com.syratec.cc.interfaces.CampaignDomainScheduleAndScriptSelectedException;
import com.syratec.cc.interfaces.CampaignDomainScheduleUsedMoreThanOnceException;
import com.syratec.cc.interfaces.CampaignDropCallStatsValue;
import com.syratec.cc.interfaces.CampaignException;
import com.syratec.cc.interfaces.CampaignExtensionAlreadyInUseByCampaignException;
import com.syratec.cc.interfaces.CampaignExtensionAlreadyInUseByUserException;
import com.syratec.cc.interfaces.CampaignInvalidNumOfLinesException;
import com.syratec.cc.interfaces.CampaignListStatsValue;
import com.syratec.cc.interfaces.CampaignMaxLinesNumberIsExceededException;
import com.syratec.cc.interfaces.CampaignOutboundLinesNumberIsExceededException;
import com.syratec.cc.interfaces.CampaignScheduleDoesNotExistException;
import com.syratec.cc.interfaces.CampaignStrategies;
import com.syratec.cc.interfaces.CampaignStrategy;
import com.syratec.cc.interfaces.CanNotCreateCampaignMgrInstanceException;
import com.syratec.cc.interfaces.DisabledCRMFieldValueUsedException;
import com.syratec.cc.interfaces.DomainExtensionsSettings;
import com.syratec.cc.interfaces.ExtensionIncorrectFormatException;
import com.syratec.cc.interfaces.ExtensionLengthTooLargeException;
import com.syratec.cc.interfaces.ExtensionLengthTooSmallException;
import com.syratec.cc.interfaces.IllegalListDialingPriorityException;
import com.syratec.cc.interfaces.IncorrectTypeOfSurveyCampaignException;
import com.syratec.cc.interfaces.IncorrectTypeOfSurveyCavException;
import com.syratec.cc.interfaces.InvalidANIException;
import com.syratec.cc.interfaces.InvalidCampaignStrategiesException;
import com.syratec.cc.interfaces.InvalidContactFieldCampaignStrategiesException;
import com.syratec.cc.interfaces.InvalidIVRScriptInCampaignDisposition;
import com.syratec.cc.interfaces.InvalidPromptForAnswMachineException;
import com.syratec.cc.interfaces.LimitOfListsWithTheSamePriorityExceededException;
import com.syratec.cc.interfaces.MaintenanceModeStartedException;
import com.syratec.cc.interfaces.MaxQueueTimeOutOfRangeException;
import com.syratec.cc.interfaces.OutboundCampaignPrioritizationSettings;
import com.syratec.cc.interfaces.PDCampaignDispositionAttributeValue;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDListStateValue;
import com.syratec.cc.interfaces.ProhibitedDialingModeException;
import com.syratec.cc.interfaces.SurveyCampaignDoesNotExistsException;
import com.syratec.cc.interfaces.SurveyCampaignIsNotSelectedException;
import com.syratec.cc.interfaces.SurveyCavDoesNotExistsException;
import com.syratec.cc.interfaces.SurveyEnabledForSurveyCampaignException;
import com.syratec.cc.interfaces.WrapupDispositionIsNotRelatedWithCampaignException;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.CampaignType;
import com.syratec.cc.ui.ExceptionsTranslator;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.campaigns.CampaignDialog;
import com.syratec.cc.ui.admin.campaigns.InvalidPromptForAnswMachineHandler;
import com.syratec.cc.ui.admin.campaigns.InvalidPromptForAnswMachineSupport;
import com.syratec.cc.ui.admin.dataimport.CRMBrowserController;
import com.syratec.cc.ui.admin.dataimport.DataImportController;
import com.syratec.cc.ui.admin.dataimport.DataImportModel;
import com.syratec.cc.ui.admin.dataimport.DataImportUtils;
import com.syratec.cc.ui.admin.dataimport.DataSource;
import com.syratec.cc.ui.admin.dataimport.DelimiterType;
import com.syratec.cc.ui.admin.dataimport.DispositionSource;
import com.syratec.cc.ui.admin.dataimport.ImportAction;
import com.syratec.cc.ui.admin.dataimport.RealTimeUpdateController;
import com.syratec.cc.ui.admin.dataimport.ScheduleController;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.AdminTreeTableNode;
import com.syratec.cc.ui.admin.node.ComponentNode;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.admin.node.NameValidator;
import com.syratec.cc.ui.admin.node.campaign.ImportDispositionsWizard;
import com.syratec.cc.ui.admin.node.dialog.ItemDialog;
import com.syratec.cc.ui.admin.node.user.DnisesCache;
import com.syratec.cc.ui.common.CampaignPropertiesTranslator;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.IvrScriptServiceFactory;
import com.syratec.cc.ui.ivr.IvrScriptServiceFactoryImpl;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.constants.client.nt.GenericConstants;
import com.syratec.helper.Filter;
import com.syratec.helper.Supplier;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.MasterBackupDNISValue;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.scheduler.sum.SumAppClasses;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.TranslatedValueRenderer;
import com.syratec.ui.wizard.Wizard;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.DayOfWeek;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;
import com.syratec.util.StrUtils;
import com.syratec.util.ValueTranslator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.naming.InvalidNameException;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;

import org.apache.commons.collections15.Closure;
import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Tree node for the campaign list; PDCampaignValue is both the stored type and the edited type,
 * and each child is a CampaignItemNode built by createItemNode.
 */
public class CampaignNode extends ComponentNode<PDCampaignValue, PDCampaignValue>
{
    private static final Logger LOG = new Logger(CampaignNode.class);
    /**
     * These three Runnables are built once and handed to SwingUtilities.invokeLater by the menu
     * actions in createActions2, so each click queues the matching selection dialog behind the
     * current event.
     */
    private final StartCampaign startCampaign = new StartCampaign();
    private final StopCampaign stopCampaign = new StopCampaign();
    private final ResetCampaign resetCampaign = new ResetCampaign();
    /**
     * Owns the realtime-update, schedule and cancel-update menus for the multi-campaign
     * disposition import; its actions are registered in createActions2 and it is refreshed from
     * schedulesUpdated.
     */
    private final DataImportController dataImportController;
    
    /**
     * Last campaign value seen per id, filled by objectUpdated; the first time an id arrives it is
     * only recorded, and later values are compared with it to find state changes.
     */
    private final Map <Long, PDCampaignValue> campaignHash = new HashMap <Long, PDCampaignValue>();
    
    /**
     * Kept in a field so this node holds a strong reference to the listener it passes to
     * addWeakListener.
     */
    private final ScheduledObjects.Listener scheduledObjectsListener;
    /**
     * Replaced each time createItemNodeDialog builds a dialog; saveItemNodeValue fires it when the
     * server rejects the answering-machine prompt, so it reaches the most recently created dialog.
     */
    private InvalidPromptForAnswMachineCallback callback;
    /**
     * Static, but set on each construction by initColumnColors; the ratio and priority renderers
     * use it as the background for highlighted rows.
     */
    private static Color selectionBkColor;
    private static Color disabledFgColor;
    /**
     * Built once from the administrator and passed to every campaign dialog created by
     * createItemNodeDialog.
     */
    private final IvrScriptServiceFactory ivrScriptServiceFactory;

    /**
     * Order matters here: the superclass gets the column set first, the data-import controller and
     * listeners are wired next, and createActions2 runs last because it reads the controller's
     * menus.
     */
    public CampaignNode(CCAdministrator admin)
    {
        super(UIConstants.UI_CAMPAIGNS, admin, createColumns(admin));

        // One object serves as both the schedule callback and the real-time update callback of the
        // controller.
        ScheduleControllerCallback callback = new ScheduleControllerCallback(admin);
        dataImportController = new DataImportController(callback, callback, new Supplier<Boolean>()
        {
            @Override
            public Boolean get()
            {
                // Import menus are enabled only while the administrator's activity is not banned
                // and the user holds permission flag 69; the supplier is evaluated on demand, not
                // once here.
                return !getCCAdministrator().isActivityBanned() &&
                       checkPermissionFlag(69);
            }
        });
        
        ivrScriptServiceFactory = new IvrScriptServiceFactoryImpl(admin);

        // Set up scheduled objects listener.
        scheduledObjectsListener =  new ScheduledObjects.Listener()
        {
            @Override
            public void onChange(Collection<ObjectIdentifier> affectedObjects)
            {
                schedulesUpdated(affectedObjects);
            }
        };
        // Any change to scheduled objects is forwarded to schedulesUpdated, which decides whether
        // the controller or individual rows need refreshing.
        admin.getObjectsCache().getScheduledObjects().addWeakListener(scheduledObjectsListener);

        // Set up DNISes cache listener.
        admin.getDnisesCache().addListener(new DnisesCache.DnisesCacheListener()
        {
            /** {@inheritDoc} */
            @Override
            public void onCacheUpdated()
            {
                // refresh stored objects
                tableModelData.valuesUpdated();
            }

        });

        // Colors are read here rather than in a static initializer, so the look-and-feel color for
        // inactive text is read each time a node is created.
        initColumnColors();
        
        createActions2();
    }

    private static void initColumnColors()
    {
        selectionBkColor = Color.LIGHT_GRAY;
        // May be null if the current look and feel defines no such key; the renderers then pass
        // null to setForeground.
        disabledFgColor = UIManager.getLookAndFeelDefaults().getColor("textInactiveText");
    }

    @Override
    protected ObjectStorage<PDCampaignValue> getStorage()
    {
        // Campaign values are read from the shared objects cache; the column translators also look
        // values up here by id, so they show the stored value rather than the one held by the
        // node.
        return getObjectsCache().getCampaigns();
    }

    @Override
    protected int getManagableUserFlag()
    {
        // Permission flag that the base class uses to decide whether campaigns can be managed; the
        // number is passed on unchanged.
        return 72;
    }

    @SuppressWarnings("unchecked")
    private static ColumnDescription <AdminTreeNode>[] createColumns(CCAdministrator admin)
    {
        // Column order here is the display order of the table; the name column comes from the base
        // tree node and the rest are defined below.
        return new ColumnDescription[] {
            new AdminTreeNode.NodeNameColumn(UIConstants.COLUMN_CAMPAIGN_NAME),
            new DescriptionColumn(),
            new TypeColumn(),
            new ExtenstionColumn(),
            new DNISColumn(admin),
            new StateColumn(),
            new PriorityColumn(admin),
            new RatioColumn(admin),
            new DialerAbandonCallColumn(),
            new MaxLinesColumn(),
            new MaxNumVivrSessionsColumn(),
            new MaxNumUniversalWfSessionsColumn(),
            new CompletionColumn(),
            new CurrentActionColumn(),
            new UpdateStateColumn(admin)
        };
    }

    @Override
    public void objectUpdated(Collection<PDCampaignValue> campaigns) 
    {
        // The base class updates the stored rows first, so the item nodes exist before the
        // statistics tasks below look them up by id.
        super.objectUpdated(campaigns);
        Collection<Long> ids = new ArrayList <Long> (campaigns.size());
        for (PDCampaignValue cv : campaigns)
            ids.add( cv.getId());
        // Both tasks run off the event thread and refresh the table when done; list stats are
        // requested for every updated id, even non-outbound ones.
        new RefreshListStatsTask(ids).execute();
        new RefreshDropCallStatsTask(ids).execute();
     
        // For each campaign the outcome is one of three: first sighting (record and skip), same
        // state as before (skip without recording), or a state change (record the new value, then
        // maybe show its system message).
        for (PDCampaignValue campaign : campaigns)
        {            
            if (campaignHash.containsKey(campaign.getId()) ==false)
            {
                campaignHash.put(campaign.getId(), campaign);
                continue;
            }
            // Because containsKey was true, this is the value stored the last time the state
            // changed or the id was first seen.
            PDCampaignValue oldPdcv = campaignHash.get(campaign.getId());
            // The message text is the campaign name and its system message joined by a fixed
            // pattern; it is built before the state check but only shown on a change.
            String message = MessageFormat.format(GenericConstants.CON_PARAM_COLON_PARAM, campaign.getName(), campaign.getSysMsg()); 
            JFrame parentFrame = this.getCCAdministrator().getClientFrame();
            // With unchanged state the map keeps the older value, so its message time stays the
            // reference for the next state change.
            if (oldPdcv != null && oldPdcv.getState() == campaign.getState())
                continue;
            if (LOG.isDebugEnabled()) 
            {
                LOG.debug("Campaign state: " + campaign.getState());
                LOG.debug("Old PDCampaignValue: " + oldPdcv);
                LOG.debug("New PDCampaignValue: " + campaign);
            }
            
            // Recorded before the message decision so that a later update compares against this
            // value.
            campaignHash.put(campaign.getId(), campaign);
            // States are compared as raw numbers; states with no case here are recorded but show
            // no message.
            switch (campaign.getState()) 
            {
                case 0:
                case 2:
                case 3:
                    // In states 0, 2 and 3 a non-empty message is shown only if it is newer than
                    // the one from the previous value, or the previous value had no message time;
                    // e.g. old time 100 and new time 100 shows nothing, new time 101 shows the
                    // message.
                    if (campaign.getSysMsg() != null && oldPdcv != null && (oldPdcv.getSysMsgTime() == null || campaign.getSysMsgTime() > oldPdcv.getSysMsgTime()) && !campaign.getSysMsg().equals("")) 
                    {
                        UIUtils.showScrollableMessage(parentFrame, message);
                    }
                    break;
                case 1:
                    // In state 1 any non-empty system message is shown on the change, without
                    // comparing message times.
                    if (oldPdcv != null && (campaign.getSysMsg() != null && campaign.getSysMsg().length() != 0)) 
                    {
                        UIUtils.showScrollableMessage(parentFrame, message);
                    }
                    break;
            }
        }
    }

    @Override
    protected CampaignItemNode createItemNode(PDCampaignValue object)
    {
        // Each child row wraps one campaign value and the administrator.
        return new CampaignItemNode(object, getCCAdministrator());
    }

    @Override
    protected String getAddActionName()
    {
        return UIConstants.MENUITEM_ADD_CAMPAIGN;
    }

    @Override
    protected String getRemoveActionName()
    {
        return UIConstants.MENUITEM_REMOVE_CAMPAIGN;
    }

    private void createActions2()
    {
        // Start and Stop share one permission check (flag 68); Reset has its own (flag 71). Each
        // check also requires that activity is not banned.
        LOG.entering("createActions2");

        // Set up Start/Stop Campaign permission checker.
        Supplier <Boolean> canStartChecker = new Supplier <Boolean> ()
        {
            @Override
            public Boolean get()
            {
                return !getCCAdministrator().isActivityBanned() &&
                       checkPermissionFlag(68);
            }
        };
        
        // Set up Reset Campaign permission checker.
        Supplier <Boolean> canResetChecker = new Supplier <Boolean> ()
        {
            @Override
            public Boolean get()
            {
                return !getCCAdministrator().isActivityBanned() &&
                       checkPermissionFlag(71);
            }
        };
        
        // Set up Start Campaign menu item actions.
        UIAction startAction = new UIAction("CMD_START_CAMPAIGN",
                                            UIConstants.MENUITEM_START_CAMPAIGN)
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Deferred with invokeLater so the selection dialog opens after the menu event has
                // finished.
                SwingUtilities.invokeLater(startCampaign);
            }
        };
        
        // The checker is stored with the action so the action manager can enable or disable it
        // later.
        getActionManager().putAction(startAction, canStartChecker);
        // Puts a separator before Start, which sets the campaign commands apart from the add and
        // remove items.
        getActionManager().prependActionBySeparator(startAction, true);

        // Set up Stop Campaign menu item actions.
        UIAction stopAction = new UIAction("CMD_STOP_CAMPAIGN",
                                           UIConstants.MENUITEM_STOP_CAMPAIGN)
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                SwingUtilities.invokeLater(stopCampaign);
            }
        };
        
        // Stop is gated by the same supplier as Start, so both are enabled or disabled together.
        getActionManager().putAction(stopAction, canStartChecker);
       
        UIAction resetAction = new UIAction("CMD_RESET_CAMPAIGN",
                                            UIConstants.MENUITEM_RESET_CAMPAIGN)
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                SwingUtilities.invokeLater(resetCampaign);
            }
        };
        
        getActionManager().putAction(resetAction, canResetChecker);
        
      //update import items
        Action actionUpdate = dataImportController.getRealtimeUpdateMenu().getAction();
        // The realtime-update and schedule actions both use the controller's menu enabler, which
        // is the supplier passed in the constructor (flag 69, not banned).
        getActionManager().putAction(actionUpdate, dataImportController.getMenuEnabler());
        // A second separator sets the import actions apart from the campaign commands.
        getActionManager().prependActionBySeparator(actionUpdate, true);
        Action actionSchedule = dataImportController.getScheduleMenu().getAction();
        getActionManager().putAction(actionSchedule, dataImportController.getMenuEnabler());
        Action actionCancel = dataImportController.getCancelUpdateMenu().getAction();
        // Cancel has its own enabler from the controller, separate from the update and schedule
        // actions.
        getActionManager().putAction(actionCancel, dataImportController.getCancelUpdateMenuEnabler());
    }

    @Override
    protected Object[] getRemoveObjectsFootNote()
    {
        // Extra note shown in the remove confirmation for campaigns.
        return new Object[] {Messages.INFO_REMOVING_CAMPAIGNS_WILL_RESULT_IN_REMOVING_VOICEMAIL};
    }
    
    private void schedulesUpdated(Collection<ObjectIdentifier> affectedObjects)
    {
        // Called from the scheduled-objects listener with the identifiers of every object whose
        // schedule changed.
        LOG.entering("schedulesUpdated");

        // The multi-campaign identifier stands for the virtual object behind the all-campaigns
        // disposition update, so only the import controller needs refreshing for it.
        if (affectedObjects.contains(ScheduledObjects.MULTI_CAMPAIGN_IDENTIFIER))
        {
            dataImportController.update();
        }
        
        // Several rows may match one notification; the table is refreshed once, after all of them
        // have been updated.
        boolean updateRequired = false;
        // The cast assumes every item node under this node is a CampaignItemNode, which
        // createItemNode guarantees.
        Collection<CampaignItemNode> cast = CollectionDecorator.genericsCast(getItemNodes());
        for (CampaignItemNode itemNode : cast)
        {
            if (affectedObjects.contains(itemNode.getObjectIdentifier()))
            {
                itemNode.scheduleUpdated();
                updateRequired = true;
            }
        }
        // Skipped when no row's schedule changed, so notifications about other objects cause no
        // redraw.
        if (updateRequired)
        {
            dataSource.update();
        }
    }

    /** Start command is performed. */
    public void startCampaign()
    {
        // The filter limits the choice to campaigns in state 0 or 3; a null result means nothing
        // was chosen and nothing is started.
        CampaignItemNode nodeToStart = (CampaignItemNode) selectObject(new Filter<PDCampaignValue>()
        {
            @Override
            public boolean verify(PDCampaignValue t)
            {
                return t.getState() == 0 ||
                       t.getState() == 3;
            }
        }, UIConstants.TITLE_START_CAMPAIGN, MessageConstants.MSG_SELECT_CAMPAIGN_START, false);
        
        if (nodeToStart != null)
        {
            nodeToStart.startCampaign();
        }
    }

    /** Stop command is performed. */
    public void stopCampaign()
    {
        CampaignItemNode nodeToStop = (CampaignItemNode) selectObject(new Filter<PDCampaignValue>()
        {
            @Override
            public boolean verify(PDCampaignValue t)
            {
                // States 1 and 3 are offered for stopping; state 3 is therefore offered by both
                // Start and Stop.
                return t.getState() == 1 ||
                       t.getState() == 3;
            }
        }, UIConstants.TITLE_STOP_CAMPAIGN, MessageConstants.MSG_SELECT_CAMPAIGN_STOP, false);
        
        if (nodeToStop != null)
        {
            nodeToStop.stopCampaign();
        }
    }
    
    public void resetCampaign()
    {
        // Campaigns with flag 19 set, which the type column shows as inbound, are left out of the
        // reset choice.
        CampaignItemNode nodeToReset = (CampaignItemNode) selectObject(new Filter<PDCampaignValue>()
        {
            @Override
            public boolean verify(PDCampaignValue t)
            {
                // inbound campaigns can't be reset
                return !FlagsUtil.isSet(t.getFlags(), 19);
            }
        }, UIConstants.TITLE_RESET_CAMPAIGN, MessageConstants.MSG_CAMPAIGN_RESET, false);
        
        if (nodeToReset != null)
        {
            nodeToReset.resetCampaign();
        }
    }

    @Override
    public String addObject()
    {
        // An empty set means the domain may create no campaign type; the error is shown and no
        // name prompt appears.
        EnumSet<CampaignType> enabledCampaignTypes = this.getCCAdministrator().getEnabledCampaignTypes();
        if (enabledCampaignTypes.isEmpty()) {
            UIUtils.displayError(getCCAdministrator().getClientFrame(), com.syratec.constants.client.admin.nt.MessageConstants.MSG_ADDCAMPAIGN,
                    Messages.ERR_DOMAIN_CANNOT_CREATE_CAMPAIGNS, /*Log important error*/false);            
            
            return null;
        }

        // The base class asks for the new name; null means the user cancelled or the name was
        // rejected.
        String campaignName = super.addObject();
        if (campaignName != null)
        {
            // The campaign is created by the dialog itself, so addObject returns null on every
            // path.
            CreateCampaignDialog ccd = new CreateCampaignDialog(getCCAdministrator().getClientFrame(), campaignName, enabledCampaignTypes)
            {
                @Override
                public void createCampaign()
                {
                    try
                    {
                        // Each type button may be null, so each is null-checked; at least one must
                        // be selected before anything is created.
                        if ((inbound != null && inbound.isSelected()) ||
                             (outbound != null && outbound.isSelected()) ||
                             (autodial != null && autodial.isSelected()))
                        {
                            // The buttons are checked in the fixed order inbound, outbound,
                            // autodial, and the first selected one wins; 19, 27 and 28 are the
                            // same numbers tested as type flags elsewhere in this class.
                            int type = 0;
                            if (inbound != null && inbound.isSelected()) 
                            {
                                type = 19;
                            }
                            else if (outbound != null && outbound.isSelected()) 
                            {
                                type = 27;
                            }
                            else if (autodial != null && autodial.isSelected()) 
                            {
                                type = 28;
                            }
                            // Creates the campaign on the server with only a name and type, then
                            // expands this node so the new row is visible.
                            getCCAdministrator().addCampaign(campaignName, type);
                            expand();
                        }
                        else 
                        {
                            System.out.println("campaign type not selected");
                            UIUtils.displayError(getCCAdministrator().getClientFrame(), com.syratec.constants.client.admin.nt.MessageConstants.MSG_ADDCAMPAIGN,
                                    Strings.TEXT_SELECT_CAMPAIGN_TYPE, /*Log important error*/false);
                            // The dialog is closed after the error, so the user must start the add
                            // command again to choose a type.
                            dispose();
                            return;
                        }
                    }
                    catch (Exception e)
                    {
                        Utils.displayError(getCCAdministrator().getClientFrame(), com.syratec.constants.client.admin.nt.MessageConstants.MSG_ADDCAMPAIGN, e, /*Log important error*/false);
                    }
                    this.dispose();
                }
            };
            ccd.setVisible(true);
        }
        // Also reached when the user cancels the name prompt.
        return null;
    }

    @Override
    protected Window createItemNodeDialog(PDCampaignValue value)
    {
        // The dialog is used for both new campaigns (id null) and edits; the validator, processor
        // and callback built here tie it back to this node.
        LOG.entering("createItemNodeDialog", value);
        try
        {
            NameValidator nameValidator = new NameValidator()
            {
                @Override
                public void validate(String name, NamedIdObject<Long> value) throws InvalidNameException
                {
                    // When editing, the campaign's current name is excluded from the duplicate
                    // check so an unchanged name still passes; a new campaign has nothing to
                    // exclude.
                    Collection<String> exclude = (value.getId() == null ? Collections.<String>emptyList() : Collections.singleton(value.getName()));
                    if (!validateName(StringUtils.trim(name), getUI(), exclude))
                        throw new InvalidNameException(name);
                }
            };
            // Turns a false result from saveItemNodeValue into an exception, so the dialog sees a
            // failed save as an error rather than a success.
            ItemDialog.ValueProcessor <PDCampaignValue> processor = new ItemDialog.ValueProcessor<PDCampaignValue>()
            {
                @Override
                public void saveValue(PDCampaignValue value) throws Exception
                {
                    if (!saveItemNodeValue(value))
                        throw new CampaignException("Error during saving of campaign value.");
                }
            };
            // A new callback per dialog; the dialog registers its handler on it through
            // setInvalidPromptForAnswMachineHandler.
            callback = new InvalidPromptForAnswMachineCallback();

            // Copying the value can fail with ObjectCopyingException, which is reported below; the
            // method then returns null and no dialog opens.
            return CampaignDialog.create(value, processor, nameValidator, getCCAdministrator(), callback, ivrScriptServiceFactory);
        }
        catch (SerializableObject.ObjectCopyingException e)
        {
            Utils.displayError(getCCAdministrator().getClientFrame(), com.syratec.constants.client.admin.nt.MessageConstants.MSG_EDITCAMPAIGN, e, /*Log important error*/false);
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean saveItemNodeValue(PDCampaignValue value)
    {
        LOG.entering("saveItemNodeValue", value);
        // Decided before any server call, because the id is filled in partway through and the
        // cleanup at the end must still know the campaign was new.
        boolean isNewCampaign = value.getId() == null;
        try
        {
            if (isNewCampaign) 
            {
                int type;
                // The creation type is chosen from the value's flags: 19 first, then 27, and 28
                // when neither is set.
                if (FlagsUtil.isSet(value.getFlags(), 19)) 
                {
                    type = 19;
                }
                else if (FlagsUtil.isSet(value.getFlags(), 27)) 
                {
                    type = 27;
                }
                else 
                {
                    type = 28;
                }
                try 
                {
                    //here we should copy pd campaign attributes
                    final PDCampaignValue created = getCCAdministrator().addCampaign(value.getName(), type);
                    // The id is copied onto the edited value so the later saveCampaign updates the
                    // campaign just created instead of creating another.
                    value.setId(created.getId());
                                       
                    //here we compare added values with default values
                    //original list of attributes = the added values
                    Collection<PDCampaignDispositionAttributeValue> list = new ArrayList<PDCampaignDispositionAttributeValue>();
                    // Copies the edited disposition attributes into a list that can be subtracted
                    // from below.
                    list.addAll(Arrays.asList(value.getPDCampaignDispositionAttributes()));
                    //as we compare only attribute id, converting all attributes from added list to map
                    Map<Long, PDCampaignDispositionAttributeValue> existingDispo = new HashMap<Long, PDCampaignDispositionAttributeValue>();
                    // Attributes are matched by id only; if two edited attributes share an id, the
                    // later one wins.
                    for (PDCampaignDispositionAttributeValue attrValue : list)
                    { 
                        existingDispo.put(attrValue.getId(), attrValue);
                    }
                                        
                    //looking for difference in lists of attributes with default values
                    Collection<PDCampaignDispositionAttributeValue> removeFromCreated = new ArrayList<PDCampaignDispositionAttributeValue>();
                    // removeFromCreated holds server defaults the user dropped; diffFromCreated
                    // holds the user's versions of defaults whose flags differ.
                    Collection<PDCampaignDispositionAttributeValue> diffFromCreated = new ArrayList<PDCampaignDispositionAttributeValue>();
                    // Walks the attributes the server gave the new campaign by default, sorting
                    // each into removed, changed or untouched.
                    for (PDCampaignDispositionAttributeValue attrValue : created.getPDCampaignDispositionAttributes())
                    {
                        PDCampaignDispositionAttributeValue existingAttr = existingDispo.get(attrValue.getId());
                        
                        if (existingAttr == null) 
                        {
                            //id not found in added values - so attribute must be removed
                            removeFromCreated.add(attrValue);
                        }
                        else 
                        {
                            //if values of flags are different take the attribute value from the added list
                            if (existingAttr.getFlags() != attrValue.getFlags()) 
                            {
                                // The edited attribute, not the default, is stored, so the save
                                // sends the user's flags.
                                diffFromCreated.add(existingAttr);
                            }
                        }
                    }
                    // Points every edited attribute at the new campaign id; this runs before the
                    // subtraction, so the attributes kept in the added list already carry it.
                    CollectionUtils.forAllDo(list, new Closure<PDCampaignDispositionAttributeValue>() 
                    {
                        @Override
                        public void execute(PDCampaignDispositionAttributeValue value)
                        {
                            value.setPDCampaignId(created.getId());
                        }
                    });
                    //keep only attributes not present in the created campaign
                    list = CollectionUtils.subtract(list, Arrays.asList(created.getPDCampaignDispositionAttributes()));
                    //attributes with different values are passed as updated, not added
                    list = CollectionUtils.subtract(list, diffFromCreated);
                    // The added list is what remains after both subtractions, which use equals;
                    // e.g. 5 edited attributes, 3 also among the defaults and 1 of those with
                    // changed flags leaves 2 added, 1 updated, plus whatever defaults were dropped
                    // as removed.
                    value.setAddedPDCampaignDispositionAttributes(list);
                    value.setOnceAddedPDCampaignDispositionAttributes(list);
                    value.setRemovedPDCampaignDispositionAttributes(removeFromCreated);
                    value.setUpdatedPDCampaignDispositionAttributes(diffFromCreated);
                    // List states in the edited value are also moved to the new campaign id before
                    // saving.
                    List<PDListStateValue> pdListStates = Arrays.asList(value.getPDListStates());
                    CollectionUtils.forAllDo(pdListStates, new Closure<PDListStateValue>()
                    {
                        @Override
                        public void execute(PDListStateValue value)
                        {
                            value.setCampaignId(created.getId());
                        }
                    });
                }
                catch (Exception e)
                {
                    // Creation failed, so the id is cleared and the method returns early; nothing
                    // was created that the cleanup at the end would need to remove.
                    value.setId(null);
                    Utils.displayError(getCCAdministrator().getClientFrame(), com.syratec.constants.client.admin.nt.MessageConstants.MSG_ADDCAMPAIGN, e, /*Log important error*/false);
                    return false;
                }
            }
            
            // ANI validation runs for both new and existing campaigns, before the save, and throws
            // InvalidANIException, which is handled below.
            ANIUtils.validateANI(getCCAdministrator(), value);
            // The full value is saved only here; any exception from this point is mapped to a
            // message by the catches below and then falls through to the cleanup.
            getCCAdministrator().saveCampaign(value);
            return true;
        }
        catch (CampaignAutoLinesNumberIsExceededException e)
        {
            // Each catch below maps one server rejection to a message built from the exception's
            // fields. Any of them that extends CampaignConfigurationException or CampaignException
            // must stay above those broader catches, since Java rejects a catch placed after one
            // for its superclass.
            UIUtils.showErrorMessage(getUI(), MessageConstants.MSG_INVALID_MAX_NUMBER_OF_AUTO_LINES, e.getMaxLinesNumber());
        }
        catch (CampaignMaxLinesNumberIsExceededException.CampaignInboundLinesNumberIsExceededException e)
        {
            UIUtils.showErrorMessage(getUI(), MessageConstants.MSG_INVALID_MAX_NUMBER_OF_INBOUND_LINES, e.getMaxLinesNumber());
        }
        catch (CampaignMaxLinesNumberIsExceededException.CampaignMaxNumVivrSessionsExceededException e)
        {
            UIUtils.showErrorMessage(getUI(), Messages.ERR_CAMPAIGN_INVALID_MAX_NUMBER_OF, Strings.TEXT_VIVR_SESSIONS, e.getMaxLinesNumber());
        }
        catch (CampaignMaxLinesNumberIsExceededException.CampaignMaxNumUniversalWfSessionsExceededException e)
        {
            UIUtils.showErrorMessage(getUI(), Messages.ERR_CAMPAIGN_INVALID_MAX_NUMBER_OF, Strings.TEXT_UNIVERSAL_WF_SESSIONS, e.getMaxLinesNumber());
        }
        catch (CampaignOutboundLinesNumberIsExceededException e)
        {
            UIUtils.showErrorMessage(getUI(), MessageConstants.MSG_INVALID_MAX_NUMBER_OF_OUTBOUND_LINES, e.getMaxLinesNumber());
        }
        catch (CampaignInvalidNumOfLinesException.ZeroInboundLinesAndTextSessionsException e)
        {
            UIUtils.showErrorMessage(getUI(), Messages.ERR_CAMPAIGN_ALL_INBOUND_RESOURCES_SET_TO_ZERO, Strings.TEXT_VOICE_LINES, Strings.TEXT_VIVR_SESSIONS, Strings.TEXT_UNIVERSAL_WF_SESSIONS);
        }
        catch (CampaignInvalidNumOfLinesException.ZeroInboundLinesForAutodialException e)
        {
            UIUtils.showErrorMessage(getUI(), MessageConstants.MSG_INVALID_MIN_NUMBER_OF_LINES);
        }
        catch (CampaignInvalidNumOfLinesException.NegativeNumOfInboundLinesException e)
        {
            UIUtils.showErrorMessage(getUI(), Messages.ERR_CAMPAIGN_NEGATIVE_NUMBER_OF, Strings.TEXT_VOICE_LINES);
        }
        catch (CampaignInvalidNumOfLinesException.NegativeNumOfVivrSessionsException e)
        {
            UIUtils.showErrorMessage(getUI(), Messages.ERR_CAMPAIGN_NEGATIVE_NUMBER_OF, Strings.TEXT_VIVR_SESSIONS);
        }
        catch (CampaignInvalidNumOfLinesException.NegativeNumOfUniversalWfSessionsException e)
        {
            UIUtils.showErrorMessage(getUI(), Messages.ERR_CAMPAIGN_NEGATIVE_NUMBER_OF, Strings.TEXT_UNIVERSAL_WF_SESSIONS);
        }
        catch (InvalidANIException e)
        {
            UIUtils.showErrorMessage(getUI(), MessageFormat.format(Messages.ERR_CAMPAIGN_INVALID_ANI, e.getType().getName()));
        }
        catch (IncorrectTypeOfSurveyCampaignException e)
        {
            UIUtils.showErrorMessage(getUI(), Messages.ERR_SURVEY_ONLY_INBOUND_CAMPAIGN);
        }
        catch (IncorrectTypeOfSurveyCavException e)
        {
            UIUtils.showErrorMessage(getUI(), Messages.ERR_SURVEY_ONLY_BOOL_CAV_CONDITION);
        }
        catch (SurveyCampaignDoesNotExistsException e)
        {
            UIUtils.showErrorMessage(getUI(), Messages.ERR_SURVEY_CAMPAIGN_DOESNOT_EXIST);
        }
        catch (SurveyCampaignIsNotSelectedException e)
        {
            UIUtils.showErrorMessage(getUI(), Messages.ERR_SURVEY_CAMPAIGN_NOT_SELECTED);
        }
        catch (SurveyCavDoesNotExistsException e)
        {
            UIUtils.showErrorMessage(getUI(), Messages.ERR_SURVEY_CAV_DOESNOT_EXIST);
        }
        catch (AlreadySurveyAnotherCampaignException e)
        {
            // The surveyed campaign is looked up in the local cache for its name; if it is not
            // cached, the raw id is shown instead.
            final PDCampaignValue campaign = getObjectsCache().getCampaigns().findById(e.getSurveyedCampaignId());
            final Object campaignName = (campaign == null ? e.getSurveyedCampaignId() : campaign.getName());
            UIUtils.showErrorMessage(getUI(), Messages.ERR_ALREADY_SURVEY_ANOTHER_CAMPAIGN, campaignName);
        }
        catch (SurveyEnabledForSurveyCampaignException e)
        {
            final PDCampaignValue campaign = getObjectsCache().getCampaigns().findById(e.getSurveyCampaign());
            final Object campaignName = (campaign == null ? e.getSurveyCampaign() : campaign.getName());
            UIUtils.showErrorMessage(getUI(), Messages.ERR_CAMPAIGN_HAS_CALL_SURVEY_ENABLED, campaignName);
        }
        catch (LimitOfListsWithTheSamePriorityExceededException e)
        {
            UIUtils.showErrorMessage(getUI(), Messages.ERR_TOO_MANY_LISTS_WITH_SAME_PRIORITY, 
                                     e.getPriority(), e.getLimit());
        }
        catch (IllegalListDialingPriorityException e)
        {
            // The list name comes from the cache, and the message includes the allowed priority
            // range carried by the exception.
            String listName = getObjectsCache().getLists().getName(e.getPdListId());
            UIUtils.showErrorMessage(getUI(), Messages.ERR_LIST_PRIORITY_OUT_OF_RANGE, listName,
                    e.getMinAllowedPriority(), e.getMaxAllowedPriority());
        }
        catch (InvalidIVRScriptInCampaignDisposition e)
        {
            UIUtils.showErrorMessage(getUI(), MessageConstants.MSG_WRONG_IVR_IN_CAMPAIGN_DISPOSITION,
                    e.getDispositionName(), e.getScriptName());
        }
        catch(InvalidPromptForAnswMachineException e)
        {
            // Tells the open dialog, through its registered handler, about the bad prompt before
            // the modal error is shown.
            callback.fireInvalidPromptForAnswMachine();

            UIUtils.showErrorMessage(getUI(), Messages.ERR_INVALID_PROMPT_FOR_ANSW_MACHINE_DETECTION);
        }
        catch(MaintenanceModeStartedException e)
        {
            UIUtils.showErrorMessage(getUI(), com.syratec.cc.ui.i18n.common.Messages.MSG_MAINTEANCE_MODE_STARTED);
        }
        catch (CampaignDoesNotExistException e)
        {
            UIUtils.showErrorMessage(getUI(), com.syratec.cc.ui.i18n.common.Messages.MSG_CAMPAIGN_DOES_NOT_EXIST);
        }
        catch (CanNotCreateCampaignMgrInstanceException e)
        {
            UIUtils.showErrorMessage(getUI(), com.syratec.cc.ui.i18n.common.Messages.MSG_CANT_CREATE_CAMPAIGN_MANAGER_INSTANCE);
        }
        catch (WrapupDispositionIsNotRelatedWithCampaignException e)
        {
            UIUtils.showErrorMessage(getUI(), com.syratec.cc.ui.i18n.common.Messages.MSG_WRAPUP_DISPOSITION_INVALID);
        }
        catch (ProhibitedDialingModeException e)
        {
            // A preview dialing mode rejected for an autodial configuration gets the features
            // message; every other prohibited mode gets the generic dialing-mode message.
            UIUtils.showErrorMessage(getUI(), e.getProhibitedDialingMode() == CampaignAttributes.DialingMode.PREVIEW && e.isAutoDialConfiguration() ?
                                     com.syratec.cc.ui.i18n.common.Messages.ERR_INVALID_CAMPAIGN_FEATURES : com.syratec.cc.ui.i18n.common.Messages.ERR_INVALID_DIALING_MODE);
        }
        catch (MaxQueueTimeOutOfRangeException e)
        {
            UIUtils.showErrorMessage(getUI(),
                                     MessageFormat.format(Messages.ERR_INVALID_CAMPAIGN_CONFIGURATION,
                                                          MessageFormat.format(Messages.ERR_MAX_QUEUE_TIMEOUT_OUT_OF_RANGE, e.getMaxQueueTimeOutOfRange())));
        }
        catch (DisabledCRMFieldValueUsedException e)
        {
            UIUtils.showErrorMessage(getUI(),
                                     MessageFormat.format(Messages.ERR_INVALID_CAMPAIGN_CONFIGURATION,
                                                          MessageFormat.format(Messages.ERR_DISABLED_CRM_FIELD_VALUES_USED, e.getStrategyId(), e.getDisabledValuesMap())));
        }
        catch (InvalidCampaignStrategiesException e)
        {
            // Fallback name used when the failing strategy cannot be found in the campaign's
            // strategy XML; it shows the error's id.
            String badStrategy = "<Unknown> (id:"+e.getError().getId()+")";
            CampaignStrategies strategies = new CampaignStrategies();
            try
            {
                String xmlStrategies = value.getStrategies();
                // Parses the strategies sent with the value; a parse error, or a missing entry
                // that makes getName fail, is caught below and the fallback name is kept.
                strategies.unmarshall(xmlStrategies);
                if (strategies.getCampaignStrategies() != null)
                {
                    CampaignStrategy tempStrategy = strategies.getCampaignStrategies().get(e.getError().getId());
                    badStrategy = tempStrategy.getName();    
                }
            }
            // keep the default name if the strategy can't be recovered from xml
            catch (Exception strategyDefaultNameEx){}
            
            // The error text is produced by AdminTranslator from the error and the resolved
            // strategy name.
            UIUtils.showErrorMessage(getUI(), 
                                     MessageFormat.format(Messages.ERR_INVALID_CAMPAIGN_STRATEGIES,
                                                          AdminTranslator.translateCampaignStrategyErrorException(e.getError(),
                                                                                                                  badStrategy)));
            
        }
        catch (InvalidContactFieldCampaignStrategiesException e)
        {
            UIUtils.showErrorMessage(getUI(),
                                     MessageFormat.format(Messages.ERR_INVALID_CAMPAIGN_CONFIGURATION,
                                                          MessageFormat.format(Messages.ERR_INVALID_CONTACT_FIELD_IN_CAMPAIGN_STRATEGY, e.getStrategyId(),
                                                                               (long) e.getNonExistingCRMFields().size())));            
        }
        catch (CampaignConfigurationException e)
        {
            UIUtils.showErrorMessage(getUI(),
                                     MessageFormat.format(Messages.ERR_INVALID_CAMPAIGN_CONFIGURATION, ExceptionsTranslator.translate(e).getMessage()));
        }
        catch (CampaignExtensionAlreadyInUseByCampaignException e)
        {
            UIUtils.showErrorMessage(getUI(),MessageFormat.format(Messages.ERR_EXTENSION_IN_USE_BY_CAMPAIGN, e.getExtension(), e.getCampaignName()));
        }
        catch (CampaignExtensionAlreadyInUseByUserException e)
        {
            UIUtils.showErrorMessage(getUI(),MessageFormat.format(Messages.ERR_EXTENSION_IN_USE_BY_USER, e.getExtension(), e.getUserName()));
        }
        catch (ExtensionLengthTooSmallException | ExtensionLengthTooLargeException | ExtensionIncorrectFormatException e)
        {
            // All three extension errors share one message that states the domain's minimum and
            // maximum extension lengths.
            DomainExtensionsSettings settings = getCCAdministrator().getExtensionRange();
            UIUtils.showErrorMessage(getUI(),
                                     MessageFormat.format(Messages.ERR_CAMPAIGN_EXTENSION_INCORRECT, settings.getMinExtLen(), settings.getMaxExtLen()));
        }
        catch (CampaignScheduleDoesNotExistException e)
        {
            // At most five entry names are listed; e.g. seven names give the first five joined by
            // commas followed by "...".
            String msg = e.getEntryNames().stream().limit(5).collect(Collectors.joining(", "));
            if (e.getEntryNames().size() > 5)
            {
                msg += "...";
            }
            UIUtils.showErrorMessage(getUI(), MessageFormat.format(Messages.ERR_IVR_SCHEDULE_ENTRY_INVALID, msg));
        }
        catch (CampaignDomainScheduleUsedMoreThanOnceException e)
        {
            // The schedule name is read from the objects cache by the id carried in the exception.
            String scheduleName = AdminObjectUtils.getObjectsCache().getSchedules().getName(e.getDomainScheduleId());
            UIUtils.showErrorMessage(getUI(),
                                     MessageFormat.format(Messages.ERR_IVR_DOMAIN_SCHEDULE_USED_MORE_THAN_ONCE, scheduleName));
        }
        catch (CampaignDomainScheduleAndScriptSelectedException e)
        {
            UIUtils.showErrorMessage(getUI(), MessageFormat.format(Messages.ERR_ENTRY_HAS_SCRIPT_AND_DOMAIN_SCHEDULE, e.getEntryName()));
        }
        catch (CampaignException e) 
        {
            // Catch-all for campaign errors not matched above; the translated text is wrapped in
            // the configuration-error message.
            UIUtils.showErrorMessage(getUI(), MessageFormat.format(Messages.ERR_INVALID_CAMPAIGN_CONFIGURATION, ExceptionsTranslator.translate(e).getMessage()));
        } 
        catch (Exception e)
        {
            // Any other failure is reported with the campaign name, and the last argument differs
            // from the other displayError calls here, which pass false.
            Utils.displayError(getUI(), MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_SAVECAMPAIGN, value.getName()), e, true);
        }

        // Reached only after a caught failure. For a new campaign, the campaign created at the
        // start is removed so a rejected save leaves nothing behind.
        try
        {
            if(isNewCampaign)
            {
                try
                {
                    getCCAdministrator().removeCampaign(value.getId(), null);
                }
                finally
                {
                    // Runs even if removal throws, so the next save attempt takes the new-campaign
                    // path again and creates a fresh campaign.
                    value.setId(null); // Set to null if new campaign wasn't saved (to allow to save it again)
                }
            }
        }
        catch (Exception e)
        {
            // A failed removal is only logged; the method still returns false.
            LOG.error("Can't remove just created campaign", e);
        }

        // Every failure path ends here; success returns true from inside the try.
        return false;
    }

    /**
     * {@inheritDoc}
     * 
     * Overridden method initiates threads to refresh stats for persisted campaigns.
     */
    @Override
    protected void refreshItemsValues()
    {
        LOG.entering("refreshItemsValues");
        
        // Collects every child id for list stats; each child is treated as a CampaignItemNode.
        Collection <AdminTreeNode> childs = getChilds();
        Collection <Long> campaignIds = new ArrayList<Long>(childs.size());

        for (AdminTreeNode adminTreeNode : childs)
        {
            campaignIds.add(((ItemNode) adminTreeNode).getId());
        }
        // The DNIS cache is refreshed if needed before the stats tasks start; its listener in the
        // constructor refreshes the table when it updates.
        getCCAdministrator().getDnisesCache().refreshDnisesIfNeeded();
        new RefreshListStatsTask(campaignIds).execute();
        // A second id list holds only campaigns with flag 27 set, so drop-call stats are requested
        // for fewer campaigns than list stats.
        Collection <Long> campaignIds2 = new ArrayList<Long>(childs.size());
        for (AdminTreeNode adminTreeNode : childs)
        {
            // drop call stats are collected for outbound campaigns only
            if (FlagsUtil.isSet(((CampaignItemNode)adminTreeNode).getNodeObject().getFlags(), 27))
               campaignIds2.add(((ItemNode) adminTreeNode).getId()); 
        }
         
        // The two tasks run independently, and each refreshes the table when it completes.
        new RefreshDropCallStatsTask(campaignIds2).execute();
    }
    
    /**
     * Obtain List stats for campaigns given.
     * 
     * Method is called not EDT.
     */
    @SuppressWarnings("unchecked")
    private void refreshListStats(Collection <Long> campaignIds)
    {
        LOG.entering("refreshListStats", campaignIds);
        try
        {
            // One server call for all requested ids; the result carries its own campaign id per
            // entry.
            Collection<CampaignListStatsValue> listStats = getCCAdministrator().getCampaignListStats(campaignIds);
            
            for (CampaignListStatsValue clsv : listStats)
            {
                // Results are matched to rows by campaign id; the cast expects a CampaignItemNode
                // for each returned id.
                CampaignItemNode item = (CampaignItemNode) getChildNode(clsv.getCampaignId());
                item.setListStats(clsv);
            }
        }
        catch (Exception e)
        {
            // Any failure, from the server call or the row updates, is logged with the tree path,
            // and rows already updated keep their new stats.
            LOG.error("Failed to refresh campaign items for " + new TreePath(getPath()) , e);
        }
    }

    private void refreshDropCallStats(Collection<Long> campaignIds)
    {
        LOG.entering("refreshDropCallStats", campaignIds);
        try
        {
            // Stats come back keyed by campaign id; ids the server omits keep their previous
            // stats.
            Map <Long, CampaignDropCallStatsValue> stats = getCCAdministrator().getCampaignDropCallStats(campaignIds);

            for (Map.Entry <Long, CampaignDropCallStatsValue> campaign : stats.entrySet())
            {
                CampaignItemNode item = (CampaignItemNode) getChildNode(campaign.getKey());
                // Rows that are not present are skipped instead of failing.
                if (item != null)  // may be null for search results
                    item.setDropCallStats(campaign.getValue());
            }
        }
        catch (Exception e)
        {
            LOG.error("Failed to refresh campaign items for " + new TreePath(getPath()) , e);
        }
    }

    private static abstract class CampaignTreeNodeTranslator implements AdminTreeTableNode.AdminTreeNodeTranslator
    {
        @Override
        public String translate(AdminTreeNode value)
        {
            // Shared base of the string columns: it resolves the row's parent node and the current
            // stored campaign, then lets the subclass format one field.
            CampaignItemNode childNode = (CampaignItemNode) value;
            CampaignNode node = (CampaignNode) childNode.getParentNode();
            // Uses the stored value rather than the node's copy; a campaign missing from storage
            // renders as an empty string without calling getString.
            PDCampaignValue campaign = node.getStorage().findById(childNode.getId());
            return campaign != null ? getString(node, childNode, campaign) : "";
        }

        protected abstract String getString(CampaignNode node,
                                            CampaignItemNode chilNode, 
                                            PDCampaignValue campaign);
    }

    private static class DescriptionColumn extends AdminTreeTableNode.NodeColumnDescription
    {
        private static final long serialVersionUID = 1L;

        public DescriptionColumn()
        {
            super(UIConstants.COLUMN_DESCRIPTION, new CampaignTreeNodeTranslator()
            {                
                @Override
                protected String getString(CampaignNode node, 
                                           CampaignItemNode childNode, 
                                           PDCampaignValue campaign)
                {
                    return campaign.getDescription();
                }
            });
        }
    }
    
    private static class TypeColumn extends AdminTreeTableNode.NodeColumnDescription
    {
        private static final long serialVersionUID = 1L;

        public TypeColumn()
        {
            super(UIConstants.COLUMN_TYPE, new CampaignTreeNodeTranslator()
            {
                @Override
                public String getString(CampaignNode node, CampaignItemNode childNode, PDCampaignValue campaign)
                {
                    // Flags are tested in the order 19, 28, 27, so a campaign with more than one
                    // set shows the first match; none set gives an empty cell.
                    if (FlagsUtil.isSet(campaign.getFlags(), 19)) 
                    {
                        return UIConstants.UI_INBOUND;
                    }
                    if (FlagsUtil.isSet(campaign.getFlags(), 28))
                    {
                        return UIConstants.UI_AUTODIAL;
                    }
                    if (FlagsUtil.isSet(campaign.getFlags(), 27)) 
                    {
                        return UIConstants.UI_OUTBOUND;
                    }
                    return "";
                }
            });
        }
    }

   private static class ExtenstionColumn extends AdminTreeTableNode.NodeColumnDescription
    {
        private static final long serialVersionUID = 1L;

        public ExtenstionColumn()
        {
            super(com.syratec.cc.ui.i18n.common.Strings.TEXT_EXTENSION, new CampaignTreeNodeTranslator()
            {                
                @Override
                protected String getString(CampaignNode node, 
                                           CampaignItemNode childNode, 
                                           PDCampaignValue campaign)
                {
                    String ext = campaign.getExtension();
                    return ext == null ? "" : ext;
                }
            });
        }
    }
    
    
    private static class DNISColumn extends AdminTreeTableNode.NodeColumnDescription
    {
        private static final long serialVersionUID = 1L;

        public DNISColumn(final CCAdministrator admin)
        {
            super(UIConstants.TITLE_DNIS, new CampaignTreeNodeTranslator()
            {
                @Override
                public String getString(CampaignNode node, CampaignItemNode childNode, PDCampaignValue campaign)
                {
                    StringBuilder strBuilder = new StringBuilder();
                    boolean isFirst = true;
                    // Keeps only the administrator's master/backup DNIS entries that belong to
                    // this campaign, then names them in sorted order joined by "; ", e.g. "Main;
                    // Support"; no entries give an empty cell.
                    List<MasterBackupDNISValue> dnises = DNISUtils.filterMasterBackupDNISs(admin.getMasterBackupDNISs(), campaign.getDNISs());
                    // sort to get consistent order on reloads
                    Collections.sort(dnises, DNISUtils.MASTER_BACKUP_DNIS_BY_NAME_COMPARATOR);
                    for (MasterBackupDNISValue masterbackupDNIS : dnises)
                    {
                        if (!isFirst)
                        {
                            strBuilder.append("; ");
                        }
                        strBuilder.append(DNISUtils.getMasterBackupDNISName(masterbackupDNIS));
                        isFirst = false;
                    }
                    return strBuilder.toString();
                }
            });
        }
    }

    private static class StateColumn extends AdminTreeTableNode.NodeColumnDescription
    {
        private static final long serialVersionUID = 1L;

        public StateColumn()
        {
            super(UIConstants.COLUMN_STATUS, new CampaignTreeNodeTranslator()
            {
                @Override
                public String getString(CampaignNode node, CampaignItemNode childNode, PDCampaignValue campaign)
                {
                    return CampaignPropertiesTranslator.translateState(campaign.getState());
                }
            });
        }
    }
    
    private static class RatioColumn extends IntegerColumnDescriptionWithBKColor
    {
        private static final long serialVersionUID = 1L;

        public RatioColumn(final CCAdministrator admin)
        {
            super(Strings.COLUMN_CAMPAIGN_RATIO, new AdminTreeTableNode.AdminTreeNodeIntegerTranslator()
            {
                @Override
                public Integer translate(AdminTreeNode node)
                {
                    CampaignItemNode itemNode = (CampaignItemNode)node;
                    // Ratio is shown only for campaigns with flag 27; null makes the cell blank
                    // for the others.
                    if (FlagsUtil.isSet(itemNode.getNodeObject().getFlags(), 27))
                        return itemNode.getNodeObject().getDialingRatio();
                    else
                        return null;
                }
            },
            new ColorGetter()
            {
                @Override
                public Color getBkColor(AdminTreeNode node)
                {
                    PDCampaignValue campaign = ((CampaignItemNode)node).getNodeObject();
                    // The background is highlighted only for a flag-27 campaign in state 1 while
                    // ratio is enabled in the prioritization settings; otherwise null is returned.
                    if (FlagsUtil.isSet(campaign.getFlags(), 27) &&
                        campaign.getState() == 1)
                    {
                        OutboundCampaignPrioritizationSettings settings = admin.getOutboundCampaignPrioritizationSettings();
                        return settings != null ? (settings.getRatioEnabled() ? selectionBkColor : null) : null;
                    }
                    return null;
                }
                @Override
                public Color getFgColor(AdminTreeNode node)
                {
                    // When ratio is disabled, every row's text is dimmed with the inactive color;
                    // missing settings give no override.
                    OutboundCampaignPrioritizationSettings settings = admin.getOutboundCampaignPrioritizationSettings();
                    return settings != null ? (settings.getRatioEnabled() ? null : disabledFgColor) : null;
                }
            });
        }
    }
    
    private static class PriorityColumn extends IntegerColumnDescriptionWithBKColor
    {
        private static final long serialVersionUID = 1L;

        public PriorityColumn(final CCAdministrator admin)
        {
            super(Strings.COLUMN_CAMPAIGN_PRIORITY, new AdminTreeTableNode.AdminTreeNodeIntegerTranslator()
            {
                @Override
                public Integer translate(AdminTreeNode node)
                {
                    CampaignItemNode itemNode = (CampaignItemNode)node;
                    if (FlagsUtil.isSet(itemNode.getNodeObject().getFlags(), 27))
                        return itemNode.getNodeObject().getDialingPriority();
                    else
                        return null;
                }
            },
            new ColorGetter()
            {

                @Override
                public Color getBkColor(AdminTreeNode node)
                {
                    PDCampaignValue campaign = ((CampaignItemNode)node).getNodeObject();
                    if (FlagsUtil.isSet(campaign.getFlags(), 27) &&
                        campaign.getState() == 1)
                    {
                        OutboundCampaignPrioritizationSettings settings = admin.getOutboundCampaignPrioritizationSettings();
                        return settings != null ? (settings.getPriorityEnabled() ? selectionBkColor : null) : null;
                    }
                    return null;
                }

                @Override
                public Color getFgColor(AdminTreeNode node)
                {
                    OutboundCampaignPrioritizationSettings settings = admin.getOutboundCampaignPrioritizationSettings();
                    return settings != null ? (settings.getPriorityEnabled() ? null : disabledFgColor) : null;
                }
            });
        }
    }
    
    private static class MaxLinesColumn extends AdminTreeTableNode.IntegerColumnDescription
    {
        private static final long serialVersionUID = 1L;

        public MaxLinesColumn()
        {
            super(UIConstants.COLUMN_MAX_LINES, new AdminTreeTableNode.AdminTreeNodeIntegerTranslator()
            {
                @Override
                public Integer translate(AdminTreeNode node)
                {
                    CampaignItemNode itemNode = (CampaignItemNode) node;
                    // The same three count columns apply to every campaign type, read from the
                    // node's own value rather than from storage.
                    return itemNode.getNodeObject().getNumLines();
                }
            });
        }

    }
    
    private static class MaxNumVivrSessionsColumn extends AdminTreeTableNode.IntegerColumnDescription
    {
        private static final long serialVersionUID = 1L;

        public MaxNumVivrSessionsColumn()
        {
            super(Strings.TEXT_VIVR_SESSIONS, new AdminTreeTableNode.AdminTreeNodeIntegerTranslator()
            {
                @Override
                public Integer translate(AdminTreeNode node)
                {
                    CampaignItemNode itemNode = (CampaignItemNode) node;
                    return itemNode.getNodeObject().getMaxNumVivrSessions();
                }
            });
        }

    }
    
    private static class MaxNumUniversalWfSessionsColumn extends AdminTreeTableNode.IntegerColumnDescription
    {
        private static final long serialVersionUID = 1L;

        public MaxNumUniversalWfSessionsColumn()
        {
            super(Strings.TEXT_UNIVERSAL_WF_SESSIONS, new AdminTreeTableNode.AdminTreeNodeIntegerTranslator()
            {
                @Override
                public Integer translate(AdminTreeNode node)
                {
                    CampaignItemNode itemNode = (CampaignItemNode) node;
                    return itemNode.getNodeObject().getMaxNumUniversalWfSessions();
                }
            });
        }

    }

    private static class CompletionColumn extends AdminTreeTableNode.DoubleColumnDescription
    {
        private static final long serialVersionUID = 1L;

        public CompletionColumn(String caption, AdminTreeTableNode.AdminTreeNodeDoubleTranslator translator)
        {
            super(caption, translator, new CampaignCompletionCellRenderer(translator));
        }

        public CompletionColumn()
        {
            this(Strings.COLUMN_CAMPAIGN_COMPLETION, new CampaignCompletionTranslator());
        }
    }
    
    private static class CampaignCompletionCellRenderer extends TranslatedValueRenderer<AdminTreeNode, Double>
    {
        public CampaignCompletionCellRenderer(ValueTranslator<AdminTreeNode, Double> translator)
        {
            super(translator);
        }

        @Override
        protected void doSetValue(AdminTreeNode t)
        {
            // The translator gives null for missing, inbound or stat-less campaigns, and those
            // show as not applicable.
            Double value = translate(t);
            String text;
            if (value == null)
            {
                text = UIConstants.UI_NOT_APPLICABLE;
            }
            else
            {
                text = NumberFormat.getPercentInstance().format(value); 
            }
            // Line breaks in the formatted text are replaced with spaces so the value fits one
            // table line.
            setText(StrUtils.replaceLineTerminators(text, " "));
        }
    }

    private static class CampaignCompletionTranslator implements AdminTreeTableNode.AdminTreeNodeDoubleTranslator
    {
        @Override
        public Double translate(AdminTreeNode value)
        {
            ItemNode <?,?> childNode = (ItemNode) value;
            CampaignNode node = (CampaignNode) childNode.getParentNode();
            // Uses the stored value by id; a campaign no longer in storage yields null.
            PDCampaignValue campaign = node.getStorage().findById(childNode.getId());
            if (campaign == null)
                return null;

            // A value is produced only when flag 27 or 28 is set.
            if (!FlagsUtil.isSet(campaign.getFlags(), 27) && 
                !FlagsUtil.isSet(campaign.getFlags(), 28))
                return null; // do not report completion status for inbound campaigns
             
            // Reads the list stats cached on the row by refreshListStats; before the first refresh
            // they are null.
            CampaignListStatsValue listStats = ((CampaignItemNode) node.getChildNode(campaign.getId())).getListStats();
            
            if (listStats == null)
                return null;

            // Completion is the share of records no longer available; zero total records gives 0
            // rather than dividing by zero.
            double percent = listStats.getTotalRecords() != 0 ?
                              (1 - ((double) listStats.getAvailableRecords() / listStats.getTotalRecords())) :
                              0;
            // Truncates to two decimals, which the percent renderer shows as a whole percent; e.g.
            // 50 available of 200 gives 0.75, "75%", and 1 of 3 gives 0.6667, cut to 0.66.
            return (int)(percent * 100) / 100.0;
        }
    }

    private static class CurrentActionColumn extends AdminTreeTableNode.NodeColumnDescription
    {
        private static final long serialVersionUID = 1L;

        public CurrentActionColumn()
        {
            super(Strings.COLUMN_CURRENT_CAMPAIGN_ACTION, new CampaignTreeNodeTranslator()
            {
                @Override
                public String getString(CampaignNode node, CampaignItemNode childNode, PDCampaignValue campaign)
                {
                    // Empty until list stats have been fetched for this row; the action code is
                    // then turned into text.
                    CampaignListStatsValue listStats = ((CampaignItemNode)node.getChildNode(campaign.getId())).getListStats();
                    if (listStats == null) return "";
                    return CampaignPropertiesTranslator.translateCurrentAction(listStats.getCurrentAction());
                }
            });
        }
    }
    
    private static class UpdateStateColumn extends AdminTreeTableNode.NodeColumnDescription
    {
        private static final long serialVersionUID = 1L;

        public UpdateStateColumn(final CCAdministrator admin)
        {
            super(Strings.TEXT_UPDATE_STATE, new CampaignTreeNodeTranslator()
            {
                @Override
                public String getString(CampaignNode node, CampaignItemNode childNode, PDCampaignValue campaign)
                {
                    // Shows this campaign's state in the scheduled-objects registry, looked up by
                    // the row's object identifier.
                    return admin.getObjectsCache().getScheduledObjects().getScheduleState(childNode.getObjectIdentifier()).getLongText();
                }
            });
        }
    }
    
    private static class DialerAbandonCallColumn extends AdminTreeTableNode.NodeColumnDescription
    {
        private static final long serialVersionUID = 1L;

        public DialerAbandonCallColumn()
        {            
            super(com.syratec.cc.ui.i18n.common.Strings.TEXT_ABANDONCALLRATE_COLUMN, new CampaignTreeNodeTranslator()
            {
                @Override
                public String getString(CampaignNode node, CampaignItemNode childNode, PDCampaignValue campaign)
                {
                    // Only flag-27 campaigns get a rate; all others show the not-applicable text.
                    if (!FlagsUtil.isSet(campaign.getFlags(), 27))
                        return UIConstants.UI_NOT_APPLICABLE;

                    CampaignDropCallStatsValue stats = childNode.getDropCallStats();
                    if (stats == null) return null;

                    // The rate is abandoned over abandoned plus connected; e.g. 3 abandoned and 97
                    // connected give 0.03.
                    long sum = stats.getAbandoned() + stats.getConnected();
                    NumberFormat nf = NumberFormat.getPercentInstance();
                    nf.setMinimumFractionDigits(2);
                    nf.setMaximumFractionDigits(2);
                    // Always two decimals, so 0.03 shows as "3.00%"; with no calls at all the rate
                    // is 0.
                    return nf.format(sum != 0 ? (double) stats.getAbandoned() / sum : 0);
                }
            });
        }
    }

    /**
     * Performs "start campaign" command.
     */
    class StartCampaign implements Runnable
    {
        @Override
        public void run()
        {
            // Calls the outer method, so it runs on the event thread when queued with invokeLater.
            startCampaign();
        }
    }

    /**
     * Performs "stop campaign" command.
     */
    class StopCampaign implements Runnable
    {
        @Override
        public void run()
        {
            stopCampaign();
        }
    }
    
    /**
     * Performs "reset campaign" command.
     */
    class ResetCampaign implements Runnable
    {
        @Override
        public void run()
        {
            resetCampaign();
        }
    }

    /**
     * Fetches list stats in the background, then redraws the table on the event thread; the ids
     * are captured when the task is created.
     */
    private class RefreshListStatsTask extends SwingWorker <Object, Object>
    {
        Collection <Long> ids;

        public RefreshListStatsTask(Collection <Long> ids)
        {
            this.ids = ids;
        }

        @Override
        public Object doInBackground()
        {
            // Exceptions are caught inside refreshListStats, so done() still runs and the table is
            // redrawn after a failure.
            refreshListStats(ids);

            return null;
        }

        @Override
        public void done()
        {
            // Runs on the event thread after the background work, so the table sees stats that
            // were written off that thread.
            dataSource.update();
        }
    }
    
    private class RefreshDropCallStatsTask extends SwingWorker <Object, Object>
    {
        Collection <Long> ids;

        public RefreshDropCallStatsTask(Collection <Long> ids)
        {
            this.ids = ids;
        }

        @Override
        public Object doInBackground()
        {
            refreshDropCallStats(ids);
            return null;
        }

        @Override
        public void done()
        {
            dataSource.update();
        }
    }

    /**
     * Supplies per-row colors for the ratio and priority columns; a null color from either method
     * is passed on to the cell as is.
     */
    private static interface ColorGetter
    {
        Color getBkColor(AdminTreeNode node); 
        Color getFgColor(AdminTreeNode node); 
    }
    
    private static class IntegerColumnDescriptionWithBKColor extends AdminTreeTableNode.IntegerColumnDescription
    {
        private static final long serialVersionUID = 1L;

        
        protected IntegerColumnDescriptionWithBKColor(String caption, AdminTreeTableNode.AdminTreeNodeIntegerTranslator translator, ColorGetter colorGetter)
        {
            // The same translator feeds both the column value and the coloring renderer.
            super(caption, translator, 
                new ColoredBkColumnRenderrer(colorGetter, translator));
        }
        
        private static class ColoredBkColumnRenderrer extends TranslatedValueRenderer<AdminTreeNode, Integer>
        {
            private static final long serialVersionUID = 1L;

            private final ColorGetter colorGetter;
            public ColoredBkColumnRenderrer(ColorGetter colorGetter, AdminTreeTableNode.AdminTreeNodeIntegerTranslator translator)
            {
                super(translator);
                this.colorGetter = colorGetter;
            }

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                // Selected rows keep the table's selection colors; the cell value is the row's
                // tree node, which the color getters read.
                if (!isSelected && colorGetter != null && value != null)
                {
                    AdminTreeNode campaignValue = (AdminTreeNode)value;
                    component.setBackground(colorGetter.getBkColor(campaignValue));
                    component.setForeground(colorGetter.getFgColor(campaignValue));
                }
                return component;
            }
        }
    }
    
    /**
     * Describes the all-campaigns disposition update to the data-import controller: labels, the
     * default schedule, the wizard and the CRM browser setup.
     */
    private static class ScheduleControllerCallback implements ScheduleController.Callback,
                                                              RealTimeUpdateController.Callback
    {
        private final CCAdministrator admin;
        public ScheduleControllerCallback(CCAdministrator admin)
        {
            this.admin = admin;
        }

        @Override
        public CCAdministrator getAdmin()
        {
            return admin;
        }

        @Override
        public String getObjectName()
        {
            return com.syratec.cc.ui.i18n.common.Strings.TEXT_CAMPAIGNS;
        }

        /** {@inheritDoc} Schedule is created for all the campaigns. */
        @Override
        public SumAppClasses.SumSchedule createScheduleValue()
        {
            // The default schedule is enabled for every day of the week and carries one task for
            // importing dispositions.
            SumAppClasses.SumSchedule schedule = new SumAppClasses.SumSchedule();
            schedule.setEnabled(true);
            schedule.setDaysOfWeek(EnumSet.allOf(DayOfWeek.class));

            SumAppClasses.SumTask sumTask = new SumAppClasses.SumTask();
            sumTask.setType(SumAppClasses.SumImportType.DISPOSITIONS);
            sumTask.setMultiCampaign(true);
            sumTask.setSeparator(DelimiterType.COMMA.getDelimiter());
            // The task covers all campaigns, uses a comma separator, allows at most 10 CRM records
            // per key-field match, and starts with an empty mapping whose user display name is
            // blank.
            sumTask.setMaxCrmRecordsPerKeyFields(10);
            sumTask.setAuxEntity(new SumAppClasses.SumMapping());
            sumTask.getAuxEntity().setUserDispName("");
            schedule.setTask(sumTask);

            return schedule;
        }

        /** {@inheritDoc} ObjectIdentifier of a special virtual object "All Campaigns" */
        @Override
        public ObjectIdentifier getObjectIdentifier()
        {
            return ScheduledObjects.MULTI_CAMPAIGN_IDENTIFIER;
        }

        @Override
        public String getActionName()
        {
            return Strings.ACTION_UPDATE_DISPOSITIONS;
        }

        @Override
        public String getConfirmUpdateMessage(ImportAction action)
        {
            return Messages.MSG_CONFIRM_DISPOSITIONS_UPDATE;
        }

        @Override
        public String getCRMBrowserDialogTitle(ImportAction action)
        {
            return Strings.TITLE_UPDATE_CAMPAIGNS_DISPOSITIONS;
        }

        @Override
        public String getCRMBrowserRecordsTitle(ImportAction action)
        {
            return Strings.TEXT_RECORDS_TO_UPDATE_DISPOSITION_OF;
        }

        @Override
        public List<CRMFieldInfoLight> getCRMBrowserFields(DataImportModel dataImportModel)
        {
            return DataImportUtils.getCRMBrowserFields(getAdmin(), dataImportModel, true);
        }

        @Override
        public Set<CRMBrowserController.Options> getCRMBrowserOptions(DataImportModel dataImportModel)
        {
            // The disposition column is requested only when dispositions come from a source field;
            // any other source gives null.
            return dataImportModel.getDispositionSource() != DispositionSource.SOURCE_FIELD ?
                   null : Collections.singleton(CRMBrowserController.Options.SHOW_DISPOSITION_COLUMN);
        }

        /** {@inheritDoc} Only all dispositions ImportWizard is supported. */
        @Override
        public Wizard createWizard(Window owner, DataImportModel dataImportModel, Set<DataSource> dataSource)
        {
            // create dispositions updating wizard
            return new ImportDispositionsWizard(owner, dataImportModel,
                                                DataImportUtils.getEditableCRMNames(getAdmin()),
                                                dataSource, DataImportUtils.getDispositionsNames(getAdmin()),
                                                true // we update all dispositions
                    );
        }

        /** {@inheritDoc} Empty numbers are allowed for all campaign update. */
        @Override
        public boolean areEmptyNumbersAllowed(DataImportModel dataImportModel)
        {
            // Returns true for every model, so empty numbers are accepted whatever the import
            // settings.
            return true;
        }

        @Override
        public String getFileReadingCompletedMessage(ImportAction action, long successCnt, long failCnt)
        {
            return null;  // No message for campaigns.
        }

        @Override
        public String getDataUploadCompletedMessage()
        {
            return Messages.MSG_DATA_UPLOADED_FOR_CAMPAIGNS_UPDATE;
        }
        
    }
        
    private class InvalidPromptForAnswMachineCallback
                    implements InvalidPromptForAnswMachineSupport
    {
        /**
         * Set by the dialog; stays null until a handler is registered.
         */
        private InvalidPromptForAnswMachineHandler invalidPromptForAnswMachineHandler;
        
        @Override
        public void setInvalidPromptForAnswMachineHandler(InvalidPromptForAnswMachineHandler handler)
        {
            this.invalidPromptForAnswMachineHandler = handler;
        }
        
        private void fireInvalidPromptForAnswMachine()
        {
            // With no handler registered, firing does nothing, and saveItemNodeValue still shows
            // its error message.
            if (invalidPromptForAnswMachineHandler != null)
                invalidPromptForAnswMachineHandler.handle();
        }
    }
}
