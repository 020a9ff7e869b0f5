/*
 * Editable copy of a route set for CRUD screens, holding the id, entity version, name and owning
 * domain id read from a RouteSetLocal. Validation requires a domain id and a name with at least
 * one non-whitespace character. trimStringFields trims the name, and clone gives a shallow copy.
 */
package com.syratec.sat.domain.routeset;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.RouteSetLocal;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.util.StrUtils;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

@Getter
@Setter
@ToString
@NoArgsConstructor
public class RouteSetCRUDItem implements CRUDItemLongKey, NamedObject, Cloneable {

  private Long id;
  private String entityVersion;
  @NotNull(message = "{0} {validator.notNull}")
  @LengthTrim
  @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
  private String name;
  @NotNull(message = "{0} {validator.notNull}")
  private Long domainId;

  public RouteSetCRUDItem(final RouteSetLocal item) {
    this.id = item.getId();
    this.entityVersion = item.getEntityVersion();
    this.name = item.getName();
    // A route set with no domain yields a null domainId, which then fails the NotNull check.
    this.domainId = item.getDomain() == null ? null : item.getDomain().getId();
  }

  @Override
  public void trimStringFields() {
    name = StrUtils.nullTrimStr(name);
  }

  @Override
  public RouteSetCRUDItem clone() {
    try {
      return (RouteSetCRUDItem) super.clone();
    } catch (final CloneNotSupportedException e) {
      // Object.clone does not throw this for a Cloneable class; wrapping it spares callers a
      // checked exception.
      throw new RuntimeException(e);
    }
  }
}
