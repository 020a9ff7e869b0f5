/*
 * Names the properties of a web customization that validation errors can point at. Each constant
 * wraps a simple IRestProperty built from the matching JSON name, and every IRestProperty method
 * forwards to it.
 */
package com.syratec.ws.admin.rest.domainsettings.webcustomization.validation;

import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.domainsettings.webcustomization.model.RWebCustomization;

public enum RWebCustomizationProperty implements IRestProperty {

  JS_URL(RWebCustomization.JS_URL),
  CSS_URL(RWebCustomization.CSS_URL),
  ENABLED(RWebCustomization.ENABLED),
  /**
   * The literal id matches the id field of RWebCustomization, which defines no constant for it.
   */
  APP_ID("id"),
  ;

  private final IRestProperty delegate;

  /**
   * The varargs permit nested paths, although every constant here passes a single segment.
   */
  RWebCustomizationProperty(String firstPathSegment, String... restPathSegments) {
    delegate = IRestProperty.simple(firstPathSegment, restPathSegments);
  }

  @Override
  public String getPath() {
    return delegate.getPath();
  }

  @Override
  public String getPropertyName() {
    return delegate.getPropertyName();
  }

  @Override
  public String getDisplayName() {
    return delegate.getDisplayName();
  }

  @Override
  public IRestProperty atIndex(int index, IRestProperty elementProperty) {
    return delegate.atIndex(index, elementProperty);
  }

  @Override
  public IRestProperty atIndex(int index, String elementProperty) {
    return delegate.atIndex(index, elementProperty);
  }

  @Override
  public IRestProperty atIndex(int index) {
    return delegate.atIndex(index);
  }

  @Override
  public IRestProperty append(IRestProperty property) {
    return delegate.append(property);
  }

  @Override
  public IRestProperty append(String elementProperty) {
    return delegate.append(elementProperty);
  }
}
