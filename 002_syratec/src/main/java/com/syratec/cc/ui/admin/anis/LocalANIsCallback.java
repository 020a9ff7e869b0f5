/*
 * Interface through which the ANI table reads its starting associations, reports each add,
 * replacement and removal, and shows warnings.
 */
package com.syratec.cc.ui.admin.anis;

import java.util.Collection;

public interface LocalANIsCallback {
    Collection<ANIAssociation> getAssociations();

    void setANIAssociation(ANIAssociation oldAssociation, ANIAssociation newAssociation);

    void createANIAssociation(ANIAssociation association);

    void removeANIAssociation(Collection<ANIAssociation> associations);

    void showWarning(String message);
}
