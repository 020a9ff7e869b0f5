/*
 * Holds the settings for one dial request: destination number, ani, connect timeout,
 * answering-machine analysis flag and level, AM-tone wait, call id, and optional agent or skill,
 * campaign, domain, transfer, trunk name, caller id name and SIP header data. Each constructor
 * fills a different subset and leaves the rest at their field defaults, and the copy constructor
 * chains through the six-argument one before copying the remaining fields. Whether analysis or
 * AM-tone detection is on is derived from the level and wait time rather than stored as separate
 * flags. equals and hashCode cover every instance field, so changing any field through a setter
 * changes the hash.
 */
package com.syratec.telecom;

import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Multimap;

import java.io.Serializable;
import java.util.Collection;

/**
 * Parameters for Dial commands
 */
public final class DialParams implements Serializable {

	private static final String RCSID = "$Id$";

	/**
	 * Transfer Information class
	 */
	public static class TransferInfo implements Serializable {

		public enum TransferReason {
			AGENT_TRANSFER, // ordinary transfer from agent softphone
			CAMPAIGN_TRANSFER, // was forwarded by campaign
			FORWARD // was forwarded by in DID forward
		}

		private final String dnis;

		private final TransferReason reason;

		/**
		 * Values are stored as given, without null checks; because TransferInfo has no equals or
		 * hashCode of its own, DialParams.equals treats two transfer infos as equal only when they
		 * are the same instance.
		 */
		public TransferInfo(String dnis, TransferReason reason) {
			this.dnis = dnis;
			this.reason = reason;
		}

		public String getDnis() {
			return dnis;
		}

		public TransferReason getReason() {
			return reason;
		}

		@Override
		public String toString() {
			// Prints for example "[5551000, FORWARD]", or "[null, null]" when both values are
			// null.
			return "[" + dnis + ", " + reason + "]";
		}
	}

	/**
	 * A LinkedListMultimap keeps insertion order and allows the same header name several times;
	 * the field can become null through setSipHeaders(null), and the copy constructor, equals and
	 * hashCode all handle that case.
	 */
	private Multimap<String, String> sipHeaders = LinkedListMultimap.create();
	/**
	 * number of callback
	 */
	private String number;
	/**
	 * id of agent during agent callback
	 */
	private Long agentId;
	/**
	 * id of skill during agent callback
	 */
	private Long skillId;
	/**
	 * ani
	 */
	private String ani;
	/**
	 * record analysis
	 */
	private boolean recordAnalyze = false;
	/**
	 * do detect AM-tone
	 */
	private boolean analyze = true;
	/**
	 * level for AM tone detection
	 */
	private int analyzeLevel = 50;
	/**
	 * call id
	 */
	private String callId = new String("");
	/**
	 * how long to wait connection in milliseconds
	 */
	private int timeoutMS;

	/**
	 * time to wait for AM tone in milliseconds; detection is enabled only
	 * when positive
	 */
	private int waitTimeAMTone = -1;

	/**
	 * channel will be used to mix (for conference)
	 */
	private Channel pairedChannel = null;

	/**
	 * Stored by reference; copies made by the copy constructor point at the same object.
	 */
	private SBCInfo sbcInfo = null;

	private Long campaignId;

	private Long domainId;

	private TransferInfo transferInfo;

	/**
	 * toString prints this only when it is non-null.
	 */
	private String otgName;
	
	/**
	 * caller id name
	 */
	private String callerIdName = null;

	public String getOtgName() {
		return otgName;
	}

	public void setOtgName(String otgName) {
		this.otgName = otgName;
	}

	public TransferInfo getTransferInfo() {
		return transferInfo;
	}

	public void setTransferInfo(TransferInfo transferInfo) {
		this.transferInfo = transferInfo;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public Long getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(Long campaignId) {
		this.campaignId = campaignId;
	}

	/**
	 * Only agentId is set, so number and ani stay null, timeoutMS is 0, analyze is true with level
	 * 50, waitTimeAMTone is -1 and callId is the empty default.
	 */
	public DialParams(Long agentId) {
		this.agentId = agentId;
	}

	/**
	 * Takes the first element in the collection's iteration order and ignores the rest; an empty
	 * collection makes iterator().next() throw NoSuchElementException.
	 */
	public DialParams(Collection<Long> skills) {
		this.skillId = skills.iterator().next();
	}

	public DialParams(final String number, final String ani, final int timeoutMS) {
		this.number = number;
		this.ani = ani;
		this.timeoutMS = timeoutMS;
		this.analyze = true;
		// Level -1 makes isAnalyzeEnabled return false even though analyze was just set to true.
		this.analyzeLevel = -1;
	}

	/**
	 * number stays null, and analysis keeps its defaults of on with level 50.
	 */
	public DialParams(final String ani, final int timeoutMS) {
		this.ani = ani;
		this.timeoutMS = timeoutMS;
	}

	public DialParams(final String number, final String ani,
			final boolean analyze, final int analyzeLevel,
			final String callId, final int timeoutMS,
			final int waitTimeAMTone) {
		// The delegated constructor must run first, so waitTimeAMTone is set afterwards; any
		// positive value turns on isAMToneDetectionEnabled.
		this(number, ani, analyze, analyzeLevel, callId, timeoutMS); 
		this.waitTimeAMTone = waitTimeAMTone;
	}

	public DialParams(final String number, final String ani,
			final boolean analyze, final int analyzeLevel,
			final String callId, final int timeoutMS) {
		this.number = number;
		this.ani = ani;
		this.analyze = analyze;
		this.analyzeLevel = analyzeLevel;
		this.timeoutMS = timeoutMS;
		// A null callId keeps the empty default; together with the same guard in setCallId,
		// getCallId never returns null.
		if (callId != null) {
			this.callId = callId;
		}
	}

	/**
	 * Copy constructor: delegating resets analyzeLevel and callId, then every other field is
	 * copied over. The copy gets its own sipHeaders multimap with the same entries; channel, SBC
	 * info and transfer info are shared with the source.
	 */
	public DialParams(DialParams params) {
		this(params.getNumber(), params.getAni(), params.getAnalyze(), params
				.getAnalyzeLevel(), params.getCallId(), params.getTimeoutMS());
		this.agentId = params.getAgentId();
		this.skillId = params.getSkillId();
		this.recordAnalyze = params.getRecordAnalyze();
		this.waitTimeAMTone = params.getWaitTimeAMTone();
		this.pairedChannel = params.getPairedChannel();
		this.sbcInfo = params.getSBCInfo();
		this.transferInfo = params.getTransferInfo();
		this.campaignId = params.getCampaignId();
		this.domainId = params.getDomainId();
		// A null source multimap stays null in the copy instead of being replaced by an empty one.
		this.sipHeaders = (params.getSipHeaders() != null)
				? LinkedListMultimap.create(params.getSipHeaders()) : null;
		this.otgName = params.getOtgName();
		this.callerIdName = params.getCallerIdName();
	}

	public void setAgentId(final Long agentId) {
		this.agentId = agentId;
	}

	public Long getAgentId() {
		return agentId;
	}

	public void setSkillId(final Long skillId) {
		this.skillId = skillId;
	}

	public Long getSkillId() {
		return skillId;
	}

	public void setNumber(final String number) {
		this.number = number;
	}

	public String getNumber() {
		return number;
	}

	public void setAni(final String ani) {
		this.ani = ani;
	}

	public String getAni() {
		return ani;
	}

	public void setAnalyse(final boolean analyze) {
		this.analyze = analyze;
	}

	public boolean getAnalyze() {
		return analyze;
	}

	public void setRecordAnalyze(final boolean enable) {
		this.recordAnalyze = enable;
	}

	public boolean getRecordAnalyze() {
		return recordAnalyze;
	}

	public void setAnalyzeLevel(final int analyzeLevel) {
		this.analyzeLevel = analyzeLevel;
	}

	public int getAnalyzeLevel() {
		return this.analyzeLevel;
	}

	/**
	 * Passing null is ignored and keeps the previous call id.
	 */
	public void setCallId(final String callId) {
		if (callId != null) {
			this.callId = callId;
		}
	}

	public String getCallId() {
		return callId;
	}

	public void setTimeoutMS(final int timeoutMS) {
		this.timeoutMS = timeoutMS;
	}

	public int getTimeoutMS() {
		return timeoutMS;
	}

	/**
	 * Both conditions must hold: analyze true with level -1 gives false, while level 0 gives true.
	 */
	public boolean isAnalyzeEnabled() {
		return analyze && (analyzeLevel >= 0);
	}

	public boolean isRecordAnalyzeEnabled() {
		return recordAnalyze;
	}

	public int getWaitTimeAMTone() {
		return waitTimeAMTone;
	}

	/**
	 * The default of -1 and a value of 0 both give false; only values above 0 give true.
	 */
	public boolean isAMToneDetectionEnabled() {
		return (waitTimeAMTone > 0);
	}

	public boolean isPairedChannel() {
		return pairedChannel != null;
	}

	public Channel getPairedChannel() {
		return pairedChannel;
	}

	public void setPairedChannel(Channel pairedChannel) {
		this.pairedChannel = pairedChannel;
	}

	public SBCInfo getSBCInfo() {
		return sbcInfo;
	}

	public void setSBCInfo(SBCInfo sbcInfo) {
		this.sbcInfo = sbcInfo;
	}

	public Multimap<String, String> getSipHeaders() {
		return sipHeaders;
	}

	/**
	 * Stored by reference, so later changes to the caller's multimap show up here; null is
	 * accepted.
	 */
	public void setSipHeaders(Multimap<String, String> sipHeaders) {
		this.sipHeaders = sipHeaders;
	}

	public String getCallerIdName() {
		return callerIdName;
	}

	public void setCallerIdName(String callerIdName) {
		this.callerIdName = callerIdName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// domainId is not printed, and transferInfo and otgName are appended only when they are
		// non-null.
		StringBuffer sb = new StringBuffer();
		sb.append("number=").append(number);
		sb.append(", ani=").append(ani);
		sb.append(", analyze=").append(analyze ? "on" : "off");
		sb.append(", analyzeLevel=").append(analyzeLevel);
		sb.append(", recordAnalyze=").append(recordAnalyze);
		sb.append(", callId=").append(callId);
		sb.append(", timeout=").append(timeoutMS).append("ms");
		sb.append(", waitTimeAMTone=").append(waitTimeAMTone).append("ms");
		sb.append(", pairedChannel=").append(pairedChannel);
		sb.append(", sbcInfo=").append(sbcInfo);
		sb.append(", campaignId=").append(campaignId);
		if (transferInfo != null) {
			sb.append(", transferInfo=").append(transferInfo);
		}
		if (otgName != null) {
			sb.append(", otgName=").append(otgName);
		}
		sb.append(", callerIdName=").append(callerIdName);
		sb.append(", sipHeaders=").append(sipHeaders);
		return sb.toString();
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof DialParams))
			return false;
		final DialParams other = (DialParams) o;
		// Each reference field is compared null-safely with equals and each primitive with !=; the
		// first difference returns false.
		final Object this$sipHeaders = getSipHeaders();
		final Object other$sipHeaders = other.getSipHeaders();
		if (this$sipHeaders == null ? other$sipHeaders != null
				: !this$sipHeaders.equals(other$sipHeaders))
			return false;
		final Object this$number = getNumber();
		final Object other$number = other.getNumber();
		if (this$number == null ? other$number != null : !this$number
				.equals(other$number))
			return false;
		final Object this$agentId = getAgentId();
		final Object other$agentId = other.getAgentId();
		if (this$agentId == null ? other$agentId != null : !this$agentId
				.equals(other$agentId))
			return false;
		final Object this$skillId = getSkillId();
		final Object other$skillId = other.getSkillId();
		if (this$skillId == null ? other$skillId != null : !this$skillId
				.equals(other$skillId))
			return false;
		final Object this$ani = getAni();
		final Object other$ani = other.getAni();
		if (this$ani == null ? other$ani != null : !this$ani.equals(other$ani))
			return false;
		if (getRecordAnalyze() != other.getRecordAnalyze())
			return false;
		if (getAnalyze() != other.getAnalyze())
			return false;
		if (getAnalyzeLevel() != other.getAnalyzeLevel())
			return false;
		final Object this$callId = getCallId();
		final Object other$callId = other.getCallId();
		if (this$callId == null ? other$callId != null : !this$callId
				.equals(other$callId))
			return false;
		if (getTimeoutMS() != other.getTimeoutMS())
			return false;
		if (getWaitTimeAMTone() != other.getWaitTimeAMTone())
			return false;
		final Object this$pairedChannel = getPairedChannel();
		final Object other$pairedChannel = other.getPairedChannel();
		if (this$pairedChannel == null ? other$pairedChannel != null
				: !this$pairedChannel.equals(other$pairedChannel))
			return false;
		final Object this$sbcInfo = getSBCInfo();
		final Object other$sbcInfo = other.getSBCInfo();
		if (this$sbcInfo == null ? other$sbcInfo != null : !this$sbcInfo
				.equals(other$sbcInfo))
			return false;
		final Object this$campaignId = getCampaignId();
		final Object other$campaignId = other.getCampaignId();
		if (this$campaignId == null ? other$campaignId != null : !this$campaignId
				.equals(other$campaignId))
			return false;
		final Object this$domainId = getDomainId();
		final Object other$domainId = other.getDomainId();
		if (this$domainId == null ? other$domainId != null : !this$domainId
				.equals(other$domainId))
			return false;
		final Object this$transferInfo = getTransferInfo();
		final Object other$transferInfo = other.getTransferInfo();
		if (this$transferInfo == null ? other$transferInfo != null
				: !this$transferInfo.equals(other$transferInfo))
			return false;
		final Object this$otgName = getOtgName();
		final Object other$otgName = other.getOtgName();
		if (this$otgName == null ? other$otgName != null : !this$otgName
				.equals(other$otgName))
			return false;
		final Object this$callerIdName = getCallerIdName();
		final Object other$callerIdName = other.getCallerIdName();
		if (this$callerIdName == null ? other$callerIdName != null : !this$callerIdName.equals(other$callerIdName))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Each field is folded in as result*59 plus its hash, with 43 standing for null and 79 or
		// 97 for true or false; for example a null sipHeaders turns the starting 1 into 1*59+43 =
		// 102, and int overflow simply wraps.
		final int PRIME = 59;
		int result = 1;
		final Object $sipHeaders = getSipHeaders();
		result = result * PRIME + ($sipHeaders == null ? 43 : $sipHeaders.hashCode());
		final Object $number = getNumber();
		result = result * PRIME + ($number == null ? 43 : $number.hashCode());
		final Object $agentId = getAgentId();
		result = result * PRIME + ($agentId == null ? 43 : $agentId.hashCode());
		final Object $skillId = getSkillId();
		result = result * PRIME + ($skillId == null ? 43 : $skillId.hashCode());
		final Object $ani = getAni();
		result = result * PRIME + ($ani == null ? 43 : $ani.hashCode());
		result = result * PRIME + (getRecordAnalyze() ? 79 : 97);
		result = result * PRIME + (getAnalyze() ? 79 : 97);
		result = result * PRIME + getAnalyzeLevel();
		final Object $callId = getCallId();
		result = result * PRIME + ($callId == null ? 43 : $callId.hashCode());
		result = result * PRIME + getTimeoutMS();
		result = result * PRIME + getWaitTimeAMTone();
		final Object $pairedChannel = getPairedChannel();
		result = result * PRIME + ($pairedChannel == null ? 43 : $pairedChannel.hashCode());
		final Object $sbcInfo = getSBCInfo();
		result = result * PRIME + ($sbcInfo == null ? 43 : $sbcInfo.hashCode());
		final Object $campaignId = getCampaignId();
		result = result * PRIME + ($campaignId == null ? 43 : $campaignId.hashCode());
		final Object $domainId = getDomainId();
		result = result * PRIME + ($domainId == null ? 43 : $domainId.hashCode());
		final Object $transferInfo = getTransferInfo();
		result = result * PRIME + ($transferInfo == null ? 43 : $transferInfo.hashCode());
		final Object $otgName = getOtgName();
		result = result * PRIME + ($otgName == null ? 43 : $otgName.hashCode());
		final Object $callerIdName = getCallerIdName();
		result = result * PRIME + ($callerIdName == null ? 43 : $callerIdName.hashCode());
		return result;
	}
}
