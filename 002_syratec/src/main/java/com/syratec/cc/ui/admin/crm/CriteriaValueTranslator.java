/*
 * Turns a criteria value into the text shown for it in the UI by visiting the query constant it
 * carries. The result starts as the value's own name, and each visit method may overwrite it.
 * Scalars are run through a formatter chosen by set type and data type. Time periods become a
 * "length unit ago" phrase, disposition ids are looked up in the disposition storage, and
 * last-number indexes map to a number field name. When formatting fails, the failure is logged and
 * the name is kept.
 */
package com.syratec.cc.ui.admin.crm;

import com.syratec.cc.datatype.common.formatter.DateTimeFormatterVisitor;
import com.syratec.cc.datatype.common.formatter.DefaultValueFormatter;
import com.syratec.cc.datatype.common.formatter.Formatter;
import com.syratec.cc.datatype.common.formatter.FormatterFactory;
import com.syratec.cc.datatype.common.formatter.SetFormatter;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.FieldSetType;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.QueryConstantVisitor;
import com.syratec.cc.interfaces.QueryDispositionId;
import com.syratec.cc.interfaces.QueryLastNumberIndex;
import com.syratec.cc.interfaces.QueryScalar;
import com.syratec.cc.interfaces.QueryTimePeriod;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TimeZone;

/**
 * Acts as a Getter from a criteria value to its display string, so it can be handed to any code
 * that expects such a getter.
 */
public final class CriteriaValueTranslator implements Getter<CriteriaValue, String> {

    private static final Logger LOG = new Logger(CriteriaValueTranslator.class);

    /**
     * Number format passed to every formatter built here, including the date, set and phone ones.
     */
    private final PhoneUtils.NumberFormat nf;
    /**
     * Storage consulted only when the query is a disposition id.
     */
    private final ObjectStorage<PDDispositionFullValue> dispositionStorage;

    public CriteriaValueTranslator(ObjectStorage<PDDispositionFullValue> dispositionStorage,
                                   PhoneUtils.NumberFormat nf) {
        this.dispositionStorage = dispositionStorage;
        this.nf = nf;
    }

    @Override
    public String get(final CriteriaValue val) {
        // One-element array so the anonymous visitor can write the result. It holds the name until
        // a visit method replaces it, so unhandled scalar types and failed conversions fall back
        // to the name.
        final String[] value = {val.getName()};
        val.getQuery().accept(new QueryConstantVisitor() {

            @SuppressWarnings("unchecked")
            @Override
            public void visit(QueryScalar scalar) {
                // Set-valued fields of any data type go through a SetFormatter. convertFromDB
                // yields a collection of strings, which formatToUI renders as one display string.
                if (scalar.getFieldSetType() != FieldSetType.NOT_SET) {
                    SetFormatter formatter = (SetFormatter) FormatterFactory.create(
                            scalar.getType(), scalar.getRestrictions(), nf);
                    try {
                        Collection<String> values = formatter.convertFromDB(scalar.getValue());
                        value[0] = formatter.formatToUI(values);
                    } catch (ValidateException ex) {
                        LOG.warn("Couldn't format the DB value: " + scalar.getValue(), ex);
                    }
                } else {
                    if (scalar.getType() == CRMFieldDataType.DATE_TIME
                            || scalar.getType() == CRMFieldDataType.DATE
                            || scalar.getType() == CRMFieldDataType.TIME) {
                        // Date and time scalars ignore the field's own restrictions and are read
                        // with fixed patterns "yyyy-MM-dd" and "HH:mm:ss.SSS". They are converted
                        // using the default time zone and DateTimeFormatterVisitor.
                        ArrayList<CRMFieldRestrictionValue> list = new ArrayList<>();
                        list.add(CRMFieldRestrictionValue.createDateFormat("yyyy-MM-dd"));
                        list.add(CRMFieldRestrictionValue.createTimeFormat("HH:mm:ss.SSS"));
                        Formatter formatter = FormatterFactory.create(scalar.getType(), list,
                                TimeZone.getDefault(), DateTimeFormatterVisitor.getInstance(), nf);
                        try {
                            @SuppressWarnings("unchecked")
                            Object values = formatter.convertFromDB(scalar.getValue());
                            value[0] = formatter.formatToUI(values);
                        } catch (ValidateException ex) {
                            LOG.warn("Couldn't format the value: " + scalar.getValue(), ex);
                        }
                    } else if (scalar.getType() == CRMFieldDataType.PHONE) {

                        // Phone values use the field's restrictions and the shared number format.
                        Formatter formatter = FormatterFactory.create(scalar.getType(), scalar.getRestrictions(), nf);
                        try {
                            value[0] = formatter.formatToUI(formatter.convertFromDB(scalar.getValue()));
                        } catch (ValidateException ex) {
                            LOG.warn("Couldn't format the value: " + scalar.getValue(), ex);
                        }
                    } else if (scalar.getType() == CRMFieldDataType.NUMBER
                            || scalar.getType() == CRMFieldDataType.CURRENCY
                            || scalar.getType() == CRMFieldDataType.PERCENT) {
                        try {
                            // The scale comes from the SCALE restriction. With scale 2, "12.5" is
                            // shown as "12.5". With scale 0, "7" is shown as "7", while "7.5"
                            // makes Integer parsing throw, so the name is kept. A non-numeric
                            // scale also lands in the catch.
                            int scale = Integer.parseInt(
                                    CRMFieldRestrictionValue.getValueByType(
                                            scalar.getRestrictions(),
                                            CRMFieldRestrictionType.SCALE));
                            value[0] = scale > 0 ? new Double(scalar.getValue()).toString() : new Integer(scalar.getValue()).toString();
                        } catch (NumberFormatException ex) {
                            LOG.warn("Couldn't format double: " + scalar.getValue(), ex);
                        }
                    }
                }
            }

            @Override
            public void visit(QueryTimePeriod period) {
                // Builds "<length> <unit name> <ago text>". For example, length 3 with a unit
                // whose Gregorian type maps to a name in FIELD_NAMES gives "3 " + that name + " "
                // + TEXT_AGO.
                value[0] = String.valueOf(period.getLength()) + ' '
                        + DefaultValueFormatter.FIELD_NAMES.get(period.getType().getGregorianType())
                        + ' ' + Strings.TEXT_AGO;
            }

            @Override
            public void visit(QueryDispositionId dispositionId) {
                // Set before the lookup so a disposition id absent from storage shows the unknown
                // marker instead of the criteria name.
                value[0] = UserFormatConstants.UNKNOWN_STRING;
                PDDispositionFullValue disposition = dispositionStorage.findById(dispositionId.getId());
                if (disposition != null) {
                    value[0] = disposition.getName();
                }
            }

            @Override
            public void visit(QueryLastNumberIndex index) {
                // The index is used directly as an array position, so it must lie within
                // NUMBER_FIELDS or an ArrayIndexOutOfBoundsException is thrown.
                value[0] = CRMRecordValue.NUMBER_FIELDS[index.getIndex()];
            }
        });
        return value[0];
    }

}
