/*
 * Holds one parsed SDP crypto attribute value and builds it from text in parse. parse splits the
 * string with cryptoPattern into tag, suite, key parameters and session parameters, then walks the
 * '|'-separated key parameters, classifying each with keyPattern as a lifetime or as an MKI value
 * and size, and hands everything to the constructor. All fields are final; only the
 * session-parameter list can change afterwards, because its getter returns the list itself.
 */
package com.syratec.telecom.sdp.impl;

import com.syratec.telecom.sdp.DecodeException;
import com.syratec.telecom.sdp.SdpCryptoAttribute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdpCryptoAttributeImpl implements SdpCryptoAttribute {

    /**
	 * Serial version uid
	 */
	private static final long serialVersionUID = 4103240734672188737L;

    /**
     * The whole string given to parse, kept verbatim.
     */
    private final String originalString;

    private final int tag;
    private final String suite;
    private final String inlineKey;
    /**
     * lifetime, mki and mkiSize hold -1 when the key parameters carry no such field.
     */
    private final long lifetime;
    private final long mki;
    private final int mkiSize;
    private final Collection<String> sessionParams = new ArrayList<String>();

    public SdpCryptoAttributeImpl(String originalString, int tag, String suite, String inlineKey, long lifetime,
                                  long mki, int mkiSize,
                                  Collection<String> sessionParams) {
        this.originalString = originalString;
        this.tag = tag;
        this.suite = suite;
        this.inlineKey = inlineKey;
        this.lifetime = lifetime;
        this.mki = mki;
        this.mkiSize = mkiSize;
        // A null collection leaves the list empty; otherwise the elements are copied into this
        // object's own list.
        if (sessionParams != null) {
            this.sessionParams.addAll(sessionParams);
        }
    }

    /**
     * Groups: 1 is the digit tag, 2 the suite, 3 the key parameters after a case-insensitive
     * "inline:" that may not start with '|', and 5 the optional remainder after whitespace. The ^
     * and $ anchors make find() require the whole string to match.
     */
    private static Pattern cryptoPattern = Pattern.compile("^(\\d+)\\s+(\\S+)\\s+inline:([^\\|]\\S*)(\\s+(.+))?$",
			Pattern.CASE_INSENSITIVE);
    /**
     * Alternatives for one key-parameter token: plain digits (group 1), a "2^" exponent (group 3),
     * or "value:size" (groups 5 and 6).
     */
    private static Pattern keyPattern = Pattern.compile("^(?:(\\d+)|(2\\^(\\d+))|((\\d+):(\\d+)))$");

    /**
     * Parses the given crypto attribute string into a SdpCryptoAttribute.
     * @param val The crypto attribute string.
     * @return The SdpCryptoAttribute.
     */
    public static SdpCryptoAttributeImpl parse(String val) throws DecodeException {
        Matcher m = SdpCryptoAttributeImpl.cryptoPattern.matcher(val);
        if (!m.find()) {
            throw new DecodeException("Bad/unsupported crypto syntax");
        }
        // A tag with more digits than an int holds makes parseInt throw NumberFormatException, not
        // DecodeException.
        int tag = Integer.parseInt(m.group(1));
        String suite = m.group(2);
        String keyParms = m.group(3);
        String sessParms = m.group(5);

        long lifetime = -1;
        long mki = -1;
        int mkiSize = -1;
        String inlineKey;

        // Everything before the first '|' is the inline key; for example "abc|2^20|1:4" gives key
        // "abc", lifetime 1048576 (1 << 20), mki 1 and mki size 4.
        int start = keyParms.indexOf('|');
        if (start >= 0) {
            // There exists at least one optional field.
            inlineKey = keyParms.substring(0, start);

            // start points just past a '|' and pos at the next '|' or the end; assigning start =
            // pos and then the loop's ++start skips that separator.
            for (++start; start < keyParms.length(); ++start) {
                int pos = keyParms.indexOf('|', start);
                if (pos < 0) {
                    pos = keyParms.length();
                }
                // Empty tokens from "||" fail this test, and tokens matching no alternative are
                // ignored, so a later token of the same kind overwrites an earlier one.
                if (pos > start) {
                    String token = keyParms.substring(start, pos);
                    m = SdpCryptoAttributeImpl.keyPattern.matcher(token);
                    if (m.find()) {
                        String tmp = m.group(1);
                        if (tmp != null) {
                            lifetime = Long.parseLong(tmp);
                        } else {
                            tmp = m.group(3);
                            if (tmp != null) {
                                lifetime = 1L << Integer.parseInt(tmp);
                            } else {
                                tmp = m.group(5);
                                if (tmp != null) {
                                    mki = Long.parseLong(tmp);
                                    mkiSize = Integer.parseInt(m.group(6));
                                }
                            }
                        }
                    }
                }
                start = pos;
            }
        } else {
            inlineKey = keyParms;
        }

        Collection<String> sessionParamsList = null;
        if (sessParms != null) {
            // Session parameters are split on runs of whitespace; when group 5 is absent the
            // constructor gets null and keeps an empty list.
            sessionParamsList = Arrays.asList(sessParms.split("\\s+"));
        }

        return new SdpCryptoAttributeImpl(val, tag, suite, inlineKey, lifetime, mki, mkiSize, sessionParamsList);
    }

	/* (non-Javadoc)
	 * @see com.syratec.telecom.sdp.SdpCryptoAttribute#getOriginalString()
	 */
	@Override
	public String getOriginalString() {
		return originalString;
	}

	/* (non-Javadoc)
	 * @see com.syratec.telecom.sdp.SdpCryptoAttribute#getTag()
	 */
	@Override
	public int getTag() {
		return tag;
	}

	/* (non-Javadoc)
	 * @see com.syratec.telecom.sdp.SdpCryptoAttribute#getSuite()
	 */
	@Override
	public String getSuite() {
		return suite;
	}

	/* (non-Javadoc)
	 * @see com.syratec.telecom.sdp.SdpCryptoAttribute#getInlineKey()
	 */
	@Override
	public String getInlineKey() {
		return inlineKey;
	}

	/* (non-Javadoc)
	 * @see com.syratec.telecom.sdp.SdpCryptoAttribute#getLifetime()
	 */
	@Override
	public long getLifetime() {
		return lifetime;
	}

	/* (non-Javadoc)
	 * @see com.syratec.telecom.sdp.SdpCryptoAttribute#getMKI()
	 */
	@Override
	public long getMKI() {
		return mki;
	}

	/* (non-Javadoc)
	 * @see com.syratec.telecom.sdp.SdpCryptoAttribute#getMKISize()
	 */
	@Override
	public int getMKISize() {
		return mkiSize;
	}

	/* (non-Javadoc)
	 * @see com.syratec.telecom.sdp.SdpCryptoAttribute#getSessionParams()
	 */
	@Override
	public Collection<String> getSessionParams() {
		// Returns the internal list, so changes made through it alter this attribute.
		return sessionParams;
	}

}
