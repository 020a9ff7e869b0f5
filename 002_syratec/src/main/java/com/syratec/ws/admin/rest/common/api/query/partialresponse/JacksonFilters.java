package com.syratec.ws.admin.rest.common.api.query.partialresponse;

import com.syratec.ws.admin.rest.common.api.query.partialresponse.matcher.match.Matcher;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ser.impl.SimpleFilterProvider;

/**
 * Enables the use of an additional {@link JacksonMatcherFilter} on an existing {@link ObjectMapper} instance. A filter
 * is used to encapsulate additional data and logic that derives the presence of a particular field in a serialized
 * output.
 * 
 * @see {@link JacksonFilters#filterAllOutput(ObjectMapper, com.syratec.ws.admin.rest.common.api.query.partialresponse.matcher.match.Matcher)}
 */
public class JacksonFilters {
    
    private JacksonFilters() {
    }

    /**
     * @see {@link #filterAllOutput(ObjectMapper, Matcher)}
     */
    public static ObjectMapper filterAllOutput(ObjectMapper mapper, CharSequence pattern) {
        // Builds the matcher from the raw pattern text and then applies it exactly as the Matcher
        // overload does.
        return filterAllOutput(mapper, Matcher.of(pattern));
    }
    
    /**
     * This method transforms an existing {@link ObjectMapper} instance by giving it additional Jackson objects,
     * {@link FilteringAnnotationIntrospector} and {@link JacksonMatcherFilter}. Together, these objects on a mapper,
     * clients have broad granular control of limiting what is and is not serialized. <i>Aggressively filters</i>.
     * 
     * @param mapper
     *        Any instance of an {@link ObjectMapper}
     * @param matcher
     *        The object responsible to deriving matches on fields
     * @return The given ObjectMapper, now capable of limiting serialized output
     */
    public static ObjectMapper filterAllOutput(ObjectMapper mapper, Matcher matcher) {
        // The filter is registered under the same id the introspector returns for every class,
        // which is what links the two.
        mapper.setFilters(new SimpleFilterProvider().addFilter(FilteringAnnotationIntrospector.DEFAULT_FILTER, new JacksonMatcherFilter(matcher)));
        // Replaces the mapper's whole annotation introspector and filter provider, so earlier
        // settings of either are discarded. The mapper passed in is changed in place, not copied;
        // any other code sharing it is also filtered.
        mapper.setAnnotationIntrospector(new FilteringAnnotationIntrospector());
        
        return mapper;
    }
}
