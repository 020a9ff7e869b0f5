package com.syratec.telecom.asterisk;

import com.syratec.telecom.CallData;
import com.syratec.telecom.DialEvent;

/**
 * Example: the manager driver against a telephony server's manager interface (the stand-in
 * com.syratec.standin.ami.ManagerServer, or any server at syratec.ami.host/port). It logs in,
 * dials the number given (default 6502530001) on one PSTN channel, shows the channel's state,
 * keeps the call for two seconds and hangs up.
 */
public final class AMIExample {

	private AMIExample() {
	}

	public static void main(String[] args) throws Exception {
		String number = args.length > 0 ? args[0] : "6502530001";
		AMIServiceHost host = new AMIServiceHost();
		host.start();
		try {
			AsteriskPstnChannelImpl channel = new AsteriskPstnChannelImpl(host, "pstn-1");
			host.addChannel(channel);
			System.out.println("Dialling " + number + " ...");
			// The channel is added to the host before dialling, so it already has the host's
			// thread pool when the call starts.
			CallData result = channel.dial(number, "6502530000", false, -1, "example-call", 30000);
			System.out.println("Dial result: " + DialEvent.eventToStr(result.iVal) + ", channel "
					+ channel.getChannelId());
			// Only after a connected dial, this waits at most 20 × 100 ms = 2 s for the channel to
			// reach state 4, and then goes on whatever the state.
			for (int i = 0; i < 20 && result.iVal == DialEvent.CONNECTED && channel.getState() != 4; i++)
				Thread.sleep(100);
			System.out.println("State: " + AsteriskChannelImpl.getStateName(channel.getState()));
			if (result.iVal == DialEvent.CONNECTED) {
				Thread.sleep(2000);
				channel.hangUp();
				System.out.println("Hung up; state: " + AsteriskChannelImpl.getStateName(channel.getState()));
			}
		} finally {
			// Runs even when the dial throws, so the connection and both executors are always shut
			// down.
			host.stop();
		}
	}
}
