/*
 * Holds one side's SRTP crypto setup for an SDP crypto attribute: the suite, tag and three
 * protection flags, plus a transmit and a receive master key and salt. The constructor fills the
 * transmit key and salt with random bytes sized by the suite and leaves the receive fields null.
 * processCryptoAttribute fills the receive fields only after the peer's tag, suite, flags and key
 * length all match. generateTxCryptoString builds the local attribute value from the transmit
 * material. The copy constructor clones the arrays, while the getters and setters hand array
 * references across as they are.
 */
package com.syratec.telecom;

import com.syratec.telecom.sdp.SdpCryptoAttribute;
import com.syratec.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collection;
import java.util.Random;

public class SRTPContext {
	
    /**
     * Session-parameter tokens that generateTxCryptoString writes when a flag is off and that
     * processCryptoAttribute checks on the peer side.
     */
    public static final String UNENCRYPTED_SRTP   = "UNENCRYPTED_SRTP";
    public static final String UNENCRYPTED_SRTCP  = "UNENCRYPTED_SRTCP";
    public static final String UNAUTHENTICATED_SRTP = "UNAUTHENTICATED_SRTP";

	
	private final SRTPCryptoSuite suite;
	/**
	 * Must equal the peer attribute's tag for processCryptoAttribute to accept it.
	 */
	private int tag;
	private boolean authenticateRtp;
	private boolean encryptRtp;
	private boolean encryptRtcp;
	
	/**
	 * Local key material, filled at construction. The receive fields below stay null until a
	 * matching peer attribute is processed.
	 */
	private byte[] txMasterKey;
	private byte[] txMasterSalt;
    private byte[] rxMasterKey;
    private byte[] rxMasterSalt;

    /**
     * One SecureRandom is shared by all instances; generateKey locks on it around nextBytes.
     */
    private static Random rnd = new SecureRandom();
    
    /**
     * Treats the length as bits. For example, 128 gives a 16-byte array, and integer division
     * drops any remainder, so 130 also gives 16 bytes.
     */
    private static byte[] generateKey(int numBits) {
        byte[] key = new byte[numBits / 8];            
        synchronized (rnd) {
            rnd.nextBytes(key);
        }
        return key;
    }
    
	/**
	 * New contexts start with authentication and both kinds of encryption on, which matches a peer
	 * attribute that lists none of the three tokens.
	 */
	public SRTPContext(SRTPCryptoSuite suite, int tag) 
	{
		this.suite = suite;
		this.tag = tag;
		this.authenticateRtp = true;
		this.encryptRtp = true;
		this.encryptRtcp = true;
		this.txMasterKey = generateKey(suite.getMasterKeyLength());
		this.txMasterSalt = generateKey(suite.getMasterSaltLength());
		this.rxMasterKey = null;
		this.rxMasterSalt = null;
	}
	
	/**
	 * Arrays are cloned so that the two contexts hold independent key material; the suite object
	 * is shared.
	 */
	public SRTPContext(SRTPContext other) 
	{
		this.suite = other.suite;
		this.tag = other.tag;
		this.authenticateRtp = other.authenticateRtp;
		this.encryptRtp = other.encryptRtp;
		this.encryptRtcp = other.encryptRtcp;
		this.txMasterKey = other.txMasterKey != null ? other.txMasterKey.clone() : null;
		this.txMasterSalt = other.txMasterSalt != null ? other.txMasterSalt.clone() : null;
		this.rxMasterKey = other.rxMasterKey != null ? other.rxMasterKey.clone() : null;
		this.rxMasterSalt = other.rxMasterSalt != null ? other.rxMasterSalt.clone() : null;
	}

    /**
     * @return Returns the tag.
     */
    public int getTag() {
        return tag;
    }

    /**
     * @param tag The tag to set.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * @return Returns the suite.
     */
    public SRTPCryptoSuite getSuite() {
        return suite;
    }

    /**
     * @return Returns the authenticateRtp.
     */
    public boolean isAuthenticateRtp() {
        return authenticateRtp;
    }

    /**
     * @param authenticateRtp The authenticateRtp to set.
     */
    public void setAuthenticateRtp(boolean authenticateRtp) {
        this.authenticateRtp = authenticateRtp;
    }

    /**
     * @return Returns the encryptRtp.
     */
    public boolean isEncryptRtp() {
        return encryptRtp;
    }

    /**
     * @param encryptRtp The encryptRtp to set.
     */
    public void setEncryptRtp(boolean encryptRtp) {
        this.encryptRtp = encryptRtp;
    }

    /**
     * @return Returns the encryptRtcp.
     */
    public boolean isEncryptRtcp() {
        return encryptRtcp;
    }

    /**
     * @param encryptRtcp The encryptRtcp to set.
     */
    public void setEncryptRtcp(boolean encryptRtcp) {
        this.encryptRtcp = encryptRtcp;
    }

    /**
     * @return Returns the txMasterKey.
     */
    public byte[] getTxMasterKey() {
        return txMasterKey;
    }

    /**
     * @param txMasterKey The txMasterKey to set.
     */
    public void setTxMasterKey(byte[] txMasterKey) {
        this.txMasterKey = txMasterKey;
    }

    /**
     * @return Returns the txMasterSalt.
     */
    public byte[] getTxMasterSalt() {
        return txMasterSalt;
    }

    /**
     * @param txMasterSalt The txMasterSalt to set.
     */
    public void setTxMasterSalt(byte[] txMasterSalt) {
        this.txMasterSalt = txMasterSalt;
    }

    /**
     * @return Returns the rxMasterKey.
     */
    public byte[] getRxMasterKey() {
        return rxMasterKey;
    }

    /**
     * @param rxMasterKey The rxMasterKey to set.
     */
    public void setRxMasterKey(byte[] rxMasterKey) {
        this.rxMasterKey = rxMasterKey;
    }

    /**
     * @return Returns the rxMasterSalt.
     */
    public byte[] getRxMasterSalt() {
        return rxMasterSalt;
    }

    /**
     * @param rxMasterSalt The rxMasterSalt to set.
     */
    public void setRxMasterSalt(byte[] rxMasterSalt) {
        this.rxMasterSalt = rxMasterSalt;
    }

    /**
     * Produces "tag suite inline:" followed by the Base64 of the key and salt concatenated in that
     * order, then one token for each disabled flag. For example, a 16-byte key and a 14-byte salt
     * form one 30-byte block before encoding. The suite is written through its toString, whereas
     * processCryptoAttribute compares getName. The transmit key and salt must be non-null here; a
     * null set through a setter makes this throw NullPointerException.
     */
    public String generateTxCryptoString()
    {
        StringBuilder out = new StringBuilder(256);
        out.append(tag).append(' ').append(suite).append(" inline:");
        byte[] key = new byte[txMasterKey.length + txMasterSalt.length];
        System.arraycopy(txMasterKey, 0, key, 0, txMasterKey.length);
        System.arraycopy(txMasterSalt, 0, key, txMasterKey.length, txMasterSalt.length);
        out.append(Base64.encode(key));
        if (!authenticateRtp) out.append(' ').append(UNAUTHENTICATED_SRTP);
        if (!encryptRtp) out.append(' ').append(UNENCRYPTED_SRTP);
        if (!encryptRtcp) out.append(' ').append(UNENCRYPTED_SRTCP);
        return out.toString();
    }

    /**
     * Returns true only when every check passes and the decoded inline key fills the receive key
     * and salt; any mismatch returns false.
     */
    public boolean processCryptoAttribute(SdpCryptoAttribute attr)
    {
        // The tag must match exactly, and the suite name matches case-insensitively.
        if (attr.getTag() != tag || !attr.getSuite().equalsIgnoreCase(suite.getName()))
            return false;
        
        Collection<String> parms = attr.getSessionParams();
        // Each local flag must be the opposite of the token's presence. For example,
        // authenticateRtp true with UNAUTHENTICATED_SRTP listed gives true == true, so the
        // attribute is rejected.
        if (this.authenticateRtp == parms.contains(UNAUTHENTICATED_SRTP))
            return false;
        if (this.encryptRtp == parms.contains(UNENCRYPTED_SRTP))
            return false;
        if (this.encryptRtcp == parms.contains(UNENCRYPTED_SRTCP))
            return false;
        
        // The expected length comes from the local transmit arrays, so both sides must use the
        // same sizes; a 16-byte key and a 14-byte salt require exactly 30 decoded bytes.
        byte[] key = Base64.decode(attr.getInlineKey());
        
        if (key.length != txMasterKey.length + txMasterSalt.length)
            return false;
        
        // The first bytes, as many as the transmit key holds, become the receive key and the rest
        // become the receive salt. The receive fields are written only on full success, so a
        // rejected attribute leaves earlier receive material in place.
        rxMasterKey = new byte[txMasterKey.length];
        rxMasterSalt = new byte[txMasterSalt.length];
        System.arraycopy(key, 0, rxMasterKey, 0, rxMasterKey.length);
        System.arraycopy(key, rxMasterKey.length, rxMasterSalt, 0, rxMasterSalt.length);
        return true;
    }
    
    /**
     * Hex-encodes each byte as two lowercase digits, padding with a leading zero. For example,
     * 0x0A becomes "0a" and -1 becomes "ff"; a null array prints "null".
     */
    private static void appendKey(StringBuilder out, byte[] key)
    {
        if (key != null)
        {
            for (int i = 0; i < key.length; ++i)
            {
                String hex = Integer.toHexString(key[i] & 0xFF);
                if (hex.length() == 1)
                    out.append('0');
                out.append(hex);
            }
        }
        else
        {
            out.append("null");
        }
    }

    /**
     * Combines the same fields that equals compares. Booleans contribute 1231 or 1237, and the
     * arrays are hashed by content, so contexts with equal arrays hash the same.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (authenticateRtp ? 1231 : 1237);
        result = prime * result + (encryptRtcp ? 1231 : 1237);
        result = prime * result + (encryptRtp ? 1231 : 1237);
        result = prime * result + Arrays.hashCode(rxMasterKey);
        result = prime * result + Arrays.hashCode(rxMasterSalt);
        result = prime * result + ((suite == null) ? 0 : suite.hashCode());
        result = prime * result + tag;
        result = prime * result + Arrays.hashCode(txMasterKey);
        result = prime * result + Arrays.hashCode(txMasterSalt);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof SRTPContext))
            return false;
        SRTPContext other = (SRTPContext) obj;
        if (authenticateRtp != other.authenticateRtp)
            return false;
        if (encryptRtcp != other.encryptRtcp)
            return false;
        if (encryptRtp != other.encryptRtp)
            return false;
        if (!Arrays.equals(rxMasterKey, other.rxMasterKey)) 
            return false;
        if (!Arrays.equals(rxMasterSalt, other.rxMasterSalt)) 
            return false;
        // The suite is compared by reference, so two contexts are equal only if they share the
        // same suite object.
        if (suite != other.suite)
            return false;
        if (tag != other.tag)
            return false;
        if (!Arrays.equals(txMasterKey, other.txMasterKey)) 
            return false;
        if (!Arrays.equals(txMasterSalt, other.txMasterSalt)) 
            return false;
        return true;
    }

    /**
     * Writes only whether each key and salt is set; the key material itself is not written.
     */
    @Override
    public String toString() 
    {
        StringBuilder out = new StringBuilder(256);
        out.append("SRTPContext[");
        out.append("tag:").append(tag);
        out.append(",suite:").append(suite.getName());
        out.append(",authRtp:").append(authenticateRtp);
        out.append(",encrRtp:").append(encryptRtp);
        out.append(",encrRtcp:").append(encryptRtcp);
        out.append(",txKey:");
        out.append(txMasterKey != null ? "<set>" : "null");
        out.append(",txSalt:");
        out.append(txMasterSalt != null ? "<set>" : "null");
        out.append(",rxKey:");
        out.append(rxMasterKey != null ? "<set>" : "null");
        out.append(",rxSalt:");
        out.append(rxMasterSalt != null ? "<set>" : "null");
        out.append(']');
        return out.toString();
    }
}
