/*
 * Shows and edits the signed-in courier's profile: avatar, nickname, sex, phone, region, common
 * address and certification status, then posts the changes to the server. Data starts in the
 * shared GlobalVariables user. If that user is absent, getInfo fetches it and calls loadUserInfo
 * again. The province/city/area tables are also shared, and getArea fills them only when they are
 * empty. setAddress then maps the user's stored region ids to picker indices. EventBus delivers
 * the chosen map address and the new avatar back here. save sends everything and, on success,
 * onHttpRequest closes the screen.
 */
package com.evsatro.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.runfastpeisong.R;
import com.evsatro.base.BaseActivity;
import com.evsatro.bean.ProvinceJsonBean;
import com.evsatro.global.GlobalVariables;
import com.evsatro.http.HttpMethod;
import com.evsatro.http.JSONCallBack;
import com.evsatro.http.UrlConstants;
import com.evsatro.image.ImageLoader;
import com.evsatro.model.MessageEvent;
import com.evsatro.model.User;
import com.evsatro.pic.ChoosePic;
import com.evsatro.searchAddress.MapSearchAddressActivity;
import com.evsatro.util.CommonFuncKt;
import com.evsatro.util.CommonUtils;
import com.evsatro.util.SharedPreferenceUtil;
import com.evsatro.util.StringUtilsKt;
import com.evsatro.util.ViewKt;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Snapshot of GlobalVariables.INSTANCE.getUser(), taken in loadUserInfo once the user exists.
     */
    private User user;
    private TextView tvTitle, tvFileInfo, tvSex, tvTel, tvCommonAddress, tvIsBinding, tvTest;
    private CircleImageView ivAvatar;
    private ImageView ivSex;
    private Button btnSave;
    private ImageButton btnBack;
    private CardView cardFileInfo;
    private EditText etNickName;
    /**
     * Form state that save sends. The text fields start empty so isEmpty checks work. The three
     * ids start null and are set only by the picker callback or by setAddress.
     */
    private String user_name = "", tel = "", address = "", tag = "", sex = "", avatarUrl = "", strProvince = "", strCity = "", strCounty = "",
            provinceId, cityId, countyId;
    private ChoosePic mChoosePic;
    /**
     * Request flag passed to doHttp in save and matched again in onHttpRequest, so the two values
     * must stay equal.
     */
    private final int UPDATE_COURIER = 1;
    /**
     * These getters read the region tables shared through GlobalVariables. cityItems[p][c] and
     * areaItems[p][c][a] are indexed by the same picker positions as provinceItems[p], and the
     * name lists run in parallel to them.
     */
    private List<ProvinceJsonBean> getProvinceItems() {
        return GlobalVariables.INSTANCE.getProvinceItems();
    }
    private List<List<ProvinceJsonBean.CityBean>> getCityItems() {
        return GlobalVariables.INSTANCE.getCityItems();
    }
    private List<List<String>> getCityNameItems() {
        return GlobalVariables.INSTANCE.getCityNameItems();
    }
    private List<List<List<ProvinceJsonBean.Area>>> getAreaItems() {
        return GlobalVariables.INSTANCE.getAreaItems();
    }
    private List<List<List<String>>> getAreaNameItems() {
        return GlobalVariables.INSTANCE.getAreaNameItems();
    }
    private OptionsPickerView optionsPickerView;
    /**
     * Picker indices worked out by setAddress from the user's saved region ids, later given to
     * setSelectOptions.
     */
    private int provinceTag,cityTag,countyTag;
    private boolean isone = false;

    @Override
    protected void initView() {
        // Registers both @Subscribe handlers below. onDestroy unregisters them.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_personal_info);
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        ivAvatar = findViewById(R.id.iv_avatar);
        ivAvatar.setOnClickListener(this);
        etNickName = findViewById(R.id.et_nick_name);
        tvSex = findViewById(R.id.tv_sex);
        ivSex = findViewById(R.id.iv_sex);
        tvTel = findViewById(R.id.tv_tel);
        tvCommonAddress = findViewById(R.id.tv_common_address);
        tvCommonAddress.setOnClickListener(this);
        tvIsBinding = findViewById(R.id.tv_is_binding);
        cardFileInfo = findViewById(R.id.card_file_info);
        cardFileInfo.setOnClickListener(this);
        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        tvFileInfo = findViewById(R.id.tv_file_info);
        tvTitle.setText("编辑资料");
        tvTest = findViewById(R.id.tvTest);
        //省市区选择器
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            strProvince = getProvinceItems().get(options1).getPickerViewText();
            // The callback gets the three wheel positions and reads the same indices from the
            // shared tables. For example, options (2, 0, 1) gives provinceItems[2],
            // cityItems[2][0] and areaItems[2][0][1]. Names go to the str* fields and ids go to
            // the *Id fields used by save.
            strCity = getCityItems().get(options1).get(options2).getName();
            strCounty = getAreaItems().get(options1).get(options2).get(options3).getName();
            provinceId = GlobalVariables.INSTANCE.getProvinceItems().get(options1).getId();
            cityId = getCityItems().get(options1).get(options2).getId();
            countyId = getAreaItems().get(options1).get(options2).get(options3).getId();
            tvTest.setText(getProvinceItems().get(options1).getPickerViewText()
                    + "-" + getCityItems().get(options1).get(options2).getName()
                    + "-" + getAreaItems().get(options1).get(options2).get(options3).getName());
        }).isRestoreItem(true)
                .setCancelColor(Color.parseColor("#FFAFAFAF"))
                .setSubmitColor(Color.parseColor("#FF1F93FF"))
                .setTitleColor(Color.parseColor("#FF333333"))
                .setTitleBgColor(Color.WHITE)
                .setSubCalSize(16)
                .setOutSideCancelable(false)
                .setTitleSize(16)
                .setItemVisibleCount(12)//显示多少个item
                .setLineSpacingMultiplier(2.f)
                .setTitleText("选择地址");
        // The picker is built empty. Its data is supplied later by setAddress through setPicker,
        // so it must not be shown before the region tables load.
        optionsPickerView = builder.build();
        tvTest.setOnClickListener(v -> {
            if (!getProvinceItems().isEmpty()) optionsPickerView.show();
        });
    }

    @Override
    protected void initVariables() {
        // Picks and uploads the avatar. Its results come in through onActivityResult, and a
        // setAvatar event carries the resulting URL.
        mChoosePic = new ChoosePic(this, UrlConstants.UPLOAD_IMG, "user", 0);
    }

    @Override
    protected void fetchData() {
        // loadUserInfo may set off getInfo and getArea. getFiles runs alongside them and only
        // updates the certification card.
        loadUserInfo();
        getFiles();
    }
    /**
     * Downloads the region tree and flattens it into the shared parallel lists the picker needs,
     * then applies the user's saved region. Errors (with a toast) and non-200 codes leave the
     * tables empty, so the picker stays without data and is not shown.
     */
    private void getArea(){
        OkHttpUtils.get()
                .url(UrlConstants.NEW_GET_AREA_INFO)
                .headers(CommonUtils.getHeader())
                .tag(PersonalInfoActivity.class)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback(){
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CommonUtils.toast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // Any response other than code 200 is ignored. Parse errors are caught
                            // below and only printed.
                            if (json.getInt("code") == 200) {
                                ArrayList<ProvinceJsonBean> provinceItems = new ArrayList<>();
                                JSONArray array = json.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    ProvinceJsonBean province = GlobalVariables.INSTANCE.getGson().fromJson(array.get(i).toString(), ProvinceJsonBean.class);
                                    provinceItems.add(province);
                                }
                                // Provinces are replaced through a setter, but the city and area
                                // lists below are appended to the existing shared lists.
                                // loadUserInfo only calls this method when those lists are empty.
                                GlobalVariables.INSTANCE.setProvinceItems(provinceItems);
                                for (ProvinceJsonBean province : provinceItems) {
                                    ArrayList<ProvinceJsonBean.CityBean> cityItems = new ArrayList<>();
                                    ArrayList<String> cityNameItems = new ArrayList<>();
                                    ArrayList<List<ProvinceJsonBean.Area>> areaItems = new ArrayList<>();
                                    ArrayList<List<String>> areaNameItems = new ArrayList<>();
                                    for (ProvinceJsonBean.CityBean city : province.getChildren()) {
                                        cityItems.add(city);
                                        cityNameItems.add(city.getName());
                                        ArrayList<ProvinceJsonBean.Area> areas = new ArrayList<>();
                                        ArrayList<String> areaNames = new ArrayList<>();
                                        // A city without districts still gets one blank Area and
                                        // an empty name. That keeps the third wheel at one row and
                                        // index 0 valid. With it, areaItems[p][c].get(0) works in
                                        // the picker callback and in setAddress.
                                        if (city.getChildren() == null || city.getChildren().isEmpty()) {
                                            areas.add(new ProvinceJsonBean.Area());
                                            areaNames.add("");
                                        }else {
                                            for (ProvinceJsonBean.Area a : city.getChildren()) {
                                                areas.add(a);
                                                areaNames.add(a.getName());
                                            }
                                        }
                                        areaItems.add(areas);
                                        areaNameItems.add(areaNames);
                                    }
                                    GlobalVariables.INSTANCE.getCityItems().add(cityItems);
                                    GlobalVariables.INSTANCE.getAreaItems().add(areaItems);
                                    GlobalVariables.INSTANCE.getCityNameItems().add(cityNameItems);
                                    GlobalVariables.INSTANCE.getAreaNameItems().add(areaNameItems);
                                }
                                // Applied only after every table is filled, because setAddress
                                // indexes into all of them.
                                setAddress();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取配送员是否需要配置认证信息
     */
    private void getFiles() {
        // The progress dialog is dismissed on every path below, including the error and non-200
        // paths.
        showProgressDialog();
        OkHttpUtils.get()
                .url(UrlConstants.GET_COURIER_FILE)
                .headers(CommonUtils.getHeader())
                .tag(PersonalInfoActivity.class)
                .build()
                .execute(new JSONCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        CommonUtils.toast("网络异常");
                    }

                    @Override
                    public void onResponse(com.alibaba.fastjson.JSONObject response, int id) {
                        dismissProgressDialog();
                        if (response == null) {
                            CommonUtils.toast("网络异常");
                            return;
                        }
                        if (response.getIntValue("code") != 200) {
                            CommonUtils.toast(response.getString("message"));
                            return;
                        } else {
                            com.alibaba.fastjson.JSONObject jsonObject = response.getJSONObject("data");
                            String attestation = jsonObject.getString("attestation");
                            // An attestation of "1" shows unverified in red and "2" shows verified
                            // in grey. Other values leave the label unchanged.
                            if ("1".equals(attestation)) {
                                tvFileInfo.setTextColor(CommonFuncKt.colorResources(R.color.text_red));
                                tvFileInfo.setText("未认证");
                            } else if ("2".equals(attestation)) {
                                tvFileInfo.setTextColor(CommonFuncKt.colorResources(R.color.text_grey));
                                tvFileInfo.setText("已认证");
                            }
                            String teamSetField = jsonObject.getString("team_set_field");
                            // A team_set_field of "1" shows the certification card and "-1" hides
                            // it. Any other value keeps the layout's default visibility.
                            if ("1".equals(teamSetField)) {
                                cardFileInfo.setVisibility(View.VISIBLE);
                            }else if ("-1".equals(teamSetField)) {
                                cardFileInfo.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the current user when none is cached. On code 200 it stores the user globally and
     * saves the raw JSON and state in SharedPreferences. It then calls loadUserInfo again, which
     * now finds a user and fills the form. Null responses and other codes are silently dropped;
     * a network error shows a toast.
     */
    private void getInfo() {
        OkHttpUtils
                .get()
                .url(UrlConstants.GET_INFO)
                .headers(CommonUtils.getHeader())
                .tag(PersonalInfoActivity.class)
                .build()
                .execute(new JSONCallBack() {
                    @Override
                    public void onResponse(com.alibaba.fastjson.JSONObject response, int id) {
                        if (null == response) {
                            return;
                        }

                        if (response.getIntValue("code") == 200) {
                            GlobalVariables.INSTANCE.setUser(JSON.parseObject(response.getString("data"), User.class));
                            GlobalVariables.INSTANCE.setUserTel(GlobalVariables.INSTANCE.getUser().getTel());
                            SharedPreferenceUtil.putString("user", response.getString("data"));
                            SharedPreferenceUtil.putString("state", GlobalVariables.INSTANCE.getUser().getState());
                            loadUserInfo();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CommonUtils.toast("网络异常");
                    }
                });
    }

    /**
     * Fills the form from the cached user and sets edit rules. The nickname and sex can only be
     * set while they are empty. Once set, tapping shows a toast asking the user to contact the
     * team instead.
     */
    private void loadUserInfo(){
        if (GlobalVariables.INSTANCE.getUser() == null) {
            getInfo();
            return;
        }
        user = GlobalVariables.INSTANCE.getUser();
        // If any one region table is empty, the whole tree is downloaded. setAddress then runs
        // from that callback, not here.
        if (getProvinceItems().isEmpty() || getCityItems().isEmpty() || getAreaItems().isEmpty() || getCityNameItems().isEmpty() || getAreaNameItems().isEmpty()) {
            getArea();
        }else {
            setAddress();
        }
        ImageLoader.loadImageFromHttp(this, user.getPhoto(), R.drawable.avatar_default, ivAvatar);
        // Copies the current values into the form fields, so save can send the user's unchanged
        // data along with any edits.
        avatarUrl = user.getPhoto();
        user_name = user.getUser_name();
        etNickName.setText(user.getUser_name());
        // Only "1" and "2" are known values. Anything else leaves sex empty, so the sex picker
        // below is enabled.
        switch (user.getSex()) {
            case "1":
                tvSex.setText("男");
                sex = "1";
                break;
            case "2":
                tvSex.setText("女");
                sex = "2";
                break;
        }
        // An empty nickname keeps the field editable. A saved one makes it read-only and replaces
        // typing with a throttled toast (500 ms).
        if (user_name.isEmpty()) {
            etNickName.setFocusable(true);
            etNickName.setTextIsSelectable(true);
            etNickName.setCursorVisible(true);
        } else {
            etNickName.setFocusable(false);
            etNickName.setTextIsSelectable(false);
            etNickName.setCursorVisible(false);
            ViewKt.throttleClicks(etNickName, 500L, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    StringUtilsKt.shortToast("请联系团队进行修改");
                    return null;
                }
            });
        }
        if (sex.isEmpty()) {
            ivSex.setVisibility(View.VISIBLE);
            ViewKt.throttleClicks(tvSex, 500L, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    final String[] sexs = new String[]{"男", "女"};
                    new AlertDialog.Builder(PersonalInfoActivity.this).setItems(sexs, (dialog, which) -> {
                        tvSex.setText(sexs[which]);
                        // Dialog position 0 is stored as "1" and position 1 as "2", matching the
                        // codes in the switch above.
                        switch (which) {
                            case 0:
                                sex = "1";
                                break;
                            case 1:
                                sex = "2";
                                break;
                        }
                    }).show();
                    return null;
                }
            });
        } else {
            ivSex.setVisibility(View.GONE);
            ViewKt.throttleClicks(tvSex, 500L, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    StringUtilsKt.shortToast("请联系团队进行修改");
                    return null;
                }
            });
        }
        tvTel.setText(user.getTel());
        tel = user.getTel();
        tvCommonAddress.setText(user.getAddress());
        address = user.getAddress();
        tag = user.getTag();
        // A bind_wx of "1" shows bound in green. Any other value shows unbound in red.
        tvIsBinding.setText(user.getBind_wx().equals("1") ? "已绑定" : "未绑定");
        tvIsBinding.setTextColor(CommonFuncKt.colorResources(user.getBind_wx().equals("1") ? R.color.text_green : R.color.text_red));
    }

    @Override
    protected void onHttpRequest(int flag, com.alibaba.fastjson.JSONObject res) {
        super.onHttpRequest(flag, res);
        if (res == null) {
            CommonUtils.toast("网络异常");
            return;
        }
        if (res.getIntValue("code") != 200) {
            CommonUtils.toast(res.getString("message"));
            return;
        }
        switch (flag) {
            case UPDATE_COURIER:
                CommonUtils.toast("配送员信息修改成功！");
                // Asks other subscribers to reload user info through the "getUserInfo" event
                // before this screen closes.
                EventBus.getDefault().post(new MessageEvent("getUserInfo"));
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Leaving is blocked while there is no stored user yet or its saved address is empty. This checks
                // the stored user, not the address field being edited, so picking an address here
                // does not unblock it until the user is saved and reloaded.
                if (GlobalVariables.INSTANCE.getUser() == null || GlobalVariables.INSTANCE.getUser().getAddress() == null || GlobalVariables.INSTANCE.getUser().getAddress().isEmpty()) {
                    CommonUtils.toast("请完善资料");
                    return;
                }
                finish();
                break;
            case R.id.btn_save:
                save();
                break;
            case R.id.iv_avatar:
                mChoosePic.getPic();
                break;
            case R.id.tv_common_address:
                // The map search is limited to the selected city, so a region must be picked
                // first. The chosen address comes back through the setAddress(MessageEvent)
                // handler.
                if (strCity.isEmpty()) {
                    CommonUtils.toast("请选择城市");
                }else {
                    Intent intent = new Intent(this, MapSearchAddressActivity.class);
                    intent.putExtra("city", strCity);
                    intent.putExtra("from", "PersonalInfoActivity");
                    startActivity(intent);
                }
                break;
            case R.id.card_file_info:
                startActivity(new Intent(this, FileInfoActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Reads the nickname from the field and requires every form value to be non-empty before
     * posting. The region check uses the names, while the ids are what gets sent. Both are always
     * set together in the picker callback and setAddress.
     */
    private void save() {
        user_name = etNickName.getText().toString().trim();
        if (user_name.isEmpty() || tel.isEmpty() || strProvince.isEmpty() || strCity.isEmpty() || strCounty.isEmpty() || address.isEmpty() || tag.isEmpty() || sex.isEmpty()) {
            CommonUtils.toast("请将信息填写完整");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("user_name", user_name);
        map.put("sex", sex);
        map.put("tel", tel);
        map.put("province", provinceId);
        map.put("city", cityId);
        map.put("area", countyId);
        map.put("photo", avatarUrl);
        map.put("address", address);
        map.put("tag", tag);
        CommonUtils.tag("TAG", map.toString());
        // The response arrives in onHttpRequest with flag UPDATE_COURIER.
        doHttp(UPDATE_COURIER, HttpMethod.POST, UrlConstants.UPDATE_COURIER, map, PersonalInfoActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is Activity.RESULT_CANCELED, so cancelled picks are not passed on to
        // ChoosePic.
        if (resultCode != RESULT_CANCELED) {
            mChoosePic.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Loads the shared tables into the picker and turns the user's stored province, city and area
     * ids into wheel indices. It then fills the name and id fields and preselects the picker. It
     * needs optionsPickerView from initView and fully loaded tables.
     */
    private void setAddress() {
        optionsPickerView.setPicker(getProvinceItems(), getCityNameItems(), getAreaNameItems());
        String province = GlobalVariables.INSTANCE.getUser().getProvince();
        // The province loop has no break, so the last matching id wins. If nothing matches,
        // provinceTag keeps its previous value, which is 0 on the first run.
        for (ProvinceJsonBean provinceJsonBean :getProvinceItems()) {
            if (province.equals(provinceJsonBean.getId())) {
                provinceTag = getProvinceItems().indexOf(provinceJsonBean);
            }
        }
        String city = GlobalVariables.INSTANCE.getUser().getCity();
        // City lookup searches only the chosen province's children and stops at the first match.
        // With no match, cityTag keeps its previous value.
        List<ProvinceJsonBean.CityBean> cityBeans = getProvinceItems().get(provinceTag).getChildren();
        for (ProvinceJsonBean.CityBean bean :cityBeans) {
            if (city.equals(bean.getId())) {
                cityTag = cityBeans.indexOf(bean);
                break;
            }
        }
        List<ProvinceJsonBean.Area> areaBeans = getAreaItems().get(provinceTag).get(cityTag);
        String area = GlobalVariables.INSTANCE.getUser().getArea();
        for (ProvinceJsonBean.Area bean :areaBeans) {
            if (area.equals(bean.getId())) {
                countyTag = areaBeans.indexOf(bean);
                break;
            }
        }
        // If any stored id is empty, a grey placeholder is shown and the str* and id fields are
        // left as they were. In that case save rejects the form until a region is picked.
        if (province.isEmpty() || city.isEmpty() || area.isEmpty()) {
            tvTest.setText("请选择");
            tvTest.setTextColor(CommonFuncKt.colorResources(R.color.color_999999, null));
        }else {
            // Uses the indices found above. For example, provinceTag 3, cityTag 1 and countyTag 0
            // read provinceItems[3], cityItems[3][1] and areaItems[3][1][0], the same cells the
            // picker would report.
            strProvince = getProvinceItems().get(provinceTag).getPickerViewText();
            strCity = getCityItems().get(provinceTag).get(cityTag).getName();
            strCounty = getAreaItems().get(provinceTag).get(cityTag).get(countyTag).getName();
            provinceId = GlobalVariables.INSTANCE.getProvinceItems().get(provinceTag).getId();
            cityId = getCityItems().get(provinceTag).get(cityTag).getId();
            countyId = getAreaItems().get(provinceTag).get(cityTag).get(countyTag).getId();
            tvTest.setText(String.format("%s-%s-%s", getProvinceItems().get(provinceTag).getName(), getCityItems().get(provinceTag).get(cityTag).getName(), getAreaItems().get(provinceTag).get(cityTag).get(countyTag).getName()));
            // Makes the picker open on the saved region. isRestoreItem(true) on the builder
            // affects the lower wheels when the upper one changes.
            optionsPickerView.setSelectOptions(provinceTag, cityTag, countyTag);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setAddress(MessageEvent event) {
        if (event.action.equals("PersonalInfoActivity.setAddress")) {
            tvCommonAddress.setText(event.s1);
            address = event.s1;
            tag = event.s2;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setAvatar(MessageEvent event) {
        if (event.action.equals("PersonalInfoActivity.setAvatar")) {
            avatarUrl = event.s1;
            ivAvatar.setImageBitmap(event.bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this class, which covers getArea, getInfo and getFiles.
        OkHttpUtils.getInstance().cancelTag(PersonalInfoActivity.class);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button: the system back action is swallowed while there is no
        // stored user or it has no address.
        if (GlobalVariables.INSTANCE.getUser() == null || GlobalVariables.INSTANCE.getUser().getAddress() == null || GlobalVariables.INSTANCE.getUser().getAddress().isEmpty()) {
            CommonUtils.toast("请完善资料");
            return;
        }
        super.onBackPressed();
    }
}
