/*
 * Shows a form for identity and bank card details, fills it from any existing binding, and submits
 * it through BindBankCardViewModel. initView labels each row and wires its clicks,
 * observeViewModel mirrors the view model's live data onto the views, and fetchData runs last.
 * fetchData loads the area list before it asks for the saved binding, so stored province and city
 * ids can be turned into picker positions. The date pickers write into the view model, while the
 * area picker fills the province and city fields held here. bindBank reads the views and those id
 * fields back into one CertificationInfo.
 */
package com.evsatro.activity

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Typeface
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import com.bigkoo.pickerview.R
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.contrarywind.view.WheelView
import com.example.runfastpeisong.databinding.ActivityBindBankCardBinding
import com.evsatro.activity.viewModel.BindBankCardViewModel
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.bean.ProvinceJsonBean
import com.evsatro.model.CertificationInfo
import com.evsatro.pop.CommonTipsPop
import com.evsatro.util.CommonUtils
import com.evsatro.util.EmojiFilter
import com.evsatro.util.drawableResources
import com.evsatro.util.throttleClicks
import com.zhy.http.okhttp.OkHttpUtils
import java.text.SimpleDateFormat
import org.jaaksi.pickerview.picker.TimePicker

/**
 * Description: 银行卡绑定
 */
class BindBankCardActivity : BaseViewBindActivity<ActivityBindBankCardBinding>() {

    private val vm by viewModels<BindBankCardViewModel>()

    /**
     * Holds a single ID type, so the stored certificate type is the index into this list: "0" maps
     * to the only entry, and an unmatched label gives -1.
     */
    private val idTypeList = arrayListOf("身份证")

    /**
     * Built on first use; the chosen index picks a label from idTypeList and writes it straight
     * into the row, not into the view model.
     */
    private val idTypeOptionsPickerView: OptionsPickerView<String> by lazy {
        OptionsPickerBuilder(this,
            OnOptionsSelectListener { options1: Int, options2: Int, options3: Int, v: View? ->
                binding.itemIdType.tvValue.text = idTypeList[options1]
            }).isRestoreItem(true).setCancelColor(Color.parseColor("#FFAFAFAF"))
            .setSubmitColor(Color.parseColor("#FF1F93FF"))
            .setTitleColor(Color.parseColor("#FF333333")).setSubCalSize(14).setOutSideCancelable(false)
            .setTopBarBg(drawableResources(R.drawable.bg_corner_8dp_white_top))
            .setDividerType(WheelView.DividerType.ROUNDED_RECTANGLE).setItemVisibleCount(12)
            .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)).setLineSpacingMultiplier(2f).build()
    }

    /**
     * These three lists are read from the view model on first access and kept from then on.
     * cityNameItems supplies the picker's labels and cityItems supplies ids at the same
     * [province][city] positions, so the two must stay parallel.
     */
    private val provinceItems: List<ProvinceJsonBean> by lazy {
        vm.provinceItems
    }

    private val cityNameItems: List<List<String>> by lazy {
        vm.cityNameItems
    }

    private val cityItems: List<List<ProvinceJsonBean.CityBean>> by lazy {
        vm.cityItems
    }

    /**
     * Province and city positions found by setBankAddress; they keep their last values between
     * calls and start at 0.
     */
    private var provinceTag = 0

    private var cityTag = 0

    private var strProvince: String = ""

    private var strCity: String = ""

    /**
     * Ids sent on submit, set only by the area picker or by setBankAddress; they stay empty if
     * neither has run.
     */
    private var provinceId: String = ""

    private var cityId: String = ""

    /**
     * options1 indexes the province and options2 indexes that province's city. Both the display
     * text and the ids come from the same two indexes, so the label and the submitted ids always
     * describe one pair.
     */
    private val addressOptionsPickerView: OptionsPickerView<String> by lazy {
        OptionsPickerBuilder(this,
            OnOptionsSelectListener { options1: Int, options2: Int, options3: Int, v: View? ->

                strProvince = provinceItems[options1].pickerViewText.toString()
                strCity = cityItems[options1][options2].name.toString()
                provinceId = provinceItems[options1].id.toString()
                cityId = cityItems[options1][options2].id.toString()
                binding.itemBankAddress.tvValue.text =
                    String.format("%s - %s", strProvince, strCity)
            }).isRestoreItem(true).setCancelColor(Color.parseColor("#FFAFAFAF"))
            .setSubmitColor(Color.parseColor("#FF1F93FF"))
            .setTitleColor(Color.parseColor("#FF333333")).setSubCalSize(14).setOutSideCancelable(false)
            .setTopBarBg(drawableResources(R.drawable.bg_corner_8dp_white_top)).setItemVisibleCount(12)
            .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)).setLineSpacingMultiplier(2f).build()
    }

    /**
     * Formats picked dates as a four-digit year, then month and day, joined by hyphens; the same
     * text is what gets submitted.
     */
    private val df = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Start dates may lie up to 65 spans of 366 days in the past: 86,400,000 ms × 366 × 65 =
     * 2,055,456,000,000 ms. The 1000L literal keeps the product in Long arithmetic.
     */
    private val startTimePicker: TimePicker by lazy {
        TimePicker.Builder(this, 7,
            TimePicker.OnTimeSelectListener { timePicker, date ->
                val str = df.format(date)
                vm.setStartTime(str)
            }).setRangDate(System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 366 * 65,
            System.currentTimeMillis())   //设置时间选择器的可选范围
            .setSelectedDate(System.currentTimeMillis())  //设置时间选择器的当前时间
            .create()
    }

    /**
     * Expiry dates run from now to 20 spans of 366 days ahead (632,448,000,000 ms), and the choice
     * goes into the view model's expire time.
     */
    private val expireTimePicker: TimePicker by lazy {
        TimePicker.Builder(this, 7,
            TimePicker.OnTimeSelectListener { timePicker, date ->
                val str = df.format(date)
                vm.setExpireTime(str)
            }).setRangDate(System.currentTimeMillis(),
            System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 366 * 20)
            .setSelectedDate(System.currentTimeMillis())
            .create()
    }

    /**
     * Dialog choices for the expiry row; position 0 stores the long-term text and position 1 opens
     * expireTimePicker.
     */
    val btns = arrayOf("长期有效", "选择日期")

    override fun getViewBinding(inflater: LayoutInflater): ActivityBindBankCardBinding =
        ActivityBindBankCardBinding.inflate(inflater)

    override fun initView() {
        idTypeOptionsPickerView.setPicker(idTypeList)

        binding.rlHeader.apply {
            tvTitle.text = "收款设置"
            btnBack.throttleClicks {
                finish()
            }
        }

        binding.itemName.apply {
            tvLabel.text = "姓名"
            etInput.hint = "请输入姓名"
            etInput.filters = arrayOf(EmojiFilter())
        }
        binding.itemIdType.apply {
            tvLabel.text = "证件类型"
            tvValue.hint = "请选择证件类型"
            root.throttleClicks {
                idTypeOptionsPickerView.show()
            }
        }
        binding.itemIdNumber.apply {
            tvLabel.text = "证件号码"
            etInput.hint = "请输入证件号码"
            // Gives a text keyboard so letters can be typed, and the filter caps the number at 18
            // characters.
            etInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            etInput.filters =
                arrayOf(InputFilter.LengthFilter(18), EmojiFilter())
        }

        binding.tvStartTime.throttleClicks {
            startTimePicker.show()
        }

        binding.tvExpireTime.text = binding.tvExpireTime.text.ifEmpty { "长期有效" }
        binding.tvExpireTime.throttleClicks {
            // The chosen position decides the action, and the dialog is closed by hand after
            // either branch.
            AlertDialog.Builder(this).setItems(btns) { dialogInterface, position ->
                when (position) {
                    0 -> {
                        vm.setExpireTime("长期有效")
                    }
                    1 -> {
                        expireTimePicker.show()
                    }
                }
                dialogInterface.dismiss()
            }.show()
        }

        binding.itemBankName.apply {
            tvLabel.text = "银行卡户名"
            etInput.hint = "请输入银行卡户名"
            etInput.filters = arrayOf(EmojiFilter())
        }

        binding.itemBankNumber.apply {
            tvLabel.text = "银行卡号"
            etInput.hint = "请输入银行卡卡号"
            etInput.inputType = InputType.TYPE_CLASS_NUMBER
            etInput.filters = arrayOf(EmojiFilter())
        }

        binding.itemBankAddress.apply {
            tvLabel.text = "开户银行所在地区"
            tvValue.hint = "请选择省 市"
            root.throttleClicks {
                // The picker gets its data only in fetchData's callback, so all three lists must
                // be non-empty before it opens; otherwise a toast is shown.
                if (provinceItems.isNotEmpty() && cityItems.isNotEmpty() && cityNameItems.isNotEmpty()) {
                    addressOptionsPickerView.show()
                } else {
                    CommonUtils.toast("数据异常")
                }
            }
        }

        binding.itemBankPhoneNumber.apply {
            tvLabel.text = "银行卡预留手机号"
            etInput.hint = "请输入手机号"
            etInput.inputType = InputType.TYPE_CLASS_NUMBER
            // Phone input takes digits only, capped at 15 characters.
            etInput.filters =
                arrayOf(InputFilter.LengthFilter(15), EmojiFilter())
        }

        binding.btnSubmit.throttleClicks {
            bindBank()
        }

        // Observers are registered before fetchData starts loading, so results from those requests
        // reach the views.
        observeViewModel()

        fetchData()
    }


    private fun observeViewModel() {
        // The title comes from bindStatus at the moment the message arrives: "1" gives the success
        // title, and only that title closes the screen on confirm. Any other status gives an empty
        // title.
        vm.bindResultMsg.observe(this) { msg ->
            val title = when (vm.bindStatus.value) {
                "0" -> "绑定失败"
                "1" -> "绑定成功"
                "2" -> "修改失败"
                else -> ""
            }
            CommonTipsPop(
                this,
                title,
                msg,
                title == "绑定成功",
                "确定",
                null,
                {
                    if (title == "绑定成功") {
                        finish()
                    }
                }
            ).show()
        }
        vm.showLoading.observe(this) { show -> if (show) showProgressDialog() else dismissProgressDialog() }
        vm.bindStatus.observe(this) {
            if (it == "1") {
                binding.btnSubmit.text = "修改绑定"
            }
        }
        // A start time of "0" is replaced by the long-term text in the view model, so the row
        // shows that text rather than the raw value.
        vm.startTime.observe(this) {
            if (it == "0") {
                vm.setStartTime("长期有效")
            }
            binding.tvStartTime.text = it
        }
        vm.expireTime.observe(this) {
            if (it == "0") {
                vm.setExpireTime("长期有效")
            }
            binding.tvExpireTime.text = it
        }

        vm.certificationInfo.observe(this) {
            binding.itemName.etInput.setText(it.accountName)
            // A null certType falls back to index 0. A value outside idTypeList's range would
            // throw here.
            binding.itemIdType.tvValue.text = idTypeList[it.certType?.toInt() ?: 0]
            binding.itemIdNumber.etInput.setText(it.certNo)
            binding.tvStartTime.text = it.validityStartTime
            // A "-1" end time is shown as the long-term text, and bindBank turns that text back
            // into "-1". This keeps the round trip stable.
            binding.tvExpireTime.text = if (it.validityEndTime == "-1") "长期有效" else it.validityEndTime
            binding.itemBankName.etInput.setText(it.cardUserName)
            binding.itemBankNumber.etInput.setText(it.cardNo)
            if (!it.cardProvince.isNullOrEmpty()) {
                // Stored province and city can be mapped only when the area lists are loaded;
                // otherwise the address row stays blank.
                if (!it.cardCity.isNullOrEmpty() && provinceItems.isNotEmpty() && cityItems.isNotEmpty()
                    && cityNameItems.isNotEmpty()
                ) {
                    setBankAddress(it.cardProvince, it.cardCity)
                }
            }
            binding.itemBankPhoneNumber.etInput.setText(it.telephone)
        }
    }

    /**
     * Finds positions by id and not by name. The province loop has no break, so the last match
     * wins, and with no match provinceTag keeps its previous value. The city loop stops at the
     * first match. For example, province id matching item 3 and city id matching child 1 give
     * provinceTag 3 and cityTag 1. The picker is then preselected at (3, 1).
     */
    private fun setBankAddress(province: String?, city: String?) {
        for (item in provinceItems) {
            if (province == item.id) {
                provinceTag = provinceItems.indexOf(item)
            }
        }
        // City positions are looked up in the province's children but read back from cityItems, so
        // both lists must share order.
        val cities = provinceItems[provinceTag].children
        for (item in cities) {
            if (city == item.id) {
                cityTag = cities.indexOf(item)
                break
            }
        }
        strProvince = provinceItems[provinceTag].pickerViewText
        strCity = cityItems[provinceTag][cityTag].name
        provinceId = provinceItems[provinceTag].id
        cityId = cityItems[provinceTag][cityTag].id
        binding.itemBankAddress.tvValue.text =
            String.format("%s - %s", strProvince, strCity)
        addressOptionsPickerView.setSelectOptions(provinceTag, cityTag)
    }

    private fun fetchData() {
        // A missing extra becomes an empty status, which gives an empty dialog title later.
        vm.setBindStatus(intent.getStringExtra("bindStatus") ?: "")
        // The picker data is set, and the saved binding fetched, only after the area list has
        // loaded. This lets the certificationInfo observer find provinces and cities.
        vm.getArea {
            addressOptionsPickerView.setPicker(provinceItems, cityNameItems)
            vm.getBindBankInfo()
        }
    }


    private fun bindBank() {
        // Every text field is trimmed. An unselected ID type is not in idTypeList, so indexOf
        // yields "-1", and the long-term expiry text is sent as "-1".
        val bankInfo = CertificationInfo(
            binding.itemName.etInput.text.toString().trim(),
            idTypeList.indexOf(binding.itemIdType.tvValue.text.toString().trim()).toString(),
            binding.itemIdNumber.etInput.text.toString().trim(),
            binding.tvStartTime.text.toString().trim(),
            if (binding.tvExpireTime.text.toString().trim() == "长期有效") "-1" else binding.tvExpireTime.text.toString()
                .trim(),
            binding.itemBankName.etInput.text.toString().trim(),
            binding.itemBankNumber.etInput.text.toString().trim(),
            provinceId,
            cityId,
            binding.itemBankPhoneNumber.etInput.text.toString()
                .trim()
        )
        // check returns a message to show, and an empty message lets the submit go ahead.
        val validMsg = bankInfo.check()
        if (validMsg.isNotEmpty()) {
            CommonUtils.toast(validMsg)
            return
        }
        vm.bindBank(bankInfo)
    }

    override fun onDestroy() {
        // Cancels OkHttpUtils requests tagged with this class before the activity is torn down.
        OkHttpUtils.getInstance().cancelTag(javaClass)
        super.onDestroy()
        vm.bindResultMsg.removeObservers(this)
        vm.showLoading.removeObservers(this)
        vm.startTime.removeObservers(this)
        vm.expireTime.removeObservers(this)
        vm.bindStatus.removeObservers(this)
        vm.certificationInfo.removeObservers(this)
    }
}
