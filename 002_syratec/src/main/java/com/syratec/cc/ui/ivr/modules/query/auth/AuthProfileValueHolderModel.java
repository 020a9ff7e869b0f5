/*
 * Value holder model for an auth profile reference: the profile name is read from a loaded Value
 * as a string, and createValue turns it back into a STRING Value. It also keeps the profiles
 * available in the domain. Both setters notify listeners only when the new value differs.
 */
package com.syratec.cc.ui.ivr.modules.query.auth;

import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.TextToValueConversionException;
import com.syratec.cc.ui.ivr.common.valueholder.AbstractValueHolderModel;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.ValueHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

public class AuthProfileValueHolderModel extends AbstractValueHolderModel {

  private Collection<AuthProfileValue> domainAuthProfiles;
  private String profileName;

  public AuthProfileValueHolderModel(
      ValueHolder valueHolder,
      Collection<IVRVariable> variables) {
    super(variables);
    load(valueHolder);
  }

  @Override
  protected void loadValue(Value value) {
    // A null value leaves profileName unchanged.
    if (value != null) {
      profileName = value.convertToString();
    }
  }

  @Override
      protected Value createValue() throws TextToValueConversionException {
      return IVRUIUtils.createValue(profileName, Type.STRING);
      }

  public Collection<AuthProfileValue> getDomainAuthProfiles() {
    return Collections.unmodifiableCollection(domainAuthProfiles);
  }

  public void setDomainAuthProfiles(Collection<AuthProfileValue> domainAuthProfiles) {
    if (!Objects.equals(this.domainAuthProfiles, domainAuthProfiles)) {
      // Stores a copy, so later changes to the caller's collection are not seen here.
      this.domainAuthProfiles = new ArrayList<>(domainAuthProfiles);
      notifyListeners();
    }
  }

  public String getProfileName() {
    return profileName;
  }

  public void setProfileName(String profileName) {
    if (!Objects.equals(this.profileName, profileName)) {
      this.profileName = profileName;
      notifyListeners();
    }
  }

}
