/*
 * Checks that check returns an empty string for a complete form. For each broken field it must
 * return that field's message, each case using a copy of the valid form with one field changed.
 */
package com.evsatro.model

import org.junit.Assert.assertEquals
import org.junit.Test

class CertificationInfoTest {
    private val valid = CertificationInfo(
        "张三", "0", "44030119900101123X", "2020-01-01", "-1", "张三", "6222020200112233445", "440000", "440300",
        "13800138000"
    )

    @Test
    fun checkNamesTheFirstFieldThatFailsAndPassesACompleteForm() {
        assertEquals("", valid.check())
        assertEquals("请输入开户名", valid.copy(accountName = "").check())
        assertEquals("请检查证件号码", valid.copy(certNo = "4403011990").check())
        assertEquals("请选择证件有效期", valid.copy(validityEndTime = "").check())
        assertEquals("请选择银行卡开户行所在市", valid.copy(cardCity = "").check())
        assertEquals("请检查手机号格式是否正确", valid.copy(telephone = "138").check())
        // A card user name that differs from the holder's name fails, even though every field is
        // filled.
        assertEquals("银行卡户名和姓名不一致", valid.copy(cardUserName = "李四").check())
    }
}
