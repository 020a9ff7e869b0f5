/*
 * Receiver with one handle overload for each login, logout, totals, statistics and notification
 * response type. Java picks among overloads by the argument's compile-time type, so a caller must
 * hold the concrete response type to reach the matching method.
 */
package com.syratec.scc;

import com.syratec.scc.response.SccActiveInteractionsTotalsResponse;
import com.syratec.scc.response.SccAgentStatisticsResponse;
import com.syratec.scc.response.SccCanAcceptItemNotification;
import com.syratec.scc.response.SccFlashNotification;
import com.syratec.scc.response.SccInteractionReturnToQueueNotification;
import com.syratec.scc.response.SccLoginResponse;
import com.syratec.scc.response.SccLogoutResponse;
import com.syratec.scc.response.SccNetworkIsDownNotification;
import com.syratec.scc.response.SccNetworkIsUpNotification;
import com.syratec.scc.response.SccNewAcdNotification;

public interface SccResponseHandler {

	void handle(SccLoginResponse r);
	void handle(SccLogoutResponse r);
	void handle(SccActiveInteractionsTotalsResponse r);
	void handle(SccFlashNotification r);
	void handle(SccCanAcceptItemNotification r);
	void handle(SccNetworkIsDownNotification r);
	void handle(SccNetworkIsUpNotification r);
	void handle(SccAgentStatisticsResponse r);
	void handle(SccInteractionReturnToQueueNotification r);
	void handle(SccNewAcdNotification newAcdNotification);

}
