package com.syratec.cc.ui.admin.config.export.advancedrecordings;

import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.inf.interfaces.FileExportPatternValue;
import com.syratec.inf.interfaces.FileExportRuleValue;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Getter;
import com.syratec.util.NetUtils;
import com.syratec.util.StrUtils;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;

public final class AdvancedRecordingsUtils
{
	private AdvancedRecordingsUtils()
	{
	}

	/**
	 * A non-blank host passes if it is S3 or Azure, a valid host name or a valid IP address.
	 */
	public static boolean isValidHostname(FTCredentials.Protocol protocol, String hostname)
	{
		return !StringUtils.isBlank(hostname)
				&& (isAmazonS3(protocol, hostname)
				|| isAzure(protocol, hostname)
				|| NetUtils.isValidHostName(hostname)
				|| NetUtils.isValidIPAddress(hostname));
	}

	/**
	 * S3 and Azure always pass, and so does a blank port. Otherwise the port must parse as an
	 * integer from 0 to 65535: "21" passes, while "70000" and "ftp" fail.
	 */
	public static boolean isValidPort(FTCredentials.Protocol protocol, String hostname, String port)
	{
		if (isAmazonS3(protocol, hostname) || isAzure(protocol, hostname))
		{
			return true;
		}

		Integer intPort = null;

		if (!StringUtils.isBlank(port))
		{
			try
			{
				intPort = Integer.valueOf(port);

				// Going out of range takes the same false path as text that does not parse.
				if (intPort < 0 || intPort > 65535)
				{
					throw new NumberFormatException();
				}
			}
			catch (NumberFormatException e)
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Only requires a non-blank username; the protocol and hostname are not used.
	 */
	public static boolean isValidUsername(FTCredentials.Protocol protocol, String hostname, String username)
	{
		return !StringUtils.isBlank(username);
	}

	private static boolean isAmazonS3(FTCredentials.Protocol protocol, String hostname)
	{
		return FTCredentials.Protocol.AMAZON_S3 == protocol || StrUtils.nonNullStr(hostname).toLowerCase().startsWith("s3://");
	}

	private static boolean isAzure(FTCredentials.Protocol protocol, String hostname)
	{
		return FTCredentials.Protocol.AZURE_BLOB_STORAGE == protocol || StrUtils.nonNullStr(hostname).toLowerCase().startsWith("az://");
	}

	/**
	 * Gives each pattern's FTP destination id; callers use contains() on the result.
	 */
	public static Collection<Long> getRuleDestinationIds(FileExportRuleValue rule)
	{
		return CollectionDecorator.create(rule.getPatterns(), new Getter<FileExportPatternValue, Long>()
		{
			@Override
			public Long get(FileExportPatternValue p)
			{
				return p.getFtpDestinationId();
			}
		});
	}
}
