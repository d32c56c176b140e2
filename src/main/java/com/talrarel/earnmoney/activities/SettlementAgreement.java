package com.talrarel.earnmoney.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrarel.earnmoney.R;

/**
 * 结算协议
 */
public class SettlementAgreement extends BaseActivity {


    @BindView(R.id.settlement_back)
    ImageView settlementBack;
    @BindView(R.id.agreement_tittle_rl)
    RelativeLayout agreementTittleRl;
    @BindView(R.id.settlement_agreement_wv)
    WebView settlementAgreementWv;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        WebView webView = findViewById(R.id.settlement_agreement_wv);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/settlement.html");
    }

    @OnClick(R.id.settlement_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        setStatusBarColor(Color.parseColor("#FF934E"));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.settlement_agreement_layout;
    }
}
