/*
 * A mutable bean that describes a station's media settings: a codec list, packet time, an RFC 2833
 * payload type, crypto suites and three switches. It is built either empty and filled by setters,
 * or all at once by the full constructor. Both list getters carry @XmlElement, so JAXB maps them
 * as elements. toString delegates to FieldAppender.
 */
package com.syratec.ws.supervisor.service;

import com.syratec.util.FieldAppender;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class CodecParameters {
	private List<Codec> codecs;
	/**
	 * Packet time; no unit or range is enforced here, and the no-argument constructor leaves it 0.
	 */
	private int ptime;
	/**
	 * Payload type number for RFC 2833 telephone events; it stays 0 unless set.
	 */
	private int rfc2833pType;
	private List<CryptoSuite> cryptoSuites;
	private boolean noSilenceSuppression;
	private boolean useSRTP;
	private boolean disableNAT;

	public CodecParameters() {
	}

	public CodecParameters(List<Codec> codecs, int ptime, int rfc2833pType,
			List<CryptoSuite> cryptoSuites, boolean noSilenceSuppression,
			boolean useSRTP, boolean disableNAT) {
		super();
		// The lists are stored as given, not copied, so later changes the caller makes to them
		// show through this bean.
		this.codecs = codecs;
		this.ptime = ptime;
		this.rfc2833pType = rfc2833pType;
		this.cryptoSuites = cryptoSuites;
		this.noSilenceSuppression = noSilenceSuppression;
		this.useSRTP = useSRTP;
		this.disableNAT = disableNAT;
	}

	@XmlElement
	public List<Codec> getCodecs() {
		return codecs;
	}

	public int getPtime() {
		return ptime;
	}

	public int getRfc2833pType() {
		return rfc2833pType;
	}

	@XmlElement
	public List<CryptoSuite> getCryptoSuites() {
		return cryptoSuites;
	}

	public boolean isNoSilenceSuppression() {
		return noSilenceSuppression;
	}

	public boolean isUseSRTP() {
		return useSRTP;
	}

	public boolean isDisableNAT() {
		return disableNAT;
	}

	public void setCodecs(List<Codec> codecs) {
		this.codecs = codecs;
	}

	public void setPtime(int ptime) {
		this.ptime = ptime;
	}

	public void setRfc2833pType(int rfc2833pType) {
		this.rfc2833pType = rfc2833pType;
	}

	public void setCryptoSuites(List<CryptoSuite> cryptoSuites) {
		this.cryptoSuites = cryptoSuites;
	}

	public void setNoSilenceSuppression(boolean noSilenceSuppression) {
		this.noSilenceSuppression = noSilenceSuppression;
	}

	public void setUseSRTP(boolean useSRTP) {
		this.useSRTP = useSRTP;
	}

	public void setDisableNAT(boolean disableNAT) {
		this.disableNAT = disableNAT;
	}

	@Override
	public String toString() {
		return FieldAppender.objectToString(this);
	}
}
