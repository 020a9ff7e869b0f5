/*
 * Provides the admin tree node for dialing lists, whose table shows each list's name, size,
 * associated campaigns, schedule update state, and created and modified times. The constructor
 * registers three listeners. A campaign change rebuilds the cached map of campaign names per list
 * and refreshes the data source. A CRM field change is passed on to every item node. A schedule
 * change updates only the affected item nodes. The static column translators get back to this node
 * through each item's getParentNode() and read its storage, its campaign map or the schedule
 * state. Value refreshes are throttled and run on a background thread.
 */
package com.syratec.cc.ui.admin.node.list;

import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.ObjectIdentifier;
import com.syratec.cc.ui.admin.ScheduledObjects;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.AdminTreeTableNode;
import com.syratec.cc.ui.admin.node.ComponentNode;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.constants.client.admin.nt.MessageConstants;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.DefaultColumnDescription;
import com.syratec.ui.tables.TranslatedValueRenderer;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.util.ValueTranslator;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListNode extends ComponentNode<PDListValue, PDListValue> {
    private final static Logger LOG = new Logger(ListNode.class);

    /**
     * Maps a list id to the names of the campaigns that use it, joined by "; ". It is rebuilt as a
     * whole by updateAssociatedCampaigns and read lazily by getAssociatedCampaigns.
     */
    private final Map<Long, String> associatedCampaigns = new HashMap<Long, String>();
    /**
     * These listener fields keep a reference to each registered listener for the node's lifetime,
     * because the storages receive them through addWeakListener.
     */
    private final ObjectStorageChangeListener<PDCampaignValue> campaignsListener;
    private final ObjectStorageChangeListener<CRMFieldInfoLight> crmListener;
    private final ScheduledObjects.Listener scheduledObjectsListener;

    /**
     * This is the shortest gap in milliseconds between two background list refreshes started by
     * refreshItemsValues.
     */
    private final long MIN_LISTS_REFRESH_TIME = 10000L; // 10 seconds
    /**
     * The initial 0 makes the first refreshItemsValues call always start a refresh, because the
     * current time is far more than 10000 ms after the epoch.
     */
    private long lastListsRefreshTime = 0L;

    /**
     * The columns are in display order. Translators that resolve data through the parent node cast
     * each row to ListItemNode, so they assume every row is an item of a ListNode.
     */
    @SuppressWarnings("unchecked")
    private final static ColumnDescription<AdminTreeNode>[] columns = new ColumnDescription[] {
            new AdminTreeNode.NodeNameColumn(UIConstants.COLUMN_LIST_NAME),
            new ListSizeColumnDescription(UIConstants.COLUMN_SIZE, new SizeTranslator()),
            new AdminTreeTableNode.NodeColumnDescription(Strings.COLUMN_ASSOCIATED_CAMPAIGNS,
                    new AssociatedCampaignsTranslator()),
            new AdminTreeTableNode.NodeColumnDescription(Strings.TEXT_UPDATE_STATE, new UpdateStateTranslator()),
            new DateTimeColumnDescription(Strings.TEXT_CREATED, new CreatedTimestampTranslator()),
            new DateTimeColumnDescription(Strings.TEXT_MODIFIED, new ModifiedTimestampTranslator())
    };

    public ListNode(CCAdministrator aAdmin)
    {
        super(UIConstants.UI_LISTS, aAdmin, columns);
        // A campaign change clears and rebuilds the whole campaign map before dataSource.update(),
        // so the redrawn column reads fresh names.
        campaignsListener = (ObjectStorageChangeListener)SwingInvokerProxy.createProxy(
                new ObjectStorageChangeListener<PDCampaignValue>() {
                    @Override
                    public void onObjectStorageChanged(ObjectStorageChangeEvent<PDCampaignValue> tObjectStorage) {
                        updateAssociatedCampaigns();
                        dataSource.update();
                    }
                });
        aAdmin.getObjectsCache().getCampaigns().addWeakListener(campaignsListener);

        crmListener = (ObjectStorageChangeListener)SwingInvokerProxy.createProxy(
                new ObjectStorageChangeListener<CRMFieldInfoLight>() {
                    @Override
                    public void onObjectStorageChanged(ObjectStorageChangeEvent<CRMFieldInfoLight> event) {
                        crmFieldsUpdated(event);
                    }
                });
        aAdmin.getObjectsCache().getCRMFields().addWeakListener(crmListener);
        // The schedule listener is registered directly, without the SwingInvokerProxy wrapper that
        // the two storage listeners get.
        scheduledObjectsListener = new ScheduledObjects.Listener() {
            @Override
            public void onChange(Collection<ObjectIdentifier> affectedObjects) {
                schedulesUpdated(affectedObjects);
            }
        };
        aAdmin.getObjectsCache().getScheduledObjects().addWeakListener(scheduledObjectsListener);
    }

    @Override
    protected ObjectStorage<PDListValue> getStorage()
    {
        return getObjectsCache().getLists();
    }

    @Override
    protected int getManagableUserFlag() {
        // Fixed flag number passed to the base class.
        return 73;
    }

    @Override
    protected ListItemNode createItemNode(PDListValue object) {
        return new ListItemNode(object, getCCAdministrator());
    }

    @Override
    protected String getAddActionName() {
        return UIConstants.MENUITEM_ADD_LIST;
    }

    @Override
    protected String getRemoveActionName() {
        return UIConstants.MENUITEM_REMOVE_LIST;
    }

    @Override
    public String addObject() {
        // super.addObject() returns null when no name was obtained. In that case no list is
        // created and null is passed through.
        String listName = super.addObject();
        if (listName != null) {
            try {
                getCCAdministrator().addList(listName);
            }
            catch (Exception ex) {
                UIUtils.displayError(getCCAdministrator().getClientFrame(),
                        MessageConstants.MSG_ADDLIST, ex, false);
                // If the administrator fails to create the list, the error is shown and null is
                // returned, so callers treat it like a cancelled add, and the node is not
                // expanded.
                return null;
            }
            expand();
        }
        return listName;
    }

    /**
     * The raw cast relies on every item node being made by createItemNode, which only builds
     * ListItemNode instances.
     */
    @Override
    public List<ListItemNode> getItemNodes() {
        //noinspection unchecked
        return (List)super.getItemNodes();
    }

    /**
     * Starts at most one refresh every 10 seconds. With the last start at t=0, a call at t=9000 ms
     * does nothing and a call at t=10001 ms starts a thread that calls refreshLists().
     */
    @Override
    protected void refreshItemsValues() {
        if (System.currentTimeMillis() - lastListsRefreshTime > MIN_LISTS_REFRESH_TIME) {
            new Thread(){
                @Override
                public void run() {
                    try {
                        getCCAdministrator().refreshLists();
                    }
                    catch (Exception e) {
                        LOG.warn("Failed to refresh dialing lists", e);
                    }
                }
            }.start();
            // The time is recorded when the thread starts, not when it finishes. A slow or failed
            // refresh therefore still blocks new ones for the full 10 seconds, and a failure is
            // only logged.
            lastListsRefreshTime = System.currentTimeMillis();
        }
    }

    /**
     * The event goes to every item node. No dataSource.update() is issued here, so any redraw is
     * left to the item nodes.
     */
    private void crmFieldsUpdated(ObjectStorageChangeEvent<CRMFieldInfoLight> event) {
        LOG.entering("crmFieldsUpdated", event);
        for (ListItemNode itemNode : getItemNodes()) {
            itemNode.crmFieldsUpdated(event);
        }
    }

    /**
     * Only item nodes whose identifier is in affectedObjects are notified. The data source is
     * updated once after the loop, and only if at least one item matched.
     */
    private void schedulesUpdated(Collection<ObjectIdentifier> affectedObjects) {
        LOG.entering("schedulesUpdated");
        boolean updateRequired = false;
        for (ListItemNode itemNode : getItemNodes()) {
            if (affectedObjects.contains(itemNode.getObjectIdentifier())) {
                itemNode.scheduleUpdated();
                updateRequired = true;
            }
        }
        if (updateRequired) {
            dataSource.update();
        }
    }

    /**
     * Returns the long text of the list's current schedule state, as kept by the shared
     * ScheduledObjects cache.
     */
    private String getScheduleState(ObjectIdentifier objectIdentifier) {
        return getCCAdministrator().getObjectsCache().getScheduledObjects().getScheduleState(objectIdentifier).getLongText();
    }

    /**
     * On a cache miss the whole map is rebuilt. An id that is still absent from the lists storage
     * after the rebuild misses again, so each call for it triggers a full rebuild and returns
     * null.
     */
    private String getAssociatedCampaigns(PDListValue list) {
        if (!associatedCampaigns.containsKey(list.getId())) {
            updateAssociatedCampaigns();
        }
        return associatedCampaigns.get(list.getId());
    }

    private void updateAssociatedCampaigns() {
        // The map is cleared first, so lists removed from storage drop out and a list used by no
        // campaign maps to an empty string.
        associatedCampaigns.clear();
        AdminObjectsCache cache = getCCAdministrator().getObjectsCache();
        for (PDListValue list : cache.getLists().getValues()) {
            StringBuilder strBuilder = new StringBuilder();
            // Every campaign is checked for every list. If campaigns A and B, in getValues()
            // order, both contain list 5, the entry for 5 is "A; B".
            for (PDCampaignValue campaign : cache.getCampaigns().getValues()) {
                if (CCUtilsLight.campaignHasList(campaign, list.getId())) {
                    if (strBuilder.length() > 0) {
                        strBuilder.append("; ");
                    }
                    strBuilder.append(campaign.getName());
                }
            }
            associatedCampaigns.put(list.getId(), strBuilder.toString());
        }
    }

    private static class ListSizeColumnDescription extends AdminTreeTableNode.IntegerColumnDescription
    {
        public ListSizeColumnDescription(String caption, AdminTreeTableNode.AdminTreeNodeIntegerTranslator translator) {
            super(caption, translator,  new ListSizeCellRenderer(translator));
        }
    }

    /**
     * Shows the size inside the LABEL_LISTSIZE_RECORD message pattern. Any line breaks in the
     * formatted text are replaced with spaces so the cell shows a single line.
     */
    private static class ListSizeCellRenderer extends TranslatedValueRenderer<AdminTreeNode, Integer>
    {
        public ListSizeCellRenderer(ValueTranslator<AdminTreeNode, Integer> translator) {
            super(translator);
        }

        @Override
        protected void doSetValue(AdminTreeNode t) {
            String text = MessageFormat.format(UIConstants.LABEL_LISTSIZE_RECORD, StrUtils.valueOf(translate(t)));
            setText(StrUtils.replaceLineTerminators(text, " "));
        }
    }

    /**
     * Date and time in column
     */
    private static class DateTimeColumnDescription extends DefaultColumnDescription<AdminTreeNode, String> {

        private static final long serialVersionUID = 1L;  // Prevent warning

        /**
         * The translator does both the text formatting and the raw timestamp lookup used for
         * sorting.
         */
        private transient TimestampTranslator translator;

        public DateTimeColumnDescription(String title, TimestampTranslator translator) {
            super(title);
            this.translator = translator;
        }

        @Override
        public String translate(AdminTreeNode value) {
            return translator.translate(value);
        }

        /**
         * Null timestamps sort first. When both are null the result is 0.
         */
        @Override
        public int compare(AdminTreeNode o1, AdminTreeNode o2) {
            // Sorting uses the raw Timestamp instead of the formatted text, so rows sort
            // chronologically and not alphabetically by locale text.
            Timestamp t1 = translator.getTimestamp(((ListItemNode)o1).getNodeObject());
            Timestamp t2 = translator.getTimestamp(((ListItemNode)o2).getNodeObject());
            if (t1 == null) {
                return t2 == null ? 0 : -1;
            }
            if (t2 == null) {
                return 1;
            }
            return t1.compareTo(t2);
        }
    }

    /**
     * Reads the size from the parent node's storage by the item's id, not from the object held by
     * the node. It returns null when the list is no longer in storage.
     */
    private static class SizeTranslator implements AdminTreeTableNode.AdminTreeNodeIntegerTranslator
    {
        @Override
        public Integer translate(AdminTreeNode value) {
            ItemNode<?, ?> childNode = (ItemNode)value;
            ListNode node = (ListNode) childNode.getParentNode();
            PDListValue lv = node.getStorage().findById(childNode.getId());
            return lv != null ? Integer.valueOf(lv.getSize()) : null;
        }
    }

    /**
     * Casts each row to ListItemNode and hands it to the subclass's getString.
     */
    private static abstract class ListTranslator implements AdminTreeTableNode.AdminTreeNodeTranslator
    {
        @Override
        public String translate(AdminTreeNode value) {
            return getString((ListItemNode)value);
        }

        protected abstract String getString(ListItemNode nodeObject);
    }

    private static class AssociatedCampaignsTranslator extends ListTranslator
    {
        @Override
        public String getString(ListItemNode listItemNode) {
            ListNode listNode = (ListNode)listItemNode.getParentNode();
            return listNode.getAssociatedCampaigns(listItemNode.getNodeObject());
        }
    }

    private static class UpdateStateTranslator extends ListTranslator
    {
        @Override
        public String getString(ListItemNode listItemNode) {
            ListNode listNode = (ListNode)listItemNode.getParentNode();
            return listNode.getScheduleState(listItemNode.getObjectIdentifier());
        }
    }

    /**
     * A null timestamp is shown as an empty string. Any other value is formatted in the default
     * locale with a SHORT date style and a FULL time style.
     */
    private static abstract class TimestampTranslator extends ListTranslator
    {
        protected abstract Timestamp getTimestamp(PDListValue pdListValue);

        @Override
        public String getString(ListItemNode listItemNode) {
            Timestamp t = getTimestamp(listItemNode.getNodeObject());
            if (t == null) {
                return "";
            }
            // A new DateFormat is created for each cell formatted.
            final DateFormat f = DateFormat.getDateTimeInstance(
                    DateFormat.SHORT, DateFormat.FULL);
            return f.format(t.getTime());
        }
    }

    private static class CreatedTimestampTranslator extends TimestampTranslator
    {
        @Override
        protected Timestamp getTimestamp(PDListValue lv) {
            return lv.getCreated();
        }
    }

    private static class ModifiedTimestampTranslator extends TimestampTranslator
    {
        @Override
        protected Timestamp getTimestamp(PDListValue lv) {
            return lv.getModified();
        }
    }
}
