/*
 * Records validation errors on a Bean Validation context in two forms. The first is a violation
 * whose template is a message id derived from the error. The second is a structured entry holding
 * the code, message parameters and rejected value, stored in the constraint descriptor's attribute
 * map under a key built from the property path. Field variants attach the violation at the current
 * path, while class variants first add named child nodes. The attribute entry is written by
 * reflection into Hibernate Validator's internal classes, so it works only with that
 * implementation's context, and every addError method returns false so validators can return its
 * result directly.
 */
package com.syratec.ws.admin.rest.common.validation;

import com.syratec.util.CastUtils;
import com.syratec.util.SafeFormat;
import com.syratec.ws.admin.rest.common.api.model.error.ApiErrorUtils;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationError;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorBuilder;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.google.common.base.Splitter;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.validation.ConstraintValidatorContext;
import javax.validation.ConstraintValidatorContext.ConstraintViolationBuilder;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.hibernate.validator.internal.engine.ConstraintValidatorContextImpl;
import org.hibernate.validator.internal.engine.PathImpl;
import org.hibernate.validator.internal.metadata.descriptor.ConstraintDescriptorImpl;

public class ConstraintViolationUtils  {

   private ConstraintViolationUtils() {
   }

   /**
    * @param context - validator context
    * @param messageFmt - parametrized message format (SafeFormat style)
    * @param args - message arguments
    * @return the same context with custom message added
    */
   @Deprecated
   public static ConstraintValidatorContext addCustomMessage(final ConstraintValidatorContext context,
                                                             String messageFmt,
                                                             Object... args) {

      String template = SafeFormat.format(messageFmt, args);
      // Disabling the default violation stops the annotation's own message from being reported
      // alongside the custom template.
      context.disableDefaultConstraintViolation();
      return context
         .buildConstraintViolationWithTemplate(template)
            .addConstraintViolation();
   }

   /**
    * @param nodeName name of the path node (field chain) to be added to validator context
    * @param context - validator context
    * @param messageFmt - parametrized message format - SafeFormat style
    * @param args - values for message parameters
    *
    * @return always false
    */
   @Deprecated
   public static boolean addConstraintViolationFieldFmt(final String nodeName, 
                                                        final ConstraintValidatorContext context, 
                                                        final String messageFmt,
                                                        final Object... args) {


      final String template = SafeFormat.format(messageFmt, args);
      context.disableDefaultConstraintViolation();
      final ConstraintViolationBuilder constraintViolationBuilder = context.buildConstraintViolationWithTemplate(template);
      // A dotted name such as "address.city" is split so that each segment becomes its own node,
      // address and then city, under the current path. A name without dots is added as a single
      // node.
      if (StringUtils.contains(nodeName, '.')) {
         Splitter.on(".").splitToList(nodeName).forEach(p -> constraintViolationBuilder.addNode(p));
      } else {
         constraintViolationBuilder.addNode(nodeName);
      }
      // Nothing is reported until addConstraintViolation is called on the builder.
      constraintViolationBuilder.addConstraintViolation();

      return false;
   }

   /**
    * Add custom field Validator error
    *
    * @return false always
    */
   public static boolean addErrorToClassValidator(String nodeName, final ConstraintValidatorContext context,
                                                               RValidationErrorBuilder errorBuilder) {
      return addErrorToClassValidator(nodeName, context, errorBuilder.build());
   }

   /**
    * Add custom field Validator error
    *
    * @return false always
    */
   public static boolean addErrorToClassValidator(String nodeName, final ConstraintValidatorContext context,
                                                   RValidationErrorCode validationErrorCode) {
      return addErrorToClassValidator(nodeName, context, validationErrorCode.build());
   }

   /**
    * Add custom field Validator error
    *
    * @return false always
    */
   public static boolean addErrorToClassValidator(String nodeName, final ConstraintValidatorContext context,
                                                   RValidationError validationError) {
      // First the message id becomes the violation template under the named node. Then the
      // structured error is stored under a key that combines the base path, node name and
      // violation code.
      addConstraintViolationFieldFmt(nodeName, context, ApiErrorUtils.getValidationMessageIdFor(validationError));
      addValidationErrorTo(context, nodeName, validationError);
      return false;
   }

   /**
    * Add custom object Validator error
    *
    * @return false
    */
   public static boolean addErrorToFieldValidator(final ConstraintValidatorContext context,
                                                                RValidationErrorBuilder errorBuilder) {
      return addErrorToFieldValidator(context, errorBuilder.build());
   }

   /**
    * Add custom object Validator error
    *
    * @return false
    */
   public static boolean addErrorToFieldValidator(final ConstraintValidatorContext context,
                                                                RValidationError validationError) {
      // The field form attaches the violation at the current path with no extra node, and its
      // stored key uses only the base path and violation code.
      addCustomMessage(context, ApiErrorUtils.getValidationMessageIdFor(validationError));
      addValidationErrorTo(context, null, validationError);
      return false;
   }

   /**
    * Add custom object Validator error
    *
    * @return false
    */
   public static boolean addErrorToFieldValidator(final ConstraintValidatorContext context,
                                                                RValidationErrorCode validationErrorCode) {
      return addErrorToFieldValidator(context, validationErrorCode.build());
   }

   @SuppressWarnings("unchecked")
   private static synchronized void addValidationErrorTo(final ConstraintValidatorContext context, String nodeName,
                                                         RValidationError validationError) {
      try {
         // hibernate implementation of the context
         final ConstraintValidatorContextImpl ctx =
                            (ConstraintValidatorContextImpl) CastUtils.cast(context);

         // get descriptor
         Field descriptorField = ConstraintValidatorContextImpl.class.getDeclaredField("constraintDescriptor");
         // constraintDescriptor and basePath are private fields, hence setAccessible. If a field
         // name does not exist, getDeclaredField throws NoSuchFieldException, which ends in the
         // RuntimeException below.
         descriptorField.setAccessible(true);
         final ConstraintDescriptorImpl<?> descriptor = (ConstraintDescriptorImpl<?>) CastUtils.cast(descriptorField.get(ctx));
         // get base path
         Field basePathField = ConstraintValidatorContextImpl.class.getDeclaredField("basePath");
         basePathField.setAccessible(true);
         final PathImpl path = (PathImpl) CastUtils.cast(basePathField.get(ctx));

         // get attributes and create copy
         final Map<String, Object> attributes = descriptor.getAttributes();
         // The map is read, copied and replaced as a whole rather than changed in place, and
         // entries already present, including earlier dynamic ones, are carried over.
         final Map<String, Object> newAttributes = new HashMap<>(attributes);
         final String pathStr = path.asString();
         // build the attribute key from the path and violation code
         final String attributeKey;
         if (nodeName == null) {
            // With no node name, the key depends entirely on the base path. A null path string
            // fails fast with IllegalArgumentException, which is not among the caught types and so
            // propagates as is.
            Validate.notNull(pathStr, "path cannot be null for field-validated object");
            attributeKey = ApiErrorUtils.buildDynamicViolationAttributeName(pathStr, validationError.getViolationCode());
         } else {
            attributeKey = ApiErrorUtils.buildDynamicViolationAttributeName(pathStr,
                                                                          nodeName,
                                                                          validationError.getViolationCode());
         }
         // put replaces any entry with the same key, so two errors with the same path, node and
         // violation code keep only the later one's parameters and rejected value.
         newAttributes.put(
            attributeKey,
            ApiErrorUtils.DynamicValidationParams.builder()
               .errorCode(validationError.getViolationCode())
               .messageParams(validationError.getMessageParams())
               .rejectedValue(validationError.getRejectedValue())
               .build());

         // set it back
         Field attributesField = ConstraintDescriptorImpl.class.getDeclaredField("attributes");
         attributesField.setAccessible(true);
         // Writing the new map into the private attributes field makes the entry visible to
         // anything that reads this descriptor's attributes afterwards.
         attributesField.set(descriptor, newAttributes);
      } catch (NoSuchFieldException | IllegalAccessException | SecurityException | ClassCastException ex) {
         // Any of the four caught reflection or cast failures surfaces as this one unchecked
         // exception with a fixed message, which aborts the validation call.
         throw new RuntimeException("failed to set attributes to the validation context");
      }
   }
}
