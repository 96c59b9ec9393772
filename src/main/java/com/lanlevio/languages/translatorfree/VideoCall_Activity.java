/*
 * Hosts a fullscreen screen with a nickname label and two buttons that swap fragments in
 * R.id.container: ExploreFragment at start and on home, SettingsFragment on settings, each
 * replacement pushed onto the back stack. Back press finishes the activity directly, so those
 * back-stack entries are never popped by back.
 */
package com.lanlevio.languages.translatorfree;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.explore.ExploreFragment;
import app.explore.SettingsFragment;

public class VideoCall_Activity extends AppCompatActivity {

    /**
     * One Animation instance shared by both buttons; starting it on one button restarts the same
     * object.
     */
    public Animation clickAnimation;
    public RelativeLayout menuLayout;
    public ImageView homeButton, settingButton;
    public TextView displayNameText;

    @Override
    public void onBackPressed() {
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call_);

        // remove notification bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The transaction commits asynchronously, so the fragment appears after onCreate finishes,
        // regardless of the view setup that follows.
        showFragment(new ExploreFragment());

        displayNameText = findViewById(R.id.txtDisplayName);
        String str_displayName = Constant.getNickname(this);
        displayNameText.setText(str_displayName);

        clickAnimation = AnimationUtils.loadAnimation(VideoCall_Activity.this, R.anim.sequential);
        menuLayout = findViewById(R.id.menu);
        homeButton = findViewById(R.id.home);
        settingButton = findViewById(R.id.setting);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(new ExploreFragment());
                homeButton.startAnimation(clickAnimation);
            }
        });

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(new SettingsFragment());
                settingButton.startAnimation(clickAnimation);
            }
        });

    }

    /**
     * Builds the transaction by hand on BackStackRecord: a replace op on the container, then the
     * back-stack flag and a null name, the same effect as replace plus addToBackStack(null). Each
     * call creates a new entry, even for the same fragment type, so repeated home taps stack up
     * entries.
     */
    public void showFragment(Fragment fragment) {


        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = new BackStackRecord(fragmentManager);

        // Fragments will be replaced each time in the container
        transaction.doAddOp(R.id.container, fragment, null, FragmentTransaction.OP_REPLACE);
        // add the transaction to the back stack
        if (!transaction.mAllowAddToBackStack) {
            // This throws when adding is not allowed, before mAddToBackStack is set or the
            // transaction is committed.
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        transaction.mAddToBackStack = true;
        transaction.mName = null;
        transaction.commit();
    }
}
