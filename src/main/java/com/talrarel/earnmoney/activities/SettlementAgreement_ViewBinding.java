package com.talrarel.earnmoney.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrarel.earnmoney.R;

public class SettlementAgreement_ViewBinding implements Unbinder {
   private SettlementAgreement target;

   private View settlementBackView;

   public SettlementAgreement_ViewBinding(final SettlementAgreement target, View source) {
      this.target = target;

      View view;
      view = Utils.findRequiredView(source, R.id.settlement_back, "field 'settlementBack' and method 'onViewClicked'");
      target.settlementBack = Utils.castView(view, R.id.settlement_back, "field 'settlementBack'", ImageView.class);
      settlementBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View p0) {
            target.onViewClicked();
         }
      });
      target.agreementTittleRl = Utils.findRequiredViewAsType(source, R.id.agreement_tittle_rl, "field 'agreementTittleRl'", RelativeLayout.class);
      target.settlementAgreementWv = Utils.findRequiredViewAsType(source, R.id.settlement_agreement_wv, "field 'settlementAgreementWv'", WebView.class);
   }

   @Override
   public final void unbind() {
      SettlementAgreement target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.settlementBack = null;
      target.agreementTittleRl = null;
      target.settlementAgreementWv = null;

      settlementBackView.setOnClickListener(null);
      settlementBackView = null;

   }
}
