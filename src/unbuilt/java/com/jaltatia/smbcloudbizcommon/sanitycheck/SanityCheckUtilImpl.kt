/*
 * Validates user-entered strings and returns each verdict as a SanityCheckResult holding an int
 * code and a message, where code 0 with "" means pass and the local format checks use -1 on
 * failure. Format checks for IPv4, port, phone, bank account, tax ID and Wi-Fi name run a private
 * predicate, then give empty input an "enter" prompt and any other failure a "wrong value"
 * message. The other checks build a SanityCheckObject from an InputStringType ordinal plus a min
 * and max and route it through sanityCheckEx to runSanityCheck. Several of those then overwrite
 * errorMsg in place through a per-field code-to-text lookup, so the result's message must be
 * writable. The object keeps no state, so the checks can be called in any order.
 */
package com.jaltatia.smbcloudbizcommon.sanitycheck

import com.jaltatia.smbcloudbizcommon.input.TPEditTextValidator.SanityCheckResult
import java.util.Locale

object SanityCheckUtilImpl : SanityCheckUtil {
    
    // calculate the String physical length，中文字符计算长度为3，英文和数字计算为1
    private fun calcDisplayWidth(s: String): Int {
        var width = 0
        s.forEach {
            // Any UTF-16 char from 0x0391 to 0xFFE5 counts as 3, not only Chinese ones. Example:
            // "Wi-Fi测试" is 5 + 2*3 = 11. Each half of a surrogate pair falls in this range, so one
            // emoji counts as 6.
            if (it.code in 0x0391..0xFFE5) {
                width += 3 // single Chinese width
            } else {
                width += 1
            }
        }
        return width
    }
    
    // 输入验证，当前总是返回通过
    private fun runSanityCheck(newString: String, info: SanityCheckObject): SanityCheckResult {
        // Neither parameter is read, so every check that goes through sanityCheckEx gets code 0
        // and the per-field message lookups below are handed 0.
        val errorCode = 0
        val errorMsg = ""
        return SanityCheckResult(errorCode, errorMsg)
    }
    
    /**
     * Maps a code to address text: -2 for illegal characters, -4 for more than 120 display width
     * with Chinese counted as 3, -7 for empty and -8 for all spaces. Any other code, 0 included,
     * leaves "".
     */
    private fun getAddressErrorMsg(errorCode: Int): String {
        var errorMsg = ""
        when (errorCode) {
            -2 -> {
                errorMsg = "输入的地址包含非法字符"
            }
            -4 -> {
                errorMsg = "最多输入120个字符，一个中文字符算3个字符"
            }
            -7 -> {
                errorMsg = "请输入地址"
            }
            -8 -> {
                errorMsg = "地址不能全是空格"
            }
        }
        return errorMsg
    }
    
    /**
     * Codes -2 and -4 return whole messages. -7, -3, -5 and -6 get a prefix joined to "<BRAND>
     * ID". Any other code, 0 included, gives "". Example: brand "abc" with -5 gives "请输入正确的ABC
     * ID".
     */
    private fun getUpperCaseIdErrorMsg(errorCode: Int, brand: String): String {
        var errorMsg = ""
        when (errorCode) {
            -7, -3 -> {
                errorMsg = "请输入"
            }
            -5 -> {
                errorMsg = "请输入正确的"
            }
            -2 -> {
                return "请输入正确的手机号或邮箱地址"
            }
            -4 -> {
                // Locale.ROOT keeps the brand's uppercasing the same under every device locale.
                return "${brand.uppercase(Locale.ROOT)} ID最多为64位字符"
            }
            -6 -> {
                errorMsg = "请填写正确的手机或邮箱作为"
            }
            else -> {
                return ""
            }
        }
        return "${errorMsg}${brand.uppercase(Locale.ROOT)} ID"
    }
    
    /**
     * Only -4 has text, a 50 display-width limit. Every other code, 0 included, gives "".
     */
    private fun getCompanyErrorMsg(errorCode: Int): String {
        var errorMsg = ""
        when (errorCode) {
            -4 -> {
                errorMsg = "最多输入50个字符，一个中文字符算3个字符"
            }
        }
        return errorMsg
    }
    
    // 银行账号：1-40位数字
    private fun isBankAccountDigits(value: String): Boolean {
        // Length counts UTF-16 chars, so 40 digits is the most allowed and "" fails at once.
        if (value.isEmpty() || value.length > 40) {
            return false
        }
        for (s in value) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(s)) {
                return false
            }
        }
        return true
    }
    
    /**
     * -4 is the 50 display-width limit, -7 asks for a name and -8 rejects an all-space name. Codes
     * not listed give "".
     */
    private fun getRegisterNameErrorMsg(errorCode: Int): String {
        var errorMsg = ""
        when (errorCode) {
            -4 -> {
                errorMsg = "最多输入50个字符，一个中文字符算3个字符"
            }
            -7 -> {
                errorMsg = "请输入姓名"
            }
            -8 -> {
                errorMsg = "名称不能全是空格"
            }
        }
        return errorMsg
    }
    
    // IPv4地址判断
    private fun isValidIpv4Address(ip: String): Boolean {
        // split keeps empty pieces, so "1..2.3" gives four parts with one empty, which toInt
        // rejects. "1.2.3.4." gives five parts and fails the count.
        val octets = ip.split(".")
        if (octets.size != 4) {
            return false
        }
        for (octet in octets) {
            try {
                // toInt takes a leading '+' or '-' and leading zeros, so "010" reads as 10 and
                // "-0" as 0. Only the 0 to 255 range is checked after parsing.
                val value = octet.toInt()
                if (value < 0 || value > 255) {
                    return false
                }
            } catch (e: NumberFormatException) {
                return false
            }
            
        }
        return true
    }
    
    /**
     * -7 asks for a 9-char code starting with A. Codes -8, -6, -5, -4, -3 and -2 all share one
     * format-error text, and any other code gives "".
     */
    private fun getSecurityCodeErrorMsg(errorCode: Int): String {
        var errorMsg = ""
        when (errorCode) {
            -7 -> {
                errorMsg = "请输入A开头的9位安全码/密码恢复串"
            }
            -8,
            -6,
            -5,
            -4,
            -3,
            -2 -> {
                errorMsg = "安全码/密码恢复串格式错误"
            }
        }
        return errorMsg
    }
    
    /**
     * Accepts 1 to 20 chars of digits with at most one inner hyphen. Example: "010-12345678"
     * passes, while "-123", "123-" and "1-2-3" fail.
     */
    private fun isDigitsOrHyphens(value: String): Boolean {
        if (value.isEmpty() || value.length > 20) {
            return false
        }
        // Digits are tested with Character.isDigit here too, so non-ASCII decimal digits also
        // pass.
        var hyphenCount = 0
        for (i in value.indices) {
            if (!Character.isDigit(value[i]) && value[i] != '-') {
                return false
            }
            if (value[i] == '-') {
                // 检查连字符是否为第一个字符或最后一个字符
                if (i == 0 || i == value.length - 1) {
                    return false
                }
                hyphenCount++
                // 检查连字符数量是否超过1个
                if (hyphenCount > 1) {
                    return false
                }
            }
        }
        return true
    }
    
    /**
     * -4 is the 63 display-width limit, -7 asks for a password, -3 means fewer than 8 chars and -2
     * means illegal characters. Codes not listed give "".
     */
    private fun getPasswordStrengthErrorMsg(errorCode: Int): String {
        var errorMsg = ""
        when (errorCode) {
            -4 -> {
                errorMsg = "最多输入63个字符，1个中文字符算3个字符"
            }
            -7 -> {
                errorMsg = "请输入密码"
            }
            -3 -> {
                errorMsg = "长度不足，请输入8-63位字符"
            }
            // Codes 3 to 5 are strength levels, not errors, so a passing value can still carry a
            // message.
            3 -> {
                errorMsg = "密码强度：强"
            }
            4 -> {
                errorMsg = "密码强度：中"
            }
            5 -> {
                errorMsg = "密码强度：弱"
            }
            -2 -> {
                errorMsg = "输入的密码包含非法字符"
            }
        }
        return errorMsg
    }
    
    /**
     * Needs exactly 11 chars, a leading '1', then digits. Example: "13800000000" passes.
     */
    private fun isValidMobileNumber(value: String): Boolean {
        // 电话号码长度为11
        if (value.length != 11) {
            return false
        }
        if (value[0] != '1') {
            return false
        }
        // 全是数字
        for (i in 1 until value.length) {
            // Index 0 was already matched against '1', so only the remaining ten chars are
            // checked.
            if (!Character.isDigit(value[i])) {
                return false
            }
        }
        return true
    }
    
    private fun isValidPort(value: String): Boolean {
        // Empty input is caught before parsing. A value beyond Int range, such as "99999999999",
        // throws NumberFormatException and gives false. "0" parses but fails the 1 to 65535 range.
        if (value.isEmpty()) {
            return false
        }
        return try {
            val port = value.toInt()
            port in 1..65535
        } catch (e: NumberFormatException) {
            false
        }
    }
    
    // 纳税人校验
    private fun isValidTaxPayerId(value: String): Boolean {
        // Only lengths 15, 18 and 20 are accepted, and sanityCheckTaxPayer repeats this same rule
        // to choose its message.
        if (value.length != 15 && value.length != 18 && value.length != 20) {
            return false
        }
        for (s in value) {
            // Lowercase letters and symbols fall to the else branch and fail. An uppercase letter
            // passes unless it is I, O, Z, S or V.
            if (Character.isUpperCase(s) || Character.isDigit(s)) {
                if (s == 'I' || s == 'O' || s == 'Z' || s == 'S' || s == 'V') {
                    return false
                }
            } else {
                return false
            }
        }
        return true
    }
    
    // 子网掩码：目前不做校验，总是返回通过
    private fun placeholderNetMaskResult(value: String): SanityCheckResult {
        val errorCode = 0
        val errorMsg = ""
        return SanityCheckResult(errorCode, errorMsg)
    }
    
    override fun sanityCheckAllPhoneNumber(value: String): SanityCheckResult {
        // Passes if the value fits either the mobile shape or the digits-and-hyphen shape. Empty
        // input fails both and gets the "enter" message.
        return if (!isValidMobileNumber(value) && !isDigitsOrHyphens(value)) {
            var errorMsg = ""
            val errorCode = -1
            if (value.isEmpty()) {
                errorMsg = "请输入电话号码"
            } else {
                errorMsg = "请输入正确的电话号码"
            }
            SanityCheckResult(errorCode, errorMsg)
        } else {
            SanityCheckResult(0, "")
        }
    }
    
    override fun sanityCheckBankAccount(value: String): SanityCheckResult {
        // "" fails isBankAccountDigits and gets the "enter" prompt, while a 41-digit value gets
        // the "enter a correct account" message.
        return if (!isBankAccountDigits(value)) {
            var errorMsg = ""
            val errorCode = -1
            if (value.isEmpty()) {
                errorMsg = "请输入银行账户"
            } else {
                errorMsg = "请输入正确的银行账户"
            }
            SanityCheckResult(errorCode, errorMsg)
        } else
            SanityCheckResult(0, "")
    }
    
    override fun sanityCheckCloudPassword(value: String): SanityCheckResult {
        // The type is sent as its ordinal, so reordering InputStringType changes the value every
        // caller passes.
        return sanityCheckEx(value, SanityCheckObject(InputStringType.CLOUD_PASSWORD.ordinal, 8, 64))
    }
    
    override fun sanityCheckDeviceName(value: String): SanityCheckResult {
        return sanityCheckEx(value, SanityCheckObject(InputStringType.DEVICE_NAME.ordinal, 1, 32))
    }
    
    override fun sanityCheckDevicePassword(value: String): SanityCheckResult {
        return sanityCheckEx(value, SanityCheckObject(InputStringType.DEVICE_PASSWORD.ordinal, 6, 32))
    }
    
    override fun sanityCheckDns(value: String): SanityCheckResult {
        // DNS, gateway and IP share the same IPv4 predicate and differ only in their messages.
        return if (!isValidIpv4Address(value)) {
            var errorMsg = ""
            val errorCode = -1
            if (value.isEmpty()) {
                errorMsg = "请输入DNS"
            } else {
                errorMsg = "DNS错误"
            }
            SanityCheckResult(errorCode, errorMsg)
        } else
            SanityCheckResult(0, "")
    }
    
    override fun sanityCheckEmailOrPhone(value: String): SanityCheckResult {
        return sanityCheckEx(value, SanityCheckObject(InputStringType.EMAIL_OR_PHONE.ordinal, 1, 64))
    }
    
    override fun sanityCheckEmailOrPhone(value: String, brand: String): SanityCheckResult {
        val errorResult = sanityCheckEx(value, SanityCheckObject(InputStringType.EMAIL_OR_PHONE.ordinal, 1, 64))
        // This replaces whatever message sanityCheckEx set, so only the brand-specific text for
        // the code is left.
        errorResult.errorMsg = getUpperCaseIdErrorMsg(errorResult.errorCode, brand)
        return errorResult
    }
    
    override fun sanityCheckEx(value: String, sanityCheckObject: SanityCheckObject): SanityCheckResult {
        // Every ordinal-based check funnels through here, so its result code is the only input the
        // message lookups see.
        return runSanityCheck(value, sanityCheckObject)
    }
    
    override fun sanityCheckFriendAlias(value: String): SanityCheckResult {
        // Same type as device name but with minimum 0, so an empty alias is within range.
        return sanityCheckEx(value, SanityCheckObject(InputStringType.DEVICE_NAME.ordinal, 0, 32))
    }
    
    override fun sanityCheckGateWay(value: String): SanityCheckResult {
        return if (!isValidIpv4Address(value)) {
            var errorMsg = ""
            val errorCode = -1
            if (value.isEmpty()) {
                errorMsg = "请输入网关"
            } else {
                errorMsg = "网关错误"
            }
            SanityCheckResult(errorCode, errorMsg)
        } else
            SanityCheckResult(0, "")
    }
    
    override fun sanityCheckGroupName(value: String): SanityCheckResult {
        return sanityCheckEx(value, SanityCheckObject(InputStringType.GROUP_NAME.ordinal, 1, 32))
    }
    
    override fun sanityCheckIP(value: String): SanityCheckResult {
        return if (!isValidIpv4Address(value)) {
            var errorMsg = ""
            val errorCode = -1
            if (value.isEmpty()) {
                errorMsg = "请输入IP地址"
            } else {
                errorMsg = "IP地址错误"
            }
            SanityCheckResult(errorCode, errorMsg)
        } else
            SanityCheckResult(0, "")
    }
    
    override fun sanityCheckMobilePhoneNumber(value: String): SanityCheckResult {
        
        return if (!isValidMobileNumber(value)) {
            var errorMsg = ""
            val errorCode = -1
            if (value.isEmpty()) {
                errorMsg = "请输入电话号码"
            } else {
                errorMsg = "请输入正确的电话号码"
            }
            SanityCheckResult(errorCode, errorMsg)
        } else
            SanityCheckResult(0, "")
    }
    
    override fun sanityCheckModifyOSDContent(value: String): SanityCheckResult {
        // OSD content reuses the SSID type with a 0 to 16 range, so empty input is within range.
        return sanityCheckEx(value, SanityCheckObject(InputStringType.SSID.ordinal, 0, 16))
    }
    
    override fun sanityCheckMusicPlayer(value: String): SanityCheckResult {
        return sanityCheckEx(value, SanityCheckObject(InputStringType.ANY_TYPE_NAME.ordinal, 1, 63))
    }
    
    override fun sanityCheckNetMask(value: String): SanityCheckResult {
        return placeholderNetMaskResult(value)
    }
    
    override fun sanityCheckNewAffirmPassword(newAffirmPwd: String, newPwd: String): SanityCheckResult {
        // Empty is checked before equality, so an empty confirmation reports missing input, not a
        // mismatch.
        return if (newAffirmPwd.isEmpty()) {
            // != compares String contents and is case-sensitive, so "Abc" against "abc" reports a
            // mismatch.
            SanityCheckResult(-1, "请输入新密码")
        } else if (newAffirmPwd != newPwd) {
            SanityCheckResult(-1, "密码不一致，请重新输入")
        } else
            SanityCheckResult(0, "")
    }
    
    override fun sanityCheckNewDevicePassword(value: String, min: Int, max: Int): SanityCheckResult {
        // The caller supplies the length range directly, unlike the fixed ranges of the other
        // password checks.
        return sanityCheckEx(value, SanityCheckObject(InputStringType.DEVICE_NEW_PASSWORD.ordinal, min, max))
    }
    
    fun sanityCheckOSDContent(value: String): SanityCheckResult {
        // Has no override, so it is reachable only through SanityCheckUtilImpl, not through the
        // interface type. Its arguments match sanityCheckFriendAlias.
        return sanityCheckEx(value, SanityCheckObject(InputStringType.DEVICE_NAME.ordinal, 0, 32))
    }
    
    override fun sanityCheckPort(value: String): SanityCheckResult {
        // "0" and "65536" both parse but fail the range check, so they get the "port error"
        // message rather than the "enter" prompt.
        return if (!isValidPort(value)) {
            var errorMsg = ""
            val errorCode = -1
            if (value.isEmpty()) {
                errorMsg = "请输入端口号"
            } else {
                errorMsg = "端口错误"
            }
            SanityCheckResult(errorCode, errorMsg)
        } else
            SanityCheckResult(0, "")
    
    }
    
    override fun sanityCheckRegisterAddress(value: String): SanityCheckResult {
        // Address reuses the SSID type with a 1 to 120 range, which matches the 120 limit in
        // getAddressErrorMsg.
        val errorInfo = sanityCheckEx(value, SanityCheckObject(InputStringType.SSID.ordinal, 1, 120))
        // Replaces the message with the address text for the code. Codes not listed leave it "".
        errorInfo.errorMsg = getAddressErrorMsg(errorInfo.errorCode)
        return errorInfo
    }
    
    override fun sanityCheckRegisterCompany(value: String): SanityCheckResult {
        // The minimum of 0 makes an empty company name fall within range.
        val errorInfo = sanityCheckEx(value, SanityCheckObject(InputStringType.ANY_TYPE_STRING.ordinal, 0, 50))
        errorInfo.errorMsg = getCompanyErrorMsg(errorInfo.errorCode)
        return errorInfo
    }
    
    override fun sanityCheckRegisterName(value: String): SanityCheckResult {
        val errorInfo = sanityCheckEx(value, SanityCheckObject(InputStringType.SSID.ordinal, 1, 50))
        errorInfo.errorMsg = getRegisterNameErrorMsg(errorInfo.errorCode)
        return errorInfo
    }
    
    override fun sanityCheckSSidString(value: String): SanityCheckResult {
        return sanityCheckEx(value, SanityCheckObject(InputStringType.SSID.ordinal, 1, 31))
    }
    
    override fun sanityCheckSecurityCode(value: String): SanityCheckResult {
        // Min and max are both 9, so only a 9-char value is within range.
        val errorInfo = sanityCheckEx(value, SanityCheckObject(InputStringType.SECURITY_CODE.ordinal, 9, 9))
        errorInfo.errorMsg = getSecurityCodeErrorMsg(errorInfo.errorCode)
        return errorInfo
    }
    
    override fun sanityCheckSocialSharePassword(value: String): SanityCheckResult {
        // Uses the device password type with a narrower 6 to 12 range than
        // sanityCheckDevicePassword's 6 to 32.
        return sanityCheckEx(value, SanityCheckObject(InputStringType.DEVICE_PASSWORD.ordinal, 6, 12))
    }
    
    override fun sanityCheckTaxPayer(value: String): SanityCheckResult {
        return if (!isValidTaxPayerId(value)) {
            var errorMsg = ""
            val errorCode = -1
            if (value.isEmpty()) {
                errorMsg = "请输入纳税人识别号"
            } else {
                val length = value.length
                // Repeats the length rule of isValidTaxPayerId, so a valid length here means the
                // chars were rejected. Keep the two in step.
                errorMsg = if (length == 15 || length == 18 || length == 20) {
                    "请输入正确的纳税人识别号"
                } else {
                    "请输入15位、18位或20位的纳税人识别号"
                }
            }
            SanityCheckResult(errorCode, errorMsg)
        } else
            SanityCheckResult(0, "")
    }
    
    override fun sanityCheckVerificationCode(value: String): SanityCheckResult {
        // Min and max are both 6, so only a 6-char code is within range.
        return sanityCheckEx(value, SanityCheckObject(InputStringType.VERIFICATION_CODE.ordinal, 6, 6))
    }
    
    override fun sanityCheckWifiName(value: String): SanityCheckResult {
        // Empty is checked first so it gets its own prompt, not the width message.
        if (value.isEmpty()) {
            val errorCode = -1
            val errorMsg = "请输入Wi-Fi名称"
            return SanityCheckResult(errorCode, errorMsg)
        }
        // The limit is on display width, not char count. Example: 11 Chinese chars give 33 and
        // fail, while 10 give 30 and pass.
        if (calcDisplayWidth(value) > 32) {
            val errorCode = -1
            val errorMsg = "最多输入32个字符，1个中文字符算3个字符"
            return SanityCheckResult(errorCode, errorMsg)
        }
        // A width of exactly 32 passes. Example: "Wi-Fi" plus 9 Chinese chars is 5 + 27 = 32.
        return SanityCheckResult(0, "")
    }
    
    override fun sanityCheckWlanDefaultAp(value: String): SanityCheckResult {
        val errorInfo = sanityCheckEx(value, SanityCheckObject(InputStringType.WIRELESS_PASSWORD.ordinal, 8, 63))
        // After the replacement, code 0 keeps "", while codes 3 to 5 would bring strength text on
        // a passing result.
        errorInfo.errorMsg = getPasswordStrengthErrorMsg(errorInfo.errorCode)
        return errorInfo
    }
}
