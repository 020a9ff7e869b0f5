/*
 * Builds the admin tab for ANI groups and keeps its controls, its model and the group-to-profiles
 * map in step. An embedded ANIGroupController table creates, edits and removes groups through
 * ANIGroupCallbackImpl. After each success the model is updated first, then both group combos are
 * refreshed with their selection kept. Two combos and three checkboxes write into ANIGroupTabModel
 * as soon as they change, and the Save button only calls the model's save. The constructor builds
 * the panel, which also loads the model's values into the controls. It then subscribes to dial
 * profile storage so that removed or updated profiles are reflected in the shared multimap and the
 * table is redrawn.
 */
package com.syratec.cc.ui.admin.config.anigroup;

import com.syratec.cc.interfaces.ANIGroupValue;
import com.syratec.cc.interfaces.DialProfileValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.ui.admin.anis.ANIAssociation;
import com.syratec.cc.ui.admin.anis.ANIGroup;
import com.syratec.cc.ui.admin.anis.ANIGroupCallback;
import com.syratec.cc.ui.admin.anis.ANIGroupController;
import com.syratec.cc.ui.common.CommonControls;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Logger;
import com.syratec.util.Pair;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.collections15.MultiMap;

/**
 * Tab controller parameterised by its model; every control listener reads from or writes to
 * getModel().
 */
public class ANIGroupTabController extends AbstractTabController<ANIGroupTabModel> {

    private static final Logger LOG = new Logger(ANIGroupTabController.class);

    /**
     * Both combos are filled from the same list, and code below treats index 0 as a fixed leading
     * entry and the rest as real groups.
     */
    private JComboBox cbAniGroupNotAssociatedToCampaigns, cbAniGroupForBasicMode;
    private JCheckBox checkApplyToManualCallsAssociatedToCampaign;
    private ANIGroupController aniGroupController;
    private JCheckBox checkAgentDIDForNotCampCalls;
    private JCheckBox checkAgentDIDForBasicCampCalls;

    //------------------------- GUI ---------------------------------=

    public ANIGroupTabController(ANIGroupTabCallback callback, PhoneUtils.NumberFormat nf) {
        super(Strings.CAPTION_ANI, new ANIGroupTabModel(callback));
        LOG.entering("<init>");
         
        // The panel must be built before subscribe(), because the profile listener calls
        // aniGroupController.notifyTable() and that field is only assigned inside createPanel.
        setPanel(createPanel(nf));
        subscribe();
    }

    private JPanel createPanel(PhoneUtils.NumberFormat nf) {
        LOG.entering("createANIGroupPanel");

        final ANIGroupCallback tableCallback = new ANIGroupCallbackImpl();
        // The table controller gets the model's aniGroupToProfilesMap, which is the same map that
        // subscribe() edits, so the table sees those edits once notifyTable is called.
        aniGroupController = new ANIGroupController(tableCallback, getModel().getAniGroupToProfilesMap(), nf);
        JPanel tablePanel = aniGroupController.getPanel();

        GridBagConstraints c = new GridBagConstraints();
        JPanel aniGroupPanel = new JPanel(new GridBagLayout());

        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 0;
        c.weighty = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(7, 8, 0, 7);
        aniGroupPanel.add(new JLabel(Translator.label(Strings.TEXT_ANI_GROUPS_FOR_CAMPAIGN_PROFILES)), c);
        // Only the table row gets nonzero weights, so the table takes all extra space when the tab
        // is resized and the rows below keep their preferred height.
        c.weightx = 1;
        c.weighty = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.BOTH;
        c.insets = UIConstants.SMALL_INSETS;
        aniGroupPanel.add(tablePanel, c);

        c.weightx = 0;
        c.weighty = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.INSETS;
        aniGroupPanel.add(new TitledLinePane(Strings.TEXT_ANI_FOR_OTHER_CALLS,
            Color.BLACK), c);

        c.weightx = 0;
        // Each of the two settings rows is a label, a combo and a checkbox; the checkbox's
        // REMAINDER width ends the row.
        c.gridwidth = 1;
        c.insets = UIConstants.SMALL_INSETS;
        aniGroupPanel.add(new JLabel(
            Translator.label(Strings.TEXT_ANI_FOR_CALLS_NOT_ASSOCIATED_TO_CAMPAIGNS)),
            c);
        c.weightx = 1;

        // A single copy of the model's group list seeds both combos, so they start with the same
        // entries.
        List<ANIGroup> list = new ArrayList<ANIGroup>(getModel().getANIGroupList());
        cbAniGroupNotAssociatedToCampaigns = CommonControls.createANIGroupCombo(list);
        cbAniGroupNotAssociatedToCampaigns.addItemListener(new ItemListener(){
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Item events fire for both deselection and selection, and each one writes the id
                // of whatever is selected now into the model.
                getModel().setGroupForNonCampaignCallsID(((ANIGroup)cbAniGroupNotAssociatedToCampaigns.getSelectedItem()).getId());
            }
        });
        aniGroupPanel.add(cbAniGroupNotAssociatedToCampaigns, c);
        c.weightx = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        checkAgentDIDForNotCampCalls = new JCheckBox(Strings.TEXT_AGENT_DID);
        aniGroupPanel.add(checkAgentDIDForNotCampCalls,c);
        checkAgentDIDForNotCampCalls.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent event) {
                getModel().setAgentDIDForNotCampCalls(checkAgentDIDForNotCampCalls.isSelected());
            }
        });

        c.weightx = 0;
        c.gridwidth = 1;
        aniGroupPanel.add(new JLabel(Translator.label(Strings.TEXT_ANI_FOR_BASIC_MODE)),
                c);
        c.weightx = 1;
        cbAniGroupForBasicMode = CommonControls.createANIGroupCombo(list);
        cbAniGroupForBasicMode.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // The checkbox's enabled state is recomputed before the new basic-mode group id is
                // stored.
                updateApplyToManualCallsAssociatedToCampaign();
                getModel().setGroupForBasicCampaignCallsID(((ANIGroup)cbAniGroupForBasicMode.getSelectedItem()).getId());
            }
        });
        aniGroupPanel.add(cbAniGroupForBasicMode, c);

        c.weightx = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        checkAgentDIDForBasicCampCalls = new JCheckBox(Strings.TEXT_AGENT_DID);
        aniGroupPanel.add(checkAgentDIDForBasicCampCalls,c);
        checkAgentDIDForBasicCampCalls.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent event) {
                getModel().setAgentDIDForBasicCampCalls(checkAgentDIDForBasicCampCalls.isSelected());
            }
        });

        c.gridwidth = 1;
        // An empty label fills the first column, so the apply-to-manual-calls checkbox lines up
        // under the combos.
        aniGroupPanel.add(new JLabel(), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        checkApplyToManualCallsAssociatedToCampaign = new JCheckBox(
            com.syratec.constants.client.admin.UIConstants.LABEL_APPLY_TO_MANUAL_CALLS);
        checkApplyToManualCallsAssociatedToCampaign.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                getModel().setApplyToManualCampaignCalls(checkApplyToManualCallsAssociatedToCampaign.isSelected());
            }
        });
        aniGroupPanel.add(checkApplyToManualCallsAssociatedToCampaign, c);

        JPanel sbuttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        JButton button = new JButton(com.syratec.constants.client.admin.UIConstants.BUTTON_SAVE);
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                save();
            }
        });

        sbuttonPanel.add(button);

        // The Save button panel is not stretched and sits in the bottom-right corner of the tab.
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.SOUTHEAST;
        c.insets = new Insets(2, 7, 7, 7);
        aniGroupPanel.add(sbuttonPanel, c);

        // load() runs last because it uses every combo and checkbox field, and all of them are
        // assigned above.
        load();
        return aniGroupPanel;
    }

    protected void update() {}
    
    private void load() {
        // The combo is given a new ANIGroup built only from the stored id, so selection depends on
        // ANIGroup equality matching list entries by id. longValue() throws if the model holds a
        // null id.
        cbAniGroupNotAssociatedToCampaigns.setSelectedItem(new ANIGroup(getModel().getGroupForNonCampaignCallsID().longValue()));
        cbAniGroupForBasicMode.setSelectedItem(new ANIGroup(getModel().getGroupForBasicCampaignCallsID().longValue()));
        checkApplyToManualCallsAssociatedToCampaign.setSelected(getModel().getApplyToManualCampaignCalls());
        checkAgentDIDForNotCampCalls.setSelected(getModel().isAgentDIDForNotCampCalls());
        checkAgentDIDForBasicCampCalls.setSelected(getModel().isAgentDIDForBasicCampCalls());
        // Enabling is derived only after the basic-mode combo has its selection; the setSelected
        // calls above also fire the checkbox listeners, which write the same values back to the
        // model.
        updateApplyToManualCallsAssociatedToCampaign();
    }
 
    private void updateApplyToManualCallsAssociatedToCampaign() {
        // Index 0 is the leading entry, so choosing it disables the checkbox, while any real group
        // at index 1 or above enables it.
        checkApplyToManualCallsAssociatedToCampaign.setEnabled(cbAniGroupForBasicMode.getSelectedIndex()!=0);
    }

    /**
     * Nothing is persisted until this point; the listeners have only been changing model state.
     */
    private void save() {
        getModel().save();
    }

    /**
     * Turns the table's ANIGroup operations into model calls on ANIGroupValue. Both combos change
     * only when the model reports success, and the boolean result tells the table whether the
     * operation took effect.
     */
    private class ANIGroupCallbackImpl implements ANIGroupCallback {

        @Override
        public List<ANIGroup> getAniGroups() {
            return getModel().getANIGroupList();
        }

        @Override
        public boolean setAniGroup(ANIGroup aniGroup) {
            // The id is boxed and the ANI associations converted to local values, so the model
            // receives the edited group in its value form.
            ANIGroupValue aniGroupValue = new ANIGroupValue(Long.valueOf(aniGroup.getId()), aniGroup.getName(),
                    aniGroup.description,
                    ANIAssociation.convertToLocalANIValues(aniGroup.anis));
            // On success the stale combo entry is swapped for the edited one in each combo,
            // keeping the current selection.
            if (getModel().editANIGroup(aniGroupValue)) {
                updateComboAfterEditingANIGroup(cbAniGroupForBasicMode, aniGroup);
                updateComboAfterEditingANIGroup(cbAniGroupNotAssociatedToCampaigns, aniGroup);
                return true;
            }
            return false;
        }

        @Override
        public Collection<ANIAssociation> getAniAssociations(Long id) {
            return getModel().loadANIGroupAssociations(id);
        }

        @Override
        public boolean createAniGroup(ANIGroup aniGroup) {
            // The value is built without an id, and the model returns the created value carrying
            // its assigned id, or null if creation failed.
            ANIGroupValue aniGroupValue = getModel().createANIGroup(new ANIGroupValue(aniGroup.getName(),
                    aniGroup.description, ANIAssociation.convertToLocalANIValues(aniGroup.anis)));

            if (aniGroupValue != null) {
                // The new id is copied into the table's object before it is added to the combos,
                // so later edits and removals can match that same entry.
                aniGroup.setId(aniGroupValue.getId());
                updateComboAfterAddingANIGroup(cbAniGroupNotAssociatedToCampaigns, aniGroup);
                updateComboAfterAddingANIGroup(cbAniGroupForBasicMode, aniGroup);
                return true;
            }
            return false;
        }

        @Override
        public boolean removeAniGroup(ANIGroup aniGroup) {
            // The model removes by id and also receives the name; the combos are changed only when
            // it returns true.
            if (getModel().removeANIGroup(aniGroup.getId(), aniGroup.getName())) {
                updateComboAfterRemovingANIGroup(cbAniGroupNotAssociatedToCampaigns, aniGroup);
                updateComboAfterRemovingANIGroup(cbAniGroupForBasicMode, aniGroup);
                return true;
            }
            return false;
        }

        @Override
        public void showWarning(String msg) {
            getModel().showWarning(msg);
        }
    }

    /**
     * removeItem finds the old entry by equality, and re-adding puts in the edited object with its
     * new name. Sorting replaces the combo model, so the previous selection has to be set again
     * afterwards.
     */
    private static void updateComboAfterEditingANIGroup(JComboBox comboBox, ANIGroup aniGroup) {
        ANIGroup selectedANIGroup = (ANIGroup) comboBox.getSelectedItem();
        comboBox.removeItem(aniGroup);
        comboBox.addItem(aniGroup);
        sortComboItems(comboBox);
        comboBox.setSelectedItem(selectedANIGroup);
    }

    /**
     * Adds the new group, re-sorts, and restores the selection, which the model swap in
     * sortComboItems would otherwise change.
     */
    private static void updateComboAfterAddingANIGroup(JComboBox comboBox, ANIGroup aniGroup) {
        ANIGroup selectedANIGroup = (ANIGroup) comboBox.getSelectedItem();
        comboBox.addItem(aniGroup);
        sortComboItems(comboBox);
        comboBox.setSelectedItem(selectedANIGroup);
    }

    private static void updateComboAfterRemovingANIGroup(JComboBox comboBox, ANIGroup aniGroupToRemove) {
        ANIGroup selectedANIGroup = (ANIGroup) comboBox.getSelectedItem();
        // If the group being removed is the selected one, selection moves to index 0 first, which
        // fires the combo listener and stores the leading entry's id in the model. No re-sort is
        // needed because removal keeps the existing order.
        if (selectedANIGroup.equals(aniGroupToRemove)){
            comboBox.setSelectedIndex(0);
        }
        comboBox.removeItem(aniGroupToRemove);
    }

    /**
     * Rebuilds the combo in sorted order while keeping a leading entry. Items 1 to n-1 are copied
     * and sorted by ANIGroup's natural order, then a fresh NONE entry with id -1 is put at index
     * 0. For example, [NONE, B, A] becomes [NONE, A, B]. Whatever was at index 0 before is dropped
     * and replaced.
     */
    private static void sortComboItems(JComboBox comboBox) {

        List<ANIGroup> comboList = new ArrayList<ANIGroup>();
        
        int num = comboBox.getItemCount();
        
        for(int i=1; i<num; i++)
            comboList.add((ANIGroup) comboBox.getItemAt(i));
        
        Collections.sort(comboList);
        
        comboList.add(0, new ANIGroup(UserFormatConstants.NONE_STRING, new Long(-1)));
        comboBox.setModel(new DefaultComboBoxModel(comboList.toArray(
                new ANIGroup[comboList.size()])));
    }

    public ExceptionHandler[] getHandlers() {
        return null;
    }

    /**
     * Keeps the ANI group to profile associations in the MultiMap in sync
     * when dial profiles are removed or updated
     */
    public void subscribe() {
        // Captured final so the anonymous listener edits the same map instance the table displays.
        final MultiMap<Long, NamedIdObject<Long>> aniGroupToProfilesMap
                = getModel().getAniGroupToProfilesMap();

        // The listener is wrapped by SwingInvokerProxy before registration, and the cast relies on
        // the proxy implementing the listener interface.
        ObjectStorageChangeListener<DialProfileValue> dialProfilesListener
                = (ObjectStorageChangeListener<DialProfileValue>)
                SwingInvokerProxy.createProxy(
                        new ObjectStorageChangeListener<DialProfileValue>(){

                            public void onObjectStorageChanged(ObjectStorageChangeEvent<DialProfileValue> event) {
                                // Set only when the map actually changes, so the table is redrawn
                                // at most once per event, and only when needed.
                                boolean isNotify = false;
                                if (event.getAction() == ObjectStorageChangeEvent.Action.REMOVE) {
                                    final Collection<DialProfileValue> removedProfileValues = event.getValues();
                                    for (DialProfileValue profile : removedProfileValues) {
                                        // Each profile can point to two groups, one for outbound
                                        // calls and one for transfer and conference, so each needs
                                        // its own map entry removed.
                                        final Long aniOutbID = profile.getAnisForOutbound().getAniGroup();
                                        final Long aniTrConfID = profile.getAnisForTransConf().getAniGroup();
                                        // The get() check skips groups with no entry.
                                        // MultiMap.remove(key, item) returns the removed item or
                                        // null, so isNotify is set only when a matching profile
                                        // entry was actually there.
                                        if (aniOutbID != null && aniGroupToProfilesMap.get(aniOutbID) != null){
                                            if (aniGroupToProfilesMap.remove(aniOutbID,
                                                    NamedIdObject.Factory.create(profile.getId(), profile.getName())) != null){
                                                isNotify = true;
                                            }
                                        }

                                        // Same removal for the transfer/conference group; the
                                        // update branch stores a profile only once when it uses
                                        // one group for both.
                                        if (aniTrConfID != null && aniOutbID != aniTrConfID && aniGroupToProfilesMap.get(aniTrConfID) != null){
                                            if (aniGroupToProfilesMap.remove(aniTrConfID,
                                                    NamedIdObject.Factory.create(profile.getId(), profile.getName())) != null){
                                                isNotify = true;
                                            }
                                        }
                                    }
                            } else {
                                // Any action other than REMOVE or UPDATE leaves the map and the
                                // table unchanged.
                                if (event.getAction() == ObjectStorageChangeEvent.Action.UPDATE) {
                                    final Collection<DialProfileValue> updatedProfileValues = event.getValues();
                                    for (DialProfileValue profile : updatedProfileValues) {
                                       final Long newAniOutboundId = profile.getAnisForOutbound().getAniGroup();
                                       final Long newAniTrConfId = profile.getAnisForTransConf().getAniGroup();
                                        // The event carries only the new state, so the old groups
                                        // and the stored name object are found by scanning the map
                                        // for this profile id.
                                        final Pair<Pair<Long, Long>, NamedIdObject<Long>> result =
                                                ANIGroupTabController.findOldAnisOfProfile(profile.getId(), aniGroupToProfilesMap);

                                        Long oldFirstAniId = result.first.first;
                                        Long oldSecondAniId = result.first.second;
                                        NamedIdObject<Long> oldProfileObject = result.second;

                                        if (oldProfileObject != null){
                                            // If the name is the same and the two group ids match
                                            // the old pair in either order, nothing changed, so
                                            // the map is left as is.
                                            if (profile.getName().equals(oldProfileObject.getName())
                                                    && ((oldFirstAniId == newAniOutboundId && oldSecondAniId == newAniTrConfId) ||
                                                    (oldFirstAniId == newAniTrConfId && oldSecondAniId == newAniOutboundId))){
                                                // Profile has not been updated
                                                continue;
                                            } else {
                                                // Otherwise the old entries are removed from both
                                                // old groups before the new ones are added, so a
                                                // renamed or regrouped profile does not appear
                                                // twice.
                                                if (oldFirstAniId != null && aniGroupToProfilesMap.get(oldFirstAniId) != null){
                                                    if (aniGroupToProfilesMap.remove(oldFirstAniId, oldProfileObject) != null){
                                                        isNotify = true;
                                                    }
                                                }
                                                if (oldSecondAniId != null && aniGroupToProfilesMap.get(oldSecondAniId) != null){
                                                    if (aniGroupToProfilesMap.remove(oldSecondAniId, oldProfileObject) != null) {
                                                        isNotify = true;
                                                    }
                                                }
                                            }
                                        }

                                        // New entries are added even when no old entry was found,
                                        // so a profile that has just been given a group appears
                                        // under it.
                                        if (newAniOutboundId != null) {
                                            aniGroupToProfilesMap.put(newAniOutboundId,
                                                    NamedIdObject.Factory.create(profile.getId(), profile.getName()));
                                            isNotify = true;
                                        }
                                        // equals() prevents a second identical entry when both
                                        // fields name the same group.
                                        if (newAniTrConfId != null && !newAniTrConfId.equals(newAniOutboundId)){
                                            aniGroupToProfilesMap.put(newAniTrConfId,
                                                    NamedIdObject.Factory.create(profile.getId(), profile.getName()));
                                            isNotify = true;
                                        }
                                    }
                                }
                            }
                            if (isNotify){
                                // The table shares the map, so this is enough for it to show the
                                // changed associations.
                                aniGroupController.notifyTable();
                            }
                        }

                    }
                );

        ObjectStorage<DialProfileValue> profileStorage =
            getModel().getProfilesObjectStorage();
        // Registration on the profile storage is what starts the listener receiving REMOVE and
        // UPDATE events.
        profileStorage.addChangeListener(dialProfilesListener);
        getModel().unsubscribe(profileStorage, dialProfilesListener);
    }

    /**
     * Returns ((first, second), profile) for the first two groups whose lists contain profileId,
     * in keySet iteration order, with the last matching object as profile. Within one group the
     * scan stops at the first match. For example, with {3:[P10], 8:[P10, P11]} and id 10 it gives
     * first=3, second=8. If nothing matches the result is ((null, null), null), and the caller
     * then skips removal.
     */
    private static Pair<Pair<Long, Long>, NamedIdObject<Long>> findOldAnisOfProfile(
            final Long profileId, MultiMap<Long, NamedIdObject<Long>> aniGroupToProfilesMap) {
        Long firstANI = null;
        Long secondANI = null;
        NamedIdObject<Long> profile = null;
        for (Long currentGroupId : aniGroupToProfilesMap.keySet()) {
            // The check is at the top of the outer loop, so scanning stops at the next group once
            // two groups are found and no third is looked for.
            if (secondANI != null){
                break;
            }
            for (NamedIdObject<Long> currentProfile : aniGroupToProfilesMap.get(currentGroupId)){
                if (currentProfile.getId().equals(profileId)){
                    profile = currentProfile;
                    if (firstANI == null){
                        firstANI = currentGroupId;
                        break;
                    }else {
                        secondANI = currentGroupId;
                        break;
                    }
                }
            }
        }
        return new Pair<Pair<Long, Long>, NamedIdObject<Long>>(new Pair<Long, Long>(firstANI, secondANI), profile);
    }
}
