/*
 * Screen with two selectable option layouts. Tapping one swaps each icon pair's visibility so only
 * the tapped option shows as selected, then opens VideoCall_Activity. The back icon and system
 * back both simply finish the screen.
 */
package com.lanlevio.languages.translatorfree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class AgeActivity extends AppCompatActivity {
    public RelativeLayout maleLayout;
    public RelativeLayout femaleLayout;
    public ImageView manUnselectIcon;
    public ImageView manSelectIcon;
    public ImageView womanUnselectIcon;
    public ImageView womanSelectIcon;
    public ImageView backButton;

    @Override
    public void onBackPressed() {
        // Finishes directly instead of using default back handling, and the back icon calls this,
        // so both paths behave the same.
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age);
        // Lookups must follow setContentView, and the click handlers below use these fields, so
        // each id must exist in activity_age or the calls throw.
        maleLayout = (RelativeLayout) findViewById(R.id.male_layout);
        femaleLayout = (RelativeLayout) findViewById(R.id.female_layout);
        manUnselectIcon =(ImageView) findViewById(R.id.man_unselect);
        manSelectIcon=(ImageView)findViewById(R.id.man_select);
        womanUnselectIcon=(ImageView)findViewById(R.id.woman_unselect);
        womanSelectIcon=(ImageView)findViewById(R.id.woman_select);
        maleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These four calls keep exactly one icon of each pair visible; the other handler
                // mirrors them.
                manUnselectIcon.setVisibility(View.GONE);
                manSelectIcon.setVisibility(View.VISIBLE);
                womanUnselectIcon.setVisibility(View.VISIBLE);
                womanSelectIcon.setVisibility(View.GONE);
                Intent editIntent = new Intent(AgeActivity.this, VideoCall_Activity.class);
                // The new screen opens on top without finishing this one, so backing out returns
                // here with the selection icons still set.
                startActivity(editIntent);
            }
        });
        femaleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                womanUnselectIcon.setVisibility(View.GONE);
                womanSelectIcon.setVisibility(View.VISIBLE);
                manUnselectIcon.setVisibility(View.VISIBLE);
                manSelectIcon.setVisibility(View.GONE);
                Intent editIntent = new Intent(AgeActivity.this, VideoCall_Activity.class);
                startActivity(editIntent);
            }
        });
        this.backButton = (ImageView) findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AgeActivity.this.onBackPressed();
            }
        });
    }
}
