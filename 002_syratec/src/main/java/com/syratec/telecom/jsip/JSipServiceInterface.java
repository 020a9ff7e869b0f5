/*
 * Contract through which the SIP layer asks its host for decisions and resources. These cover PSTN
 * channel allocation and release, acceptance and hand-off of incoming calls with their server
 * transaction and SDP, proxy selection by role with a set of failed entities to skip, request
 * delaying, and call-progress tone lookup for a dialed number.
 */
package com.syratec.telecom.jsip;

import com.syratec.telecom.PstnChannel;
import com.syratec.telecom.Tone;
import com.syratec.telecom.ToneType;
import com.syratec.telecom.jsip.impl.JSipImpl;
import com.syratec.telecom.sdp.Sdp;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;

import javax.sip.ServerTransaction;
import javax.sip.message.Request;

public interface JSipServiceInterface {
	PstnChannel getPstnChannel(String uri, String userName) throws Exception;

	void releasePstnChannel(PstnChannel chan) throws Exception;

	boolean checkAcceptIncomingCall() throws Exception;

	void onIncomingCall(JSipImpl jsip, ServerTransaction stx, Sdp reg) throws Exception;

	JSipEntity assignProxy(SipEntityRole proxyRole, Set<JSipEntity> failedProxies);

	SortedMap<Integer, Collection<JSipEntity>> getProxies(SipEntityRole role);

	boolean delayRequest(Request sipRequest) throws Exception;

	List<Tone> getCallProgressToneForDnis(String dnis, ToneType toneType);
}
