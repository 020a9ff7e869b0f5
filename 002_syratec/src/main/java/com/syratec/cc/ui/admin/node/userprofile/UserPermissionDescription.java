/*
 * Builds fixed per-role trees of permission checkbox nodes for the admin user-profile screens, and
 * prunes them against a tenant's flags. Static lists hold the trees, and PERMISSIONS_BY_ROLE maps
 * role names to them. getPermissionDescriptions picks a tree by role name and hands it to
 * filterPermissionDescriptions. The filter copies each node whose flag passes the extents, domain
 * and virtual-extents condition maps and the tenant-feature check, recursing into children, so a
 * node that fails drops its whole subtree. All maps and lists are built once in static blocks
 * whose textual order matters.
 */
package com.syratec.cc.ui.admin.node.userprofile;

import com.syratec.cc.interfaces.UserAttributes;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.ui.CheckBoxGroup;
import com.syratec.util.FieldAppender;
import com.syratec.util.FlagsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One node of a permission tree: either a real permission identified by a flag, or a titled group
 * (flag -1) that only holds children; the relation tells the checkbox UI how a node's children
 * behave relative to it.
 */
public class UserPermissionDescription {
    /**
     * A visibility rule for one permission: the listed flags are combined with the operation, and
     * if unsetFlags is given at least one of them must be clear; checkCondition is the only
     * reader.
     */
    private static class ConditionFlags {
        Integer[] flags;
        Integer[] unsetFlags;
        Operation operation;

        public enum Operation {AND, OR}

        /**
         * Condition on flags alone; unsetFlags stays null, so the clear-flag part of
         * checkCondition always passes.
         */
        public ConditionFlags(Operation operation, Integer[] flags) {
            this(operation, flags, null);
        }

        /**
         * The default operation is OR, so a single listed flag just has to be set.
         */
        public ConditionFlags(Integer[] flags) {
            this(Operation.OR, flags, null);
        }

        public ConditionFlags(Integer[] flags, Integer[] unsetFlags) {
            this(Operation.OR, flags, unsetFlags);
        }

        /**
         * Arrays are stored as given, not copied; checkCondition treats a null flags array as
         * passing.
         */
        public ConditionFlags(Operation operation, Integer[] flags, Integer[] unsetFlags) {
            this.flags = flags;
            this.unsetFlags = unsetFlags;
            this.operation = operation;
        }
    }

    // permission flag -> extents flags the permission depends on
    private static final Map<Integer, ConditionFlags> CONDITIONAL_PERMISIONS = new HashMap<Integer, ConditionFlags>();

    static {
        // A later put for the same flag replaces an earlier one, so if a flag appears both here
        // and in the loops below, the last statement wins.
        CONDITIONAL_PERMISIONS.put(136, new ConditionFlags(new Integer[]{29}));
        CONDITIONAL_PERMISIONS.put(135, new ConditionFlags(new Integer[]{30}));
        CONDITIONAL_PERMISIONS.put(145, new ConditionFlags(new Integer[]{41, 42, 43}));
        // Flag 151 needs 46 set and 8 clear: with both 46 and 8 set, the OR part passes but the
        // unset part fails, so 151 and its children are hidden.
        CONDITIONAL_PERMISIONS.put(151, new ConditionFlags(new Integer[]{46}, new Integer[]{8}));
        CONDITIONAL_PERMISIONS.put(152, new ConditionFlags(new Integer[]{46}));
        CONDITIONAL_PERMISIONS.put(154, new ConditionFlags(new Integer[]{46}));
        CONDITIONAL_PERMISIONS.put(163, new ConditionFlags(new Integer[]{43}));
        CONDITIONAL_PERMISIONS.put(164, new ConditionFlags(new Integer[]{43}));
        // AND variant: 170 shows only when both 42 and 9 are set; 42 alone fails at the second
        // element.
        CONDITIONAL_PERMISIONS.put(170, new ConditionFlags(ConditionFlags.Operation.AND, new Integer[]{42, 9}));
        CONDITIONAL_PERMISIONS.put(171, new ConditionFlags(new Integer[]{46}));

        // Every chat-dependent flag gets the same single-flag rule on 41, replacing any entry put
        // above for that flag.
        for (int attr : UserAttributes.CHAT_DEPENDENT_FLAGS) {
            CONDITIONAL_PERMISIONS.put(attr, new ConditionFlags(new Integer[]{41}));
        }

        // These flags include 159 and 160, so both the 159 label node in the agent tree and its
        // 159/160 children are hidden together when 42 is clear.
        for (int attr : new int[]{159, 160, 179, 180, 182, 183, 184, 185, 193}) {
            CONDITIONAL_PERMISIONS.put(attr, new ConditionFlags(new Integer[]{42}));
        }

    }

    /**
     * Returns the shared fixed-size list itself; unfiltered callers get this same instance, so
     * elements must not be replaced.
     */
    public static List<UserPermissionDescription> getAgentPermissions() {
        return agentPermissions;
    }

    /**
     * Run permissions followed by manage permissions, wrapped as unmodifiable.
     */
    public static List<UserPermissionDescription> getAdministratorPermissions() {
        return adminPermissions;
    }

    public static List<UserPermissionDescription> getAdministratorRunPermissions() {
        return adminRunPermissions;
    }

    public static List<UserPermissionDescription> getAdministratorManagePermissions() {
        return adminManagePermissions;
    }

    public static List<UserPermissionDescription> getSupervisorPermissions() {
        return supervisorPermissions;
    }

    public static List<UserPermissionDescription> getSupervisorViewPermissions() {
        return supervisorViewPermissions;
    }

    public static List<UserPermissionDescription> getReportingPermissions() {
        return reportingPermissions;
    }

    public static List<UserPermissionDescription> getAnalyticsPermissions() {
        return analyticsPermissions;
    }

    public static List<UserPermissionDescription> getCrmManagerPermissions() {
        return crmManagerPermissions;
    }

    /**
     * Flattens only group nodes: a group (flag -1) is replaced by its descendants, while a
     * permission node is added as is, without its children. For the agent call-target group this
     * appends 102, 101 and 103 but not 104, and node 151 is appended without 149 and 150. Results
     * are appended to dest, which is also returned.
     */
    public static List<UserPermissionDescription> getOneLevelLevelList(List<UserPermissionDescription> source, List<UserPermissionDescription> dest) {
        for (UserPermissionDescription up : source) {
            if (up.isGroup()) {
                getOneLevelLevelList(up.getChilds(), dest);
            } else
                dest.add(up);
        }

        return dest;
    }

    /**
     * Real permission flag, or -1 for a title-only group; it is the key for every condition map
     * lookup.
     */
    private final int flag;
    private final String title;
    /**
     * Set by the varargs constructors for the children they create, and by the six- and
     * seven-argument constructors; the list-based constructors leave the parent links of the
     * children they receive untouched.
     */
    private UserPermissionDescription parent;

    /**
     * Children in display order; always a private copy, exposed read-only through getChilds.
     */
    @FieldAppender.Ignore
    private final ArrayList<UserPermissionDescription> childs;
    /**
     * Every constructor path assigns relation, so this DEPENDENCY initializer is always replaced.
     */
    private CheckBoxGroup.ParentRelation relation = CheckBoxGroup.ParentRelation.DEPENDENCY;
    private final boolean rootLevel;
    private final boolean childsInNewSection;

    /**
     * Leaf or simple parent with DEPENDENCY relation and children in a new section; the title is
     * the translated flag.
     */
    public UserPermissionDescription(int flag, boolean rootLevel, int... childs) {
        this(flag, rootLevel, CheckBoxGroup.ParentRelation.DEPENDENCY, true, childs);
    }

    /**
     * Each int child becomes a non-root leaf with DEPENDENCY relation and this node as parent, so
     * such children can never have children of their own.
     */
    public UserPermissionDescription(int flag, boolean rootLevel, CheckBoxGroup.ParentRelation relation, boolean childsInNewSection, int... childs) {
        this.flag = flag;
        this.title = AdminTranslator.translatePermission(flag);
        this.childs = new ArrayList<UserPermissionDescription>(childs.length);
        this.relation = relation;
        this.rootLevel = rootLevel;
        this.childsInNewSection = childsInNewSection;
        for (int child : childs) {
            // The (int, boolean) call resolves to the varargs constructor with no children, which
            // keeps this recursion one level deep.
            UserPermissionDescription pd = new UserPermissionDescription(child, false);
            pd.parent = this;
            this.childs.add(pd);
        }
    }

    /**
     * Non-root shorthand: for example new UserPermissionDescription(91, 90) gives flag 91 with one
     * dependent child 90.
     */
    public UserPermissionDescription(int flag, int... childs) {
        this(flag, false, childs);
    }

    /**
     * Takes prebuilt child nodes and copies the list; relation is fixed to DEPENDENCY and children
     * start a new section.
     */
    public UserPermissionDescription(int flag, boolean rootLevel, List<UserPermissionDescription> childs) {
        this.flag = flag;
        this.title = AdminTranslator.translatePermission(flag);
        this.childs = new ArrayList<UserPermissionDescription>(childs);
        this.relation = CheckBoxGroup.ParentRelation.DEPENDENCY;
        this.rootLevel = rootLevel;
        this.childsInNewSection = true;
    }

    /**
     * Non-root version, as used for flag 26 in the supervisor view tree.
     */
    public UserPermissionDescription(int flag, List<UserPermissionDescription> childs) {
        this(flag, false, childs);
    }

    /**
     * Group node: flag is -1 and the title is the given text, not translated; int children become
     * leaves parented to this group.
     */
    public UserPermissionDescription(String groupName, boolean rootLevel, CheckBoxGroup.ParentRelation relation, int... childs) {
        this.flag = -1;
        this.title = groupName;
        this.childs = new ArrayList<UserPermissionDescription>(childs.length);
        this.relation = relation;
        this.rootLevel = rootLevel;
        this.childsInNewSection = true;
        for (int child : childs) {
            UserPermissionDescription pd = new UserPermissionDescription(child, false);
            pd.parent = this;
            this.childs.add(pd);
        }
    }

    /**
     * Groups built without an explicit relation use GROUPPING.
     */
    public UserPermissionDescription(String groupName, boolean rootLevel, int... childs) {
        this(groupName, rootLevel, CheckBoxGroup.ParentRelation.GROUPPING, childs);
    }

    public UserPermissionDescription(String groupName, int... childs) {
        this(groupName, false, childs);
    }

    /**
     * List-based group with GROUPPING relation; it passes through the flag -1 constructor below,
     * so parent stays null.
     */
    public UserPermissionDescription(String groupName, boolean rootLevel, List<UserPermissionDescription> childs) {
        this(groupName, rootLevel, CheckBoxGroup.ParentRelation.GROUPPING, childs);
    }

    /**
     * Lets a group pick its relation, as the agent tree does with FAKEPARENT.
     */
    public UserPermissionDescription(String groupName, boolean rootLevel, CheckBoxGroup.ParentRelation relation, List<UserPermissionDescription> childs) {
        this(-1, groupName, rootLevel, relation, childs);
    }

    /**
     * These are the only constructors that take an explicit parent; filterPermissionDescriptions
     * uses the private one to copy nodes. The title is used exactly as given, with no translation.
     */
    public UserPermissionDescription(int flag, String groupName, boolean rootLevel, CheckBoxGroup.ParentRelation relation, UserPermissionDescription parent, List<UserPermissionDescription> childs) {
        this(flag, groupName, rootLevel, relation, parent, childs, true);
    }

    /**
     * Plain field copy used by the filter, so a copy keeps the source's title, section layout and
     * parent reference while taking a new child list.
     */
    private UserPermissionDescription(int flag, String groupName, boolean rootLevel, CheckBoxGroup.ParentRelation relation, UserPermissionDescription parent, List<UserPermissionDescription> childs, boolean childsInNewSection) {
        this.flag = flag;
        this.title = groupName;
        this.parent = parent;
        this.childs = new ArrayList<UserPermissionDescription>(childs);
        this.relation = relation;
        this.rootLevel = rootLevel;
        this.childsInNewSection = childsInNewSection;
    }

    /**
     * Permission node with a custom title: the agent tree uses it for JUST_LABEL nodes such as
     * 151, whose flag is checked by the filter even though the title is fixed text.
     */
    public UserPermissionDescription(int flag, String groupName, boolean rootLevel, CheckBoxGroup.ParentRelation relation, List<UserPermissionDescription> childs) {
        this(flag, groupName, rootLevel, relation, null, childs);
    }

    /**
     * Non-root group with GROUPPING relation from prebuilt children.
     */
    public UserPermissionDescription(String groupName, List<UserPermissionDescription> childs) {
        this(groupName, false, childs);
    }

    public CheckBoxGroup.ParentRelation getRelation() {
        return relation;
    }

    public int getFlag() {
        return flag;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True when the flag is listed among the user negative flags; group flag -1 is tested like any
     * other value.
     */
    public boolean isInversed() {
        return UserAttributes.USER_NEGATIVE_FLAGS.contains(this.flag);
    }

    /**
     * Groups are marked solely by flag -1, so no real permission may use that value.
     */
    public boolean isGroup() {
        return this.flag == -1;
    }

    public boolean isRootLevel() {
        return rootLevel;
    }

    public boolean areChildsInNewSection() {
        return childsInNewSection;
    }

    /**
     * Read-only view of the live list, not a snapshot.
     */
    public List<UserPermissionDescription> getChilds() {
        return Collections.unmodifiableList(childs);
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    /**
     * Combines the same fields that equals compares; children are left out, which keeps hashing
     * finite, since a child's hash walks up through its parent's.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + flag;
        // Recurses up the parent chain to the root, so equal hashes require equal ancestors.
        result = prime * result + ((parent == null) ? 0 : parent.hashCode());
        result = prime * result
                + ((relation == null) ? 0 : relation.hashCode());
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        // A true flag contributes 0 and a false flag 1; both booleans are folded in this way.
        result = prime * result + (rootLevel ? 0 : 1);
        result = prime * result + (childsInNewSection ? 0 : 1);
        return result;
    }

    /**
     * Two nodes are equal when flag, parent chain, relation, title and both booleans match,
     * whatever their children; a filtered copy therefore equals its source, since it keeps the
     * same parent.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        UserPermissionDescription other = (UserPermissionDescription) obj;
        if (flag != other.flag)
            return false;
        // Parent comparison recurses upward through equals, matching the hashCode walk.
        if (parent == null) {
            if (other.parent != null)
                return false;
        } else if (!parent.equals(other.parent))
            return false;
        if (relation == null) {
            if (other.relation != null)
                return false;
        } else if (!relation.equals(other.relation))
            return false;
        if (title == null) {
            if (other.title != null)
                return false;
        } else if (!title.equals(other.title))
            return false;
        if (rootLevel != other.rootLevel)
            return false;
        if (childsInNewSection != other.childsInNewSection)
            return false;
        return true;
    }

    // permission flag -> domain flags the permission depends on
    private static final Map<Integer, ConditionFlags> DOMAIN_CONDITIONAL_PERMISIONS = new HashMap<Integer, ConditionFlags>();

    static {
        // Keyed by permission flag and checked against the domain flags passed to the filter
        // rather than the extents flags.
        DOMAIN_CONDITIONAL_PERMISIONS.put(178, new ConditionFlags(new Integer[]{51}));
        DOMAIN_CONDITIONAL_PERMISIONS.put(191, new ConditionFlags(new Integer[]{57}));
    }

    /**
     * Predicate over the tenant's feature set, used for permissions that depend on features rather
     * than flag bits.
     */
    private interface TenantFeatureCheckFunction {
        boolean apply(Set<TenantFeature> tenantFeatures);
    }

    /**
     * Flags without an entry pass checkTenantFeature unconditionally.
     */
    private static final Map<Integer, TenantFeatureCheckFunction> TENANT_FEATURES_DEPENDANT_FLAGS = new HashMap<Integer, TenantFeatureCheckFunction>();

    static {
        // 174 is shown only when the tenant lacks the FORCE_RESP_UX_PLUS_INT feature.
        TENANT_FEATURES_DEPENDANT_FLAGS.put(174, new TenantFeatureCheckFunction() {
            @Override
            public boolean apply(Set<TenantFeature> tenantFeatures) {
                return !tenantFeatures.contains(TenantFeature.FORCE_RESP_UX_PLUS_INT);
            }
        });
    }

    // permission flag -> virtual extents flags the permission depends on
    private static final Map<Integer, ConditionFlags> VIRTUALLY_CONDITIONAL_PERMISIONS = new HashMap<Integer, ConditionFlags>();

    static {
        // Checked against the value read from the AtomicLong virtual extents flags.
        VIRTUALLY_CONDITIONAL_PERMISIONS.put(156, new ConditionFlags(new Integer[]{1}));
        VIRTUALLY_CONDITIONAL_PERMISIONS.put(194, new ConditionFlags(new Integer[]{5}));
    }

    /**
     * Agent tree: JUST_LABEL nodes carry their own flag plus child permissions (157 is both label
     * and child), FAKEPARENT groups bundle call, conference and transfer targets, and the last
     * child of each such group uses INVERTED_DEPENDENCY with its one child in the same section.
     */
    private static final List<UserPermissionDescription> agentPermissions = Arrays.asList(
            new UserPermissionDescription(
                    151,
                    Strings.TEXT_USER_CAN_ACCESS_SELECTED_CLIENT,
                    false,
                    CheckBoxGroup.ParentRelation.JUST_LABEL,
                    Arrays.asList(
                            new UserPermissionDescription(149),
                            new UserPermissionDescription(150)
                    )
            ),
            new UserPermissionDescription(
                    Strings.CHECK_CAN_MAKE_CALLS_TO,
                    false,
                    CheckBoxGroup.ParentRelation.FAKEPARENT,
                    Arrays.asList(
                            new UserPermissionDescription(102),
                            new UserPermissionDescription(101),
                            new UserPermissionDescription(
                                    103,
                                    false,
                                    CheckBoxGroup.ParentRelation.INVERTED_DEPENDENCY,
                                    false,
                                    104
                            )
                    )
            ),
            new UserPermissionDescription(
                    Strings.CHECK_CAN_CREATE_CONFERENCE_WITH,
                    false,
                    CheckBoxGroup.ParentRelation.FAKEPARENT,
                    Arrays.asList(
                            new UserPermissionDescription(94),
                            new UserPermissionDescription(95),
                            new UserPermissionDescription(99),
                            new UserPermissionDescription(
                                    100,
                                    false,
                                    CheckBoxGroup.ParentRelation.INVERTED_DEPENDENCY,
                                    false,
                                    106
                            )
                    )
            ),
            new UserPermissionDescription(
                    Strings.CHECK_CAN_TRANSFER_CALLS_TO,
                    false,
                    CheckBoxGroup.ParentRelation.FAKEPARENT,
                    Arrays.asList(
                            new UserPermissionDescription(92),
                            new UserPermissionDescription(93),
                            new UserPermissionDescription(97),
                            new UserPermissionDescription(
                                    98,
                                    false,
                                    CheckBoxGroup.ParentRelation.INVERTED_DEPENDENCY,
                                    false,
                                    105
                            )
                    )
            ),
            new UserPermissionDescription(19),
            new UserPermissionDescription(45),
            new UserPermissionDescription(91, 90),
            new UserPermissionDescription(37, 42),
            new UserPermissionDescription(41),
            new UserPermissionDescription(21),
            new UserPermissionDescription(22),
            new UserPermissionDescription(23),
            new UserPermissionDescription(24),
            new UserPermissionDescription(33),
            new UserPermissionDescription(40),
            new UserPermissionDescription(39),
            new UserPermissionDescription(43),
            new UserPermissionDescription(44),
            new UserPermissionDescription(96),
            new UserPermissionDescription(47),
            new UserPermissionDescription(49),
            new UserPermissionDescription(50),
            new UserPermissionDescription(51),
            new UserPermissionDescription(52),
            new UserPermissionDescription(53),
            new UserPermissionDescription(55),
            new UserPermissionDescription(58),
            new UserPermissionDescription(135),
            new UserPermissionDescription(136),
            new UserPermissionDescription(137),
            new UserPermissionDescription(152),
            new UserPermissionDescription(154),
            new UserPermissionDescription(155),
            new UserPermissionDescription(156),
            new UserPermissionDescription(
                    157,
                    Strings.TEXT_USER_CAN_TRANSFER_CHATS_TO,
                    false,
                    CheckBoxGroup.ParentRelation.JUST_LABEL,
                    Arrays.asList(
                            new UserPermissionDescription(157),
                            new UserPermissionDescription(158)
                    )
            ),
            new UserPermissionDescription(
                    159,
                    Strings.TEXT_USER_CAN_TRANSFER_EMAILS_TO,
                    false,
                    CheckBoxGroup.ParentRelation.JUST_LABEL,
                    Arrays.asList(
                            new UserPermissionDescription(159),
                            new UserPermissionDescription(160)
                    )
            ),
            new UserPermissionDescription(
                    161,
                    Strings.TEXT_USER_CAN_CREATE_CHAT_CONF_WITH,
                    false,
                    CheckBoxGroup.ParentRelation.JUST_LABEL,
                    Arrays.asList(
                            new UserPermissionDescription(161)
                    )
            ),
            new UserPermissionDescription(
                    163,
                    Strings.TEXT_USER_CAN_TRANSFER_SOCIAL_TO,
                    false,
                    CheckBoxGroup.ParentRelation.JUST_LABEL,
                    Arrays.asList(
                            new UserPermissionDescription(163),
                            new UserPermissionDescription(164)
                    )
            ),
            new UserPermissionDescription(
                    182,
                    Strings.CAN_SEARCH_EMAILS,
                    false,
                    CheckBoxGroup.ParentRelation.INDEPENDED,
                    Arrays.asList(
                            new UserPermissionDescription(183),
                            new UserPermissionDescription(184),
                            new UserPermissionDescription(185)
                    )
            ),
            new UserPermissionDescription(169),
            new UserPermissionDescription(170),
            new UserPermissionDescription(193),
            new UserPermissionDescription(174),
            new UserPermissionDescription(194),
            new UserPermissionDescription(195)
    );

    /**
     * Both run lists begin with a CUSTOM-relation parent whose two children stay in a new section.
     */
    private static final List<UserPermissionDescription> adminRunPermissions = Arrays.asList(
            new UserPermissionDescription(
                    188,
                    false,
                    CheckBoxGroup.ParentRelation.CUSTOM,
                    true,
                    186,
                    187
            ),
            new UserPermissionDescription(189)
    );

    /**
     * Manage tree: most nodes are root level, and three of them are GROUPPING groups built from
     * translated flag children.
     */
    private static final List<UserPermissionDescription> adminManagePermissions = Arrays.asList(
            new UserPermissionDescription(64),
            new UserPermissionDescription(
                    84,
                    true,
                    CheckBoxGroup.ParentRelation.INDEPENDED,
                    true,
                    86,
                    89
            ),
            new UserPermissionDescription(
                    Strings.CHECK_ADMIN_CAN_MANAGE_USERS,
                    true,
                    65,
                    66,
                    67
            ),
            new UserPermissionDescription(
                    Strings.CHECK_ADMIN_CAN_MANAGE_CAMPAIGNS,
                    true,
                    68,
                    69,
                    71,
                    70,
                    72,
                    88
            ),
            new UserPermissionDescription(
                    Strings.CHECK_ADMIN_CAN_MANAGE_LISTS_CRM_DNC,
                    true,
                    73,
                    74,
                    75
            ),
            new UserPermissionDescription(76, true),
            new UserPermissionDescription(77, true),
            new UserPermissionDescription(78, true),
            new UserPermissionDescription(79, true),
            new UserPermissionDescription(80, true),
            new UserPermissionDescription(81, true),
            new UserPermissionDescription(82, true),
            new UserPermissionDescription(85, true),
            new UserPermissionDescription(196, true)
    );

    /**
     * Assigned in the following static block, which must run after both source lists are
     * initialised; static initialisers run in textual order.
     */
    private static final List<UserPermissionDescription> adminPermissions;

    static {
        // Run permissions come first, then manage permissions, so that is the display order.
        List<UserPermissionDescription> permissions = new ArrayList<>();
        permissions.addAll(adminRunPermissions);
        permissions.addAll(adminManagePermissions);
        adminPermissions = Collections.unmodifiableList(permissions);
    }

    /**
     * Not reachable through a getter; it appears only inside supervisorPermissions.
     */
    private static final List<UserPermissionDescription> supervisorRunPermissions = Arrays.asList(
            new UserPermissionDescription(
                    167,
                    false,
                    CheckBoxGroup.ParentRelation.CUSTOM,
                    true,
                    165,
                    166
            ),
            new UserPermissionDescription(190)
    );

    /**
     * Includes the two-level subtree under 26: 31 and 179 are child nodes that in turn own leaf
     * children.
     */
    private static final List<UserPermissionDescription> supervisorViewPermissions = Arrays.asList(
            new UserPermissionDescription(25),
            new UserPermissionDescription(
                    26,
                    Arrays.asList(
                            new UserPermissionDescription(62),
                            new UserPermissionDescription(61),
                            new UserPermissionDescription(31, 56, 57, 173, 197),
                            new UserPermissionDescription(179, 180),
                            new UserPermissionDescription(175)
                    )
            ),
            new UserPermissionDescription(27),
            new UserPermissionDescription(28),
            new UserPermissionDescription(
                    29,
                    138,
                    139,
                    140,
                    141,
                    142,
                    143
            ),
            new UserPermissionDescription(145)
    );

    /**
     * Only reachable through supervisorPermissions; 171 and 178 are filtered by the extents and
     * domain maps.
     */
    private static final List<UserPermissionDescription> supervisorOtherPermissions = Arrays.asList(
            new UserPermissionDescription(48),
            new UserPermissionDescription(60),
            new UserPermissionDescription(30),
            new UserPermissionDescription(54),
            new UserPermissionDescription(127),
            new UserPermissionDescription(171),
            new UserPermissionDescription(178)
    );

    /**
     * Built below from run, view and other lists in that order.
     */
    private static final List<UserPermissionDescription> supervisorPermissions;

    static {
        List<UserPermissionDescription> permissions = new ArrayList<>();
        permissions.addAll(supervisorRunPermissions);
        permissions.addAll(supervisorViewPermissions);
        permissions.addAll(supervisorOtherPermissions);
        supervisorPermissions = Collections.unmodifiableList(permissions);
    }

    /**
     * Flag 146 carries children 147 and 148; 191 is filtered by the domain condition map.
     */
    private static final List<UserPermissionDescription> reportingPermissions = Arrays.asList(
            new UserPermissionDescription(120),
            new UserPermissionDescription(87),
            new UserPermissionDescription(121),
            new UserPermissionDescription(122),
            new UserPermissionDescription(123),
            new UserPermissionDescription(124),
            new UserPermissionDescription(126),
            new UserPermissionDescription(146, 147, 148),
            new UserPermissionDescription(153),
            new UserPermissionDescription(191)
    );

    /**
     * 128 is root level with dependent child 129 in a new section; no role key maps to this list,
     * so only its getter reaches it.
     */
    private static final List<UserPermissionDescription> analyticsPermissions = Arrays.asList(
            new UserPermissionDescription(
                    128,
                    true,
                    CheckBoxGroup.ParentRelation.DEPENDENCY,
                    true,
                    129
            ),
            new UserPermissionDescription(130),
            new UserPermissionDescription(131),
            new UserPermissionDescription(132),
            new UserPermissionDescription(133),
            new UserPermissionDescription(134)
    );

    /**
     * Single-permission list for the CrmManager role.
     */
    private static final List<UserPermissionDescription> crmManagerPermissions = Arrays.asList(
            new UserPermissionDescription(177)
    );

    /**
     * Role name to permission tree; lookups are exact and case-sensitive, since these are plain
     * string keys in a HashMap.
     */
    private static final Map<String, List<UserPermissionDescription>> PERMISSIONS_BY_ROLE = new HashMap<String, List<UserPermissionDescription>>();

    static {
        // This block must stay below every list field: the getters read static fields, which would
        // still be null if this ran earlier in textual order.
        PERMISSIONS_BY_ROLE.put("Agent", getAgentPermissions());
        // Both admin role names share one list instance.
        PERMISSIONS_BY_ROLE.put("DomainAdmin", getAdministratorPermissions());
        PERMISSIONS_BY_ROLE.put("PartitionAdmin", getAdministratorPermissions());

        PERMISSIONS_BY_ROLE.put("DomainSupervisor", getSupervisorPermissions());

        PERMISSIONS_BY_ROLE.put("Reporting", getReportingPermissions());

        PERMISSIONS_BY_ROLE.put("CrmManager", getCrmManagerPermissions());
    }

    /**
     * Resolves the role to its name and forwards every filter argument unchanged.
     */
    public static List<UserPermissionDescription> getPermissionDescriptions(RoleValue role, Long extentsFlags, AtomicLong virtualExtentsFlags, Long domainFLags, Set<TenantFeature> tenantFeatures) {
        return getPermissionDescriptions(role.getName(), extentsFlags, virtualExtentsFlags, domainFLags, tenantFeatures);
    }

    /**
     * All filter inputs are null, so the role's shared list is returned unfiltered, or an empty
     * list for an unknown role.
     */
    public static List<UserPermissionDescription> getPermissionDescriptions(String role) {
        return getPermissionDescriptions(role, null, null, null, null);
    }

    /**
     * Unknown roles fall back to an immutable empty list, which the filter then returns, or maps
     * to a new empty list.
     */
    public static List<UserPermissionDescription> getPermissionDescriptions(String role, Long extentsFlags, AtomicLong virtualExtentsFlags, Long domainFlags, Set<TenantFeature> tenantFeatures) {
        List<UserPermissionDescription> permissions = Collections.emptyList();
        if (PERMISSIONS_BY_ROLE.containsKey(role))
            permissions = PERMISSIONS_BY_ROLE.get(role);
        return filterPermissionDescriptions(permissions, extentsFlags, virtualExtentsFlags, domainFlags, tenantFeatures);
    }

    /**
     * Returns true when cf is null, so flags with no rule always pass. With an OR rule on {41, 42,
     * 43} and only 42 set, the loop breaks at 42 with true; an empty flags array yields false for
     * OR and true for AND.
     */
    private static boolean checkCondition(ConditionFlags cf, Long flags) {
        boolean flagOk;

        if (cf != null && cf.flags != null) {
            // Seeds the result with the identity of the operation: false for OR, true for AND.
            flagOk = (cf.operation != ConditionFlags.Operation.OR);
            for (Integer flag : cf.flags) {
                boolean currentFlag = FlagsUtil.isSet(flags.longValue(), flag.intValue());
                if (cf.operation == ConditionFlags.Operation.OR) {
                    // OR short-circuits at the first set flag.
                    flagOk |= currentFlag;
                    if (flagOk)
                        break;
                }
                if (cf.operation == ConditionFlags.Operation.AND) {
                    // AND short-circuits at the first flag that is not set.
                    flagOk &= currentFlag;
                    if (!flagOk)
                        break;
                }
            }
        } else flagOk = true;

        // when unset flags are given, at least one of them must be clear
        if (flagOk) {
            // The unset check runs only after the positive part has passed; an empty unsetFlags
            // array leaves this false and hides the permission.
            flagOk = false;
            if (cf != null && cf.unsetFlags != null) {
                for (Integer flag : cf.unsetFlags) {
                    // One clear flag is enough; the loop stops there.
                    if (FlagsUtil.isNotSet(flags, flag)) {
                        flagOk = true;
                        break;
                    }
                }
            } else flagOk = true;
        }
        return flagOk;
    }

    /**
     * Missing entries mean no feature dependency, so most flags pass here without reading the
     * feature set.
     */
    private static boolean checkTenantFeature(Integer permissionFlag, Set<TenantFeature> tenantFeatures) {
        TenantFeatureCheckFunction checkFunction = TENANT_FEATURES_DEPENDANT_FLAGS.get(permissionFlag);
        if (checkFunction == null) {
            return true;
        }
        return checkFunction.apply(tenantFeatures);
    }

    /**
     * Rebuilds the tree keeping nodes that pass every check, depth first. A node that fails drops
     * with all its descendants, while a group whose children all fail is still kept with an empty
     * child list. The result is a new list of new nodes; the shared static trees are never
     * modified.
     */
    protected static List<UserPermissionDescription> filterPermissionDescriptions(List<UserPermissionDescription> permissionDescriptions, Long extentsFlags, AtomicLong virtualExtentsFlags, Long domainFlags, Set<TenantFeature> tenantFeatures) {
        // If any one of the three flag sources is missing, no filtering is possible, and the
        // caller gets the input list instance itself, not a copy.
        if (extentsFlags == null || virtualExtentsFlags == null || domainFlags == null)
            return permissionDescriptions;
        List<UserPermissionDescription> filteredPermissionDescriptions = new ArrayList<UserPermissionDescription>();
        UserPermissionDescription pd;
        List<UserPermissionDescription> childs;
        for (UserPermissionDescription permission : permissionDescriptions) {
            // The checks run in order with short-circuit, so the feature set is only consulted
            // once all three flag conditions pass; groups are looked up with flag -1.
            if (
                    checkCondition(CONDITIONAL_PERMISIONS.get(permission.getFlag()), extentsFlags) &&
                            checkCondition(DOMAIN_CONDITIONAL_PERMISIONS.get(permission.getFlag()), domainFlags) &&
                            checkCondition(VIRTUALLY_CONDITIONAL_PERMISIONS.get(permission.getFlag()), virtualExtentsFlags.get()) &&
                            checkTenantFeature(permission.getFlag(), tenantFeatures)
                    ) {
                // Children are filtered with the same inputs before the copy is made, so the copy
                // holds only children that passed.
                childs = filterPermissionDescriptions(permission.getChilds(), extentsFlags, virtualExtentsFlags, domainFlags, tenantFeatures);

                // The copy takes the original node's parent reference, so nodes in the filtered
                // tree point to unfiltered parents, and equals treats the copy as the same node as
                // its source.
                pd = new UserPermissionDescription(permission.getFlag(),
                        permission.getTitle(),
                        permission.isRootLevel(),
                        permission.getRelation(),
                        permission.parent,
                        childs,
                        permission.areChildsInNewSection()
                );
                // Input order is preserved in the output.
                filteredPermissionDescriptions.add(pd);
            }

        }
        // A new mutable list, unlike the unfiltered path, which returns the shared list.
        return filteredPermissionDescriptions;
    }

}
