/*
 * Search row for a user, holding id, name, whether the user can be deleted, and the user's
 * individual roles reduced to their ids and wrapped as role items.
 */
package com.syratec.sat.user;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class UserSearchItem implements IdObject<Long>, Serializable {
    private Long id;

    private String name;

    private List<UserRoleItem> roles;

    /**
     * Final, so it is fixed at construction; the no-argument constructor sets it to false.
     */
    private final boolean canBeDeleted;

    UserSearchItem() {
        this.canBeDeleted = false;
    }

    UserSearchItem(UserMainLocal local, boolean canBeDeleted) {
        this.canBeDeleted = canBeDeleted;
        this.id = local.getId();
        this.name = local.getName();
        // Only individual role values are copied, each reduced to its id before wrapping, so two
        // roles give a list of two items.
        this.roles = local.getIndividualRoleValues().stream()
                .map(RoleValue::getId)
                .map(UserRoleItem::new)
                .collect(Collectors.toList());
    }
}
