/*
 * Marks RTP channels used as media legs, adding no members to RtpChannel.
 */
package com.syratec.telecom;

public interface MediaChannel extends RtpChannel {

}
