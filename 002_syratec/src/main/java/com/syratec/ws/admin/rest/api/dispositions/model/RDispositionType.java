package com.syratec.ws.admin.rest.api.dispositions.model;

import com.syratec.cc.interfaces.DispositionAttributes;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import gnu.trove.set.hash.TIntHashSet;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum RDispositionType implements DomainConvertable<TIntHashSet> {

  /**
   * The flag set is computed once per constant from the domain bit mask through
   * FlagsUtil.getSetFlags and then kept for the life of the constant.
   */
  REDIAL(Constants.REDIAL, FlagsUtil.getSetFlags(DispositionAttributes.DispositionType.REDIAL.getBitMask())) {
    @Override
    public void accept(Visitor visitor) {
      visitor.visitRedial(this);
    }
  },
  DO_NOT_DIAL(Constants.DO_NOT_DIAL, FlagsUtil.getSetFlags(DispositionAttributes.DispositionType.DND.getBitMask())) {
    @Override
    public void accept(Visitor visitor) {
      visitor.visitDnd(this);
    }
  },
  DO_NOT_CALL(Constants.DO_NOT_CALL, FlagsUtil.getSetFlags(DispositionAttributes.DispositionType.DNC.getBitMask())) {
    @Override
    public void accept(Visitor visitor) {
      visitor.visitDnc(this);
    }
  },
  FINAL(Constants.FINAL, FlagsUtil.getSetFlags(DispositionAttributes.DispositionType.FINAL.getBitMask())) {
    @Override
    public void accept(Visitor visitor) {
      visitor.visitFinal(this);
    }
  };

  private final String value;
  private final TIntHashSet flags;
  private static final Map<String, RDispositionType> CONSTANTS = new HashMap<>();

  public static class Constants {
    public static final String REDIAL = "REDIAL";
    public static final String DO_NOT_DIAL = "DO_NOT_DIAL";
    public static final String DO_NOT_CALL = "DO_NOT_CALL";
    public static final String FINAL = "FINAL";

    private Constants() {}
  }

  static {
    for (RDispositionType c : values()) {
      CONSTANTS.put(c.value, c);
    }
  }

  RDispositionType(String value, Set<Integer> flags) {
    this.value = value;
    this.flags = new TIntHashSet(flags);
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  @JsonValue
  public String value() {
    return this.value;
  }

  /**
   * Unknown or null strings throw IllegalArgumentException; matching is exact and case-sensitive.
   */
  @JsonCreator
  public static RDispositionType fromString(String string) {
    RDispositionType status = CONSTANTS.get(string);
    if (status == null) {
      throw new IllegalArgumentException(string + " has no corresponding value");
    }
    return status;
  }

  /**
   * Returns the same set instance held by the constant on every call, not a copy.
   */
  @Override
  public TIntHashSet toDomain() {
    return flags;
  }

  /**
   * The enum class is passed so the utility can work with all constants' flags, not only this
   * one's.
   */
  public Long mergeWithDomainFlags(Long domainFlags) {
    return RMapperUtils.mergeFlagSetWithDomainFlags(domainFlags, this, RDispositionType.class);
  }

  /**
   * Returns an Optional, so callers must handle domain flags that correspond to no type.
   */
  public static Optional<RDispositionType> fromDomainFlags(Long domainFlags) {
    return RMapperUtils.getFlagSetEnumFromDomainFlagsOpt(domainFlags, RDispositionType.class);
  }

  public abstract void accept(Visitor visitor);

  /**
   * Method order here differs from constant order; each constant calls exactly one method, so
   * implementers must handle all four.
   */
  public interface Visitor {
    void visitRedial(RDispositionType type);

    void visitDnd(RDispositionType type);

    void visitFinal(RDispositionType type);

    void visitDnc(RDispositionType type);
  }

}
