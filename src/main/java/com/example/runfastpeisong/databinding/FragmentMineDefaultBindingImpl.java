/*
 * Connects the default "mine" fragment layout to one click-helper variable. The public constructor
 * fills a 43-slot array from the view tree, and the private constructor hands those views to the
 * superclass. It then creates one listener per clickable view, each with a fixed source id from 1
 * to 17 and this binding as its Listener. Setting the helper only stores it, marks a dirty bit and
 * requests a rebind. Listeners are attached only on the full rebind that the constructor schedules
 * through invalidateAll. Each click reads mClickHelper when it happens, so a later change of
 * helper needs no rewiring.
 */
package com.example.runfastpeisong.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.runfastpeisong.R;

/**
 * Implementing the Listener interface sends all 17 click targets into _internalCallbackOnClick,
 * which tells them apart by the integer source id each listener was built with.
 */
public class FragmentMineDefaultBindingImpl extends FragmentMineDefaultBinding implements com.example.runfastpeisong.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout declares no included layouts that need their own binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the resource id of each view that has an id but no binding expression to its slot
        // in the bindings array. These use slots 18 to 42, which leaves slot 0 for the root and
        // slots 1 to 17 for the clickable views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_info, 18);
        sViewsWithIds.put(R.id.top_view, 19);
        sViewsWithIds.put(R.id.iv_avatar, 20);
        sViewsWithIds.put(R.id.tv_name, 21);
        sViewsWithIds.put(R.id.iv_insurance_status, 22);
        sViewsWithIds.put(R.id.tv_tel, 23);
        sViewsWithIds.put(R.id.tv_role, 24);
        sViewsWithIds.put(R.id.ll_level, 25);
        sViewsWithIds.put(R.id.tv_level_name, 26);
        sViewsWithIds.put(R.id.iv_level, 27);
        sViewsWithIds.put(R.id.ll_content, 28);
        sViewsWithIds.put(R.id.ll_info_detail, 29);
        sViewsWithIds.put(R.id.tv_count, 30);
        sViewsWithIds.put(R.id.tv_money, 31);
        sViewsWithIds.put(R.id.tv_balance, 32);
        sViewsWithIds.put(R.id.tv_location_status, 33);
        sViewsWithIds.put(R.id.ll_item, 34);
        sViewsWithIds.put(R.id.viewPager, 35);
        sViewsWithIds.put(R.id.pagerIndicatorContainer, 36);
        sViewsWithIds.put(R.id.tv_my_scheduling, 37);
        sViewsWithIds.put(R.id.tv_get_order, 38);
        sViewsWithIds.put(R.id.v_get_order, 39);
        sViewsWithIds.put(R.id.tv_self_entry, 40);
        sViewsWithIds.put(R.id.tv_cooperation_team, 41);
        // Slot 42 is the highest used, which is why mapBindings below is asked for 43 entries;
        // adding a view here means raising that count.
        sViewsWithIds.put(R.id.view_bottom, 42);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * These 17 fields are created once in the constructor and attached on the full rebind. None of
     * them holds the helper itself, so they stay valid when setClickHelper swaps it.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallbackBtnSetting;
    @Nullable
    private final android.view.View.OnClickListener mCallbackLlHistoryOrders;
    @Nullable
    private final android.view.View.OnClickListener mCallbackLlGetOrder;
    @Nullable
    private final android.view.View.OnClickListener mCallbackLlMoney;
    @Nullable
    private final android.view.View.OnClickListener mCallbackLlPersonalInfo;
    @Nullable
    private final android.view.View.OnClickListener mCallbackLlSelfEntry;
    @Nullable
    private final android.view.View.OnClickListener mCallbackLlBalance;
    @Nullable
    private final android.view.View.OnClickListener mCallbackLlCount;
    @Nullable
    private final android.view.View.OnClickListener mCallbackBtnBack;
    @Nullable
    private final android.view.View.OnClickListener mCallbackLlScanCode;
    @Nullable
    private final android.view.View.OnClickListener mCallbackLlLocationStatus;
    @Nullable
    private final android.view.View.OnClickListener mCallbackLlActivity;
    @Nullable
    private final android.view.View.OnClickListener mCallbackLlMyScheduling;
    @Nullable
    private final android.view.View.OnClickListener mCallbackLlCooperationTeam;
    @Nullable
    private final android.view.View.OnClickListener mCallbackLlWarning;
    @Nullable
    private final android.view.View.OnClickListener mCallbackTvMode;
    @Nullable
    private final android.view.View.OnClickListener mCallbackLlCheckManager;

    // bit 0 (0x1L): clickHelper changed, bit 1 (0x2L): full rebind
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root and puts each found view into a 43-element array
     * at its slot, whether found through its layout tag or through sViewsWithIds. The private
     * constructor then reads views out of that array.
     */
    public FragmentMineDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the superclass constructor's parameter order exactly. A slot whose
     * view type differs from its cast fails with ClassCastException while the binding is being
     * built.
     */
    private FragmentMineDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[3]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[20]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[36]
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[39]
            , (android.view.View) bindings[42]
            , (androidx.viewpager2.widget.ViewPager2) bindings[35]
            );
        // These views were found through layout tags during mapping. Clearing each tag to null
        // frees the tag slot for app code once the view is held in a field.
        this.btnBack.setTag(null);
        this.btnSetting.setTag(null);
        this.llActivity.setTag(null);
        this.llBalance.setTag(null);
        this.llCheckManager.setTag(null);
        this.llCooperationTeam.setTag(null);
        this.llCount.setTag(null);
        this.llGetOrder.setTag(null);
        this.llHistoryOrders.setTag(null);
        this.llLocationStatus.setTag(null);
        this.llMoney.setTag(null);
        this.llMyScheduling.setTag(null);
        this.llPersonalInfo.setTag(null);
        this.llScanCode.setTag(null);
        this.llSelfEntry.setTag(null);
        this.llWarning.setTag(null);
        // Assigned after the super call because this field belongs only to this class.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMode.setTag(null);
        // Links the root view back to this binding so data binding can later find the binding from
        // the view.
        setRootTag(root);
        // listeners
        mCallbackBtnSetting = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 3);
        // The second argument is the source id that _internalCallbackOnClick switches on. Each id
        // from 1 to 17 is used once; for example, id 15 belongs to llHistoryOrders and leads to
        // toHistoryOrderActivity.
        mCallbackLlHistoryOrders = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 15);
        mCallbackLlGetOrder = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 11);
        mCallbackLlMoney = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 6);
        mCallbackLlPersonalInfo = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 4);
        mCallbackLlSelfEntry = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 12);
        mCallbackLlBalance = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 7);
        mCallbackLlCount = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 5);
        mCallbackBtnBack = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 1);
        mCallbackLlScanCode = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 13);
        mCallbackLlLocationStatus = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 8);
        mCallbackLlWarning = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 16);
        mCallbackLlCooperationTeam = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 14);
        mCallbackTvMode = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 2);
        mCallbackLlMyScheduling = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 10);
        mCallbackLlActivity = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 9);
        mCallbackLlCheckManager = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 17);
        // Schedules the first pass with the full-rebind bit set. That pass is the only place the
        // listeners are attached, so without this call no view would react to clicks.
        invalidateAll();
    }

    /**
     * Assigns 0x2 instead of OR-ing it in, because a full rebind covers every other pending
     * change. requestRebind then schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is still set. For example, right after setClickHelper the
     * flags are at least 0x1, so this returns true until executeBindings resets them to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 1, the same id that setClickHelper passes to notifyPropertyChanged.
     * Any other id returns false and leaves the binding unchanged. An object with id 1 that is not
     * a MineCenterClickHelper fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setClickHelper((com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the helper before marking it dirty. Clicks read mClickHelper directly, so the new
     * helper takes effect on the next click even before any rebind runs. Passing null makes every
     * click do nothing.
     */
    @Override
    public void setClickHelper(@Nullable com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper ClickHelper) {
        this.mClickHelper = ClickHelper;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers registered on this binding that bindable property 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * The superclass was given 0 local fields, so there are no observed objects whose changes need
     * a rebind; returning false means no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the flags under the same lock the setters use. A change that arrives after
     * the copy sets its bit again and leads to another pass, so it is not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
        // Only the full-rebind bit attaches listeners; the helper-changed bit alone causes no view
        // work. For example, invalidateAll sets 0x2 and the listeners are attached. A later
        // setClickHelper sets only 0x1, so the next pass changes nothing on screen.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnBack.setOnClickListener(mCallbackBtnBack);
            this.btnSetting.setOnClickListener(mCallbackBtnSetting);
            this.llActivity.setOnClickListener(mCallbackLlActivity);
            this.llBalance.setOnClickListener(mCallbackLlBalance);
            this.llCheckManager.setOnClickListener(mCallbackLlCheckManager);
            this.llCooperationTeam.setOnClickListener(mCallbackLlCooperationTeam);
            this.llCount.setOnClickListener(mCallbackLlCount);
            this.llGetOrder.setOnClickListener(mCallbackLlGetOrder);
            this.llHistoryOrders.setOnClickListener(mCallbackLlHistoryOrders);
            this.llLocationStatus.setOnClickListener(mCallbackLlLocationStatus);
            this.llMoney.setOnClickListener(mCallbackLlMoney);
            this.llMyScheduling.setOnClickListener(mCallbackLlMyScheduling);
            this.llPersonalInfo.setOnClickListener(mCallbackLlPersonalInfo);
            this.llScanCode.setOnClickListener(mCallbackLlScanCode);
            this.llSelfEntry.setOnClickListener(mCallbackLlSelfEntry);
            this.llWarning.setOnClickListener(mCallbackLlWarning);
            this.tvMode.setOnClickListener(mCallbackTvMode);
        }
    }
    /**
     * Each case copies mClickHelper into a local once, checks it for null and calls one helper
     * method. If the helper is null the click is ignored. A sourceId outside 1 to 17 matches no
     * case and does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source id 1 comes from btnBack and calls finished().
            case 1: {
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.finished();
                }
                break;
            }
            // Source id 2 comes from tvMode and opens the change-mode dialog.
            case 2: {
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.showChangeModeDialog();
                }
                break;
            }
            // Source id 3 comes from btnSetting.
            case 3: {
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toSettingActivity();
                }
                break;
            }
            // Source id 4 comes from llPersonalInfo.
            case 4: {
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toPersonalInfoActivity();
                }
                break;
            }
            // Source id 5 comes from llCount and calls toSendStatisticsActivity.
            case 5: {
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toSendStatisticsActivity();
                }
                break;
            }
            // Source id 6 comes from llMoney and calls the same helper method as case 5.
            case 6: {
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toSendStatisticsActivity();
                }
                break;
            }
            // Source id 7 comes from llBalance.
            case 7: {
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toAccountBalanceActivity();
                }
                break;
            }
            // Source id 8 comes from llLocationStatus.
            case 8: {
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toLocationPassBackActivity();
                }
                break;
            }
            // Source id 9 comes from llActivity.
            case 9: {
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toCourierActivitiesListActivity();
                }
                break;
            }
            // Source id 10 comes from llMyScheduling.
            case 10: {
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toWorkingTodayScheduleActivity();
                }
                break;
            }
            // Source id 11 comes from llGetOrder.
            case 11: {
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toGetOrderActivity();
                }
                break;
            }
            // Source id 12 comes from llSelfEntry.
            case 12: {
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toSelfEntryActivity();
                }
                break;
            }
            // Source id 13 comes from llScanCode.
            case 13: {
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toScanCodeActivity();
                }
                break;
            }
            // Source id 14 comes from llCooperationTeam.
            case 14: {
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toCooperationTeamActivity();
                }
                break;
            }
            // Source id 15 comes from llHistoryOrders.
            case 15: {
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toHistoryOrderActivity();
                }
                break;
            }
            // Source id 16 comes from llWarning.
            case 16: {
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toWarningCenterActivity();
                }
                break;
            }
            // Source id 17, the highest, comes from llCheckManager.
            case 17: {
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toCheckManagerListActivity();
                }
                break;
            }
        }
    }
}
