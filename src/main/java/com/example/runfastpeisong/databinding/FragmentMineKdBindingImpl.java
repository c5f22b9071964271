/*
 * Routes taps on the courier "mine" screen to a MineCenterClickHelper, using the androidx data
 * binding base class to find views and schedule binding passes. The constructor has mapBindings
 * fill 65 view slots, hands them to the superclass fields, clears their tags, creates thirty click
 * listeners that each carry a fixed source id, and ends with invalidateAll. The first
 * executeBindings pass after that attaches each listener to its view. When a view is tapped,
 * _internalCallbackOnClick switches on the id and calls one helper method, reading mClickHelper at
 * that moment. The helper can therefore be set before or after binding. mDirtyFlags is the only
 * shared mutable state besides the helper, and every read or write of it happens under
 * synchronized(this).
 */
package com.example.runfastpeisong.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.runfastpeisong.R;

public class FragmentMineKdBindingImpl extends FragmentMineKdBinding implements com.example.runfastpeisong.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to binding slots 31 to 64; mapBindings finds these views by id, while
     * slots 0 to 30 hold the root and the views that receive click listeners.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Thirty-four entries are added, one per slot from 31 to 64, so together with slots 0 to
        // 30 the array size of 65 passed to mapBindings is exactly filled.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_info, 31);
        sViewsWithIds.put(R.id.top_view, 32);
        sViewsWithIds.put(R.id.tv_name, 33);
        sViewsWithIds.put(R.id.tv_tel, 34);
        sViewsWithIds.put(R.id.tv_role, 35);
        sViewsWithIds.put(R.id.ll_level, 36);
        sViewsWithIds.put(R.id.tv_level_name, 37);
        sViewsWithIds.put(R.id.iv_level, 38);
        sViewsWithIds.put(R.id.ll_content, 39);
        sViewsWithIds.put(R.id.balanceTitle, 40);
        sViewsWithIds.put(R.id.tvLabel, 41);
        sViewsWithIds.put(R.id.accountBalance, 42);
        sViewsWithIds.put(R.id.dottedLine, 43);
        sViewsWithIds.put(R.id.tv_balance, 44);
        sViewsWithIds.put(R.id.balanceLine, 45);
        sViewsWithIds.put(R.id.tv_money, 46);
        sViewsWithIds.put(R.id.countLine, 47);
        sViewsWithIds.put(R.id.tv_count, 48);
        sViewsWithIds.put(R.id.tv_location_status, 49);
        sViewsWithIds.put(R.id.groupTow, 50);
        sViewsWithIds.put(R.id.guideline, 51);
        sViewsWithIds.put(R.id.tv_insurance_status, 52);
        sViewsWithIds.put(R.id.tv_verified, 53);
        sViewsWithIds.put(R.id.tv_real_name_status, 54);
        sViewsWithIds.put(R.id.tv_deposit, 55);
        sViewsWithIds.put(R.id.getOrderIcon, 56);
        sViewsWithIds.put(R.id.getOrderTitle, 57);
        sViewsWithIds.put(R.id.tv_get_order, 58);
        sViewsWithIds.put(R.id.getOrderArrow, 59);
        sViewsWithIds.put(R.id.tv_self_entry, 60);
        sViewsWithIds.put(R.id.tv_cooperation_team, 61);
        sViewsWithIds.put(R.id.partnerIcon, 62);
        sViewsWithIds.put(R.id.partnerArrow, 63);
        sViewsWithIds.put(R.id.view_bottom, 64);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // OnClickListener
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    /**
     * mCallback39 carries source id 25; every callback field here carries its own number minus 14,
     * so mCallback15 gets id 1 and mCallback44 gets id 30, matching the cases in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;

    /**
     * Collects every view of the inflated layout into a 65-element array (slots 0 to 64) and
     * delegates to the private constructor that unpacks it.
     */
    public FragmentMineKdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 65, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 passed to the superclass means no observable fields are tracked, which is why
     * onFieldChange never has a field to react to. Each cast pulls one slot from the array, so a
     * slot index here must match the position the layout's views were given in sViewsWithIds or by
     * tag.
     */
    private FragmentMineKdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[42]
            , (com.evsatro.views.DashView) bindings[45]
            , (android.widget.TextView) bindings[40]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[3]
            , (com.evsatro.views.DashView) bindings[47]
            , (com.evsatro.views.DashView) bindings[43]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.TextView) bindings[57]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
            , (androidx.constraintlayout.widget.Guideline) bindings[51]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.ImageView) bindings[63]
            , (android.widget.ImageView) bindings[62]
            , (android.view.View) bindings[32]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[46]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[54]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[60]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[53]
            , (android.view.View) bindings[64]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags that mapBindings used to locate the slot 0 to 30 views, so those views
        // keep no lookup tags once they are bound; every view that later gets a listener is
        // cleared here.
        this.btnBack.setTag(null);
        this.btnSetting.setTag(null);
        this.hotMap.setTag(null);
        this.levelView.setTag(null);
        this.llActivity.setTag(null);
        this.llBalance.setTag(null);
        this.llCheckManager.setTag(null);
        this.llCooperationTeam.setTag(null);
        this.llCount.setTag(null);
        this.llDeposit.setTag(null);
        this.llGetOrder.setTag(null);
        this.llLocationStatus.setTag(null);
        this.llMoney.setTag(null);
        this.llPersonalInfo.setTag(null);
        this.llScanCode.setTag(null);
        this.llSelfEntry.setTag(null);
        this.llVerified.setTag(null);
        this.llWarning.setTag(null);
        // The root ConstraintLayout from slot 0 is kept only in this class, not in the superclass
        // fields, and has its tag cleared like the other located views.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvHistoryOrders.setTag(null);
        this.tvInsurance.setTag(null);
        this.tvMode.setTag(null);
        this.tvMyAppeal.setTag(null);
        this.tvPartner.setTag(null);
        this.tvPayrollRecord.setTag(null);
        this.tvRanking.setTag(null);
        this.tvReceiptPayment.setTag(null);
        this.tvRewardPunish.setTag(null);
        this.tvScheduling.setTag(null);
        this.tvSendStatistics.setTag(null);
        this.withdrawCash.setTag(null);
        // Ties this binding object to the root view so it can be retrieved from that view later.
        setRootTag(root);
        // listeners
        mCallback27 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 13);
        // Each listener is built with this binding and a fixed source id, and a tap on its view
        // comes back to _internalCallbackOnClick with that id. All thirty must exist before
        // invalidateAll below, since executeBindings attaches these fields to views.
        mCallback39 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 25);
        mCallback15 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 1);
        mCallback23 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 9);
        mCallback35 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 21);
        mCallback43 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 29);
        mCallback19 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 5);
        mCallback30 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 16);
        mCallback42 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 28);
        mCallback16 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 2);
        mCallback28 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 14);
        mCallback36 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 22);
        mCallback24 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 10);
        mCallback32 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 18);
        mCallback44 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 30);
        mCallback31 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 17);
        mCallback17 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 3);
        mCallback25 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 11);
        mCallback37 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 23);
        mCallback21 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 7);
        mCallback33 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 19);
        mCallback29 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 15);
        mCallback20 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 6);
        mCallback40 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 26);
        mCallback38 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 24);
        mCallback26 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 12);
        mCallback34 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 20);
        mCallback22 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 8);
        mCallback18 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 4);
        mCallback41 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 27);
        // Runs last so that the first binding pass it requests finds every listener field assigned
        // and attaches non-null listeners.
        invalidateAll();
    }

    /**
     * Replaces the whole flag word with 0x2, the full-rebind bit and the only bit executeBindings
     * tests. Before this call mDirtyFlags holds its initial all-ones value, so after construction
     * the pending set is exactly 0x2.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops a pending 0x1 bit; nothing is lost because
                // executeBindings does not act on 0x1.
                mDirtyFlags = 0x2L;
        }
        // Asks the base class to schedule executeBindings rather than binding immediately.
        requestRebind();
    }

    /**
     * True while any dirty bit is set. For example, right after construction it is 0x2, and after
     * setClickHelper it has at least 0x1, until executeBindings copies and zeroes the flags.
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
     * Only variable id 1, the clickHelper, is accepted. Any other id leaves state untouched and
     * returns false. A value of another type under id 1 fails the cast with ClassCastException
     * before anything is stored.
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
     * Stores the helper first, then marks bit 0x1, notifies observers of property 1 and requests a
     * rebind. Because the listeners read mClickHelper only at tap time, the new helper takes
     * effect without re-attaching them. Passing null turns every tap into a no-op.
     */
    @Override
    public void setClickHelper(@Nullable com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper ClickHelper) {
        this.mClickHelper = ClickHelper;
        synchronized(this) {
            // The flag is OR-ed in under the same lock executeBindings uses, so a concurrent pass
            // either sees this bit or leaves it for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so there is never a field change to react to and no
     * rebind is requested from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Performs one binding pass for whatever flags were pending when it started.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setter that runs during the rest of
        // this pass sets a fresh bit that the next pass will see instead of having it wiped here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper mClickHelper = this.mClickHelper;
        // Only the full-rebind bit attaches listeners. After construction the flags are 0x2, so
        // all thirty views get their listeners. A pass triggered only by setClickHelper has 0x1
        // alone and changes nothing on the views.
        if ((dirtyFlags & 0x2L) != 0) {

            // Each view gets one listener, and the listener's source id decides the helper call.
            // For example, btnBack gets mCallback15, which carries id 1, and that id leads to
            // finished().
            this.btnBack.setOnClickListener(mCallback15);
            this.btnSetting.setOnClickListener(mCallback17);
            this.hotMap.setOnClickListener(mCallback42);
            this.levelView.setOnClickListener(mCallback29);
            this.llActivity.setOnClickListener(mCallback24);
            this.llBalance.setOnClickListener(mCallback20);
            this.llCheckManager.setOnClickListener(mCallback41);
            this.llCooperationTeam.setOnClickListener(mCallback39);
            this.llCount.setOnClickListener(mCallback22);
            this.llDeposit.setOnClickListener(mCallback35);
            this.llGetOrder.setOnClickListener(mCallback37);
            this.llLocationStatus.setOnClickListener(mCallback23);
            this.llMoney.setOnClickListener(mCallback21);
            this.llPersonalInfo.setOnClickListener(mCallback18);
            this.llScanCode.setOnClickListener(mCallback43);
            this.llSelfEntry.setOnClickListener(mCallback38);
            this.llVerified.setOnClickListener(mCallback32);
            this.llWarning.setOnClickListener(mCallback40);
            this.tvHistoryOrders.setOnClickListener(mCallback27);
            this.tvInsurance.setOnClickListener(mCallback26);
            this.tvMode.setOnClickListener(mCallback16);
            this.tvMyAppeal.setOnClickListener(mCallback30);
            this.tvPartner.setOnClickListener(mCallback44);
            this.tvPayrollRecord.setOnClickListener(mCallback33);
            this.tvRanking.setOnClickListener(mCallback36);
            this.tvReceiptPayment.setOnClickListener(mCallback34);
            this.tvRewardPunish.setOnClickListener(mCallback28);
            this.tvScheduling.setOnClickListener(mCallback25);
            this.tvSendStatistics.setOnClickListener(mCallback31);
            this.withdrawCash.setOnClickListener(mCallback19);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches by the source id carried by the tapped view's listener. An id with no case
        // does nothing. Some helper methods are reached from several views: ids 5 and 6 both open
        // toAccountBalanceActivity, and ids 7, 8 and 17 all call toSendStatisticsActivity.
        switch(sourceId) {
            // Id 13 comes from tvHistoryOrders through mCallback27.
            case 13: {
                // localize variables for thread safety
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                // With no helper set, the tap is dropped silently; this holds for every case
                // below.
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toHistoryOrderActivity();
                }
                break;
            }
            // Id 25 comes from llCooperationTeam through mCallback39.
            case 25: {
                // localize variables for thread safety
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
            // Id 1 comes from btnBack through mCallback15.
            case 1: {
                // localize variables for thread safety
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
            // Id 9 comes from llLocationStatus through mCallback23.
            case 9: {
                // localize variables for thread safety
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
            // Id 21 comes from llDeposit through mCallback35.
            case 21: {
                // localize variables for thread safety
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toDepositActivity();
                }
                break;
            }
            // Id 29 comes from llScanCode through mCallback43.
            case 29: {
                // localize variables for thread safety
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
            // Id 5 comes from withdrawCash through mCallback19, and it calls the same helper
            // method as id 6 from llBalance.
            case 5: {
                // localize variables for thread safety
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
            // Id 16 comes from tvMyAppeal through mCallback30.
            case 16: {
                // localize variables for thread safety
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toMyAppealActivity();
                }
                break;
            }
            // Id 28 comes from hotMap through mCallback42.
            case 28: {
                // localize variables for thread safety
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toHeatMapActivity();
                }
                break;
            }
            // Id 2 comes from tvMode through mCallback16. This case opens a dialog instead of
            // calling a to-method.
            case 2: {
                // localize variables for thread safety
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
            // Id 14 comes from tvRewardPunish through mCallback28.
            case 14: {
                // localize variables for thread safety
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toRewardPunishCenterActivity();
                }
                break;
            }
            // Id 22 comes from tvRanking through mCallback36.
            case 22: {
                // localize variables for thread safety
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toRankingActivity();
                }
                break;
            }
            // Id 10 comes from llActivity through mCallback24.
            case 10: {
                // localize variables for thread safety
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
            // Id 18 comes from llVerified through mCallback32.
            case 18: {
                // localize variables for thread safety
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toVerifiedActivity();
                }
                break;
            }
            // Id 30 comes from tvPartner through mCallback44.
            case 30: {
                // localize variables for thread safety
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toPartnerWebActivity();
                }
                break;
            }
            // Id 17 comes from tvSendStatistics through mCallback31, and it shares its helper
            // method with ids 7 and 8.
            case 17: {
                // localize variables for thread safety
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
            // Id 3 comes from btnSetting through mCallback17.
            case 3: {
                // localize variables for thread safety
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
            // Id 11 comes from tvScheduling through mCallback25.
            case 11: {
                // localize variables for thread safety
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
            // Id 23 comes from llGetOrder through mCallback37.
            case 23: {
                // localize variables for thread safety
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
            // Id 7 comes from llMoney through mCallback21, and it calls the same method as ids 8
            // and 17.
            case 7: {
                // localize variables for thread safety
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
            // Id 19 comes from tvPayrollRecord through mCallback33.
            case 19: {
                // localize variables for thread safety
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toXinZhiJieSuanActivity();
                }
                break;
            }
            // Id 12 comes from tvInsurance through mCallback26.
            case 12: {
                // localize variables for thread safety
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toInsuranceWebActivity();
                }
                break;
            }
            // Id 24 comes from llSelfEntry through mCallback38.
            case 24: {
                // localize variables for thread safety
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
            // Id 15 comes from levelView through mCallback29.
            case 15: {
                // localize variables for thread safety
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toLevelCenterActivityNew();
                }
                break;
            }
            // Id 20 comes from tvReceiptPayment through mCallback34.
            case 20: {
                // localize variables for thread safety
                // clickHelper != null
                boolean clickHelperJavaLangObjectNull = false;
                // clickHelper
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



                clickHelperJavaLangObjectNull = (clickHelper) != (null);
                if (clickHelperJavaLangObjectNull) {




                    clickHelper.toReceiptPaymentNewActivity();
                }
                break;
            }
            // Id 26 comes from llWarning through mCallback40.
            case 26: {
                // localize variables for thread safety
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
            // Id 6 comes from llBalance through mCallback20, and it leads to the same helper
            // method as id 5 from withdrawCash.
            case 6: {
                // localize variables for thread safety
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
            // Id 27 comes from llCheckManager through mCallback41.
            case 27: {
                // localize variables for thread safety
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
            // Id 8 comes from llCount through mCallback22, and it calls the same method as ids 7
            // and 17.
            case 8: {
                // localize variables for thread safety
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
            // Id 4 comes from llPersonalInfo through mCallback18.
            case 4: {
                // localize variables for thread safety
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
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHelper
        flag 1 (0x2L): null
    flag mapping end*/
}
