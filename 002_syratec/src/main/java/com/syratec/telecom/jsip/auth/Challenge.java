/*
 * Parses a SIP Digest challenge once in the constructor and keeps the parsed fields immutable. An
 * unsupported scheme, algorithm or qop is rejected with its own AuthException subclass.
 * makeAuthorizationHeader then builds a matching Authorization or Proxy-Authorization header and
 * computes the MD5 response from HA1, HA2 and the nonce fields. It reuses one MessageDigest, whose
 * digest() calls reset it between stages. The request passed in is only stored for getRequest.
 */
package com.syratec.telecom.jsip.auth;

import com.syratec.telecom.jsip.JSipUtils;

import java.security.MessageDigest;
import java.util.StringTokenizer;

import javax.sip.address.URI;
import javax.sip.header.AuthorizationHeader;
import javax.sip.header.HeaderFactory;
import javax.sip.header.ProxyAuthenticateHeader;
import javax.sip.header.WWWAuthenticateHeader;
import javax.sip.message.Request;

public class Challenge {
    /**
     * Separator byte fed between digest fields, so that each hash input has the form a:b:c.
     */
    private static final byte COLON_BYTE  = ':';

    /**
     * Records whether the challenge arrived as a ProxyAuthenticateHeader, which later selects
     * Proxy-Authorization over Authorization.
     */
    private final boolean proxy;
    private final String realm;
    private final String nonce;
    private final String opaque;
    /**
     * True for plain MD5, including an absent algorithm, and false for MD5-sess, which rehashes
     * HA1 with the nonce and cnonce.
     */
    private final boolean md5Alg;
    /**
     * Both flags can be true when the challenge lists both values; the header then announces auth.
     */
    private final boolean qopAuth;
    private final boolean qopAuthInt;

    /**
     * Kept only for getRequest and never read by the digest computation.
     */
    private final Request request;

    public Challenge (WWWAuthenticateHeader hdr, Request request) throws AuthException {
        String scheme = hdr.getScheme();
        if (!"Digest".equalsIgnoreCase(scheme))
            throw new UnknownSchemeException("Unknown/unsupported scheme: " + scheme, scheme);

        this.proxy = hdr instanceof ProxyAuthenticateHeader;
        this.realm = hdr.getRealm();
        this.nonce = hdr.getNonce();
        // The nonce is mandatory because every response hash includes it, whereas realm and opaque
        // may be null.
        if (this.nonce == null)
            throw new AuthException("nonce not found");
        this.opaque = hdr.getOpaque();

        /* get algorithm and choose proper functions */
        String algorithm = hdr.getAlgorithm();
        if (algorithm == null || algorithm.equalsIgnoreCase ("MD5")) {
            md5Alg = true;
        } else if (algorithm.equalsIgnoreCase("MD5-sess")) {
            md5Alg = false;
        } else {
            throw new UnknownAlgorithmException("Unknown algorithm: " + algorithm, algorithm);
        }

        /* get qop */
        boolean qopAuth     = false;
        boolean qopAuthInt  = false;

        String qop = hdr.getQop();
        if (qop != null) {
            // Splits on commas only, so "auth,auth-int" sets both flags; tokens are not trimmed,
            // so a space after a comma stops the next token from matching.
            StringTokenizer tokenizer = new StringTokenizer(qop, ",");
            while (tokenizer.hasMoreTokens()) {

                String token = tokenizer.nextToken ();
                if ("auth".equalsIgnoreCase(token)) {
                    qopAuth = true;
                } else if ("auth-int".equalsIgnoreCase(token)) {
                    qopAuthInt = true;
                }
            }

            // A qop list with no recognized token fails, while an absent qop leaves both flags
            // false.
            if (!(qopAuth || qopAuthInt)) {
                throw new UnknownQopException("Unknown qop: " + qop, qop);
            }
        }

        this.qopAuth = qopAuth;
        this.qopAuthInt = qopAuthInt;
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    public boolean isQopAuthInt() {
        return qopAuthInt;
    }

    public AuthorizationHeader makeAuthorizationHeader(HeaderFactory factory, String username,
            String password, URI uri, String method, String cnonce, int nonce_count, String body) throws Exception {

        if (username == null)
            throw new AuthException("username must be set");

        if (uri == null) {
            throw new AuthException("URI must be set");
        }

        // A fresh digest per call, so that separate calls share no hashing state.
        MessageDigest md5 = MessageDigest.getInstance ("MD5");

        AuthorizationHeader   authorization;
        if (proxy) {
            authorization = factory.createProxyAuthorizationHeader("Digest");
        } else {
            authorization = factory.createAuthorizationHeader("Digest");
        }

        authorization.setUsername(username);
        // A null realm is sent as empty and also hashed as empty, because the colon after it is
        // always fed.
        authorization.setRealm(realm == null ? "" : realm);
        authorization.setNonce(nonce);
        authorization.setURI(uri);

        authorization.setAlgorithm("MD5");
        if (opaque != null)
            authorization.setOpaque(opaque);

        if (qopAuth) {
            authorization.setQop("auth");
        } else if (qopAuthInt) {
            authorization.setQop("auth-int");
        }

        /* The flow differs for qop=auth-int and session algorithm */
        if (qopAuth || qopAuthInt) {
            // The cnonce is required only when qop is in use; without qop it is neither sent nor
            // hashed into the response.
            if (cnonce == null)
                throw new AuthException("cnonce must be set");

            authorization.setCNonce(cnonce);
            authorization.setNonceCount(nonce_count);
        }

        // HA1 = MD5(username:realm:password); getBytes uses the platform default charset
        // throughout.
        md5.update(username.getBytes());    md5.update(COLON_BYTE);
        if (realm != null)
            md5.update(realm.getBytes());   md5.update(COLON_BYTE);
        if (password != null)
            md5.update(password.getBytes());

        // digest() returns the hash and resets md5, so each following stage starts from empty
        // input.
        byte[] HA1_bytes = md5.digest();
        byte[] nonce_bytes = nonce.getBytes();
        if (!md5Alg) {
            // For MD5-sess, HA1 becomes MD5 of the raw HA1 bytes, then ':' nonce ':' cnonce.
            md5.update(HA1_bytes);      md5.update(COLON_BYTE);
            md5.update(nonce_bytes);    md5.update(COLON_BYTE);

            if (cnonce != null)
                md5.update(cnonce.getBytes());
            HA1_bytes = md5.digest();
        }
        String HA1Hex = JSipUtils.toHexString (HA1_bytes);

        byte[] H_entity = null;
        // H(entity) is only computed for auth-int; a missing body is hashed as an empty body.
        if (qopAuthInt) {
            H_entity = md5.digest((body == null ? "" : body.toString()).getBytes());
        }

        // HA2 = MD5(method:uri), with ':' and the hex body hash appended when auth-int was
        // offered; a null method leaves only the colon before the URI.
        if (method != null)
            md5.update (method.getBytes());
        md5.update (COLON_BYTE);
        md5.update (uri.toString().getBytes());
        if (qopAuthInt) {
            md5.update (COLON_BYTE);
            if (H_entity != null)
                md5.update (JSipUtils.toHexString(H_entity).getBytes());
        }

        String HA2Hex = JSipUtils.toHexString(md5.digest());
        // The response is MD5(HA1hex:nonce:HA2hex) without qop, or
        // MD5(HA1hex:nonce:nc:cnonce:qop:HA2hex) with it.
        md5.update (HA1Hex.getBytes ());
        md5.update (COLON_BYTE);
        md5.update (nonce.getBytes ());
        md5.update (COLON_BYTE);

        if (qopAuth || qopAuthInt) {
            // The nonce count is formatted as eight upper-case hex digits, so 1 gives 00000001 and
            // 26 gives 0000001A.
            String nc = String.format("%1$08X", nonce_count);
            md5.update (nc.getBytes ());    md5.update (COLON_BYTE);
            if (cnonce != null)
                md5.update (cnonce.getBytes());
            md5.update (COLON_BYTE);
            // The qop value hashed here matches the one set on the header above, with auth
            // preferred when both were offered.
            md5.update ((qopAuth ? "auth" : "auth-int").getBytes());
            md5.update (COLON_BYTE);
        }
        md5.update (HA2Hex.getBytes ());

        String response = JSipUtils.toHexString (md5.digest());
        authorization.setResponse (response);
        return authorization;
    }
}
