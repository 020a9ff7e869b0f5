/*
 * Holds one ANI with the area codes mapped to it, and converts between these grouped associations
 * and flat LocalANIValue pairs, one pair per ANI and area code. convertToLocalANIValues flattens
 * the groups, convertToANIAssociation regroups the pairs by ANI, and getNumberOfAreaCodes counts
 * the pairs, which the editing dialog checks against a limit.
 */
package com.syratec.cc.ui.admin.anis;

import com.syratec.cc.interfaces.LocalANIValue;
import com.syratec.util.FieldAppender;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections15.MultiMap;
import org.apache.commons.collections15.multimap.MultiHashMap;

public class ANIAssociation {

  public final String ani;
  public final Collection<String> areaCodes;

  public ANIAssociation(String ani2, Collection<String> newValue) {
    ani = ani2;
    areaCodes = newValue;
  }

  @Override
  public String toString() {
    return FieldAppender.objectToString(this);
  }

  public static Collection<LocalANIValue> convertToLocalANIValues(Collection<ANIAssociation> aniAssociations) {
    final List<LocalANIValue> localANIValueList = new ArrayList();
    for (final ANIAssociation currentAniAssociation : aniAssociations) {
      for (final String currentAreaCode : currentAniAssociation.areaCodes) {
        localANIValueList.add(new LocalANIValue(currentAniAssociation.ani, currentAreaCode));
      }
    }
    return localANIValueList;
  }

  public static Collection<ANIAssociation> convertToANIAssociation(Collection<LocalANIValue> localANIValues) {
    final List<ANIAssociation> aniAssociationList = new ArrayList();
    // Collects every area code under its ANI. For example, (A,212), (A,201), (B,415) yields
    // A:[201,212] and B:[415] after the sort below. The order of the returned associations follows
    // the map's key iteration, not the input order.
    final MultiMap<String, String> map = new MultiHashMap();
    for (final LocalANIValue currentLocalANIValue : localANIValues) {
      map.put(currentLocalANIValue.getANI(), currentLocalANIValue.getAreaCode());
    }
    for (final String ani : map.keySet()) {
      final List<String> areaCodesList = new ArrayList(map.get(ani));
      Collections.sort(areaCodesList);
      aniAssociationList.add(new ANIAssociation(ani, areaCodesList));
    }
    return aniAssociationList;
  }

  public static int getNumberOfAreaCodes(Collection<ANIAssociation> aniAssociations) {
    int count = 0;
    for (final ANIAssociation aniAssociation : aniAssociations) {
      // Sums the per-ANI list sizes, so an ANI with 3 codes and one with 2 give 5.
      count += aniAssociation.areaCodes.size();
    }
    return count;
  }
}
