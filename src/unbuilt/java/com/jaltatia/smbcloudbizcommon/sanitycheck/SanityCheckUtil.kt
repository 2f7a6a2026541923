/*
 * Declares a contract of input checks, one for each kind of field, each taking the entered text
 * and returning a TPEditTextValidator.SanityCheckResult. No state or implementation is declared
 * here, so nothing fixes an order of calls, and callers pick the method that matches their field.
 * Most checks take one String, while a few take extra inputs: a brand, two Int limits, a second
 * password, or a SanityCheckObject.
 */
package com.jaltatia.smbcloudbizcommon.sanitycheck

import com.jaltatia.smbcloudbizcommon.input.TPEditTextValidator

interface SanityCheckUtil {
    fun sanityCheckDeviceName(value: String) : TPEditTextValidator.SanityCheckResult
    fun sanityCheckWifiName(value: String) : TPEditTextValidator.SanityCheckResult
    fun sanityCheckPort(value: String) : TPEditTextValidator.SanityCheckResult
    fun sanityCheckIP(value: String) : TPEditTextValidator.SanityCheckResult
    fun sanityCheckTaxPayer(value: String) : TPEditTextValidator.SanityCheckResult
    fun sanityCheckRegisterCompany(value: String) : TPEditTextValidator.SanityCheckResult
    fun sanityCheckRegisterAddress(value: String) : TPEditTextValidator.SanityCheckResult
    fun sanityCheckRegisterName(value: String) : TPEditTextValidator.SanityCheckResult
    fun sanityCheckSecurityCode(value: String) : TPEditTextValidator.SanityCheckResult
    fun sanityCheckBankAccount(value: String) : TPEditTextValidator.SanityCheckResult
    fun sanityCheckFriendAlias(value: String) : TPEditTextValidator.SanityCheckResult
    fun sanityCheckDns(value: String) : TPEditTextValidator.SanityCheckResult
    fun sanityCheckNetMask(value: String) : TPEditTextValidator.SanityCheckResult
    fun sanityCheckGateWay(value: String) : TPEditTextValidator.SanityCheckResult
    fun sanityCheckEmailOrPhone(value: String) : TPEditTextValidator.SanityCheckResult
    fun sanityCheckMobilePhoneNumber(value: String) : TPEditTextValidator.SanityCheckResult
    fun sanityCheckVerificationCode(value: String) : TPEditTextValidator.SanityCheckResult
    /**
     * Overload of the one-argument sanityCheckEmailOrPhone, which Kotlin picks only when a brand
     * String is also passed.
     */
    fun sanityCheckEmailOrPhone(value: String, brand: String): TPEditTextValidator.SanityCheckResult
    fun sanityCheckAllPhoneNumber(value: String) : TPEditTextValidator.SanityCheckResult
    fun sanityCheckSSidString(value: String) : TPEditTextValidator.SanityCheckResult

    fun sanityCheckCloudPassword(value: String) : TPEditTextValidator.SanityCheckResult
    fun sanityCheckSocialSharePassword(value: String) : TPEditTextValidator.SanityCheckResult

    /**
     * Unlike sanityCheckDevicePassword below, min and max come from the caller on each call.
     */
    fun sanityCheckNewDevicePassword(value: String,min: Int,max: Int) : TPEditTextValidator.SanityCheckResult
    fun sanityCheckDevicePassword(value: String) : TPEditTextValidator.SanityCheckResult
    /**
     * Both parameters are Strings, so swapping the confirmation and the new password still
     * compiles; keep the confirmation first.
     */
    fun sanityCheckNewAffirmPassword(newAffirmPwd : String, newPwd : String) : TPEditTextValidator.SanityCheckResult

    fun sanityCheckGroupName(value: String) : TPEditTextValidator.SanityCheckResult
    fun sanityCheckModifyOSDContent(value: String) : TPEditTextValidator.SanityCheckResult
    fun sanityCheckMusicPlayer(value: String) : TPEditTextValidator.SanityCheckResult
    fun sanityCheckWlanDefaultAp(value: String) : TPEditTextValidator.SanityCheckResult
    /**
     * The check is driven by sanityCheckObject, whose subType is an InputStringType ordinal rather
     * than the enum itself.
     */
    fun sanityCheckEx(value: String,sanityCheckObject : SanityCheckObject) : TPEditTextValidator.SanityCheckResult

}
