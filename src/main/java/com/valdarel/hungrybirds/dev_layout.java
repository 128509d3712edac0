/*
 * Shows the activity_dev_info layout with no further setup or data loading, so the screen's
 * content comes entirely from that layout.
 */
package com.valdarel.hungrybirds;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class dev_layout extends AppCompatActivity {
    CircleImageView sujonPro , shovo_profile,mehedi_profile ,toma_profile,sms_profile;

    ImageView shovo_fb,shovo_twitter,mehedi_fb,mehedi_twitter,toma_fb,toma_twitter,sms_fb,sms_twiter,sujonfb,metaLOGO;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_info);
    }
}
