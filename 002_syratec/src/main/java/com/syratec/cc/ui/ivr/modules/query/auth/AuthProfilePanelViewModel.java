/*
 * Exposes the value holder model's enabled flag as whether an auth profile is selected, and relays
 * each change of that model to its own listeners.
 */
package com.syratec.cc.ui.ivr.modules.query.auth;

import com.syratec.ui.mvc.AbstractModel;
import com.syratec.ui.mvc.ModelListener;

import lombok.Builder;

import org.apache.commons.lang.Validate;

public class AuthProfilePanelViewModel extends AbstractModel implements ModelListener {

  private AuthProfileValueHolderModel valueHolderModel;

  public AuthProfileValueHolderModel getValueHolderModel() {
    return valueHolderModel;
  }

  public boolean isAuthProfileSelected() {
    return this.valueHolderModel.isEnabled();
  }

  public void setAuthProfileSelected(boolean authProfileSelected) {
    if (this.valueHolderModel.isEnabled() != authProfileSelected) {
      this.valueHolderModel.setEnabled(authProfileSelected);
      this.notifyListeners();
    }
  }

  @Override
  public void changed() {
    notifyListeners();
  }

  @Builder
  AuthProfilePanelViewModel(AuthProfileValueHolderModel valueHolderModel) {
    this.valueHolderModel = valueHolderModel;
  }

  /**
   * Lombok generates no build method when one is declared, so this one validates the holder and
   * registers the view model as its listener.
   */
  public static class AuthProfilePanelViewModelBuilder {

    public AuthProfilePanelViewModel build() {
      Validate.notNull(valueHolderModel, "valueHolderModel");
      AuthProfilePanelViewModel viewModel = new AuthProfilePanelViewModel(valueHolderModel);
      valueHolderModel.addListener(viewModel);
      return viewModel;
    }
  }
}
