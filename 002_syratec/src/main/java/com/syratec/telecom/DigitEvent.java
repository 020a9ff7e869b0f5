package com.syratec.telecom;

/**
 * Digit event for send to <code>NetworkListener</code>.
 *
 */
public class DigitEvent {
	
	/**
	 * channel
	 */
	protected Channel channel = null;

	/**
	 * digit
	 */
	protected char digit;

	/**
	 * duration
	 */
	protected int duration;

	/**
	 * Default constructor.
	 *
	 * @param channel
	 *            channel
	 * @param digit
	 *            digit
	 * @param duration
	 *            duration
	 */
	public DigitEvent(final Channel channel, final char digit, final int duration) {
		this.channel = channel;
		this.digit = digit;
		this.duration = duration;
	}

	/**
	 * Returns channel.
	 *
	 * @return channel
	 */
	public Channel getChannel() {
		return channel;
	}

	/**
	 * Returns digit.
	 *
	 * @return digit
	 */
	public char getDigit() {
		return digit;
	}

	/**
	 * @see Object#toString()
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer(32);
		sb.append("{digitEvent:");
		sb.append("channel=");
		// channel may be null
		sb.append(channel != null ? channel.getChannelName() : null);
		sb.append(",digit=").append(digit);
		sb.append(",duration=").append(duration);
		sb.append("}");
		return sb.toString();
	}

}
