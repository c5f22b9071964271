/*
 * Concrete binding for fragment_mine_wz: it locates every view, attaches a numbered click listener
 * to each of fourteen views, and forwards each click to the current MineCenterClickHelper. The
 * constructor maps the inflated hierarchy into a 36-slot array, passes the slots to the parent
 * constructor by position, creates the listeners and calls invalidateAll. executeBindings then
 * attaches the listeners when the full-refresh bit is set. Each listener calls
 * _internalCallbackOnClick with its own number, and that method reads mClickHelper at click time,
 * so a helper set later needs no listener change.
 */
package com.example.runfastpeisong.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.runfastpeisong.R;
import com.example.runfastpeisong.generated.callback.OnClickListener;

public class FragmentMineWzBindingImpl extends FragmentMineWzBinding implements com.example.runfastpeisong.generated.callback.OnClickListener.Listener {

  /**
   * Null because the layout includes no other layouts, so mapBindings creates no nested bindings.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Gives each view that is found by its ID its slot in the bindings array; slots 15 to 35 come
    // from this table, and with the tagged slots 0 to 14 they make up the 36 slots passed to
    // mapBindings. A slot number changed here must change in the matching cast in the private
    // constructor.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.ll_info, 15);
    sViewsWithIds.put(R.id.top_view, 16);
    sViewsWithIds.put(R.id.tv_name, 17);
    sViewsWithIds.put(R.id.tv_tel, 18);
    sViewsWithIds.put(R.id.iv_insurance_status, 19);
    sViewsWithIds.put(R.id.tv_role, 20);
    sViewsWithIds.put(R.id.ll_level, 21);
    sViewsWithIds.put(R.id.tv_level_name, 22);
    sViewsWithIds.put(R.id.iv_level, 23);
    sViewsWithIds.put(R.id.ll_content, 24);
    sViewsWithIds.put(R.id.tv_location_status, 25);
    sViewsWithIds.put(R.id.llHistoryAndWarning, 26);
    sViewsWithIds.put(R.id.ll_info_detail, 27);
    sViewsWithIds.put(R.id.tv_count, 28);
    sViewsWithIds.put(R.id.tv_money, 29);
    sViewsWithIds.put(R.id.tv_balance, 30);
    sViewsWithIds.put(R.id.ll_item, 31);
    sViewsWithIds.put(R.id.viewPager, 32);
    sViewsWithIds.put(R.id.pagerIndicatorContainer, 33);
    sViewsWithIds.put(R.id.loginOut, 34);
    sViewsWithIds.put(R.id.view_bottom, 35);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  // listeners
  private final View.OnClickListener mCallback11;
  /**
   * There is one listener per clickable view, and the number in each field name is the sourceId it
   * reports to _internalCallbackOnClick, so mCallback13 leads to case 13.
   */
  private final View.OnClickListener mCallback6;
  private final View.OnClickListener mCallback2;
  private final View.OnClickListener mCallback12;
  private final View.OnClickListener mCallback9;
  private final View.OnClickListener mCallback5;
  private final View.OnClickListener mCallback1;
  private final View.OnClickListener mCallback13;
  private final View.OnClickListener mCallback8;
  private final View.OnClickListener mCallback4;
  private final View.OnClickListener mCallback14;
  private final View.OnClickListener mCallback10;
  private final View.OnClickListener mCallback7;
  private final View.OnClickListener mCallback3;

  public FragmentMineWzBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root once and returns a 36-element array of views indexed by slot, which
    // the private constructor casts to each view's type.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
  }
  private FragmentMineWzBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots go in the parent's parameter order, not in numeric order; for example, btnBack comes
    // from slot 1 and ivInsuranceStatus from slot 19 of the ID table. The 0 means no observable
    // fields are tracked, which matches onFieldChange always returning false.
    super(bindingComponent, root, 0
      , (android.widget.ImageButton) bindings[1]
      , (android.widget.ImageButton) bindings[3]
      , (android.widget.ImageView) bindings[19]
      , (android.widget.ImageView) bindings[23]
      , (android.widget.LinearLayout) bindings[7]
      , (android.widget.LinearLayout) bindings[10]
      , (android.widget.LinearLayout) bindings[24]
      , (android.widget.LinearLayout) bindings[8]
      , (android.widget.LinearLayout) bindings[26]
      , (android.widget.LinearLayout) bindings[15]
      , (android.widget.LinearLayout) bindings[27]
      , (android.widget.LinearLayout) bindings[31]
      , (android.widget.RelativeLayout) bindings[21]
      , (android.widget.LinearLayout) bindings[5]
      , (android.widget.LinearLayout) bindings[9]
      , (android.widget.TextView) bindings[13]
      , (android.widget.LinearLayout) bindings[4]
      , (android.widget.LinearLayout) bindings[6]
      , (android.widget.LinearLayout) bindings[34]
      , (android.widget.LinearLayout) bindings[33]
      , (android.view.View) bindings[16]
      , (android.widget.TextView) bindings[30]
      , (android.widget.TextView) bindings[28]
      , (android.widget.TextView) bindings[22]
      , (android.widget.TextView) bindings[25]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[29]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[17]
      , (android.widget.TextView) bindings[14]
      , (android.widget.TextView) bindings[20]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[18]
      , (android.view.View) bindings[35]
      , (androidx.viewpager2.widget.ViewPager2) bindings[32]
      );
    // Slots 0 to 14 are the views mapBindings found through their layout tags; once each view is
    // placed its tag is cleared, leaving View.getTag free for other use.
    this.btnBack.setTag(null);
    this.btnSetting.setTag(null);
    this.llActivity.setTag(null);
    this.llBalance.setTag(null);
    this.llCount.setTag(null);
    this.llLocationStatus.setTag(null);
    this.llMoney.setTag(null);
    this.llMyScheduling.setTag(null);
    this.llPersonalInfo.setTag(null);
    this.llWarning.setTag(null);
    // The root RelativeLayout sits in slot 0 and is kept only here, since the parent class has no
    // field for it.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvMode.setTag(null);
    this.tvMyAppeal.setTag(null);
    this.tvRewardPunish.setTag(null);
    this.tvSendStatistics.setTag(null);
    // Records this binding on root, where the library looks for it when the same view is bound
    // again.
    setRootTag(root);
    // listeners
    mCallback11 = new OnClickListener(this, 11);
    // The listeners are built before invalidateAll so that the first executeBindings attaches
    // non-null listeners.
    mCallback6 = new OnClickListener(this, 6);
    mCallback2 = new OnClickListener(this, 2);
    mCallback12 = new OnClickListener(this, 12);
    mCallback9 = new OnClickListener(this, 9);
    mCallback5 = new OnClickListener(this, 5);
    mCallback1 = new OnClickListener(this, 1);
    mCallback13 = new OnClickListener(this, 13);
    mCallback8 = new OnClickListener(this, 8);
    mCallback4 = new OnClickListener(this, 4);
    mCallback14 = new OnClickListener(this, 14);
    mCallback10 = new OnClickListener(this, 10);
    mCallback7 = new OnClickListener(this, 7);
    mCallback3 = new OnClickListener(this, 3);
    invalidateAll();
  }

  /**
   * Assigns 0x2 instead of OR-ing it in, which replaces the all-ones initial value and any pending
   * 0x1; nothing is lost because the 0x2 branch of executeBindings does all the work this binding
   * has.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * Returns true from any setClickHelper or invalidateAll call until the next executeBindings
   * clears the flags.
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
   * This is the generic entry for setting a layout variable by id. Only id 1 is accepted, the same
   * id setClickHelper passes to notifyPropertyChanged. Any other id returns false and changes
   * nothing, and a value of the wrong type throws ClassCastException at the cast.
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
   * The field is stored before the rebind request so that the pass sees the new helper. Bit 0x1 on
   * its own attaches nothing in executeBindings, because the listeners already read mClickHelper
   * on each click; notifyPropertyChanged(1) informs any registered property callbacks.
   */
  @Override
  public void setClickHelper(@Nullable com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper ClickHelper) {
    this.mClickHelper = ClickHelper;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  /**
   * No observable fields are registered (the local field count is 0), so there is never a field
   * change that needs a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are read and zeroed together under the lock, so a setClickHelper or invalidateAll
    // that runs during this pass sets bits that survive for the next pass instead of being erased
    // after they were read.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
    // Only a full refresh attaches listeners. After construction the flags are 0x2, so all
    // fourteen setOnClickListener calls run; after a later setClickHelper they are 0x1 and this
    // block is skipped.
    if ((dirtyFlags & 0x2L) != 0) {

      this.btnBack.setOnClickListener(mCallback1);
      this.btnSetting.setOnClickListener(mCallback3);
      this.llActivity.setOnClickListener(mCallback7);
      this.llBalance.setOnClickListener(mCallback10);
      this.llCount.setOnClickListener(mCallback8);
      this.llLocationStatus.setOnClickListener(mCallback5);
      this.llMoney.setOnClickListener(mCallback9);
      this.llMyScheduling.setOnClickListener(mCallback13);
      this.llPersonalInfo.setOnClickListener(mCallback4);
      this.llWarning.setOnClickListener(mCallback6);
      this.tvMode.setOnClickListener(mCallback2);
      this.tvMyAppeal.setOnClickListener(mCallback12);
      this.tvRewardPunish.setOnClickListener(mCallback14);
      this.tvSendStatistics.setOnClickListener(mCallback11);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // sourceId is the listener's number: 1 btnBack, 2 tvMode, 3 btnSetting, 4 llPersonalInfo, 5
    // llLocationStatus, 6 llWarning, 7 llActivity, 8 llCount, 9 llMoney, 10 llBalance, 11
    // tvSendStatistics, 12 tvMyAppeal, 13 llMyScheduling, 14 tvRewardPunish. Any other value
    // matches no case and is ignored.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        // clickHelper != null
        boolean clickHelperJavaLangObjectNull = false;
        // clickHelper
        com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



        // If setClickHelper(null) runs between this test and the call below, the call still goes
        // to the helper read above; when no helper was set, the click is dropped.
        clickHelperJavaLangObjectNull = (clickHelper) != (null);
        if (clickHelperJavaLangObjectNull) {




          // Case 1 belongs to btnBack, so pressing the back button hands control to the helper's
          // finished method.
          clickHelper.finished();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // clickHelper != null
        boolean clickHelperJavaLangObjectNull = false;
        // clickHelper
        com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



        clickHelperJavaLangObjectNull = (clickHelper) != (null);
        if (clickHelperJavaLangObjectNull) {




          // Case 2 belongs to tvMode, the text view whose click asks the helper to show its mode
          // dialog.
          clickHelper.showChangeModeDialog();
        }
        break;
      }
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
      case 5: {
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
      case 6: {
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
      case 7: {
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
      case 9: {
        // localize variables for thread safety
        // clickHelper != null
        boolean clickHelperJavaLangObjectNull = false;
        // clickHelper
        com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



        clickHelperJavaLangObjectNull = (clickHelper) != (null);
        if (clickHelperJavaLangObjectNull) {




          // Cases 8, 9 and 11 all end in toSendStatisticsActivity, so clicks on llCount, llMoney
          // and tvSendStatistics lead to the same helper method.
          clickHelper.toSendStatisticsActivity();
        }
        break;
      }
      case 10: {
        // localize variables for thread safety
        // clickHelper != null
        boolean clickHelperJavaLangObjectNull = false;
        // clickHelper
        com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



        clickHelperJavaLangObjectNull = (clickHelper) != (null);
        if (clickHelperJavaLangObjectNull) {




          // Case 10 belongs to llBalance, attached through mCallback10 in executeBindings.
          clickHelper.toAccountBalanceActivity();
        }
        break;
      }
      case 11: {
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
      case 12: {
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
      case 13: {
        // localize variables for thread safety
        // clickHelper != null
        boolean clickHelperJavaLangObjectNull = false;
        // clickHelper
        com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



        clickHelperJavaLangObjectNull = (clickHelper) != (null);
        if (clickHelperJavaLangObjectNull) {




          // Case 13 belongs to llMyScheduling, the TextView despite its prefix.
          clickHelper.toWorkingTodayScheduleActivity();
        }
        break;
      }
      case 14: {
        // localize variables for thread safety
        // clickHelper != null
        boolean clickHelperJavaLangObjectNull = false;
        // clickHelper
        com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;



        clickHelperJavaLangObjectNull = (clickHelper) != (null);
        if (clickHelperJavaLangObjectNull) {




          // Case 14 belongs to tvRewardPunish, attached through mCallback14, and is the highest
          // sourceId any listener reports.
          clickHelper.toRewardPunishCenterActivity();
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
