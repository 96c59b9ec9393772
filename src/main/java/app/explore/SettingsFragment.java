/*
 * Builds the settings screen and wires its controls: a speaker switch saved in Constant, a man and
 * a woman switch kept mutually exclusive, a counter spinner with values 1 to 10, and privacy,
 * share and rate-us actions. All views and the context are set in onCreateView, and the listeners
 * read those fields, so it must run before any listener fires. The rate-us row builds an
 * AlertDialog and hands it to RateUsClickListener for its confirm text and to
 * CancelDialogClickListener for its cancel text.
 */
package app.explore;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.lanlevio.languages.translatorfree.Constant;
import com.lanlevio.languages.translatorfree.R;

import java.util.ArrayList;

public class SettingsFragment extends Fragment {

    public TextView shareText, privacyText, versionText;
    public SwitchCompat manSwitch, womanSwitch;
    public Context context;
    public View reviewDialogView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        // The context is kept so the listeners below can write preferences through it after the
        // view is built.
        context = rootView.getContext();
        manSwitch = rootView.findViewById(R.id.switch_man);
        womanSwitch = rootView.findViewById(R.id.switch_woman);

        SwitchCompat chkIsSpeakerOn = rootView.findViewById(R.id.chkIsSpeakerOn);

        chkIsSpeakerOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton switchView, boolean isChecked) {
                Constant.setSpeakerOn(context, isChecked);
            }
        });

        manSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton switchView, boolean isChecked) {
                // Only the change to checked acts. Turning one switch on turns the other off; that
                // switch's listener then sees false and does nothing, so the pair never loops.
                // Unchecking a switch by hand can leave both off.
                if (isChecked) {
                    manSwitch.setChecked(true);
                    womanSwitch.setChecked(false);
                }
            }
        });
        womanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton switchView, boolean isChecked) {
                if (isChecked) {
                    womanSwitch.setChecked(true);
                    manSwitch.setChecked(false);
                }
            }
        });


        // Counter spinner with the values 1 to 10; the stored counter picks the selection.
        final ArrayList<String> items = new ArrayList<>();
        // Index 4 (value 5) is the fallback when the stored counter is outside 1 to 10. A stored
        // 7, for example, sets defaultIndex to 6.
        int defaultIndex = 4;
        int counter = Constant.getCounter(null);

        // Position p is stored as the string of p at index p minus 1, so an index maps back to its
        // value.
        for (int position = 1; position <= 10; position++) {
            items.add(String.valueOf(position));
            if (counter == position) {
                defaultIndex = position - 1;
            }
        }

        Spinner spinner = rootView.findViewById(R.id.spinnerCounter);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.drop_down_list_item, items);
        spinner.setAdapter(adapter);
        spinner.setSelection(defaultIndex);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The value is parsed back from the item text, so the stored counter stays in the
                // same 1 to 10 range.
                int counter = Integer.valueOf(items.get(position));
                Constant.setCounter(context, counter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        privacyText = rootView.findViewById(R.id.privacy);
        shareText = rootView.findViewById(R.id.share);

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the policy is left to Constant, with the host activity passed in.
                Constant.openPrivacyPolicy(requireActivity());
            }
        });

        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);

                // The banner drawable is written to the shared MediaStore images so it has a Uri
                // to attach. Each share inserts another image.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
                String path = MediaStore.Images.Media.insertImage(
                        context.getContentResolver(), bitmap, null, null);
                Uri imageUri = Uri.parse(path);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        getString(R.string.app_name) + " app install from this link " +
                                "https://play.google.com/store/apps/details?id=" + requireActivity().getPackageName());

                shareIntent.setType("text/plain");

                // Sharing starts only if Constant.canHandleIntent accepts the intent for this
                // activity.
                if (Constant.canHandleIntent(shareIntent, requireActivity())) {
                    // Start the sharing activity.
                    startActivity(shareIntent);
                }
            }
        });

        rateReviewLayout = rootView.findViewById(R.id.rl_setting_review);
        rateReviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the fragment's cached inflater when there is one, and otherwise gets one
                // through performGetLayoutInflater.
                LayoutInflater inflater = mLayoutInflater;
                if (inflater == null) {
                    inflater = performGetLayoutInflater(null);
                }


                // A fresh dialog view is inflated on every tap and replaces the one held in
                // reviewDialogView.
                reviewDialogView = inflater.inflate(R.layout.dialog_review_us, null);

                TextView btnCancel = reviewDialogView.findViewById(R.id.tv_dialog_review_us_cancel);
                TextView btnMaybeLater = reviewDialogView.findViewById(R.id.tv_dialog_review_us_confirm);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setView(reviewDialogView);
                AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                if (dialog.getWindow() != null) {
                    // Applies the PauseDialogAnimation style as the window's animations.
                    dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                }

                // Cancelable lets the back button close the dialog as well as the cancel text.
                dialog.setCancelable(true);
                dialog.show();

                // The listeners are attached after show(), on buttons from the already inflated
                // view. The confirm text opens the store listing and the cancel text only closes
                // the dialog.
                btnMaybeLater.setOnClickListener(new RateUsClickListener(SettingsFragment.this, dialog));

                btnCancel.setOnClickListener(new CancelDialogClickListener(SettingsFragment.this, dialog));
            }
        });

        versionText = rootView.findViewById(R.id.version);
        // The version label is a fixed literal, not read from the package info.
        versionText.setText("50.0.1");

        return rootView;
    }

    /**
     * Holds the rate-us row found in onCreateView; only its click listener uses it.
     */
    public RelativeLayout rateReviewLayout;


}
