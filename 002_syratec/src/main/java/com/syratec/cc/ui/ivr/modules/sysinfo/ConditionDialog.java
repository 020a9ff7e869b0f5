/*
 * Provides the modal editor for a single condition of the System Info IVR module: the user picks
 * an attribute, a comparison operator and either a constant or a variable value. The dialog holds
 * no value of its own. Every widget change is written straight into ConditionDialogModel, and
 * update() later redraws the widgets from that model. Operator lists are built once per attribute
 * and cached in a static map that every dialog shares. The constant input is a CardLayout panel
 * with one card per ConstantValueType. Its cards are created in createContentsPanel, and tune()
 * then attaches listeners to them, so that order matters.
 */
package com.syratec.cc.ui.ivr.modules.sysinfo;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.node.userprofile.UserPermissionDescription;
import com.syratec.cc.ui.common.SectionComboBox;
import com.syratec.cc.ui.common.criteria.CriteriaCompoundModel;
import com.syratec.cc.ui.common.criteria.CriteriaCondition;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.VariableNameComboBox;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.cc.utils.StringComparator;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.i18n.Translator;
import com.syratec.ivr.common.util.systeminfo.ComparisonOperator;
import com.syratec.ivr.modules.SkillTransfer;
import com.syratec.ivr.modules.data.SystemInfoModuleData;
import com.syratec.ivr.variables.IntegerValue;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ui.GettingComboBoxRenderer;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.util.TransparentGetter;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Dialog for Editing Condition for System Info IVR Module
 */
class ConditionDialog extends AbstractValueDialog<CriteriaCondition<SystemInfoModuleData.SystemInfoAttr, CriteriaOperator, CriteriaValue>,
        ConditionDialogModel> {

    /**
     * Used only to log entry into update().
     */
    private static final Logger LOG = new Logger(ConditionDialog.class);

    /**
     * Cache of the operators offered for each attribute, filled on demand by addOperator. It is
     * static, so it is shared by every dialog instance and is never cleared; an attribute's list
     * is built once and reused.
     */
    private static final Map<SystemInfoModuleData.SystemInfoAttr, Collection<CriteriaOperator>> criteriaOpearators =
            new HashMap<>();
    /**
     * Supplies the attributes listed in the attribute combo box.
     */
    private final CriteriaCompoundModel<SystemInfoModuleData.SystemInfoAttr, CriteriaOperator, CriteriaValue> criteriaModel;
    /**
     * Maps each ConstantValueType to its input widget; createConstantPanel adds each entry as a
     * card named by the type's toString.
     */
    private final Map<ConstantValueType, Component> map = new HashMap<>();

    /**
     * Source of the skill transfer module names and of the IVR variables offered in the variable
     * combo box.
     */
    private final SystemInfoDialogModel moduleDialogModel;

    /**
     * These widgets are created in createContentsPanel and createConstantPanel, not in the
     * constructor, and tune() and update() dereference them.
     */
    private JComboBox cbFileds;
    private JComboBox cbOperator;
    private JPanel constantValuePanel;
    private JRadioButton rbConstant;
    private JTextField tfConstant;
    private JComboBox cbUserRole;
    private JComboBox cbIsUserActive;
    private JComboBox cbPermissions;
    private JComboBox cbSkills;
    private JComboBox cbSTModules;
    private JComboBox cbTimeRanges;
    private JComboBox cbCampaigns;
    private JRadioButton rbVariable;
    private VariableNameComboBox cbVariable;

    /**
     * Steps run in a fixed order: the widgets are built first, tune() then attaches listeners to
     * them, and update() then shows the model's state. Only after that is the dialog sized; its
     * current preferred size becomes the minimum size, so it cannot be shrunk below its initial
     * layout.
     */
    ConditionDialog(Dialog dialog, ConditionDialogModel model,
            CriteriaCompoundModel<SystemInfoModuleData.SystemInfoAttr, CriteriaOperator, CriteriaValue> criteriaModel,
            SystemInfoDialogModel moduleDialogModel) {
        super(dialog, Strings.TEXT_CONDITION, model);
        this.criteriaModel = criteriaModel;
        this.moduleDialogModel = moduleDialogModel;
        init();
        tune();
        update();
        pack();
        setLocationRelativeTo(dialog);
        setMinimumSize(getPreferredSize());
    }

    /**
     * Wraps the chosen skill transfer module name as a non-variable string constant.
     */
    private ValueHolder getSelectedModuleValue() {
        String moduleName = (String) cbSTModules.getSelectedItem();
        return new ValueHolder(new StringValue(false, moduleName));
    }

    /**
     * Combo items are skill ids of type Long, so the selection is stored as an integer constant.
     */
    private ValueHolder getSelectedSkillId() {
        Long id = (Long) cbSkills.getSelectedItem();
        ValueHolder valueHolder = new ValueHolder(new IntegerValue(false, id));
        return valueHolder;
    }

    /**
     * Works like getSelectedSkillId, but reads the campaign combo box, whose items are campaign
     * ids.
     */
    private ValueHolder getSelectedCampaignId() {
        Long id = (Long) cbCampaigns.getSelectedItem();
        ValueHolder valueHolder = new ValueHolder(new IntegerValue(false, id));
        return valueHolder;
    }

    /**
     * Wires the widgets to the model. Each listener reacts only to SELECTED events, so deselection
     * events do not overwrite the model.
     */
    private void tune() {
        cbFileds.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    getModel().setSystemInfoAttr((SystemInfoModuleData.SystemInfoAttr) cbFileds.getSelectedItem());
                }
            }
        });

        cbOperator.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    getModel().setCriteriaOperator((CriteriaOperator) cbOperator.getSelectedItem());
                }
            }
        });

        // Rebuilds the constant value from whichever widget matches the current attribute's
        // ConstantValueType. It is also attached to rbConstant, so switching back from Variable to
        // Constant writes the widget's current value again instead of keeping the variable
        // reference.
        ItemListener constantListener = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    SystemInfoModuleData.SystemInfoAttr attr = (SystemInfoModuleData.SystemInfoAttr) cbFileds.getSelectedItem();
                    ValueHolder valueHolder;
                    switch (ConstantValueType.getConstantValueType(attr)) {
                        // Permissions are stored as their integer flag, not as the description
                        // object.
                        case PERMISSION:
                            UserPermissionDescription pd = (UserPermissionDescription) cbPermissions.getSelectedItem();
                            valueHolder = new ValueHolder(new IntegerValue(false, pd.getFlag()));
                            break;
                        // Roles are stored by their VCC text. update() converts it back with
                        // UserRoleType.getUserRoleType.
                        case ROLE:
                            UserRoleType role = (UserRoleType) cbUserRole.getSelectedItem();
                            valueHolder = new ValueHolder(new StringValue(false, role.getVccText()));
                            break;
                        // The combo box holds the strings "true" and "false", so the value is
                        // stored as that text.
                        case IS_ACTIVE:
                            valueHolder = new ValueHolder(new StringValue(false,
                                    String.valueOf(cbIsUserActive.getSelectedItem())));
                            break;
                        case SKILL:
                            valueHolder = getSelectedSkillId();
                            break;
                        case CAMPAIGN:
                            valueHolder = getSelectedCampaignId();
                            break;
                        case SKILL_TRANSFER_MODULE:
                            valueHolder = getSelectedModuleValue();
                            break;
                        // The time range is stored as its toString text; update() reads it back
                        // with valueOf, which only succeeds if the text is the constant's name.
                        case TIME_RANGE:
                            SystemInfoModuleData.StatsTimeRange timeRange =
                                    (SystemInfoModuleData.StatsTimeRange) cbTimeRanges.getSelectedItem();
                            valueHolder = new ValueHolder(new StringValue(false, timeRange.toString()));
                            break;
                        // Covers STRING and any other type not listed, using the free-text field.
                        default:
                            valueHolder = new ValueHolder(new StringValue(false, tfConstant.getText()));
                            break;
                    }
                    getModel().setCriteriaValue(new CriteriaValue(attr, valueHolder));
                }
            }
        };

        // Every keystroke, paste or deletion in the text field writes the whole text into the
        // model as a string constant. update() relies on this when it sets the text itself.
        tfConstant.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent e) {
                SystemInfoModuleData.SystemInfoAttr attr = (SystemInfoModuleData.SystemInfoAttr) cbFileds.getSelectedItem();
                CriteriaValue criteriaValue = new CriteriaValue(attr, new ValueHolder(new StringValue(false,
                        tfConstant.getText())));
                getModel().setCriteriaValue(criteriaValue);
            }
        });

        cbUserRole.addItemListener(constantListener);
        cbIsUserActive.addItemListener(constantListener);
        cbPermissions.addItemListener(constantListener);
        cbSkills.addItemListener(constantListener);
        rbConstant.addItemListener(constantListener);
        cbSTModules.addItemListener(constantListener);
        cbTimeRanges.addItemListener(constantListener);
        cbCampaigns.addItemListener(constantListener);

        // Programmatic selections made before the listeners existed never reached the model. The
        // module case is therefore pushed once here, so that a preselected first module is stored
        // even if the user never touches the combo box.
        if (getModel().getSystemInfoAttr() == SystemInfoModuleData.SystemInfoAttr.SKILL_TRANSFER_MODULE_NAME) {
            getModel().setCriteriaValue(new CriteriaValue(SystemInfoModuleData.SystemInfoAttr.SKILL_TRANSFER_MODULE_NAME,
                    getSelectedModuleValue()));
        }
        // The same sync for skill statistics, but only when cbSkills is enabled. It is disabled
        // when a variable is in use or no skills exist, and in those cases a skill id must not
        // replace the model's value.
        if (getModel().getSystemInfoAttr() == SystemInfoModuleData.SystemInfoAttr.ACD_STATS_SKILL && cbSkills.isEnabled()) {
            getModel().setCriteriaValue(new CriteriaValue(SystemInfoModuleData.SystemInfoAttr.ACD_STATS_SKILL,
                    getSelectedSkillId()));
        }

        // In variable mode the ValueHolder is built from the variable's name rather than from a
        // typed value. It is also attached to rbVariable, so selecting the radio button stores the
        // currently shown variable right away.
        ItemListener variableListener = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    SystemInfoModuleData.SystemInfoAttr attr = (SystemInfoModuleData.SystemInfoAttr) cbFileds.getSelectedItem();
                    IVRVariable var = (IVRVariable) cbVariable.getSelectedItem();
                    CriteriaValue criteriaValue = new CriteriaValue(attr, new ValueHolder(var.getName()));
                    getModel().setCriteriaValue(criteriaValue);
                }
            }
        };

        cbVariable.addItemListener(variableListener);
        rbVariable.addItemListener(variableListener);

    }

    /**
     * Redraws every widget from the model. It is called from createContentsPanel before tune() and
     * again from the constructor afterwards; the setters it calls may fire listeners once they are
     * attached.
     */
    protected void update() {
        LOG.entering("update", new Object[0]);

        SystemInfoModuleData.SystemInfoAttr attr = getModel().getSystemInfoAttr();
        cbFileds.setSelectedItem(attr);

        CriteriaOperator criteriaOperator = getModel().getCriteriaOperator();

        CriteriaOperator selectedOperator = (CriteriaOperator) cbOperator.getSelectedItem();
        // The operator list is replaced only when the combo box is empty or holds operators for a
        // different attribute. Choosing another operator for the same attribute keeps the current
        // list.
        if (selectedOperator == null || criteriaOperator.getAttr() != selectedOperator.getAttr()) {

            // On first use of an attribute, its supported comparison operators are converted to
            // CriteriaOperator instances and cached.
            if (criteriaOpearators.containsKey(attr) == false) {
                addOperator(attr, SystemInfoModuleData.getSupportedComparisonOperators(attr));
            }

            Collection<CriteriaOperator> operators = criteriaOpearators.get(attr);
            cbOperator.setModel(new DefaultComboBoxModel<>(operators.toArray(new CriteriaOperator[operators.size()])));
        }
        // The model's operator is chosen from the list just installed, so the operator and
        // attribute shown always belong together.
        cbOperator.setSelectedItem(criteriaOperator);


        ConstantValueType constantValueType = ConstantValueType.getConstantValueType(attr);

        // The card name is the enum's toString, which matches the name used when the card was
        // added in createConstantPanel.
        CardLayout layout = (CardLayout) constantValuePanel.getLayout();
        layout.show(constantValuePanel, constantValueType.toString());

        CriteriaValue criteriaValue = getModel().getCriteriaValue();
        ValueHolder valueHolder = criteriaValue.getValueHolder();

        switch (constantValueType) {
            // Permission, role and active-state conditions accept only constants, so the variable
            // radio button and combo box are disabled for these types.
            case PERMISSION:
                rbConstant.setSelected(true);
                rbVariable.setEnabled(false);
                IntegerValue value = (IntegerValue) valueHolder.getConstantValue();
                // A new description is built from the stored flag; the combo box only selects it
                // if it is equal to one of its listed entries.
                UserPermissionDescription pd = new UserPermissionDescription((int) value.getValue());
                cbPermissions.setSelectedItem(pd);
                cbVariable.setEnabled(false);
                break;
            case ROLE:
                rbConstant.setSelected(true);
                rbVariable.setEnabled(false);
                StringValue vccString = (StringValue) valueHolder.getConstantValue();
                UserRoleType userRoleType = UserRoleType.getUserRoleType(vccString.getValue());
                cbUserRole.setSelectedItem(userRoleType);
                cbVariable.setEnabled(false);
                break;
            case IS_ACTIVE:
                rbConstant.setSelected(true);
                rbVariable.setEnabled(false);
                cbIsUserActive.setSelectedItem(((StringValue) valueHolder.getConstantValue()).getValue());
                cbVariable.setEnabled(false);
                break;
            // Skill is one of the two types that allow either a constant or a variable. The skill
            // combo box and the variable combo box are enabled in opposite ways.
            case SKILL: {
                boolean isVariableSelected = valueHolder.isVariableSelected();
                rbVariable.setEnabled(true);
                cbSkills.setEnabled(!isVariableSelected);
                cbVariable.setEnabled(isVariableSelected);
                if (!isVariableSelected) {
                    IntegerValue intValue = (IntegerValue) valueHolder.getConstantValue();
                    long id = intValue.getValue();
                    // An id of 0 counts as "no skill chosen". In that case the first listed skill
                    // is picked if there is one; if there are none, the combo box is disabled.
                    if (id != 0) {
                        cbSkills.setSelectedItem(id);
                    } else if (cbSkills.getItemCount() > 0) {
                        cbSkills.setSelectedIndex(0);
                    } else {
                        cbSkills.setEnabled(false);
                    }
                    rbConstant.setSelected(true);
                } else {
                    // In variable mode, a first skill is still preselected so that switching to
                    // Constant shows a usable value.
                    if (cbSkills.getSelectedIndex() < 0 && cbSkills.getItemCount() > 0) {
                        cbSkills.setSelectedIndex(0);
                    }

                    IVRVariable variable = moduleDialogModel.getVariable(valueHolder.getVariableName());
                    cbVariable.setSelectedItem(variable);
                    rbVariable.setSelected(true);
                }
                break;
            }
            // Campaigns use the same 0-means-unset rule as skills, but only as a constant.
            case CAMPAIGN: {

                rbConstant.setSelected(true);
                rbVariable.setEnabled(false);
                IntegerValue cint = (IntegerValue) valueHolder.getConstantValue();
                long cid = cint.getValue();
                if (cid != 0) {
                    cbCampaigns.setSelectedItem(cid);
                } else if (cbCampaigns.getItemCount() > 0) {
                    cbCampaigns.setSelectedIndex(0);
                } else {
                    cbCampaigns.setEnabled(false);
                }
                cbVariable.setEnabled(false);
                break;
            }
            case SKILL_TRANSFER_MODULE: {
                rbConstant.setSelected(true);
                rbVariable.setEnabled(false);
                StringValue stringValue = (StringValue) valueHolder.getConstantValue();
                final String moduleName = stringValue.getValue();
                // A blank module name falls back to the first listed module; if no modules exist,
                // the combo box is disabled.
                if (!StrUtils.isBlank(moduleName)) {
                    cbSTModules.setSelectedItem(moduleName);
                } else if (cbSTModules.getItemCount() > 0) {
                    cbSTModules.setSelectedIndex(0);
                } else {
                    cbSTModules.setEnabled(false);
                }
                cbVariable.setEnabled(false);
                break;
            }
            case TIME_RANGE: {
                rbConstant.setSelected(true);
                rbVariable.setEnabled(false);
                StringValue strValueTimeRange = (StringValue) valueHolder.getConstantValue();
                // The constant may be absent here, so a null holder is treated like a blank
                // string.
                final String strTimeRange = strValueTimeRange == null ? null : strValueTimeRange.getValue();
                // With no stored range, the first StatsTimeRange constant is selected and also
                // written into the model, so the model never keeps a blank range. For example, a
                // new condition stores values()[0] at once.
                if (StrUtils.isBlank(strTimeRange)) {
                    cbTimeRanges.setSelectedItem(SystemInfoModuleData.StatsTimeRange.values()[0]);
                    getModel().setCriteriaValue(new CriteriaValue(SystemInfoModuleData.SystemInfoAttr.ACD_STATS_TIME_RANGE,
                            new ValueHolder(new StringValue(false,
                                    SystemInfoModuleData.StatsTimeRange.values()[0].toString()))));
                } else {
                    final SystemInfoModuleData.StatsTimeRange range =
                            SystemInfoModuleData.StatsTimeRange.valueOf(strTimeRange);
                    cbTimeRanges.setSelectedItem(range);
                    cbVariable.setEnabled(false);
                }
                break;
            }
            // Free text is the other type that allows either a constant or a variable; the text
            // field and the variable combo box are enabled in opposite ways.
            case STRING: {
                boolean variableSelected = valueHolder.isVariableSelected();
                rbVariable.setEnabled(true);
                cbVariable.setEnabled(variableSelected);
                tfConstant.setEnabled(!variableSelected);

                if (variableSelected) {
                    IVRVariable variable = moduleDialogModel.getVariable(valueHolder.getVariableName());
                    cbVariable.setSelectedItem(variable);
                    rbVariable.setSelected(true);
                } else {
                    // Any constant type is converted to its string form, since the text field
                    // shows only text.
                    StringValue value1 = new StringValue(false, valueHolder.getConstantValue().convertToString());
                    String text = value1.getValue();
                    // setText fires the document listener, which writes the model again. The text
                    // is replaced only when it differs, so the caret is kept and no redundant
                    // update happens.
                    if (!text.equals(tfConstant.getText())) {
                        tfConstant.setText(text);
                    }
                    rbConstant.setSelected(true);
                }
                break;
            }
        }
    }

    /**
     * Returns null, so this dialog registers no exception handlers of its own.
     */
    protected ExceptionHandler[] getHandlers() {
        return null;
    }

    @Override
    protected JPanel createContentsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.LINE_START;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // The BEGIN/END insets pair spacing around each label and field block.
        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        panel.add(new JLabel(Translator.label(Strings.TEXT_ATTRIBUTE)), c);

        cbFileds = createFieldComboBox();

        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.BLOCK_END_INSETS;
        panel.add(cbFileds, c);

        c.fill = GridBagConstraints.NONE;
        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        panel.add(new JLabel(Translator.label(Strings.TEXT_OPERATOR)), c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.BLOCK_END_INSETS;
        cbOperator = createOperatorComboBox();
        panel.add(cbOperator, c);

        c.fill = GridBagConstraints.NONE;
        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        c.gridwidth = 1;
        rbConstant = new JRadioButton(Strings.TEXT_CONSTANT);
        panel.add(rbConstant, c);

        c.fill = GridBagConstraints.HORIZONTAL;
        // weightx 1 from this point on lets the value widgets take any extra width.
        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.BLOCK_END_INSETS;
        createConstantPanel();
        panel.add(constantValuePanel, c);

        c.gridwidth = 1;
        rbVariable = new JRadioButton(Strings.TEXT_VARIABLE);
        panel.add(rbVariable, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        cbVariable = new VariableNameComboBox();
        cbVariable.setVariables(moduleDialogModel.getUserVariables(com.syratec.ivr.variables.Type.STRING));
        panel.add(cbVariable, c);

        // An empty filler panel with weighty 1 absorbs extra height, so the fields stay at the top
        // when the dialog grows.
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;

        panel.add(new JPanel(), c);

        // Grouping makes Constant and Variable mutually exclusive, which lets the constant and
        // variable listeners each react to their own button's SELECTED event.
        ButtonGroup group = new ButtonGroup();
        group.add(rbConstant);
        group.add(rbVariable);

        // This first update runs before tune(), so its selections are not yet sent to the model.
        // tune() makes up for this for the module and skill cases.
        update();

        return panel;
    }

    /**
     * The assignment expressions create each widget, keep it in its field and register it in map
     * in one step. Every ConstantValueType needs an entry, because the loop adds map.get(type) as
     * a card.
     */
    private JPanel createConstantPanel() {
        map.put(ConstantValueType.STRING, tfConstant = new JTextField());
        map.put(ConstantValueType.ROLE, cbUserRole = createUserRoleComboBox());
        map.put(ConstantValueType.IS_ACTIVE, cbIsUserActive = createIsUserActiveComboBox());
        map.put(ConstantValueType.PERMISSION, cbPermissions = new PermComboBox());
        map.put(ConstantValueType.SKILL, cbSkills = createSkillComboBox());
        map.put(ConstantValueType.SKILL_TRANSFER_MODULE, cbSTModules = createSTModuleComboBox());
        map.put(ConstantValueType.TIME_RANGE, cbTimeRanges = createTimeRangeComboBox());
        map.put(ConstantValueType.CAMPAIGN, cbCampaigns = createCampaignComboBox());

        constantValuePanel = new JPanel(new CardLayout());
        for (ConstantValueType type : ConstantValueType.values()) {
            constantValuePanel.add(map.get(type), type.toString());
        }
        return constantValuePanel;
    }

    /**
     * A sectioned combo box of permissions, grouped under agent, administrator or supervisor
     * captions and shown by title.
     */
    private static class PermComboBox extends SectionComboBox<String, UserPermissionDescription> {

        /**
         * Each permission tree is flattened to a one-level list once per class load.
         */
        private static final List<UserPermissionDescription> agentPermissions = UserPermissionDescription
                .getOneLevelLevelList(UserPermissionDescription.getAgentPermissions(), new ArrayList<UserPermissionDescription>());

        private static final List<UserPermissionDescription> adminPermissions = UserPermissionDescription
                .getOneLevelLevelList(UserPermissionDescription.getAdministratorPermissions(), new ArrayList<UserPermissionDescription>());

        private static final List<UserPermissionDescription> superPermissions = UserPermissionDescription
                .getOneLevelLevelList(UserPermissionDescription.getSupervisorPermissions(), new ArrayList<UserPermissionDescription>());

        private static final Getter<UserPermissionDescription, String> itemGetter = new Getter<UserPermissionDescription, String>() {

            @Override
            public String get(UserPermissionDescription obj) throws RuntimeException {
                return obj.getTitle();
            }
        };

        /**
         * Chooses the section caption for each permission. The administrator list is checked
         * before the supervisor list, so a permission found in both appears under the
         * administrator caption; anything in neither list falls under the agent caption.
         */
        private static final Getter<UserPermissionDescription, String> typeGetter = new Getter<UserPermissionDescription, String>() {

            @Override
            public String get(UserPermissionDescription obj) throws RuntimeException {
                if (adminPermissions.contains(obj)) {
                    return com.syratec.cc.ui.i18n.admin.Strings.CAPTION_ADMIN_FLAGS;
                } else if (superPermissions.contains(obj)) {
                    return com.syratec.cc.ui.i18n.admin.Strings.CAPTION_SUPERVISOR_FLAGS;
                } else {
                    return com.syratec.cc.ui.i18n.admin.Strings.CAPTION_AGENT_FLAGS;
                }
            }
        };

        public PermComboBox() {
            // Items are grouped by typeGetter, shown through itemGetter, and sorted with the
            // string comparator.
            super(typeGetter, TransparentGetter.<UserPermissionDescription>getInstance(), itemGetter, StringComparator.comparator());
            List<UserPermissionDescription> list = new ArrayList<>();
            list.addAll(agentPermissions);
            list.addAll(adminPermissions);
            list.addAll(superPermissions);
            setItems(list);
        }
    }

    /**
     * Items are skill ids sorted by skill name. The renderer looks up each name in the skill
     * storage, so the names always come from that storage.
     */
    private static JComboBox createSkillComboBox() {
        final ObjectStorage<UserGroupFullValue> skillStorage = AdminObjectUtils.getSkillStorage();
        List<Long> skillIds = new ArrayList<>(skillStorage.getIDsSortedByName());
        JComboBox comboBox = new JComboBox<>(skillIds.toArray(new Long[skillIds.size()]));
        comboBox.setRenderer(new GettingComboBoxRenderrerWithVariableWidth(comboBox, UserFormatConstants.UNKNOWN_STRING,
                new Getter<Long, String>() {

            @Override
            public String get(Long obj) throws RuntimeException {
                return skillStorage.getName(obj);
            }
        }, CCImageCache.getSingleton().getIcon("resources/images/skill.png")));
        // Clearing the selection leaves the skill unset, so update() can tell an unset skill (id
        // 0) apart from a chosen one and pick the first entry itself.
        comboBox.getModel().setSelectedItem(null);
        return comboBox;
    }

    /**
     * A renderer that clips each name to the combo box's width, so long skill or campaign names do
     * not stretch the dialog.
     */
    private static final class GettingComboBoxRenderrerWithVariableWidth extends GettingComboBoxRenderer<Long> {
        private static final long serialVersionUID = 1L;

        private final JComponent component;

        public GettingComboBoxRenderrerWithVariableWidth(JComponent component, String noSelectionDisplayString,
                Getter<Long, String> getter, ImageIcon icon) {
            super(noSelectionDisplayString, getter, icon);
            this.component = component;
        }

        public GettingComboBoxRenderrerWithVariableWidth(JComponent component, String noSelectionDisplayString,
                Getter<Long, String> getter) {
            super(noSelectionDisplayString, getter);
            this.component = component;
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // A null value shows the no-selection text, which is left unclipped.
            if (value != null) {
                label.setText(UIUtils.getTextClipped(component, label.getText()));
            }
            return label;
        }
    }

    /**
     * Works like createSkillComboBox, but lists campaign ids sorted by campaign name, without an
     * icon.
     */
    private static JComboBox createCampaignComboBox() {
        final ObjectStorage<PDCampaignValue> campaignStorage = AdminObjectUtils.getCampaignStorage();
        List<Long> campaignIds = new ArrayList<>(campaignStorage.getIDsSortedByName());
        JComboBox comboBox = new JComboBox<>(campaignIds.toArray(new Long[campaignIds.size()]));
        comboBox.setRenderer(new GettingComboBoxRenderrerWithVariableWidth(comboBox, UserFormatConstants.UNKNOWN_STRING,
                new Getter<Long, String>() {
            @Override
            public String get(Long obj) throws RuntimeException {
                return campaignStorage.getName(obj);
            }
        }));
        comboBox.getModel().setSelectedItem(null);
        return comboBox;
    }

    /**
     * The constants come in declaration order, so the combo box starts on the first one, the same
     * value update() uses as its default.
     */
    private static JComboBox createTimeRangeComboBox() {
        JComboBox comboBox = new JComboBox<>(SystemInfoModuleData.StatsTimeRange.values());
        comboBox.setRenderer(new GettingComboBoxRenderer(UserFormatConstants.UNKNOWN_STRING,
                new Getter<SystemInfoModuleData.StatsTimeRange, String>() {
            @Override
            public String get(SystemInfoModuleData.StatsTimeRange obj) {
                return IVRTranslator.translate(obj);
            }
        }));
        return comboBox;
    }

    /**
     * This is an instance method because it needs moduleDialogModel's skill transfer modules; the
     * items are plain module name strings.
     */
    private JComboBox createSTModuleComboBox() {
        java.util.List<String> moduleNames = new ArrayList<>();
        for (SkillTransfer st : moduleDialogModel.getSkillTransferModules()) {
            moduleNames.add(st.getModuleName());
        }
        JComboBox comboBox = new JComboBox<>(moduleNames.toArray());
        // Starts with no selection, so update() decides between the stored name and the first
        // entry.
        comboBox.setSelectedItem(null);
        return comboBox;
    }

    private static JComboBox createUserRoleComboBox() {
        // The combo box stores UserRoleType values but displays each one's UI text.
        JComboBox comboBox = new JComboBox<>(UserRoleType.values());
        comboBox.setRenderer(new BasicComboBoxRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                return super.getListCellRendererComponent(list, ((UserRoleType) value).getUiText(), index, isSelected, cellHasFocus);
            }
        });
        return comboBox;
    }

    private static JComboBox createIsUserActiveComboBox() {
        // The two entries are exactly Boolean's "true" and "false" strings, the same form stored
        // in the model for IS_ACTIVE conditions.
        JComboBox comboBox = new JComboBox<>(new String[]{Boolean.TRUE.toString(), Boolean.FALSE.toString()});
        comboBox.setSelectedIndex(0);
        return comboBox;
    }

    /**
     * Sorts the list returned by criteriaModel in place, then shows each attribute through
     * SystemInfoAttr2StrGetter.
     */
    private JComboBox createFieldComboBox() {
        java.util.List<SystemInfoModuleData.SystemInfoAttr> fields = criteriaModel.getCriteriaConditionFields();
        Collections.sort(fields, SystemInfoAttrComparator.getInstance());
        JComboBox cbFileds = new JComboBox<>(fields.toArray(new SystemInfoModuleData.SystemInfoAttr[fields.size()]));
        cbFileds.setRenderer(new BasicComboBoxRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                String text = value == null ? "" :
                        SystemInfoAttr2StrGetter.getInstance().get((SystemInfoModuleData.SystemInfoAttr) value);
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
        return cbFileds;
    }

    /**
     * Created empty; update() fills it with the current attribute's operators.
     */
    private static JComboBox createOperatorComboBox() {
        JComboBox comboBox = new JComboBox<>();
        comboBox.setRenderer(new BasicComboBoxRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                return super.getListCellRendererComponent(list, CriteriaOperator2StrGetter.getInstance().get((CriteriaOperator) value), index,
                        isSelected, cellHasFocus);
            }
        });
        return comboBox;
    }

    /**
     * Wraps each comparison operator together with the attribute into a CriteriaOperator, so
     * operators of different attributes stay distinct. The result is copied into an ArrayList
     * whose order follows the set's iteration order. The key check repeats the caller's test, so
     * an existing entry is never overwritten.
     */
    private static void addOperator(final SystemInfoModuleData.SystemInfoAttr attr, Set<ComparisonOperator> comparisonOperators) {
        if (criteriaOpearators.containsKey(attr) == false) {
            criteriaOpearators.put(attr, new ArrayList<>(CollectionDecorator.create(comparisonOperators,
                    new Getter<ComparisonOperator, CriteriaOperator>() {
                @Override
                public CriteriaOperator get(ComparisonOperator obj) throws RuntimeException {
                    return new CriteriaOperator(attr, obj);
                }
            })));
        }
    }
}
