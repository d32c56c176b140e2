package com.talrarel.earnmoney.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.ads.RewardConfigProvider;
import com.talrarel.earnmoney.config.RateConfig;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;

import java.util.HashMap;
import java.util.Map;
import com.talrarel.earnmoney.AppConfig;
import drink.water.keep.health.analytics.AnalyticsManager;

/**
 * 金币提现界面
 */
public class WithDrawActivity extends BaseActivity {
   @BindView(R.id.coupon_20)
   ImageView coupon20;
   @BindView(R.id.coupon_50)
   ImageView coupon50;
   @BindView(R.id.coupon_100)
   ImageView coupon100;
   @BindView(R.id.withdraw_money)
   TextView withdrawMoney;
   @BindView(R.id.withdraw_bind_weChat)
   TextView withdrawBindWeChat;
   @BindView(R.id.withdraw_coin_number)
   TextView myCoinTextView;
   @BindView(R.id.withdraw_real_money)
   TextView myCashTextView;
   @BindView(R.id.check_box_iv)
   ImageView checkBoxIv;
   @BindView(R.id.settlement_agreement_tv2)
   TextView settlementAgreementTv2;


   private int selectedAmount = 20;
   private boolean agreed = true;


   @Override
   public final int getLayoutId() {
      return R.layout.withdraw_layout;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEvent("WithdrawShow");

      try {
         int allCoin = CoinRecordQuery.getInstance().sumAllCoins();
         allCoin = allCoin / 1000;
         String coinStr = allCoin + "K";
         Map<String, String> map = new HashMap<String, String>();
         map.put("coin", coinStr);
         AnalyticsManager.getInstance(AppConfig.getInstance().context);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public final void setupViews() {
      super.setupViews();

   }

   @Override
   public void onResume() {
      super.onResume();

      int allCoin = CoinRecordQuery.getInstance().sumAllCoins();
      this.myCoinTextView.setText(String.valueOf(allCoin));
      RewardConfigProvider.getInstance();
      float exchange = (float) allCoin / RateConfig.createDefault().rate;
      this.myCashTextView.setText(String.format("约%.2f元", exchange));
      settlementAgreementTv2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      settlementAgreementTv2.getPaint().setAntiAlias(true);//抗锯齿
   }


   @OnClick({R.id.coupon_20, R.id.coupon_50, R.id.coupon_100, R.id.check_box_iv, R.id.settlement_agreement_tv2,
         R.id.withdraw_back, R.id.withdrawal_button, R.id.record_withdraw_rl, R.id.account_rl})
   public void onViewClicked(View view) {
      int id = view.getId();
      if (id == R.id.coupon_20) {
         this.selectCoupon(0);
      } else if (id == R.id.coupon_50) {
         this.selectCoupon(1);
      } else if (id == R.id.coupon_100) {
         this.selectCoupon(2);
      } else if (id == R.id.withdraw_back) {

         finish();
      } else if (id == R.id.withdrawal_button) {

         float coins = CoinRecordQuery.getInstance().sumAllCoins();
         RewardConfigProvider.getInstance();

         float cash = coins / RateConfig.createDefault().rate;
         if (this.selectedAmount > cash) {
            AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEventWithEntryPoint("WithdrawClick", "with_draw");
            showInsufficientBalance();
         } else {
            showAccountError();
         }

      } else if (id == R.id.record_withdraw_rl) {
         Toast.makeText(this, "暂无提现记录", Toast.LENGTH_SHORT).show();

      } else if (id == R.id.check_box_iv) {
         if (agreed) {
            checkBoxIv.setImageResource(R.drawable.checkbox_uncheck);
         } else {
            checkBoxIv.setImageResource(R.drawable.checkbox_check);
         }
         agreed = !agreed;

      } else if (id == R.id.settlement_agreement_tv2) {
         Intent i = new Intent(this, SettlementAgreement.class);
         startActivity(i);
      } else if (id == R.id.account_rl) {
         float coins = CoinRecordQuery.getInstance().sumAllCoins();
         RewardConfigProvider.getInstance();

         float cash = coins / RateConfig.createDefault().rate;
         if (this.selectedAmount > cash) {
            AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEventWithEntryPoint("WithdrawClick", "bind_wechat");
            showInsufficientBalance();
         } else {
            showAccountError();
         }
      }
   }

   /**
    * 优惠券选择
    * @param position 0：20元，1：50元，其他：100元
    */
   private void selectCoupon(int position) {
      ViewGroup.LayoutParams toggledIv20Lp = coupon20.getLayoutParams();
      ViewGroup.LayoutParams toggledIv50Lp = coupon50.getLayoutParams();
      ViewGroup.LayoutParams toggledIv100Lp = coupon100.getLayoutParams();

      int smWidth = toggledIv20Lp.width;
      int smHeight = toggledIv20Lp.height;

      if (toggledIv20Lp.height > toggledIv50Lp.height) {
         smWidth = toggledIv50Lp.width;
         smHeight = toggledIv50Lp.height;
      }

      if (position == 0) {

         withdrawMoney.setText("¥20");
         selectedAmount = 20;

         toggledIv20Lp.height = (int) (smHeight * 1.1);
         toggledIv20Lp.width = (int) (smWidth * 1.1);
         coupon20.setLayoutParams(toggledIv20Lp);

         toggledIv50Lp.height = smHeight;
         toggledIv50Lp.width = smWidth;
         coupon50.setLayoutParams(toggledIv50Lp);

         toggledIv100Lp.height = smHeight;
         toggledIv100Lp.width = smWidth;
         coupon100.setLayoutParams(toggledIv100Lp);

      } else if (1 == position) {
         withdrawMoney.setText("¥50");
         selectedAmount = 50;
         toggledIv20Lp.height = smHeight;
         toggledIv20Lp.width = smWidth;
         coupon20.setLayoutParams(toggledIv20Lp);

         toggledIv50Lp.height = (int) (smHeight * 1.1);
         toggledIv50Lp.width = (int) (smWidth * 1.1);
         coupon50.setLayoutParams(toggledIv50Lp);

         toggledIv100Lp.height = smHeight;
         toggledIv100Lp.width = smWidth;
         coupon100.setLayoutParams(toggledIv100Lp);

      } else {
         withdrawMoney.setText("¥100");
         selectedAmount = 100;
         toggledIv20Lp.height = smHeight;
         toggledIv20Lp.width = smWidth;
         coupon20.setLayoutParams(toggledIv20Lp);

         toggledIv50Lp.height = smHeight;
         toggledIv50Lp.width = smWidth;
         coupon50.setLayoutParams(toggledIv50Lp);

         toggledIv100Lp.height = (int) (smHeight * 1.1);
         toggledIv100Lp.width = (int) (smWidth * 1.1);
         coupon100.setLayoutParams(toggledIv100Lp);
      }
   }

   private String pendingMessage = "";

   private void showAccountError() {
      this.showLoading("");
      (new Handler()).postDelayed(new Runnable() {
         public final void run() {
            dismissLoading();
            Toast.makeText(WithDrawActivity.this, "账号异常，请联系客服！", Toast.LENGTH_SHORT).show();
         }
      }, 2000L);
   }


   private void showInsufficientBalance() {
      Toast.makeText(this, "余额不足，无法提现", Toast.LENGTH_SHORT).show();
   }

   @Override
   protected final boolean useTransparentStatusBar() {
      return true;
   }
}
