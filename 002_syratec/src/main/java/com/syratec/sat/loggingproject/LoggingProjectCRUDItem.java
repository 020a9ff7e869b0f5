/*
 * Editable form of a logging project. Built from a LoggingProjectLocal, it keeps the stored access
 * token in encodedAccessToken and a decoded copy in accessToken. The public constructor decodes
 * with Encrypter.decrypt, and a package-level one takes any decoder for tests. Validation
 * annotations bound the name, token, project id, proxy URL and rate limit. toString is built by
 * FieldAppender, with accessToken marked FieldAppender.Ignore.
 */
package com.syratec.sat.loggingproject;

import com.syratec.freedom.Encrypter;
import com.syratec.inf.interfaces.LoggingProjectLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.NotNullId;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.sat.freedom.FreedomField;
import com.syratec.sat.freedom.FreedomResource;
import com.syratec.util.FieldAppender;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Function;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Range;

@AutoCoverage
@FreedomResource("loggingProject")
@Getter
@Setter
public class LoggingProjectCRUDItem implements CRUDItem<Long>
{
    private String entityVersion;

    private Long id;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 70, message = "{0} {validator.length}")
    private String name;

    /**
     * Token as stored on the entity; FreedomField maps it under the key accessToken.
     */
    @FreedomField("accessToken")
    private String encodedAccessToken;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 255, message = "{0} {validator.length}")
    @FieldAppender.Ignore
    private String accessToken;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 70, message = "{0} {validator.length}")
    private String projectId;

    @LengthTrim(min = 0, max = 255, message = "{0} {validator.length}")
    @FreedomField("proxyURL")
    private String proxyURL;

    /**
     * An int, so it is 0 after the empty constructor; the range allows 0 up to Integer.MAX_VALUE
     * and rejects negatives.
     */
    @Range(min = 0, max = Integer.MAX_VALUE, message = "{0} {validator.range}")
    private int rateLimit;

    private boolean active;

    @NotNullId
    private NamedLongIdValue loggingProvider;

    /**
     * loggingProvider starts as a NamedLongIdValue built from null rather than a null reference.
     */
    public LoggingProjectCRUDItem()
    {
        this.loggingProvider = NamedLongIdValue.create(null);
    }

    public LoggingProjectCRUDItem(LoggingProjectLocal local)
    {
        this(local, Encrypter::decrypt);
    }

    @VisibleForTesting
    LoggingProjectCRUDItem(LoggingProjectLocal local, Function<String, String> decoder)
    {
        this.entityVersion = local.getEntityVersion();
        this.id = local.getId();
        this.name = local.getName();
        this.encodedAccessToken = local.getAccessToken();
        this.accessToken = decoder.apply(encodedAccessToken);
        this.projectId = local.getProjectId();
        this.proxyURL = local.getProxyUrl();
        this.active = local.getActive();
        this.rateLimit = local.getRateLimit();
        // create receives the entity's provider unchanged, the same way the empty constructor
        // passes it null.
        this.loggingProvider = NamedLongIdValue.create(local.getLoggingProvider());
    }

    @Override
    public void trimStringFields()
    {
        StringFieldsTrimmer.trim(this);
    }

    @Override
    public String toString()
    {
        return FieldAppender.objectToString(this);
    }
}
