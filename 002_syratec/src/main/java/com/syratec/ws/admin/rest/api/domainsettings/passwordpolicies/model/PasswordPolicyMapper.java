/*
 * Converts between a domain's stored password policy and its REST form, in both directions. toRest
 * reads each stored entry value and groups it into three parts: complexity, user lockout and other
 * settings; a missing value becomes null, or a fixed fallback for a few fields. merge writes a
 * REST request back into the same PwdPolicy it was given. Each part present in the request goes to
 * its own mergeFor overload. That overload runs once in MergeMode.CREATE when the part equals its
 * RESET_REQUEST, and once in PATCH mode otherwise.
 */
package com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model;

import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.PwdPolicyEntry;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

@Tested
public class PasswordPolicyMapper
{
	/**
	 * Text returned to clients when the stored allowed-special-symbols value is 13.
	 */
	public static final String TEXT_ALLOWED_SPECIAL_SYMBOLS_13 = "~ ! @ # $ % ^ & * ( ) _ +";
	/**
	 * Text returned for any other stored value, and when no value is stored.
	 */
	public static final String TEXT_ALLOWED_SPECIAL_SYMBOLS_32 = "! \" # $ % & ’ ( ) * + , - . / : ; < = > ? @ [ \\ ] ^ _ ` { | } ~";

	/**
	 * Only static members exist, so instances are never needed.
	 */
	private PasswordPolicyMapper()
	{

	}

	public static RPasswordPolicy toRest(PwdPolicy domainItem)
	{
		// The complexity and lockout parts are built from the same stored entries that the
		// matching mergeFor overloads write, so a converted value merged back lands on the same
		// PwdPolicyEntry.
		RPasswordComplexityPolicy.RPasswordComplexityPolicyBuilder passwordComplexity = RPasswordComplexityPolicy.builder()
				.minPasswordLength(entryOf(domainItem, PwdPolicyEntry.MIN_LENGTH))
				.minNumberOfCapitalCharacters(entryOf(domainItem, PwdPolicyEntry.CAPITAL_SMBL))
				.minNumberOfSpecialCharacters(entryOf(domainItem, PwdPolicyEntry.SPECIAL_SMBL))
				.minNumberOfDigits(entryOf(domainItem, PwdPolicyEntry.DIGIT))
				.allowedSpecialCharacters(Optional.ofNullable(domainItem.getPolicyEntryValue(PwdPolicyEntry.ALLOWEDSPECIALSMBLS))
				                                  .map(value -> value == 13 ? TEXT_ALLOWED_SPECIAL_SYMBOLS_13 : TEXT_ALLOWED_SPECIAL_SYMBOLS_32)
				                                  .orElse(TEXT_ALLOWED_SPECIAL_SYMBOLS_32)
				);
		// passwordExpirationInDays falls back to 0 rather than null, which matches merge treating
		// 0 as "clear the setting".
		RUserLockoutPolicy.RUserLockoutPolicyBuilder userLockout = RUserLockoutPolicy.builder()
				.lockoutDurationInMins(entryOf(domainItem, PwdPolicyEntry.LOCKOUT_DURATION))
				.maxUserLoginAttempts(entryOf(domainItem, PwdPolicyEntry.LOCKOUT))
				.maxAdminLoginAttempts(entryOf(domainItem, PwdPolicyEntry.ADMINLOCKOUT))
				.passwordExpirationInDays(Optional.ofNullable(domainItem.getPolicyEntryValue(PwdPolicyEntry.TIMELIFE)).orElse(0))
				.numberOfConsecutiveUniquePasswords(entryOf(domainItem, PwdPolicyEntry.REUSELIFE));

		// The stored value itself is ignored: any value, even 0, reads as true, and only an absent
		// entry reads as false. merge writes 1 or removes the entry, so both directions agree.
		ROtherPasswordPolicies.ROtherPasswordPoliciesBuilder other = ROtherPasswordPolicies.builder()
				.canUserResetPassword(Optional.ofNullable(domainItem.getPolicyEntryValue(PwdPolicyEntry.CANRESETPASSWORD))
				                              .map(value -> true)
				                              .orElse(false));

		return RPasswordPolicy.builder()
				.passwordComplexity(passwordComplexity.build())
				.userLockout(userLockout.build())
				.other(other.build())
				.build();
	}

	/**
	 * The REST entry of a stored value, or null when the domain policy has no value for it.
	 */
	private static RPasswordPolicyEntry entryOf(PwdPolicy domainItem, PwdPolicyEntry entry)
	{
		return Optional.ofNullable(domainItem.getPolicyEntryValue(entry))
				.map(value -> RPasswordPolicyEntry.from(value, entry))
				.orElse(null);
	}

	/**
	 * Merge changed fields from rest into domain entity.
	 * A rest part equal to its RESET_REQUEST is merged in create mode, otherwise in patch mode.
	 * @return merged entity.
	 */
	public static PwdPolicy merge(RPasswordPolicy restItem, PwdPolicy domainItem)
	{
		// A part left null in the request is skipped, so its domain settings stay as they were.
		// The passed domainItem is changed in place and returned.
		Optional.ofNullable(restItem.getPasswordComplexity())
				.ifPresent(restPwdComplexity -> mergePwdComplexity(restPwdComplexity, domainItem));
		Optional.ofNullable(restItem.getUserLockout())
				.ifPresent(restUserLockout -> mergeUserLockout(restUserLockout, domainItem));
		Optional.ofNullable(restItem.getOther())
				.ifPresent(restOtherPolicies -> mergeOther(restOtherPolicies, domainItem));
		return domainItem;
	}

	private static void mergePwdComplexity(RPasswordComplexityPolicy restPwdComplexity, PwdPolicy domainItem)
	{
		// RESET_REQUEST has every field null, and Lombok equality compares fields. So a complexity
		// part sent with no fields set, such as an empty object, selects CREATE mode instead of
		// PATCH.
		if (Objects.equals(restPwdComplexity, RPasswordComplexityPolicy.RESET_REQUEST))
		{
			mergeFor(MergeMode.CREATE, restPwdComplexity, domainItem);
		}
		else
		{
			mergeFor(MergeMode.PATCH, restPwdComplexity, domainItem);
		}
	}

	private static void mergeUserLockout(RUserLockoutPolicy restUserLockout, PwdPolicy domainItem)
	{
		if (Objects.equals(restUserLockout, RUserLockoutPolicy.RESET_REQUEST))
		{
			mergeFor(MergeMode.CREATE, restUserLockout, domainItem);
		}
		else
		{
			mergeFor(MergeMode.PATCH, restUserLockout, domainItem);
		}
	}

	private static void mergeOther(ROtherPasswordPolicies restOtherPolicies, PwdPolicy domainItem)
	{
		if (Objects.equals(restOtherPolicies, ROtherPasswordPolicies.RESET_REQUEST))
		{
			mergeFor(MergeMode.CREATE, restOtherPolicies, domainItem);
		}
		else
		{
			mergeFor(MergeMode.PATCH, restOtherPolicies, domainItem);
		}
	}

	/**
	 * Each setting runs through the same two-level chain. The outer getFrom reads the REST entry,
	 * and withDefault offers the entry built from the domain default. The inner getFrom reads that
	 * entry's integer value, and the innermost setter stores it under the same PwdPolicyEntry. The
	 * mode decides which of these steps actually run. The casts pick the matching getFrom overload
	 * for each supplier type.
	 */
	private static PwdPolicy mergeFor(MergeMode mergeMode, RPasswordComplexityPolicy restPwdComplexity, PwdPolicy domainItem)
	{
		mergeMode.getFrom((Supplier<RPasswordPolicyEntry>) restPwdComplexity::getMinPasswordLength)
				.withDefault(() -> RPasswordPolicyEntry.fromDefault(PwdPolicyEntry.MIN_LENGTH))
				.setSneaky(policyEntry -> mergeMode.getFrom((MergeMode.IntegerSupplier) policyEntry::getValue)
						.setSneaky(restValue -> domainItem.setPolicyEntryValue(PwdPolicyEntry.MIN_LENGTH, restValue)));

		mergeMode.getFrom((Supplier<RPasswordPolicyEntry>) restPwdComplexity::getMinNumberOfCapitalCharacters)
				.withDefault(() -> RPasswordPolicyEntry.fromDefault(PwdPolicyEntry.CAPITAL_SMBL))
				.setSneaky(policyEntry -> mergeMode.getFrom((MergeMode.IntegerSupplier) policyEntry::getValue)
						.setSneaky(restValue -> domainItem.setPolicyEntryValue(PwdPolicyEntry.CAPITAL_SMBL, restValue)));

		mergeMode.getFrom((Supplier<RPasswordPolicyEntry>) restPwdComplexity::getMinNumberOfDigits)
				.withDefault(() -> RPasswordPolicyEntry.fromDefault(PwdPolicyEntry.DIGIT))
				.setSneaky(policyEntry -> mergeMode.getFrom((MergeMode.IntegerSupplier) policyEntry::getValue)
						.setSneaky(restValue -> domainItem.setPolicyEntryValue(PwdPolicyEntry.DIGIT, restValue)));

		mergeMode.getFrom((Supplier<RPasswordPolicyEntry>) restPwdComplexity::getMinNumberOfSpecialCharacters)
				.withDefault(() -> RPasswordPolicyEntry.fromDefault(PwdPolicyEntry.SPECIAL_SMBL))
				.setSneaky(policyEntry -> mergeMode.getFrom((MergeMode.IntegerSupplier) policyEntry::getValue)
						.setSneaky(restValue -> domainItem.setPolicyEntryValue(PwdPolicyEntry.SPECIAL_SMBL, restValue)));

		return domainItem;
	}

	/**
	 * Uses the same chain as the complexity overload, except that TIMELIFE turns a value of 0 into
	 * removal of the entry.
	 */
	private static PwdPolicy mergeFor(MergeMode mergeMode, RUserLockoutPolicy restUserLockout, PwdPolicy domainItem)
	{
		mergeMode.getFrom((Supplier<RPasswordPolicyEntry>) restUserLockout::getMaxUserLoginAttempts)
				.withDefault(() -> RPasswordPolicyEntry.fromDefault(PwdPolicyEntry.LOCKOUT))
				.setSneaky(policyEntry -> mergeMode.getFrom((MergeMode.IntegerSupplier) policyEntry::getValue)
						.setSneaky(restValue -> domainItem.setPolicyEntryValue(PwdPolicyEntry.LOCKOUT, restValue)));

		mergeMode.getFrom((Supplier<RPasswordPolicyEntry>) restUserLockout::getMaxAdminLoginAttempts)
				.withDefault(() -> RPasswordPolicyEntry.fromDefault(PwdPolicyEntry.ADMINLOCKOUT))
				.setSneaky(policyEntry -> mergeMode.getFrom((MergeMode.IntegerSupplier) policyEntry::getValue)
						.setSneaky(restValue -> domainItem.setPolicyEntryValue(PwdPolicyEntry.ADMINLOCKOUT, restValue)));

		mergeMode.getFrom((Supplier<RPasswordPolicyEntry>) restUserLockout::getLockoutDurationInMins)
				.withDefault(() -> RPasswordPolicyEntry.fromDefault(PwdPolicyEntry.LOCKOUT_DURATION))
				.setSneaky(policyEntry -> mergeMode.getFrom((MergeMode.IntegerSupplier) policyEntry::getValue)
						.setSneaky(restValue -> domainItem.setPolicyEntryValue(PwdPolicyEntry.LOCKOUT_DURATION, restValue)));

		// toRest reports a missing TIMELIFE as 0, so 0 is handled here as absence rather than
		// stored as a number.
		mergeMode.getFrom((Supplier<RPasswordPolicyEntry>) restUserLockout::getPasswordExpirationInDays)
				.withDefault(() -> RPasswordPolicyEntry.fromDefault(PwdPolicyEntry.TIMELIFE))
				.setSneaky(policyEntry -> mergeMode.getFrom((MergeMode.IntegerSupplier) policyEntry::getValue)
						.setSneaky(restValue -> {
							// Sending 0 clears the setting.
							if (restValue == 0)
							{
								domainItem.setPolicyEntryValue(PwdPolicyEntry.TIMELIFE, null);
							}
							else
							{
								domainItem.setPolicyEntryValue(PwdPolicyEntry.TIMELIFE, restValue);
							}
						}));

		mergeMode.getFrom((Supplier<RPasswordPolicyEntry>) restUserLockout::getNumberOfConsecutiveUniquePasswords)
				.withDefault(() -> RPasswordPolicyEntry.fromDefault(PwdPolicyEntry.REUSELIFE))
				.setSneaky(policyEntry -> mergeMode.getFrom((MergeMode.IntegerSupplier) policyEntry::getValue)
						.setSneaky(restValue -> domainItem.setPolicyEntryValue(PwdPolicyEntry.REUSELIFE, restValue)));

		return domainItem;
	}

	private static PwdPolicy mergeFor(MergeMode mergeMode, ROtherPasswordPolicies restOtherPolicies, PwdPolicy domainItem)
	{
		// The default is true exactly when the CANRESETPASSWORD default value is 1.
		mergeMode.getFrom((MergeMode.BooleanSupplier) restOtherPolicies::getCanUserResetPassword)
				.withDefault(() -> PwdPolicyEntry.CANRESETPASSWORD.getDefValue() == 1)
				.setSneaky(value -> {
					// true stores 1 and false removes the entry. toRest reads any present entry as
					// true, so this value survives a round trip.
					if (value)
					{
						domainItem.setPolicyEntryValue(PwdPolicyEntry.CANRESETPASSWORD, 1);
					}
					else
					{
						domainItem.setPolicyEntryValue(PwdPolicyEntry.CANRESETPASSWORD, null);
					}
				});

		return domainItem;
	}
}
