/*
 * Holds account-holder, identity-document, bank-card and phone details, read and written by Gson
 * under snake_case keys. check() tests the fields in a fixed order and returns the first prompt
 * message that applies, or an empty string when every test passes. toMap() uses the same key names
 * for ten fields and leaves out the two province and city display names.
 */
package com.evsatro.model

import com.google.gson.annotations.SerializedName

data class CertificationInfo(
    @SerializedName("account_name") val accountName: String? = "",//用户名
    @SerializedName("cert_type") val certType: String? = "",// 证件类型
    @SerializedName("cert_no") val certNo: String? = "", //证件编号
    @SerializedName("validite_start_time") val validityStartTime: String? = "",
    @SerializedName("validite_end_time") val validityEndTime: String? = "",
    @SerializedName("card_user_name") val cardUserName: String? = "",
    @SerializedName("card_no") val cardNo: String? = "",
    @SerializedName("card_province") val cardProvince: String? = "",
    @SerializedName("card_city") val cardCity: String? = "",
    @SerializedName("tel") val telephone: String? = "",
    @SerializedName("card_province_name") val cardProvinceName: String? = "",
    @SerializedName("card_city_name") val cardCityName: String? = ""
) {

    fun toMap(): Map<String, String?> = mapOf(
        "account_name" to accountName,
        "cert_type" to certType,
        "cert_no" to certNo,
        "validite_start_time" to validityStartTime,
        "validite_end_time" to validityEndTime,
        "card_user_name" to cardUserName,
        "card_no" to cardNo,
        "card_province" to cardProvince,
        "card_city" to cardCity,
        "tel" to telephone
    )

    /**
     * Only the first matching branch counts, so an empty account name hides every later error.
     */
    fun check(): String = when {
        accountName.isNullOrEmpty() -> "请输入开户名"
        certType.isNullOrEmpty() -> "请选择证件类型"
        certNo.isNullOrEmpty() -> "请输入证件号码"
        !isValidIdCard(certNo) -> "请检查证件号码"
        validityStartTime.isNullOrEmpty() || validityEndTime.isNullOrEmpty() -> "请选择证件有效期"
        cardUserName.isNullOrEmpty() -> "请输入持卡人姓名"
        cardNo.isNullOrEmpty() -> "请仔细核对银行卡号"
        cardProvince.isNullOrEmpty() -> "请选择银行卡开户行所在省份"
        cardCity.isNullOrEmpty() -> "请选择银行卡开户行所在市"
        telephone.isNullOrEmpty() -> "请输入手机号"
        // Only the length is checked: "123456" fails, while "1234567" passes.
        telephone.length < 7 -> "请检查手机号格式是否正确"
        // An exact, case-sensitive string comparison, reached only when both names are non-empty.
        accountName != cardUserName -> "银行卡户名和姓名不一致"
        else -> ""
    }

    // Luhn checksum over a 16-19 digit card number
    fun isValidBankCard(cardNo: String): Boolean {
        if (cardNo.length !in 16..19 || !cardNo.matches(Regex("^[0-9]+$"))) {
            return false
        }

        val digits = cardNo.map { it.toString().toInt() }
        val sum = digits
            .reversed()
            .mapIndexed { index, digit ->
                if ((index + 1) % 2 == 0) {
                    val doubled = digit * 2
                    // For example, 7 doubles to 14, which becomes 5, the sum of its digits.
                    if (doubled > 9) doubled - 9 else doubled
                } else {
                    digit
                }
            }
            .sum()

        return sum % 10 == 0
    }

    private fun isValidPhoneNumber(phone: String): Boolean {
        // Matches 11 digits that start with 1 and have one of the listed second and third digits.
        val regex = Regex("^1(3[0-9]|4[5-9]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$")
        return regex.matches(phone)
    }

    fun isValidIdCard(id: String): Boolean {
        // Accepts 15 digits, or 17 digits followed by a digit or X; uppercasing lets a lowercase x
        // pass too.
        return Regex("^\\d{15}$|^\\d{17}[0-9X]$").matches(id.uppercase())
    }
}
