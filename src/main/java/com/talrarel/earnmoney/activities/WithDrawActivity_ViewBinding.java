package com.talrarel.earnmoney.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrarel.earnmoney.R;

public class WithDrawActivity_ViewBinding implements Unbinder {
   private WithDrawActivity target;

   private View couponTwentyView;

   private View couponFiftyView;

   private View couponHundredView;

   private View checkBoxView;

   private View settlementAgreementView;

   private View withdrawBackView;

   private View withdrawButtonView;

   private View recordWithdrawView;

   private View accountView;

   public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
      this.target = target;

      View view;
      view = Utils.findRequiredView(source, R.id.coupon_20, "field 'coupon20' and method 'onViewClicked'");
      target.coupon20 = Utils.castView(view, R.id.coupon_20, "field 'coupon20'", ImageView.class);
      couponTwentyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.coupon_50, "field 'coupon50' and method 'onViewClicked'");
      target.coupon50 = Utils.castView(view, R.id.coupon_50, "field 'coupon50'", ImageView.class);
      couponFiftyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.coupon_100, "field 'coupon100' and method 'onViewClicked'");
      target.coupon100 = Utils.castView(view, R.id.coupon_100, "field 'coupon100'", ImageView.class);
      couponHundredView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      target.withdrawMoney = Utils.findRequiredViewAsType(source, R.id.withdraw_money, "field 'withdrawMoney'", TextView.class);
      target.withdrawBindWeChat = Utils.findRequiredViewAsType(source, R.id.withdraw_bind_weChat, "field 'withdrawBindWeChat'", TextView.class);
      target.myCoinTextView = Utils.findRequiredViewAsType(source, R.id.withdraw_coin_number, "field 'myCoinTextView'", TextView.class);
      target.myCashTextView = Utils.findRequiredViewAsType(source, R.id.withdraw_real_money, "field 'myCashTextView'", TextView.class);
      view = Utils.findRequiredView(source, R.id.check_box_iv, "field 'checkBoxIv' and method 'onViewClicked'");
      target.checkBoxIv = Utils.castView(view, R.id.check_box_iv, "field 'checkBoxIv'", ImageView.class);
      checkBoxView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.settlement_agreement_tv2, "field 'settlementAgreementTv2' and method 'onViewClicked'");
      target.settlementAgreementTv2 = Utils.castView(view, R.id.settlement_agreement_tv2, "field 'settlementAgreementTv2'", TextView.class);
      settlementAgreementView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.withdraw_back, "method 'onViewClicked'");
      withdrawBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.withdrawal_button, "method 'onViewClicked'");
      withdrawButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.record_withdraw_rl, "method 'onViewClicked'");
      recordWithdrawView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.account_rl, "method 'onViewClicked'");
      accountView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
   }

   @Override
   public final void unbind() {
      WithDrawActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.coupon20 = null;
      target.coupon50 = null;
      target.coupon100 = null;
      target.withdrawMoney = null;
      target.withdrawBindWeChat = null;
      target.myCoinTextView = null;
      target.myCashTextView = null;
      target.checkBoxIv = null;
      target.settlementAgreementTv2 = null;

      couponTwentyView.setOnClickListener(null);
      couponTwentyView = null;
      couponFiftyView.setOnClickListener(null);
      couponFiftyView = null;
      couponHundredView.setOnClickListener(null);
      couponHundredView = null;
      checkBoxView.setOnClickListener(null);
      checkBoxView = null;
      settlementAgreementView.setOnClickListener(null);
      settlementAgreementView = null;
      withdrawBackView.setOnClickListener(null);
      withdrawBackView = null;
      withdrawButtonView.setOnClickListener(null);
      withdrawButtonView = null;
      recordWithdrawView.setOnClickListener(null);
      recordWithdrawView = null;
      accountView.setOnClickListener(null);
      accountView = null;
   }
}
