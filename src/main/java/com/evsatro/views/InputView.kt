package com.evsatro.views

import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONObject

/**
 * One text field of the file form (档案信息): its name and an input, read-only once the file is certified ("2").
 */
class InputView(context: Context) : LinearLayout(context) {
    private val tvName = TextView(context)
    private val etValue = EditText(context)
    private var id: String? = null
    private var fieldId: String? = null
    private var fieldName: String? = null

    /** The field as INSERT_COURIER_FILE takes it, with the text typed now. */
    val data: JSONObject
        get() = JSONObject().fluentPut("id", id).fluentPut("field_id", fieldId)
            .fluentPut("field_name", fieldName).fluentPut("field_value", etValue.text.toString().trim())

    init {
        orientation = VERTICAL
        addView(tvName)
        addView(etValue, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setData(attestation: String?, id: String?, fieldId: String?, fieldName: String?, fieldValue: String?) {
        this.id = id
        this.fieldId = fieldId
        this.fieldName = fieldName
        tvName.text = fieldName
        etValue.hint = "请输入$fieldName"
        etValue.setText(fieldValue)
        etValue.isEnabled = attestation != "2"
    }
}
