package com.syratec.cti.verint.datasources.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The member group element of an EmRequest.
 */
@XmlType(name = "MemberGroupInfo")
@XmlAccessorType(XmlAccessType.NONE)
final class MemberGroupInfo {
}
