/*
 * Supplies message texts for campaign, disposition, skill, connector, prompt, profile, user,
 * domain, list, notification and IVR script operations in the nt admin client. Every field is
 * fetched once from Messages, keyed by this class's fully qualified name, when the class is first
 * initialized. Each field's name matches the key it passes to getString.
 */
package com.syratec.constants.client.admin.nt;

import com.syratec.i18n.Messages;

public class MessageConstants {
	/**
	 * Declared first because the field initializers below run top to bottom and each one calls
	 * through it.
	 */
	private static final Messages MESSAGES = Messages.getMessages(MessageConstants.class.getName());

	/**
	 * Being final and set during class initialization, these values do not change afterwards, so a
	 * different text has to come from the bundle entry rather than from reassigning the field.
	 */
	public static final String MSG_ADDCAMPAIGN = MESSAGES.getString("MSG_ADDCAMPAIGN");
	public static final String MSG_EDITCAMPAIGN = MESSAGES.getString("MSG_EDITCAMPAIGN");
	public static final String MSG_SAVECAMPAIGN = MESSAGES
			.getString("MSG_SAVECAMPAIGN");
	public static final String MSG_REMOVECAMPAIGN = MESSAGES
			.getString("MSG_REMOVECAMPAIGN");
	public static final String MSG_ADDDISPOSITION = MESSAGES
			.getString("MSG_ADDDISPOSITION");
	public static final String MSG_SAVEDISPOSITION = MESSAGES
			.getString("MSG_SAVEDISPOSITION");
	public static final String MSG_REMOVEDISPOSITION = MESSAGES
			.getString("MSG_REMOVEDISPOSITION");
	public static final String MSG_SAVESKILL = MESSAGES.getString("MSG_SAVESKILL");
	public static final String MSG_REMOVESKILL = MESSAGES
			.getString("MSG_REMOVESKILL");
	public static final String MSG_ADDSKILL = MESSAGES.getString("MSG_ADDSKILL");
	public static final String MSG_SAVECONNECTOR = MESSAGES
			.getString("MSG_SAVECONNECTOR");
	/**
	 * Field and key share this exact spelling; changing the key string alone requires a bundle
	 * entry under the new spelling.
	 */
	public static final String MSG_REMOVECONNECOR = MESSAGES
			.getString("MSG_REMOVECONNECOR");
	public static final String MSG_REMOVEPROMPT = MESSAGES
			.getString("MSG_REMOVEPROMPT");
	public static final String MSG_SAVEPROMPT = MESSAGES.getString("MSG_SAVEPROMPT");
	public static final String MSG_SAVEPROFILE = MESSAGES
			.getString("MSG_SAVEPROFILE");
	public static final String MSG_EDITPROFILE = MESSAGES
			.getString("MSG_EDITPROFILE");
	public static final String MSG_REMOVEPROFILE = MESSAGES
			.getString("MSG_REMOVEPROFILE");
	public static final String MSG_ADDPROFILE = MESSAGES.getString("MSG_ADDPROFILE");
	public static final String MSG_SAVEUSER = MESSAGES.getString("MSG_SAVEUSER");
	public static final String MSG_REMOVEUSER = MESSAGES.getString("MSG_REMOVEUSER");
	public static final String MSG_SAVE_DOMAIN = MESSAGES
			.getString("MSG_SAVE_DOMAIN");
	/**
	 * Attribute-lookup keys start here; their names end in ATTRIBUTE, ATTRIBUTES or ATTR, and each
	 * is passed exactly as written.
	 */
	public static final String MSG_GETCAMPAIGNATTRIBUTE = MESSAGES
			.getString("MSG_GETCAMPAIGNATTRIBUTE");
	public static final String MSG_GETDISPOSITIONATTR = MESSAGES
			.getString("MSG_GETDISPOSITIONATTR");
	public static final String MSG_GETSKILLATTRIBUTES = MESSAGES
			.getString("MSG_GETSKILLATTRIBUTES");
	public static final String MSG_GETPROMPTATTR = MESSAGES
			.getString("MSG_GETPROMPTATTR");
	public static final String MSG_GETUSERATTRIBUTES = MESSAGES
			.getString("MSG_GETUSERATTRIBUTES");
	public static final String MSG_REMOVECRMFIELD = MESSAGES
			.getString("MSG_REMOVECRMFIELD");
	public static final String MSG_CHAT_WITH_USER = MESSAGES
			.getString("MSG_CHAT_WITH_USER");
	public static final String MSG_TESTEMAILNOTIFICATION = MESSAGES
			.getString("MSG_TESTEMAILNOTIFICATION");
	public static final String MSG_TESTIMNOTIFICATION = MESSAGES
			.getString("MSG_TESTIMNOTIFICATION");
	public static final String MSG_ADDLIST = MESSAGES.getString("MSG_ADDLIST");
	public static final String MSG_REMOVELIST = MESSAGES.getString("MSG_REMOVELIST");

	// IVR
	public static final String MSG_ADD_IVRSCRIPT = MESSAGES
			.getString("MSG_ADD_IVRSCRIPT");
	/**
	 * Unlike the other keys, these two IVR script names end in _ERROR; the suffix is part of the
	 * key and must match the bundle entry exactly.
	 */
	public static final String MSG_GET_IVRSCRIPTATTRIBUTES_ERROR = MESSAGES
			.getString("MSG_GET_IVRSCRIPTATTRIBUTES_ERROR");
	public static final String MSG_REMOVE_IVRSCRIPT_ERROR = MESSAGES
			.getString("MSG_REMOVE_IVRSCRIPT_ERROR");

}
