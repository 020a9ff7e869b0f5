package com.syratec.inf.interfaces;

/**
 * A contact field as a contact table describes it.
 */
public interface CRMFieldInfo extends CRMFieldInfoBase, NamedIdObject<Long> {
}
