/*
 * Declares the view fields, one bindable click-helper variable and the factory methods for the
 * fragment_mine_kd layout. The constructor only stores views given to it. setClickHelper is
 * abstract, so dirty tracking and listener wiring belong to the concrete subclass. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.fragment_mine_kd. The bind
 * overloads wrap a view that has already been inflated, and the forms without a component use
 * DataBindingUtil's default component.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.runfastpeisong.R;
import com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper;
import com.evsatro.views.DashView;

/**
 * Abstract, so instances come only from the inflate or bind methods below, which let the data
 * binding library build the concrete type for this layout.
 */
public abstract class FragmentMineKdBinding extends ViewDataBinding {

    /**
     * Protected so the subclass can assign it inside setClickHelper. It stays null until a helper
     * is set, and getClickHelper returns it unchanged.
     */
    @Bindable
    protected MineCenterClickHelper mClickHelper;
    /**
     * Each view field is final and set once by the constructor, so callers can keep these
     * references for the life of the binding.
     */
    public final TextView accountBalance;
    public final DashView balanceLine;
    public final TextView balanceTitle;
    public final ImageButton btnBack;
    public final ImageButton btnSetting;
    public final DashView countLine;
    public final DashView dottedLine;
    public final ImageView getOrderArrow;
    public final ImageView getOrderIcon;
    public final TextView getOrderTitle;
    public final ConstraintLayout groupTow;
    public final Guideline guideline;
    public final LinearLayout hotMap;
    public final ImageView ivLevel;
    public final LinearLayout levelView;
    public final LinearLayout llActivity;
    public final LinearLayout llBalance;
    public final LinearLayout llCheckManager;
    /**
     * The field types follow the layout, not the name prefix. llContent and llGetOrder are
     * ConstraintLayouts and llLevel is a RelativeLayout, so treating them as LinearLayout would
     * fail.
     */
    public final ConstraintLayout llContent;
    public final LinearLayout llCooperationTeam;
    public final LinearLayout llCount;
    public final LinearLayout llDeposit;
    public final ConstraintLayout llGetOrder;
    public final LinearLayout llInfo;
    public final RelativeLayout llLevel;
    public final LinearLayout llLocationStatus;
    public final LinearLayout llMoney;
    public final LinearLayout llPersonalInfo;
    public final LinearLayout llScanCode;
    public final LinearLayout llSelfEntry;
    public final LinearLayout llVerified;
    public final LinearLayout llWarning;
    public final ImageView partnerArrow;
    public final ImageView partnerIcon;
    public final View topView;
    public final TextView tvBalance;
    public final TextView tvCooperationTeam;
    public final TextView tvCount;
    public final TextView tvDeposit;
    public final TextView tvGetOrder;
    public final TextView tvHistoryOrders;
    public final TextView tvInsurance;
    public final TextView tvInsuranceStatus;
    public final TextView tvLabel;
    public final TextView tvLevelName;
    public final TextView tvLocationStatus;
    public final TextView tvMode;
    public final TextView tvMoney;
    /**
     * tvMyAppeal, tvPayrollRecord, tvRanking, tvReceiptPayment and tvSendStatistics are
     * LinearLayouts, and tvPartner is a ConstraintLayout, even though their names start like text
     * views.
     */
    public final LinearLayout tvMyAppeal;
    public final TextView tvName;
    public final ConstraintLayout tvPartner;
    public final LinearLayout tvPayrollRecord;
    public final LinearLayout tvRanking;
    public final TextView tvRealNameStatus;
    public final LinearLayout tvReceiptPayment;
    public final TextView tvRewardPunish;
    public final TextView tvRole;
    public final TextView tvScheduling;
    public final TextView tvSelfEntry;
    public final LinearLayout tvSendStatistics;
    public final TextView tvTel;
    public final TextView tvVerified;
    public final View viewBottom;
    public final TextView withdrawCash;

    /**
     * The subclass must pass the views in exactly this parameter order. _localFieldCount is the
     * number of observable fields the base class tracks for rebinds.
     */
    protected FragmentMineKdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView accountBalance
        , DashView balanceLine
        , TextView balanceTitle
        , ImageButton btnBack
        , ImageButton btnSetting
        , DashView countLine
        , DashView dottedLine
        , ImageView getOrderArrow
        , ImageView getOrderIcon
        , TextView getOrderTitle
        , ConstraintLayout groupTow
        , Guideline guideline
        , LinearLayout hotMap
        , ImageView ivLevel
        , LinearLayout levelView
        , LinearLayout llActivity
        , LinearLayout llBalance
        , LinearLayout llCheckManager
        , ConstraintLayout llContent
        , LinearLayout llCooperationTeam
        , LinearLayout llCount
        , LinearLayout llDeposit
        , ConstraintLayout llGetOrder
        , LinearLayout llInfo
        , RelativeLayout llLevel
        , LinearLayout llLocationStatus
        , LinearLayout llMoney
        , LinearLayout llPersonalInfo
        , LinearLayout llScanCode
        , LinearLayout llSelfEntry
        , LinearLayout llVerified
        , LinearLayout llWarning
        , ImageView partnerArrow
        , ImageView partnerIcon
        , View topView
        , TextView tvBalance
        , TextView tvCooperationTeam
        , TextView tvCount
        , TextView tvDeposit
        , TextView tvGetOrder
        , TextView tvHistoryOrders
        , TextView tvInsurance
        , TextView tvInsuranceStatus
        , TextView tvLabel
        , TextView tvLevelName
        , TextView tvLocationStatus
        , TextView tvMode
        , TextView tvMoney
        , LinearLayout tvMyAppeal
        , TextView tvName
        , ConstraintLayout tvPartner
        , LinearLayout tvPayrollRecord
        , LinearLayout tvRanking
        , TextView tvRealNameStatus
        , LinearLayout tvReceiptPayment
        , TextView tvRewardPunish
        , TextView tvRole
        , TextView tvScheduling
        , TextView tvSelfEntry
        , LinearLayout tvSendStatistics
        , TextView tvTel
        , TextView tvVerified
        , View viewBottom
        , TextView withdrawCash
    ) {
        // The base class must be set up first. Each field is then assigned from the parameter of
        // the same name, in declaration order.
        super(_bindingComponent, _root, _localFieldCount);
        this.accountBalance = accountBalance;
        this.balanceLine = balanceLine;
        this.balanceTitle = balanceTitle;
        this.btnBack = btnBack;
        this.btnSetting = btnSetting;
        this.countLine = countLine;
        this.dottedLine = dottedLine;
        this.getOrderArrow = getOrderArrow;
        this.getOrderIcon = getOrderIcon;
        this.getOrderTitle = getOrderTitle;
        this.groupTow = groupTow;
        this.guideline = guideline;
        this.hotMap = hotMap;
        this.ivLevel = ivLevel;
        this.levelView = levelView;
        this.llActivity = llActivity;
        this.llBalance = llBalance;
        this.llCheckManager = llCheckManager;
        this.llContent = llContent;
        this.llCooperationTeam = llCooperationTeam;
        this.llCount = llCount;
        this.llDeposit = llDeposit;
        this.llGetOrder = llGetOrder;
        this.llInfo = llInfo;
        this.llLevel = llLevel;
        this.llLocationStatus = llLocationStatus;
        this.llMoney = llMoney;
        this.llPersonalInfo = llPersonalInfo;
        this.llScanCode = llScanCode;
        this.llSelfEntry = llSelfEntry;
        this.llVerified = llVerified;
        this.llWarning = llWarning;
        this.partnerArrow = partnerArrow;
        this.partnerIcon = partnerIcon;
        this.topView = topView;
        this.tvBalance = tvBalance;
        this.tvCooperationTeam = tvCooperationTeam;
        this.tvCount = tvCount;
        this.tvDeposit = tvDeposit;
        this.tvGetOrder = tvGetOrder;
        this.tvHistoryOrders = tvHistoryOrders;
        this.tvInsurance = tvInsurance;
        this.tvInsuranceStatus = tvInsuranceStatus;
        this.tvLabel = tvLabel;
        this.tvLevelName = tvLevelName;
        this.tvLocationStatus = tvLocationStatus;
        this.tvMode = tvMode;
        this.tvMoney = tvMoney;
        this.tvMyAppeal = tvMyAppeal;
        this.tvName = tvName;
        this.tvPartner = tvPartner;
        this.tvPayrollRecord = tvPayrollRecord;
        this.tvRanking = tvRanking;
        this.tvRealNameStatus = tvRealNameStatus;
        this.tvReceiptPayment = tvReceiptPayment;
        this.tvRewardPunish = tvRewardPunish;
        this.tvRole = tvRole;
        this.tvScheduling = tvScheduling;
        this.tvSelfEntry = tvSelfEntry;
        this.tvSendStatistics = tvSendStatistics;
        this.tvTel = tvTel;
        this.tvVerified = tvVerified;
        this.viewBottom = viewBottom;
        this.withdrawCash = withdrawCash;
    }

    /**
     * The subclass must store the helper in mClickHelper and schedule the rebind. Null is allowed.
     */
    public abstract void setClickHelper(@Nullable MineCenterClickHelper clickHelper);
    /**
     * Returns the last helper set, or null if none has been set yet.
     */
    @Nullable
    public MineCenterClickHelper getClickHelper() {
        return mClickHelper;
    }

    /**
     * Uses the default component. With attachToRoot true the inflated layout is added to root;
     * root also supplies the layout parameters for the layout's top view.
     */
    @NonNull
    public static FragmentMineKdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the layout id to inflateInternal. That call inflates the layout and returns the
     * binding for it; component may be null.
     */
    @NonNull
    @Deprecated
    public static FragmentMineKdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMineKdBinding>inflateInternal(inflater, R.layout.fragment_mine_kd, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, using the default component.
     */
    @NonNull
    public static FragmentMineKdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMineKdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The null root and false attach flag leave the layout detached; the caller must add the
        // returned root view to a parent itself.
        return ViewDataBinding.<FragmentMineKdBinding>inflateInternal(inflater, R.layout.fragment_mine_kd, null, false, component);
    }
    /**
     * For a view already inflated from fragment_mine_kd, such as one inflated without this class;
     * uses the default component.
     */
    public static FragmentMineKdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMineKdBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base method which binding type to build for the view. Its result
        // is then cast to this class.
        return (FragmentMineKdBinding)bind(component, view, R.layout.fragment_mine_kd);
    }
}
