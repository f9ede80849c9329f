/*
 * Activity that shows one static text screen. It picks the title and the body from the same option
 * flag, so the two always belong together.
 */
package com.common.agreement;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.galritix.unicornfoodfair.R;

/**
 * Shows the privacy policy (extra option = "privacy") or the user agreement (any other option).
 */
public class Agreement extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // A missing extra gives null, and the equals check treats that as the agreement.
        boolean isPrivacy = "privacy".equals(getIntent().getStringExtra("option"));
        setTitle(isPrivacy ? R.string.privacy_title : R.string.agreement_title);
        TextView tvAgreement = findViewById(R.id.tv_agreement);
        tvAgreement.setText(isPrivacy ? R.string.privacy_text : R.string.agreement_text);
    }
}
