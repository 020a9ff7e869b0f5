package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the number category entity.
 */
public interface NumberCategoryLocal extends EJBLocalObject, NamedObject {

    @Override
    String getName();
}
