package com.talrarel.earnmoney.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrarel.earnmoney.AppResources;

/**
 * 结算协议
 */
public class SettlementAgreement extends BaseActivity {


    @BindView(AppResources.Id.settlement_back)
    ImageView settlementBack;
    @BindView(AppResources.Id.agreement_tittle_rl)
    RelativeLayout agreementTittleRl;
    @BindView(AppResources.Id.settlement_agreement_wv)
    WebView settlementAgreementWv;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        WebView webView = (WebView) findViewById(AppResources.Id.settlement_agreement_wv);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/settlement.html");
    }

    @OnClick
    public void onViewClicked() {
        finish();
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        setStatusBarColor2(Color.parseColor("#FF934E"));
    }

    @Override
    public final int getLayoutId() {
        return AppResources.LayoutIds.settlement_agreement_layout;
    }
}
