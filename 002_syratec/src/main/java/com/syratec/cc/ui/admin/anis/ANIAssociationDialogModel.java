package com.syratec.cc.ui.admin.anis;

import com.syratec.cc.interfaces.InvalidANIFormatException;
import com.syratec.cc.interfaces.InvalidANINumberException;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.ui.i18n.admin.nt.Strings;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * State behind the ANI association dialog: the ANI being typed, its area codes, and the other
 * associations it must not clash with. Setters filter their input through PhoneUtils with the
 * given number format and notify listeners only on a real change. createNewValue validates
 * everything and builds the resulting ANIAssociation.
 */
class ANIAssociationDialogModel extends AbstractValueDialogModel<ANIAssociation> {

  private static final Logger LOG = new Logger(ANIAssociationDialogModel.class);

  private final Collection<ANIAssociation> associations;
  private final PhoneUtils.NumberFormat nf;
  private String ani;
  private List<String> areaCodes;

  public ANIAssociationDialogModel(ANIAssociation oldValue, Collection<ANIAssociation> associations, PhoneUtils.NumberFormat nf) {
    super(oldValue);
    LOG.entering("<init>", new Object[] {oldValue, associations.size()});

    // Works on a copy without the association being edited, so an edited value is not checked
    // against itself. For a new association oldValue is null and nothing is removed.
    this.associations = new ArrayList(associations);
    this.associations.remove(oldValue);
    this.nf = nf;

    load();
  }

  public Collection getOtherANIAssociations() {
    return associations;
  }

  public void setANI(String ani) {
    LOG.entering("setANI", new Object[] {ani});
    // The parameter is replaced by its filtered form, so both the comparison and the stored value
    // use the filtered ANI.
    ani = PhoneUtils.Ani.filter(ani, nf);
    if (!StrUtils.equals(this.ani, ani)) {
      this.ani = ani;
      notifyListeners();
    }
  }

  public String getANI() {
    return ani;
  }

  public void addAreaCode(String areaCode) {
    LOG.entering("addAreaCode", new Object[] {areaCode});
    areaCode = PhoneUtils.Dnis.filterDigits(areaCode, nf);
    // A code that is a duplicate after filtering is ignored without any notice.
    if (!areaCodes.contains(areaCode)) {
      areaCodes.add(areaCode);
      notifyListeners();
    }
  }

  public void removeAreaCodes(Collection<String> toRemove) {
    LOG.entering("removeAreaCode", new Object[] {toRemove});
    // Each requested code is mapped through filterDigitsOnly before removeAll compares it with the
    // stored codes.
    Collection<String> list = CollectionDecorator.create(toRemove, new Getter<String, String>() {
      @Override
      public String get(String areaCode) throws RuntimeException {
        return PhoneUtils.Dnis.filterDigitsOnly(areaCode, nf);
      }
    });
    if (areaCodes.removeAll(list)) {
      notifyListeners();
    }
  }

  public List<String> getAreaCodes() {
    // Sorts the stored list in place, so table row order and later indices follow sorted order.
    // Callers get a read-only view.
    Collections.sort(areaCodes);
    return Collections.unmodifiableList(areaCodes);
  }

  @Override
  protected ANIAssociation createNewValue() throws InvalidANIException, ANIAlreadyMappedException, InvalidAreaCodesException, MultipleANItoAreaCodeException {
    LOG.entering("createNewValue");
    // Filters again before checking. Error messages quote the unfiltered field value.
    final String ani = PhoneUtils.Ani.filter(this.ani, nf);

    // Checks run in a fixed order and the first failure wins: ANI validity, then a non-empty code
    // list, then each code's validity, then clashes with other associations. Each library
    // exception maps to the same UI exception with a different message tail.
    try {
      PhoneUtils.Ani.check(ani, nf);
    } catch (final InvalidANINumberException e) {
      throw new InvalidANIException(MessageFormat.format(MessageConstants.MSG_ENTERED_INVALID_ANI, this.ani) + ".\n" + Messages.TEXT_PHONE_RULE_DESCRIPTION_ANI);
    } catch (final InvalidANIFormatException e) {
      throw new InvalidANIException(MessageFormat.format(MessageConstants.MSG_ENTERED_INVALID_ANI, this.ani) + ". " + com.syratec.cc.ui.i18n.admin.Messages.ERR_NUMBER_RESERVED);
    } catch (final com.syratec.cc.interfaces.InvalidANIException e) {
      throw new InvalidANIException(MessageFormat.format(MessageConstants.MSG_ENTERED_INVALID_ANI, this.ani));
    }

    if (areaCodes.isEmpty()) {
      throw new InvalidAreaCodesException(com.syratec.cc.ui.i18n.admin.Messages.ERR_INVALID_AREA_CODES_EMPTY);
    }

    final ArrayList<String> tmpList = new ArrayList();

    for (final String string : areaCodes) {
      if (!PhoneUtils.Dnis.isValidAreaCode(string, nf)) {
        tmpList.add(string);
      }
    }
    if (!tmpList.isEmpty()) {
      final String join = StrUtils.join(tmpList,
                                        Strings.TEXT_AREA_CODE_SEPARATOR);
      throw new InvalidAreaCodesException(MessageFormat.format(
                                             com.syratec.cc.ui.i18n.admin.Messages.ERR_INVALID_AREA_CODES, join));
    }

    // An ANI equal to another association's ANI fails first; otherwise any shared area code fails.
    // tmpList is empty here, so addAll followed by retainAll leaves the overlap. For example,
    // [201,212] checked against [212,415] reports 212.
    for (final ANIAssociation association : associations) {
      if (StrUtils.equals(ani, association.ani)) {
        throw new ANIAlreadyMappedException();
      } else if (!Collections.disjoint(areaCodes, association.areaCodes)) {
        tmpList.addAll(areaCodes);
        tmpList.retainAll(association.areaCodes);
        throw new MultipleANItoAreaCodeException(StrUtils.join(tmpList, Strings.TEXT_AREA_CODE_SEPARATOR));
      }
    }

    Collections.sort(areaCodes);
    return new ANIAssociation(ani, areaCodes);
  }

  private void load() {
    LOG.entering("load");
    final ANIAssociation oldValue = getOldValue();
    if (oldValue != null) {
      ani = oldValue.ani;
      areaCodes = new ArrayList(oldValue.areaCodes);
    } else {
      ani = "";
      areaCodes = new ArrayList();
    }
  }
}
