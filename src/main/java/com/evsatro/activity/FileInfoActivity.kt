/*
 * Loads the courier's file from the server and builds one editable row per field, then sends all
 * rows back on save. createViews turns the response into InputView rows for type "1" and
 * UploadPicView rows for type "2", followed by a save button. save reads the data back from those
 * same child views in on-screen order, refuses to send if any field_value is empty, and after a
 * successful post calls getFiles again to rebuild the screen. The attestation value stored by
 * createViews is shared with every row and decides whether save may proceed.
 */
package com.evsatro.activity

import android.app.AlertDialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityFileInfoBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.util.CommonUtils
import com.evsatro.views.InputView
import com.evsatro.views.UploadPicView
import com.zhy.http.okhttp.OkHttpUtils

import okhttp3.Call

class FileInfoActivity : BaseViewBindActivity<ActivityFileInfoBinding>() {

    /**
     * Filled by createViews from each response; "2" blocks saving and the value is also handed to
     * every row.
     */
    private var attestation = "" //认证状态

    override fun getViewBinding(inflater: LayoutInflater): ActivityFileInfoBinding {
        return ActivityFileInfoBinding.inflate(inflater)
    }

    override fun initView() {
        binding.head.btnBack.setOnClickListener {
            finish()
        }
        binding.head.tvTitle.text = "档案信息"
        getFiles()
    }

    /**
     * 获取档案资料
     */
    private fun getFiles() {
        // Dismissed in both callbacks, so the dialog closes on success, server error or network
        // failure.
        showProgressDialog()
        OkHttpUtils.get().url(UrlConstants.GET_COURIER_FILE)
                .headers(CommonUtils.getHeader()).tag(FileInfoActivity::class.java).build()
                .execute(object : JSONCallBack() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        dismissProgressDialog()
                        CommonUtils.toast("网络异常")
                    }

                    override fun onResponse(response: JSONObject?, id: Int) {
                        dismissProgressDialog()
                        // A null body is reported the same way as a network failure.
                        if (response == null) {
                            CommonUtils.toast("网络异常")
                        } else if (response.getIntValue("code") != 200) {
                            CommonUtils.toast(response.getString("message"))
                        } else {
                            createViews(response.getString("data"))
                        }
                    }
                })
    }

    /**
     * 根据后台返回后的档案信息数据
     * 生成对应的view
     * */
    private fun createViews(data: String) {
        // Cleared first because getFiles runs again after each save, and otherwise the rows and
        // button would be added twice.
        binding.llContent.removeAllViews()
        val `object` = JSON.parseObject(data)
        attestation = `object`.getString("attestation")
        val list = `object`.getJSONArray("list")
        for (i in 0 until list.size) {
            val jsonObject = list.getJSONObject(i)
            // Only types "1" and "2" produce a row; entries of any other type are skipped and are
            // never sent on save.
            if (jsonObject.getString("type") == "1") {
                val inputView = InputView(this)
                inputView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                inputView.setData(attestation, jsonObject.getString("id"), jsonObject.getString("field_id"),
                        jsonObject.getString("field_name"), jsonObject.getString("field_value"))
                binding.llContent.addView(inputView)
            }
            if (jsonObject.getString("type") == "2") {
                val pickView = UploadPicView(this)
                pickView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                pickView.setData(attestation, jsonObject.getString("id"), jsonObject.getString("field_id"),
                        jsonObject.getString("field_name"), jsonObject.getString("field_value"))
                binding.llContent.addView(pickView)
            }
        }
        // Inflated without a parent, so layout_ attributes on the button's root are not applied;
        // it is added last, after all field rows.
        val btnSave = LayoutInflater.from(this).inflate(R.layout.button_save, null) as Button
        btnSave.setOnClickListener { save() }
        binding.llContent.addView(btnSave)
    }

    /**
     * 保存数据
     * */
    private fun save() {
        // Checked before any row is read, so an attested file never reaches the network.
        if (attestation == "2") {
            CommonUtils.toast("已认证，无法修改")
            return
        }
        val jsonArray = JSONArray()
        // Walks the children in display order; the save button is neither row type and is passed
        // over.
        for (i in 0 until binding.llContent.childCount) {
            if (binding.llContent.getChildAt(i) is InputView) {
                val inputView = binding.llContent.getChildAt(i) as InputView
                val data = inputView.data
                // The first empty field_value stops the whole save with a dialog, and nothing is
                // posted even if earlier rows were filled in.
                if (TextUtils.isEmpty(data.getString("field_value"))) {
                    val builder = AlertDialog.Builder(this)
                    builder.setMessage("请先将信息填写完整才能保存").setPositiveButton("确定") {
                        dialog, _ ->
                        dialog.dismiss()
                    }.show()
                    return
                }
                jsonArray.add(data)
            }
            if (binding.llContent.getChildAt(i) is UploadPicView) {
                val pickView = binding.llContent.getChildAt(i) as UploadPicView
                val data = pickView.data
                if (TextUtils.isEmpty(data.getString("field_value"))) {
                    val builder = AlertDialog.Builder(this)
                    builder.setMessage("请先将信息填写完整才能保存").setPositiveButton("确定") { dialog, _ -> dialog.dismiss() }.show()
                    return
                }
                jsonArray.add(data)
            }
        }
        showProgressDialog()
        // All rows travel as a single "content" parameter holding the JSON array text, e.g. two
        // rows give "[{...},{...}]".
        OkHttpUtils.post().url(UrlConstants.INSERT_COURIER_FILE)
                .addParams("content", jsonArray.toJSONString()).headers(CommonUtils.getHeader()).tag(FileInfoActivity::class.java)
                .build().execute(object : JSONCallBack() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        dismissProgressDialog()
                        CommonUtils.toast("网络异常")
                    }

                    override fun onResponse(response: JSONObject?, id: Int) {
                        dismissProgressDialog()
                        if (response == null) {
                            CommonUtils.toast("网络异常")
                        } else if (response.getIntValue("code") != 200) {
                            CommonUtils.toast(response.getString("message"))
                        } else {
                            CommonUtils.toast("保存成功")
                            // Reloads from the server so the rows and attestation reflect what was
                            // saved.
                            getFiles()
                        }
                    }
                })
    }
}
