/*
 * Checks one FTCredentials value and returns every problem it finds as an immutable list of
 * FTCredentialsDomainError, which is empty when the credentials pass; it never throws these
 * errors. A blank host is reported for every protocol. After that the rules depend on the
 * protocol. Google Drive needs user keys, while Amazon S3 and Azure Blob Storage each need a user
 * and a password. Any other protocol needs a valid host name or IP address, a port that is absent
 * or in range, and a user.
 */
package com.syratec.ws.admin.rest.api.export.common.domain;

import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.util.NetUtils;
import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class FTCredentialsDomainValidator implements Serializable {
    private static final long serialVersionUID = -587545024878991792L;

    /**
     * 0xFFFF is 65535, the largest port number.
     */
    public static final int MAX_PORT_NUMBER = 0xFFFF;

    public List<FTCredentialsDomainError> validate(FTCredentials credentials) {
        final ImmutableList.Builder<FTCredentialsDomainError> result = ImmutableList.builder();
        FTCredentials.Protocol protocol = credentials.getProtocol();
        // Because this check applies to every protocol, a blank host under a protocol in the final
        // branch yields two errors: emptyHostName here and invalidHostName below.
        if (StringUtils.isBlank(credentials.getHost())) {
            result.add(FTCredentialsDomainError.emptyHostName(protocol));
        }

        // Protocols are compared with ==, so a null protocol matches none of them and falls into
        // the final branch.
        if (protocol == FTCredentials.Protocol.GOOGLE_DRIVE) {
            if (CollectionUtils.isEmpty(credentials.getUserKeys())) {
                result.add(FTCredentialsDomainError.emptyUserKey(protocol));
            }
        } else if (protocol == FTCredentials.Protocol.AMAZON_S3) {
            if (StringUtils.isBlank(credentials.getUser())) {
                result.add(FTCredentialsDomainError.emptyUserName(protocol));
            }
            if (StringUtils.isBlank(credentials.getPassword())) {
                result.add(FTCredentialsDomainError.emptyPassword(protocol));
            }
        } else if (protocol == FTCredentials.Protocol.AZURE_BLOB_STORAGE) {
            if (StringUtils.isBlank(credentials.getUser())) {
                result.add(FTCredentialsDomainError.emptyUserName(protocol));
            }
            if (StringUtils.isBlank(credentials.getPassword())) {
                result.add(FTCredentialsDomainError.emptyPassword(protocol));
            }
        } else {
            // Host, port and user are checked independently, so all three failures can appear
            // together in one result.
            if (!isValidHostname(credentials.getHost())) {
                result.add(FTCredentialsDomainError.invalidHostName(credentials.getHost(), protocol));
            }
            if (!isValidPort(credentials.getPort())) {
                result.add(FTCredentialsDomainError.invalidPort(credentials.getPort(), protocol));
            }
            // A missing user under these protocols is reported as an emptyUserName error, the same
            // kind used for S3 and Azure.
            if (!isValidUsername(credentials.getUser())) {
                result.add(FTCredentialsDomainError.emptyUserName(protocol));
            }
        }
        return result.build();
    }

    private static boolean isValidHostname(String hostname) {
        // A blank name fails before either NetUtils check runs. A non-blank value passes if it is
        // either a valid host name or a valid IP address.
        return !StringUtils.isBlank(hostname) &&
                (NetUtils.isValidHostName(hostname) || NetUtils.isValidIPAddress(hostname));
    }

    private static boolean isValidPort(Integer intPort) {
        // A null port counts as valid. Otherwise the range 0 to 65535 is inclusive, so 0 and 65535
        // pass while -1 and 65536 fail.
        return intPort == null || (0 <= intPort && intPort <= MAX_PORT_NUMBER);
    }

    private static boolean isValidUsername(String username) {
        return !StringUtils.isBlank(username);
    }
}
