/*
 * Holds the package's tunable settings as static values, each read once when the class
 * initializes, under a key made of the package prefix plus the setting name, with the literal
 * passed as the fallback. The Ms values are computed from their Sec counterparts at that moment,
 * and Web2CampaignJMS reads the slow-host and scheduler settings.
 */
package com.syratec.ws.web2campaign;

import com.syratec.ws.utils.PropertyUtils;

final class W2CProperties {
	static final String prefix = "com.syratec.ws.web2campaign.";
	static final int MAX_CRM_FIELDS = PropertyUtils.getIntegerSystemProperty(prefix + "MAX_CRM_FIELDS", 64);
	static final long slowJmsHostRejectTimeoutSec = PropertyUtils.getLongSystemProperty(prefix + "slowJmsHostRejectTimeoutSec", 300);
	/**
	 * With the default of 300 seconds this is 300000 ms, the window in which a host marked slow
	 * rejects further requests.
	 */
	static final long slowJmsHostRejectTimeoutMs = slowJmsHostRejectTimeoutSec * 1000;
	static final int slowJmsHostWaitTimeoutSec = PropertyUtils.getIntegerSystemProperty(prefix + "slowJmsHostWaitTimeoutSec", 60);
	/**
	 * The default of 60 s gives 60000 ms; a send that finishes faster than this clears the host's
	 * slow mark.
	 */
	static final long slowJmsHostWaitTimeoutMs = slowJmsHostWaitTimeoutSec * 1000;
	static final int jmsSlowDetectorSchedulerCorePoolCount = PropertyUtils.getIntegerSystemProperty(
			prefix + "jmsSlowDetectorSchedulerCorePoolCount", 5);
	static final long dhCachedRecordLifeTime = PropertyUtils.getLongSystemProperty(prefix + "dhCachedRecordLifeTime", 60_000);
	static final int initialCacheCapacity = PropertyUtils.getIntegerSystemProperty(prefix + "initialCacheCapacity", 64);
	static long minAllowedTimeBetweenCrmTableCacheUpdate = PropertyUtils.getLongSystemProperty(
			prefix + "minAllowedTimeBetweenCrmTableCacheUpdate", 30_000);
	static long crmTableCacheTimeout = PropertyUtils.getLongSystemProperty(prefix + "crmTableCacheTimeout", 600_000);

	/**
	 * The key has no Sec suffix, so the property is named jmsConnectionTimeOut.
	 */
	static final int jmsConnectionTimeOutSec = PropertyUtils.getIntegerSystemProperty(prefix + "jmsConnectionTimeOut", 60);

	/**
	 * Specifies the amount of time in milliseconds between each run of cleanup task of jms connection pool
	 * 
	 * @see #JMS_CONNECTION_LIFE_TRESHOLD_MIN
	 */
	public static final long JMS_CLEANUP_TASK_RATE = PropertyUtils.getIntegerSystemProperty(prefix + "jmsCleanupTaskRate", 86_400_000);

	/**
	 * Specifies min amount of time that jms connection should be in pool during cleanup
	 * 
	 * @see #JMS_CLEANUP_TASK_RATE
	 */
	public static final long JMS_CONNECTION_LIFE_TRESHOLD_MIN = PropertyUtils.getIntegerSystemProperty(
			prefix + "jmsConnectionLifeTresholdMin", 60);

}
