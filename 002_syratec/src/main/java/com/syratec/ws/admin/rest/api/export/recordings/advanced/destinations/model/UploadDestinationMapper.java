/*
 * Converts upload destinations between the REST model (RUploadDestination with its type-specific
 * credential objects) and the domain FTPDestinationValue, whose single FTCredentials object
 * carries every protocol. prepareDefaultItem builds a new domain value with its protocol chosen
 * from the REST type. toRest reads the domain protocol and picks the matching REST credential
 * shape. merge and mergeFileTransfer apply REST fields to an existing domain value through
 * MergeMode.PATCH, whose getFrom/set pair decides for each field whether the setter runs. Each
 * direction dispatches on RFileTransferType through its Visitor, so each of the six protocols plus
 * UNKNOWN has a branch in every mapping.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model;

import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.inf.interfaces.FTPDestinationValue;
import com.syratec.ws.admin.rest.api.export.common.model.RStandardFTCredentials;
import com.syratec.ws.admin.rest.api.export.common.model.RStandardFTCredentialsMapper;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;

import java.time.ZoneId;
import java.util.Map;
import java.util.Optional;
import java.util.TimeZone;
import java.util.function.Supplier;

import org.apache.commons.lang.StringUtils;

/**
 * Static conversion helpers between the REST and domain forms of an upload destination, plus a
 * private visitor used when merging credentials.
 */
public class UploadDestinationMapper {

    private UploadDestinationMapper() {
        // not instantiable
    }

    /**
     * Builds a new domain destination with no id, the REST name, an empty filename prefix and no
     * time zone, then sets only the credentials protocol from the REST file-transfer type. The
     * REST item, its file transfer and its type must all be non-null, because they are
     * dereferenced in a chain. Other credential fields are not copied here.
     */
    public static FTPDestinationValue prepareDefaultItem(RUploadDestination uploadDestination) {
        // The cast on null selects the constructor that takes a Long id; a null id marks a value
        // that has not been stored yet.
        FTPDestinationValue ftpDestinationValue = new FTPDestinationValue((Long) null);
        ftpDestinationValue.setName(uploadDestination.getName());
        ftpDestinationValue.setFilenamesPrefix("");
        ftpDestinationValue.setTimeZone(null);

        // Every branch mutates the same ftpDestinationValue and returns it, so the visitor result
        // is the object built above.
        return uploadDestination.getFileTransfer().getType().accept(
                new RFileTransferType.Visitor<FTPDestinationValue>() {
                    @Override
                    public FTPDestinationValue visitFtp() {
                        ftpDestinationValue.getCredentials().setProtocol(FTCredentials.Protocol.FTP);
                        return ftpDestinationValue;
                    }

                    @Override
                    public FTPDestinationValue visitSftp() {
                        ftpDestinationValue.getCredentials().setProtocol(FTCredentials.Protocol.SFTP);
                        return ftpDestinationValue;
                    }

                    @Override
                    public FTPDestinationValue visitFtps() {
                        ftpDestinationValue.getCredentials().setProtocol(FTCredentials.Protocol.FTPS);
                        // FTPS is the only branch that also sets a certificate flag, starting it
                        // at false.
                        ftpDestinationValue.getCredentials().setAcceptAllCertificates(false);
                        return ftpDestinationValue;
                    }

                    @Override
                    public FTPDestinationValue visitGoogleDrive() {
                        ftpDestinationValue.getCredentials().setProtocol(FTCredentials.Protocol.GOOGLE_DRIVE);
                        return ftpDestinationValue;
                    }

                    @Override
                    public FTPDestinationValue visitAmazonS3() {
                        ftpDestinationValue.getCredentials().setProtocol(FTCredentials.Protocol.AMAZON_S3);
                        return ftpDestinationValue;
                    }

                    @Override
                    public FTPDestinationValue visitAzureBlobStorage() {
                        ftpDestinationValue.getCredentials().setProtocol(FTCredentials.Protocol.AZURE_BLOB_STORAGE);
                        return ftpDestinationValue;
                    }

                    @Override
                    public FTPDestinationValue visitUnknown() {
                        // An UNKNOWN type cannot be turned into a protocol, so creating a
                        // destination with it fails with an exception instead of producing a
                        // value.
                        throw new UnsupportedOperationException("Unexpected protocol type in request");
                    }
                }
        );
    }

    /*
        domain to rest
     */

    public static RUploadDestination toRest(FTPDestinationValue domainItem) {
        // The id goes through the shared long key mapper. A null domain time zone stays null;
        // otherwise only its ID string is exposed, for example "UTC".
        return RUploadDestination.builder()
                .id(KeyMapper.longKeyMapper().toRestId(domainItem.getId()))
                .name(domainItem.getName())
                .folderPrefix(domainItem.getFilenamesPrefix())
                .timeZone(Optional.ofNullable(domainItem.getTimeZone()).map(TimeZone::getID).orElse(null))
                .fileTransfer(mapFileTransferToRest(domainItem.getCredentials()))
                .maxConnections(domainItem.getMaxConnections())
                .build();
    }

    /**
     * Picks the REST credential shape from the domain protocol. A protocol that
     * RFileTransferType.fromDomain does not recognise falls back to UNKNOWN and yields
     * RFileTransferCredentials.unknown(), so reading never throws where writing would.
     */
    private static RFileTransferCredentials mapFileTransferToRest(FTCredentials domainItem) {

        return RFileTransferType.fromDomain(domainItem.getProtocol()).orElse(RFileTransferType.UNKNOWN).accept(
                new RFileTransferType.Visitor<RFileTransferCredentials>() {
                    @Override
                    public RFileTransferCredentials visitFtp() {
                        // FTP and SFTP reuse the shared standard mapper but keep only their own
                        // sub-object and the rewrite flag. The Windows naming flag is read
                        // directly from the domain credentials.
                        RStandardFTCredentials restMappedFtpCredentials = RStandardFTCredentialsMapper.mapToRest(domainItem);
                        return RFileTransferCredentials.builder()
                                .type(RFileTransferType.FTP)
                                .ftp(restMappedFtpCredentials.getFtp())
                                .rewriteExistingFiles(restMappedFtpCredentials.getRewriteExistingFiles())
                                .useWindowsNamingConventions(domainItem.isWindowsNamingConventions())
                                .build();
                    }

                    @Override
                    public RFileTransferCredentials visitSftp() {
                        RStandardFTCredentials restMappedSftpCredentials = RStandardFTCredentialsMapper.mapToRest(domainItem);
                        return RFileTransferCredentials.builder()
                                .type(RFileTransferType.SFTP)
                                .sftp(restMappedSftpCredentials.getSftp())
                                .rewriteExistingFiles(restMappedSftpCredentials.getRewriteExistingFiles())
                                .useWindowsNamingConventions(domainItem.isWindowsNamingConventions())
                                .build();
                    }

                    @Override
                    public RFileTransferCredentials visitFtps() {
                        // FTPS is mapped by hand. The server certificate is the text of the first
                        // user key. When there is no first key, firstOrDefault supplies a
                        // placeholder Key(null), so getTextRepresentation is still called on an
                        // object.
                        return RFileTransferCredentials.builder()
                                .type(RFileTransferType.FTPS)
                                .ftps(
                                        RFtpsCredentials.builder()
                                                .host(domainItem.getHost())
                                                .port(domainItem.getPort())
                                                .acceptAllCertificates(domainItem.isAcceptAllCertificates())
                                                .implicitFtps(domainItem.isImplicitFTPS())
                                                .password(domainItem.getPassword())
                                                .serverCertificate(
                                                        NullSafe.firstOrDefault(domainItem.getUserKeys(), new FTCredentials.Key(null))
                                                                .getTextRepresentation()
                                                )
                                                .userName(domainItem.getUser())
                                                .build()
                                )
                                .rewriteExistingFiles(domainItem.isRewriteExistingFiles())
                                .useWindowsNamingConventions(domainItem.isWindowsNamingConventions())
                                .build();
                    }

                    @Override
                    public RFileTransferCredentials visitGoogleDrive() {
                        // For Google Drive the host field stores the Drive folder id, and the
                        // first user key stores the service-account JSON. The same placeholder key
                        // covers the case where no key exists.
                        String credentialsJson = NullSafe.firstOrDefault(domainItem.getUserKeys(), new FTCredentials.Key(null))
                                .getTextRepresentation();

                        return RFileTransferCredentials.builder()
                                .type(RFileTransferType.GOOGLE_DRIVE)
                                .googleDrive(
                                        RGoogleDriveCredentials.builder()
                                            .driveFolderId(domainItem.getHost())
                                            .serviceAccountJson(credentialsJson)
                                            .build()
                                )
                                .rewriteExistingFiles(domainItem.isRewriteExistingFiles())
                                .useWindowsNamingConventions(domainItem.isWindowsNamingConventions())
                                .build();
                    }

                    @Override
                    public RFileTransferCredentials visitAmazonS3() {

                        // S3 reuses the generic credential fields: host is the bucket, user is the
                        // access key and password is the secret key, mirroring visitAmazonS3 in
                        // FileTransferMerger.
                        return RFileTransferCredentials.builder()
                                .type(RFileTransferType.AMAZON_S3)
                                .amazonS3(
                                        RAmazonS3Credentials.builder()
                                                .s3Bucket(domainItem.getHost())
                                                .accessKey(domainItem.getUser())
                                                .secretKey(domainItem.getPassword())
                                                .build()
                                )
                                .rewriteExistingFiles(domainItem.isRewriteExistingFiles())
                                .useWindowsNamingConventions(domainItem.isWindowsNamingConventions())
                                .build();
                    }

                    @Override
                    public RFileTransferCredentials visitAzureBlobStorage() {
                        // Azure reuses the same fields: host is the container name, user is the
                        // account name and password is the account key, mirroring
                        // visitAzureBlobStorage in FileTransferMerger.
                        return RFileTransferCredentials.builder()
                                .type(RFileTransferType.AZURE_BLOB_STORAGE)
                                .azureBlobStorage(
                                        RAzureBlobStorageCredentials.builder()
                                                .blobContainerName(domainItem.getHost())
                                                .accountName(domainItem.getUser())
                                                .accountKey(domainItem.getPassword())
                                                .build()
                                )
                                .rewriteExistingFiles(domainItem.isRewriteExistingFiles())
                                .useWindowsNamingConventions(domainItem.isWindowsNamingConventions())
                                .build();
                    }

                    @Override
                    public RFileTransferCredentials visitUnknown() {
                        return RFileTransferCredentials.unknown();
                    }
                }
        );
    }

    /*
        rest to domain
     */
    public static FTPDestinationValue merge(RUploadDestination restItem, FTPDestinationValue domainItem) {

        // Merging always uses PATCH mode, and the same mode is passed down into the credential
        // merge.
        MergeMode mergeMode = MergeMode.PATCH;

        mergeMode.getFrom((MergeMode.StringSupplier) restItem::getName).set(domainItem::setName);
        mergeMode.getFrom((MergeMode.StringSupplier) restItem::getFolderPrefix).set(domainItem::setFilenamesPrefix);
        // An empty string clears the time zone. Any other value is parsed by ZoneId.of, so
        // "Europe/Paris" is accepted, while an unknown id, or a blank one such as " " (the check
        // is isEmpty, not isBlank), throws DateTimeException.
        mergeMode.getFrom((MergeMode.StringSupplier) restItem::getTimeZone).set(restTimeZone -> {
            if (restTimeZone.isEmpty()) {
                domainItem.setTimeZone(null);
            } else {
                domainItem.setTimeZone(TimeZone.getTimeZone(ZoneId.of(restTimeZone)));
            }
        });

        // Credentials are merged in place into the domain value's existing FTCredentials object
        // rather than replaced.
        mergeMode.getFrom((Supplier<RFileTransferCredentials>) restItem::getFileTransfer).set(restFileTransfer -> mergeFileTransfer(mergeMode, restFileTransfer, domainItem.getCredentials()));
        mergeMode.getFrom((MergeMode.IntegerSupplier) restItem::getMaxConnections).set(maxConnections -> domainItem.setMaxConnections(maxConnections));

        return domainItem;
    }

    /**
     * The two shared flags are merged first, independent of type. Protocol and type-specific
     * fields are written only inside the type callback.
     */
    public static void mergeFileTransfer(MergeMode mergeMode, RFileTransferCredentials restItem, FTCredentials domainItem) {
        mergeMode.getFrom((MergeMode.BooleanSupplier) restItem::getRewriteExistingFiles).set(domainItem::setRewriteExistingFiles);
        mergeMode.getFrom((MergeMode.BooleanSupplier) restItem::getUseWindowsNamingConventions).set(domainItem::setWindowsNamingConventions);

        mergeMode.getFrom((Supplier<RFileTransferType>) restItem::getType).set(restType -> {
            // The protocol is set before the visitor runs, so the domain protocol matches the
            // branch that fills the fields.
            domainItem.setProtocol(restType.toDomain());
            restType.accept(new FileTransferMerger(mergeMode, restItem, domainItem));
        });
    }

    /**
     * Visitor that copies the REST sub-object for the chosen type into the shared FTCredentials.
     * It returns Void, so each branch ends with null. The Drive, S3 and Azure branches first reset
     * the fields their type does not use, so values left over from a previous protocol are
     * cleared.
     */
    private static class FileTransferMerger implements RFileTransferType.Visitor<Void> {

        private final MergeMode mergeMode;
        private final RFileTransferCredentials restItem;
        private final FTCredentials domainItem;

        public FileTransferMerger(MergeMode mergeMode, RFileTransferCredentials restItem, FTCredentials domainItem) {
            this.mergeMode = mergeMode;
            this.restItem = restItem;
            this.domainItem = domainItem;
        }

        @Override
        public Void visitFtp() {

            // FTP field merging is delegated to the shared standard-credentials mapper, and its
            // Void result is returned as-is.
            return RStandardFTCredentialsMapper.mergeFtp(mergeMode, restItem, domainItem);
        }

        @Override
        public Void visitSftp() {

            // SFTP is delegated the same way as FTP.
            return RStandardFTCredentialsMapper.mergeSftp(mergeMode, restItem, domainItem);
        }

        @Override
        public Void visitFtps() {
            // merge ftps
            RFtpsCredentials ftps = restItem.getFtps();

            // restItem.getFtps() must be non-null for an FTPS request: binding ftps::getHost on a
            // null reference throws NullPointerException right away.
            mergeMode.getFrom((MergeMode.StringSupplier) ftps::getHost).set(domainItem::setHost);
            mergeMode.getFrom((MergeMode.StringSupplier) ftps::getPassword).set(domainItem::setPassword);
            mergeMode.getFrom((MergeMode.IntegerSupplier) ftps::getPort).set(domainItem::setPort);
            mergeMode.getFrom((MergeMode.StringSupplier) ftps::getUserName).set(domainItem::setUser);

            // A supplied certificate replaces the whole key list with a single key holding that
            // text. This branch resets no other fields.
            mergeMode.getFrom((MergeMode.StringSupplier) ftps::getServerCertificate).set(restUserKey -> domainItem.setUserKeys(ImmutableList.of(new FTCredentials.Key(restUserKey))));

            mergeMode.getFrom((MergeMode.BooleanSupplier) ftps::getAcceptAllCertificates).set(domainItem::setAcceptAllCertificates);
            mergeMode.getFrom((MergeMode.BooleanSupplier) ftps::getImplicitFtps).set(domainItem::setImplicitFTPS);

            return null;
        }

        @Override
        public Void visitGoogleDrive() {
            // Drive uses neither port, password nor the FTPS flags, so they are cleared before the
            // Drive fields are merged. The Drive sub-object must be non-null, as for FTPS.
            domainItem.setPort(null);
            domainItem.setPassword(null);
            domainItem.setImplicitFTPS(false);
            domainItem.setAcceptAllCertificates(false);

            RGoogleDriveCredentials googleDrive = restItem.getGoogleDrive();
            mergeMode.getFrom((MergeMode.StringSupplier) googleDrive::getDriveFolderId).set(domainItem::setHost);
            mergeMode.getFrom((MergeMode.StringSupplier) googleDrive::getServiceAccountJson).set(restJson -> {
                // A blank JSON string clears both the key list and the user. Otherwise the JSON
                // becomes the only key, and the user is set to its "client_email" value, or null
                // if that entry is missing. Malformed JSON makes Gson throw, leaving the key
                // already replaced.
                if (StringUtils.isBlank(restJson)) {
                    domainItem.setUserKeys(null);
                    domainItem.setUser(null);
                } else {
                    domainItem.setUserKeys(ImmutableList.of(new FTCredentials.Key(restJson)));

                    Gson gson = new Gson();
                    Map<String, String> credentials = gson.fromJson(restJson, Map.class);
                    domainItem.setUser(credentials.get("client_email"));
                }
            });

            return null;
        }

        @Override
        public Void visitAmazonS3() {
            // S3 stores no keys or port and uses no FTPS flags, so these are cleared. The bucket,
            // access key and secret key are then patched into host, user and password.
            domainItem.setPort(null);
            domainItem.setUserKeys(null);
            domainItem.setImplicitFTPS(false);
            domainItem.setAcceptAllCertificates(false);

            RAmazonS3Credentials amazonS3 = restItem.getAmazonS3();
            mergeMode.getFrom((MergeMode.StringSupplier) amazonS3::getS3Bucket).set(domainItem::setHost);
            mergeMode.getFrom((MergeMode.StringSupplier) amazonS3::getAccessKey).set(domainItem::setUser);
            mergeMode.getFrom((MergeMode.StringSupplier) amazonS3::getSecretKey).set(domainItem::setPassword);

            return null;
        }

        @Override
        public Void visitAzureBlobStorage() {
            // Azure clears the same unused fields as S3, then patches the container, account name
            // and account key into host, user and password.
            domainItem.setPort(null);
            domainItem.setUserKeys(null);
            domainItem.setImplicitFTPS(false);
            domainItem.setAcceptAllCertificates(false);

            RAzureBlobStorageCredentials azureBlobStorage = restItem.getAzureBlobStorage();
            mergeMode.getFrom((MergeMode.StringSupplier) azureBlobStorage::getBlobContainerName).set(domainItem::setHost);
            mergeMode.getFrom((MergeMode.StringSupplier) azureBlobStorage::getAccountName).set(domainItem::setUser);
            mergeMode.getFrom((MergeMode.StringSupplier) azureBlobStorage::getAccountKey).set(domainItem::setPassword);

            return null;
        }

        @Override
        public Void visitUnknown() {
            // Same rejection as prepareDefaultItem: a merge request carrying an UNKNOWN type fails
            // after the protocol has already been set.
            throw new UnsupportedOperationException("Unexpected protocol type in request");
        }
    }
}
