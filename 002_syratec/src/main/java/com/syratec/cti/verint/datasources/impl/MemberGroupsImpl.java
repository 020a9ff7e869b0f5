/*
 * Wraps a MemberGroups XML element whose MemberGroup children bind to MemberGroupImpl.
 * MEMBERGROUPS_PATH is the URL segment that MemberGroupImpl builds its request paths from.
 */
package com.syratec.cti.verint.datasources.impl;

import com.syratec.cti.verint.datasources.MemberGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name="MemberGroups")
@XmlType(name="MemberGroups")
@XmlAccessorType(XmlAccessType.NONE)
final class MemberGroupsImpl {


    public static final String MEMBERGROUPS_PATH = "/membergroups";

    @XmlElement(name="MemberGroup", type=MemberGroupImpl.class, required=true)
    private List<MemberGroup> memberGroups;

    @SuppressWarnings("unused")
    private MemberGroupsImpl() {}

    MemberGroupsImpl(Collection<? extends MemberGroup> groups) {
        // The collection is copied on construction; a null collection throws NullPointerException.
        memberGroups = new ArrayList<>(Objects.requireNonNull(groups));
    }

    public List<MemberGroup> getMemberGroups() {
        // Returns a new copy on each call, so callers cannot change the held list. With no
        // MemberGroup children it returns an immutable empty list.
        return memberGroups != null ? new ArrayList<>(memberGroups) : Collections.<MemberGroup>emptyList();
    }
}
