/*
 * Describes one range of request status codes, together with a description and how a response in
 * that range is parsed: by regular expression or by function. valueOf builds a range from a stored
 * ResponseInfo, and toResponseInfo turns it back, passing getCopy results of the parsing settings
 * rather than the fields themselves. ParsingType maps the two parsing methods to and from
 * QueryData's method enum, and RegexpFlag names the regular-expression flag bits with their
 * display texts. equals and hashCode cover all six fields, while isSameRange compares only the
 * bounds.
 */
package com.syratec.cc.ui.ivr.modules.query.response;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ivr.modules.data.QueryData;
import com.syratec.ivr.modules.data.RegexpParameter;
import com.syratec.ivr.modules.data.ResponseFunctionInfo;
import com.syratec.ivr.modules.data.ResponseInfo;
import com.syratec.ivr.modules.data.ResponseParseRegexpInfo;

import java.util.ArrayList;

public class StatusCodeRange {

    /**
     * Minimum value for request status code.
     */
    public static final int MIN = 100;
    /**
     * Maximum value for request status code.
     */
    public static final int MAX = 999;
    /**
     * Maximum length of field description;
     */
    public static final int MAX_DESCRIPION_LENGTH = 250;
    /**
     * MIN and MAX are not enforced by this class; the setters accept any int, and from is not
     * checked against to.
     */
    private int from;
    private int to;
    private String description;
    private ParsingType type;
    /**
     * Function info to extract the query response.
     */
    private ResponseFunctionInfo funcParams;
    /**
     * Regexp info to extract the query response.
     */
    private ResponseParseRegexpInfo regexpParams;

    public StatusCodeRange(int status) {
        // Creates a single-code range: from and to both take the status, parsing defaults to a
        // regular expression with an empty pattern and no parameters, and no function is set.
        this.from = status;
        this.to = status;
        this.type = ParsingType.REG_EXP;
        this.funcParams = null;
        this.regexpParams = new ResponseParseRegexpInfo("", new ArrayList<RegexpParameter>());

    }

    /**
     * Create all params copy.
     *
     * @param other the object to copy.
     */
    public StatusCodeRange(StatusCodeRange other) {
        // The parsing settings go through getCopy rather than being shared by reference, and null
        // settings stay null.
        from = other.from;
        to = other.to;
        description = other.description;
        type = other.type;
        funcParams = (other.funcParams != null)
                ? other.funcParams.getCopy() : null;
        regexpParams = (other.regexpParams != null)
                ? other.regexpParams.getCopy() : null;

    }

    public static StatusCodeRange valueOf(ResponseInfo info) {
        // Bounds and description come from info, and both parsing settings are taken as given,
        // replacing the empty default regex, so either may end up null. ParsingType.from throws
        // IllegalArgumentException for XML_ATTR_BASED, so such info cannot be loaded.
        StatusCodeRange value = new StatusCodeRange(info.getFrom());
        value.setTo(info.getTo());
        value.setDescription(info.getDescription());
        value.setParsingType(ParsingType.from(info.getMethod()));
        value.setRegExp(info.getRegexp());
        value.setFunction(info.getFunc());
        return value;
    }

    public StatusCodeRange(final int from, final int to, final String description, final ParsingType type) {
        // Leaves funcParams and regexpParams null, so the regexp info must be set before
        // getRegexpVars is called.
        this.from = from;
        this.to = to;
        this.description = description;
        this.type = type;
    }

    public boolean isSameRange(StatusCodeRange other) {
        // Compares bounds only; unlike equals, it ignores the description and parsing settings.
        return from == other.from && to == other.to;
    }

    /**
     * @return the from
     */
    public int getFrom() {
        return from;
    }

    /**
     * @param from the from to set
     */
    public void setFrom(final int from) {
        this.from = from;
    }

    /**
     * @return the to
     */
    public int getTo() {
        return to;
    }

    /**
     * @param to the to to set
     */
    public void setTo(final int to) {
        this.to = to;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * @return the type
     */
    public ParsingType getParsingType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setParsingType(final ParsingType type) {
        this.type = type;
    }

    public ResponseParseRegexpInfo getRegExp() {
        return regexpParams;
    }

    public void setRegExp(ResponseParseRegexpInfo regexpParams) {
        this.regexpParams = regexpParams;
    }

    public ResponseFunctionInfo getFunction() {
        return funcParams;
    }

    public void setFunction(ResponseFunctionInfo funcParams) {
        this.funcParams = funcParams;
    }

    public String getRegexpVars() {
        StringBuilder builder = new StringBuilder();

        boolean first = true;
        // Unbound parameters are skipped and the rest are joined with a comma and a space, so
        // variables A, null and B give "A, B". Requires regexpParams to be non-null.
        for (RegexpParameter p : regexpParams.getRegexpParameters()) {
            String var = p.getVariable();
            if (var != null) {
                if (first) {
                    first = false;
                } else {
                    builder.append(", ");
                }
                builder.append(var);
            }
        }
        return builder.toString();
    }
    
    public ResponseInfo toResponseInfo() {
        // type must be non-null here, because its parsing method is read directly.
        return new ResponseInfo(from, to, description, type.toResponseParsingMethod(),
                regexpParams != null ? regexpParams.getCopy() : null,
                funcParams != null ? funcParams.getCopy() : null);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof StatusCodeRange)) return false;
        StatusCodeRange other = (StatusCodeRange) o;
        // canEqual lets a subclass refuse equality with a plain StatusCodeRange, keeping equals
        // symmetric.
        if (!other.canEqual(this)) return false;
        if (this.getFrom() != other.getFrom()) return false;
        if (this.getTo() != other.getTo()) return false;
        Object this$description = this.getDescription(), other$description = other.getDescription();
        // Each object field is compared null-safely: two nulls count as equal, while one null does
        // not.
        if (this$description == null ? other$description != null : !this$description.equals(other$description))
            return false;
        Object this$type = this.type, other$type = other.type;
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        Object this$funcParams = this.funcParams, other$funcParams = other.funcParams;
        if (this$funcParams == null ? other$funcParams != null : !this$funcParams.equals(other$funcParams))
            return false;
        Object this$regexpParams = this.regexpParams, other$regexpParams = other.regexpParams;
        if (this$regexpParams == null ? other$regexpParams != null : !this$regexpParams.equals(other$regexpParams))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof StatusCodeRange;
    }

    @Override
    public int hashCode() {
        // Combines the same six fields as equals with multiplier 59 and uses 43 for a null field,
        // so equal objects get equal hashes.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getFrom();
        result = result * PRIME + this.getTo();
        Object $description = this.getDescription();
        result = result * PRIME + ($description == null ? 43 : $description.hashCode());
        Object $type = this.type;
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        Object $funcParams = this.funcParams;
        result = result * PRIME + ($funcParams == null ? 43 : $funcParams.hashCode());
        Object $regexpParams = this.regexpParams;
        result = result * PRIME + ($regexpParams == null ? 43 : $regexpParams.hashCode());
        return result;
    }

    /**
     * Only REG_EXP and FUNCTION are modelled, and each constant carries its QueryData method for
     * conversion back.
     */
    enum ParsingType {

        REG_EXP(QueryData.ResponseParsingMethod.REG_EXP),
        FUNCTION(QueryData.ResponseParsingMethod.FUNCTION);
        private QueryData.ResponseParsingMethod method;

        ParsingType(QueryData.ResponseParsingMethod method) {
            this.method = method;
        }

        public QueryData.ResponseParsingMethod toResponseParsingMethod() {
            return method;
        }        
        
        public static ParsingType from(QueryData.ResponseParsingMethod method) {
            // XML_ATTR_BASED is rejected outright; every other value, null included, maps to
            // REG_EXP unless it is FUNCTION.
            if (method == QueryData.ResponseParsingMethod.XML_ATTR_BASED) {
                throw new IllegalArgumentException("XML_ATTR_BASED is not supported in ParsingType");
            }
            
            return (method == QueryData.ResponseParsingMethod.FUNCTION) ? FUNCTION : REG_EXP;
        }
    }

    /**
     * Each value equals the java.util.regex.Pattern constant of the same name, so flags can be
     * ORed into one mask; for example, CASE_INSENSITIVE with MULTILINE gives 0x2 | 0x8 = 0xA.
     */
    enum RegexpFlag {

        CANON_EQ(0x80, "CANON_EQ", Strings.TEXT_REGEXP_CANON_EQ),
        CASE_INSENSITIVE(0x2, "CASE_INSENSITIVE", Strings.TEXT_REGEXP_CASE_INSENSITIVE),
        COMMENTS(0x4, "COMMENTS", Strings.TEXT_REGEXP_COMMENTS),
        DOTALL(0x20, "DOTALL", Strings.TEXT_REGEXP_DOTALL),
        LITERAL(0x10, "LITERAL", Strings.TEXT_REGEXP_LITERAL),
        MULTILINE(0x8, "MULTILINE", Strings.TEXT_REGEXP_MULTILINE),
        UNICODE_CASE(0x40, "UNICODE_CASE", Strings.TEXT_REGEXP_UNICODE_CASE),
        UNIX_LINES(0x1, "UNIX_LINES", Strings.TEXT_REGEXP_UNIX_LINES);
        private final int flag;
        /**
         * Stored apart from Enum.name(), though each constant passes in its own constant name.
         */
        private final String name;
        private final String description;

        RegexpFlag(int flag, String name, String description) {
            this.flag = flag;
            this.name = name;
            this.description = description;
        }

        public int getFlag() {
            return flag;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }
    }
}
