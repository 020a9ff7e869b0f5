/*
 * Double-dispatch callback for attribute values: each value's accept method passes itself to the
 * overload matching its concrete type, as AttributeValueBase.accept calls visit(this).
 */
package com.syratec.tts.elements;

/**
 * Interface for visiting attribute values of S+ tree.
 */
public interface AttributeValueVisitor {

  void visit(GenderAttributeValue genderAttributeValue);

  void visit(LevelAttributeValue levelAttributeValue);

  void visit(RateAttributeValue rateAttributeValue);

  void visit(SayAsAttributeValue sayAsAttributeValue);

  void visit(StrengthAttrValue strengthAttrValue);

  void visit(VolumeAttributeValue volumeAttributeValue);

  void visit(AttributeValueBase attributeValueBase);

}
