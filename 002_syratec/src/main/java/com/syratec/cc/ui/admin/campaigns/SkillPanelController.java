/*
 * Edits the skill groups attached to the campaign held by the CampaignHolder and shows them in a
 * sorted list model. In MANUAL order the list is sorted by priority and has up/down buttons; in
 * ALPHABETICAL order it is sorted by name. Add, remove and move actions change the campaign value
 * directly and then call updateCampaignHolder. onCampaignUpdate rebuilds the model from the
 * campaign and restores the selection. Add, remove and the notifier removal handler reassign
 * priorities from 1 upward in the order they iterate, and the up/down enablement relies on that
 * range. Skill change events are subscribed in createSubscriptions, unsubscribed in
 * closeSubscriptions, and handled later through UIUtils.swingInvokeLater.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.SkillGroupValue;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserGroupValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.NamedObjectCellRenderer;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.notificator.ObjectEventListener;
import com.syratec.cc.ui.admin.notificator.ObjectEventListenerAdapter;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.utils.StringComparator;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.ui.ActionableListPanel2;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.SortedListModel;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SkillPanelController extends CampaignPanelControllerBase {

    /**
     * Chooses both the list sort (priority or name) and whether the up/down actions are offered.
     */
    public enum Order {
        MANUAL, ALPHABETICAL;
    }
    private static final Logger LOG = new Logger(SkillPanelController.class);
    private ObjectEventListener objectEventListener;
    /**
     * Ascending priority. The model uses it in MANUAL mode, and removeSkills uses it to sort
     * before renumbering.
     */
    private static final Comparator<SkillGroupValue> PRIORITY_COMPARATOR = new Comparator<SkillGroupValue>() {
        @Override
        public int compare(SkillGroupValue o1, SkillGroupValue o2) {
            return o1.getPriority() - o2.getPriority();
        }
    };
    /**
     * Compares display names with the shared StringComparator; used only for the ALPHABETICAL
     * model.
     */
    private final static Comparator<SkillGroupValue> NAME_COMPARATOR = new Comparator<SkillGroupValue>() {
        @Override
        public int compare(SkillGroupValue o1, SkillGroupValue o2) {
            return StringComparator.comparator().compare(o1.getName(), o2.getName());
        }
    };
    private final String title;
    private final Order order;
    /**
     * Created in createPanel and rebuilt on every onCampaignUpdate; it holds the same
     * SkillGroupValue objects the campaign returns, so priority changes made through either are
     * shared.
     */
    private SortedListModel<SkillGroupValue> skillsModel;
    private JList skillsList;
    /**
     * Created even in ALPHABETICAL mode, where no button shows them, because onListSelectionUpdate
     * enables and disables them unconditionally.
     */
    private UIAction actionUp;
    private UIAction actionDown;

    SkillPanelController(CampaignHolder campaignHolder, String title, Order order) {
        super(campaignHolder);
        this.title = title;
        this.order = order;
    }

    @Override
    public boolean save() {
        LOG.entering("save");
        // Skills created in addSkills carry id -1 and are skipped here; only skills with a real id
        // get updateSkillGroup.
        SkillGroupValue[] skills = getCampaignValue().getSkillGroups();
        for (SkillGroupValue skill : skills) {
            if (skill.getId().longValue() != -1) {
                // Обновляем только уже сохранённые скиллы
                getCampaignValue().updateSkillGroup(skill);
            }
        }
        return true;
    }

    @Override
    protected JPanel createPanel() {
        LOG.entering("createPanel");
        final Action actionAdd = new UIAction("cmdAdd", UIConstants.BUTTON_ADD) {
            public void actionPerformed(ActionEvent e) {
                addSkills();
            }
        };
        final Action actionRemove = new UIAction("cmdRemove", UIConstants.BUTTON_REMOVE) {
            public void actionPerformed(ActionEvent e) {
                removeSkills();
            }
        };
        actionUp = new UIAction("cmdUp", UIConstants.BUTTON_UP) {
            public void actionPerformed(ActionEvent e) {
                moveSkillUp();
            }
        };
        actionDown = new UIAction("cmdDown", UIConstants.BUTTON_DOWN) {
            public void actionPerformed(ActionEvent e) {
                moveSkillDown();
            }
        };
        // Reordering makes no sense for a name-sorted list, so only add and remove are offered in
        // ALPHABETICAL mode.
        Action[] actions;
        if (order == Order.ALPHABETICAL) {
            actions = new Action[]{actionAdd, actionRemove};
        } else {
            actions = new Action[]{actionAdd, actionRemove, actionUp, actionDown};
        }
        Comparator<SkillGroupValue> comparator = (order == Order.ALPHABETICAL) ? NAME_COMPARATOR : PRIORITY_COMPARATOR;
        skillsModel = new SortedListModel<SkillGroupValue>(comparator);
        ActionableListPanel2 panel = new ActionableListPanel2(title, skillsModel, actions);
        panel.setBorder(new EmptyBorder(com.syratec.ui.UIConstants.INSETS));

        // skillsList must be assigned before onCampaignUpdate below, which reads its selection and
        // selects into it.
        skillsList = panel.getList();
        skillsList.setCellRenderer(new NamedObjectCellRenderer(
                CCImageCache.getSingleton().getIcon("resources/images/skill.png")));
        skillsList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                onListSelectionUpdate(e);
            }
        });
        // Fills the freshly created model from the campaign and selects the first or previously
        // selected skill.
        onCampaignUpdate();
        return panel;
    }

    @Override
    protected void closeSubscriptions() {
        // отписываемся
        Notificator.getObjectEventListeners().removeListener(ObjectType.SKILL, objectEventListener);
        super.closeSubscriptions();
    }

    @Override
    protected void createSubscriptions() {
        super.createSubscriptions();
        // Each callback hands the id to a Runnable queued by UIUtils.swingInvokeLater, so the
        // model and campaign are changed from that queued run rather than inside the notifying
        // call.
        objectEventListener = new ObjectEventListenerAdapter() {

            public void onObjectRemoved(ObjectType type, final Long id) {
                UIUtils.swingInvokeLater(new Runnable() {
                    public void run() {
                        onObjectTypeItemRemoved(id);
                    }
                });
            }

            public void onObjectUpdated(ObjectType type, final Long id) {
                UIUtils.swingInvokeLater(new Runnable() {
                    public void run() {
                        onObjectTypeItemUpdated(id);
                    }
                });
            }
        };
        Notificator.getObjectEventListeners().addListener(ObjectType.SKILL, objectEventListener);
    }

    private void onObjectTypeItemRemoved(Long id) {
        LOG.entering("onObjectTypeItemRemoved", id);
        for (int i = 0; i < skillsModel.getSize(); i++) {
            SkillGroupValue value = skillsModel.getElementAt(i);
            // Skill groups wrap a user group, so the event id is matched against the user group's
            // id; only the first match is removed.
            if (value.getUserGroup().getId().equals(id)) {
                getCampaignValue().removeSkillGroup(value);
                // Priorities are reassigned 1..n in the order getSkillGroups returns them; e.g.
                // after removing priority 2 from 1,2,3 the remaining two become 1 and 2.
                int priority = 1;
                SkillGroupValue[] skillGroups = getCampaignValue().getSkillGroups();
                // После того, как удалили скилл, в обязательном порядке переприсваиваем приоритеты
                for (SkillGroupValue skillGroup : skillGroups) {
                    skillGroup.setPriority(priority++);
                }
                updateCampaignHolder();
                return;
            }
        }
    }

    private void onObjectTypeItemUpdated(Long id) {
        LOG.entering("onObjectTypeItemUpdated", id);
        for (int i = 0; i < skillsModel.getSize(); i++) {
            SkillGroupValue value = skillsModel.getElementAt(i);
            if (value.getUserGroup().getId().equals(id)) {
                // The new name is read from the objects cache, then written back at index i so the
                // model registers the changed element.
                value.setName(getCCAdministrator().getObjectsCache().getSkills().getName(id));
                skillsModel.set(i, value);
                return;
            }
        }
    }

    private void addSkills() {
        LOG.entering("addSkills");
        // получаем список всех скиллов и удаляем те, которые входят в это кампанию
        List<SkillGroupValue> list = Arrays.asList(getCampaignValue().getSkillGroups());
        // A new Vector copies the skill list, so the removeAll below never alters the collection
        // AdminObjectUtils returned.
        Collection<UserGroupFullValue> skills = new Vector<UserGroupFullValue>(AdminObjectUtils.getSkills());
        // Removes every candidate whose NamedObject.STRING_GETTER string matches a skill already
        // in the campaign, leaving only skills that can still be added.
        CollectionDecorator.create(skills, NamedObject.STRING_GETTER).removeAll(CollectionDecorator.create(list, NamedObject.STRING_GETTER));
        if (skills.isEmpty()) {
            Five9OptionPane.showWarningDialog(getPanel(), Strings.TEXT_NO_SKILLS_TO_ADD);
            return;
        }
        // Добавляем скиллы
        SortedListModel<UserGroupFullValue> listModel = new SortedListModel<UserGroupFullValue>(skills, NamedObjectComparator.getInstance());
        JList listOfSkills = new JList(listModel);
        listOfSkills.setCellRenderer(new NamedObjectCellRenderer(
                CCImageCache.getSingleton().getIcon("resources/images/skill.png")));
        // Pre-selects the first offered skill so pressing OK at once adds one skill.
        listOfSkills.setSelectedIndex(0);
        Object[] msg = new Object[]{
            StrUtils.wrapText(MessageFormat.format(Strings.TEXT_SELECT_SKILL_TO_ADD,
                getCampaignValue().getName()), true),
            UIUtils.createScrollPane(listOfSkills)};
        if (JOptionPane.showConfirmDialog(getPanel(), msg, Strings.CAPTION_SELECT_SKILL,
                JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            // New skills go after the existing ones: with 3 skills already present and two
            // selected, they get priorities 4 and 5 (pre-increment from 3).
            int priority = list.size();
            // добавленные скиллы автоматически уходят вниз списка приоритетов
            for (int index : listOfSkills.getSelectedIndices()) {
                UserGroupValue userGroup = (UserGroupValue) listModel.getElementAt(index);
                getCampaignValue().addSkillGroup(new SkillGroupValue(-1L, userGroup.getName(), ++priority, userGroup));
            }
            // With nothing selected OK changes nothing, so the holder is not notified.
            if (listOfSkills.getSelectedIndices().length > 0) {
                updateCampaignHolder();
            }
        }
    }

    private void removeSkills() {
        LOG.entering("removeSkills");
        // getSelectedIndex is -1 when the selection is empty.
        if (skillsList.getSelectedIndex() == -1) {
            Five9OptionPane.showWarningDialog(getPanel(), Strings.TEXT_NO_SKILLS_SELECTED);
            return;
        }
        // удаляем требуемые скиллы
        Vector<SkillGroupValue> toRemove = new Vector<SkillGroupValue>();
        try {
            // Once the user picks Yes to all, no further dialogs are shown for the remaining
            // selected skills.
            boolean yesToAll = false;
            Object[] selectedSkills = skillsList.getSelectedValues();
            // A single selection gets only Yes/No; several selections also get Yes to all and
            // Cancel.
            Five9OptionPane.Button[] buttons = (selectedSkills.length == 1)
                    ? Five9OptionPane.YES_NO
                    : Five9OptionPane.YES_YESTOALL_NO_CANCEL;
            for (Object selectedSkill : selectedSkills) {
                SkillGroupValue skill = (SkillGroupValue) selectedSkill;
                switch (yesToAll ? Five9OptionPane.Button.YES
                        : Five9OptionPane.showConfirmDialog(getPanel(), MessageFormat.format(
                                MessageConstants.MSG_REMOVE_REQUIRED_SKILL_NAME, skill.getName()),
                                Five9OptionPane.Button.YES, buttons)) {
                    // No break: Yes to all falls through to YES so the current skill is also
                    // queued.
                    case YES_TO_ALL:
                        yesToAll = true;
                    case YES:
                        toRemove.add(skill);
                        break;
                    // Cancel or closing the dialog stops asking, but the finally block still
                    // removes skills already confirmed; e.g. Yes on A then Cancel on B removes
                    // only A.
                    case CANCEL:
                    case NULL:
                        return;
                }
            }
        } finally {
            // Removal runs in finally so confirmed skills are dropped on every exit from the loop,
            // including the early return.
            if (!toRemove.isEmpty()) {
                for (SkillGroupValue skill : toRemove) {
                    getCampaignValue().removeSkillGroup(skill);
                }
                // Priorities are renumbered 1..n in their current order so no gap remains.
                SkillGroupValue[] skillGroups = getCampaignValue().getSkillGroups().clone();
                Arrays.sort(skillGroups, PRIORITY_COMPARATOR);
                int priority = 1;
                for (SkillGroupValue skillGroup : skillGroups) {
                    skillGroup.setPriority(priority++);
                }
                updateCampaignHolder();
            }
        }
    }

    private void moveSkillUp() {
        LOG.entering("moveSkillUp");
        moveSkill(skillsList.getSelectedIndex() - 1);
    }

    private void moveSkillDown() {
        LOG.entering("moveSkillDown");
        moveSkill(skillsList.getSelectedIndex() + 1);
    }

    private void moveSkill(int newIndex) {
        // newIndex is a model position; the up/down actions are enabled only when it stays within
        // 0..size-1.
        int selectedIndex = skillsList.getSelectedIndex();
        SkillGroupValue selectedSkill = skillsModel.get(selectedIndex);
        SkillGroupValue otherSkill = skillsModel.get(newIndex);

        // меняем приоритеты местами
        newIndex++;
        selectedSkill.setPriority(newIndex);
        selectedIndex++;
        otherSkill.setPriority(selectedIndex);
        updateCampaignHolder();
    }

    public void onCampaignUpdate() {
        LOG.entering("onCampaignUpdate");
        SkillGroupValue currentSkill = null;
        // The model is about to be cleared, so the selected skill is remembered first.
        if (skillsList.getSelectedIndex() > -1) {
            // сохраняем текущий выделеный скилл
            currentSkill = skillsModel.getElementAt(skillsList.getSelectedIndex());
        }
        skillsModel.clear();
        SkillGroupValue[] skillGroups = getCampaignValue().getSkillGroups();
        if (skillGroups.length == 0) {
            // обрабатываем очистку списка навыков
            currentSkill = null;
            return;
        }
        for (SkillGroupValue skillGroupValue : skillGroups) {
            skillsModel.addElement(skillGroupValue);
            // обновляем ссылку на текущий скилл
            if ((currentSkill != null) && currentSkill.getName().equals(skillGroupValue.getName())) {
                currentSkill = skillGroupValue;
            }
        }
        // If there was no selection or the remembered skill is gone, the first skill is selected;
        // the list is non-empty here.
        if (currentSkill == null) {
            currentSkill = skillsModel.get(0);
        }
        skillsList.setSelectedValue(currentSkill, true);
    }

    protected void onListSelectionUpdate(ListSelectionEvent e) {
        // Events fired while the selection is still being changed are ignored; only the final one
        // updates the buttons.
        if (e.getValueIsAdjusting()) {
            return; // обработаем только, когда все закончено
        }
        Object[] selectedValues = skillsList.getSelectedValues();
        // Moving is allowed for exactly one selected skill; zero or several disable both buttons.
        if (selectedValues.length != 1) {
            actionDown.setEnabled(false);
            actionUp.setEnabled(false);
        } else {
            SkillGroupValue currentSkill = (SkillGroupValue) selectedValues[0];
            // требуется запретить возможность потенциально не валидной смены приоритета. 
            actionDown.setEnabled(currentSkill.getPriority() < skillsModel.size());
            actionUp.setEnabled(currentSkill.getPriority() > 1);
        }
    }
}
