/*
 * Callback receiving an AMI response together with its unique id.
 */
package com.syratec.telecom.asterisk;

import com.syratec.telecom.asterisk.ami.AMIResponse;

public interface ResponseListener
{
	public void onResponse(String uniqueId, AMIResponse response);
}
