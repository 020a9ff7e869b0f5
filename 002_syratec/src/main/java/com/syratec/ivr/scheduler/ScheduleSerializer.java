/*
 * Reads and writes IvrSchedule objects as XML through the JAXB base class, built on the shared
 * SimpleMarshaller. One instance is shared, and all callers share one JAXBContext, which is built
 * on first use. After unmarshalling, the root object is checked and rejected unless it is an
 * IvrSchedule.
 */
package com.syratec.ivr.scheduler;

import com.syratec.ivr.variables.CurrencyEuroValue;
import com.syratec.ivr.variables.CurrencyPoundValue;
import com.syratec.ivr.variables.CurrencyValue;
import com.syratec.ivr.variables.DateValue;
import com.syratec.ivr.variables.IntegerValue;
import com.syratec.ivr.variables.KVListValue;
import com.syratec.ivr.variables.NumericValue;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.TimeValue;
import com.syratec.jaxb.JaxbSerializerBase;
import com.syratec.jaxb.SimpleMarshaller;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public class ScheduleSerializer extends JaxbSerializerBase<IvrSchedule> {

    /**
     * Static, so every caller of getContext gets the same context once it has been built.
     */
    private static volatile JAXBContext CONTEXT;

    private static ScheduleSerializer INSTANCE = new ScheduleSerializer();

    public static ScheduleSerializer getInstance() {
        return INSTANCE;
    }

    private ScheduleSerializer() {
        super(SimpleMarshaller.getInstance());
    }

    @Override
    protected IvrSchedule afterUnmarshalling(Object object) throws JAXBException {
        if (object instanceof IvrSchedule) {
            return (IvrSchedule) object;
        } else {
            throw new JAXBException("Could not deserialize IVR Schedule. Object returned by unmarshaller"
                    + "is not IVR Schedule");
        }
    }

    @Override
    public JAXBContext getContext() throws JAXBException {
        return createContext();
    }

    private static JAXBContext createContext() throws JAXBException {
        if (CONTEXT == null) {
            // The interval subclasses and the Value subclasses are listed by name because
            // ScheduleEntry declares its fields as TimeInterval and Map<String, Value>, and JAXB
            // cannot find subclasses from those declared types alone.
            CONTEXT = JAXBContext.newInstance(IvrSchedule.class, ScheduleEntry.class, TimeInterval.class,
                    DaysOfWeek.class, SpecificDate.class, DateRange.class, 
                    CurrencyValue.class, DateValue.class, IntegerValue.class, 
                    NumericValue.class, StringValue.class, TimeValue.class, 
                    CurrencyEuroValue.class,CurrencyPoundValue.class,KVListValue.class);
        }

        return CONTEXT;
    }
    
}
