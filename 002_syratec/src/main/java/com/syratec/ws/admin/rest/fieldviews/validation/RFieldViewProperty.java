/*
 * Lists the field-view properties that API validation errors can point at, each parsed once from
 * its path segments into a path and a property name.
 */
package com.syratec.ws.admin.rest.fieldviews.validation;

import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

public enum RFieldViewProperty implements IRestProperty {
  RELATED_FIELD("relatedField") {
    @Override
    public void accept(PathVisitor visitor) {
      visitor.visitRelatedField(this);
    }
  };

  private final String path;
  private final String propertyName;

  /**
   * IRestProperty.parseFrom splits the segments; RELATED_FIELD passes only one, relatedField.
   */
  private RFieldViewProperty(String firstPathSegment, String... restPathSegments) {
    PathAttributes attributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
    path = attributes.getPath();
    propertyName = attributes.getPropertyName();
  }

  public abstract void accept(PathVisitor visitor);

  /**
   * Printing a constant yields its display name from IRestProperty, not the enum name.
   */
  @Override
  public String toString() {
    return getDisplayName();
  }

  @Override
  public String getPath() {
    return path;
  }

  @Override
  public String getPropertyName() {
    return propertyName;
  }

  public interface PathVisitor {
    void visitRelatedField(RFieldViewProperty property);
  }
}
