/*
 * Collects player names for a game session and hands them to the pack list screen. onCreate seeds
 * the tableList container with two empty name fields, each followed by a one-pixel divider, shows
 * the subscription dialog, and routes three click targets to onClick. The add-player button
 * appends another field and divider pair. The start button scans every child of tableList, keeps
 * the trimmed, non-empty text of each name field, stores that list in Manager.NoOfUserList and
 * opens PartyPackListActivity. Names are read only from the view tree at start time, so their
 * order on screen is the order passed on.
 */
package com.valletro.questions.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.valletro.questions.R;
import com.valletro.questions.databinding.ActivityHomeActvityBinding;
import com.valletro.questions.fragment.SubscriptionDialogFragment;
import com.valletro.questions.utils.CommonUtils;
import com.valletro.questions.utils.Manager;
import com.valletro.questions.utils.PreferenceHelper;

import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    ActivityHomeActvityBinding binding;
    PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_actvity);
        // Each name row is a borderless, centred person-name EditText with white text and a dimmer
        // hint, followed by a full-width View one pixel high used as a divider. The same block is
        // repeated below and in onClick, so a style change has to be made in all three places.
        EditText editText = new EditText(this);
        editText.setHint("Please enter name ");
        editText.setBackground(null);
        editText.setGravity(Gravity.CENTER);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        editText.setTextColor(getResources().getColor(R.color.themeWhite));
        editText.setHintTextColor(getResources().getColor(R.color.themeWhiteDeselect));

        // Adding the field before its divider keeps the children alternating field, divider,
        // field, divider. New rows from onClick follow the same pattern at the end.
        binding.tableList.addView(editText);
        View view = new View(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundColor(getResources().getColor(R.color.themeWhite));

        binding.tableList.addView(view);
        EditText editText1 = new EditText(this);
        editText1.setHint("Please enter name ");
        editText1.setBackground(null);
        editText1.setGravity(Gravity.CENTER);
        editText1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        editText1.setTextColor(getResources().getColor(R.color.themeWhite));
        editText1.setHintTextColor(getResources().getColor(R.color.themeWhiteDeselect));

        binding.tableList.addView(editText1);
        View view2 = new View(this);
        view2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view2.setBackgroundColor(getResources().getColor(R.color.themeWhite));

        binding.tableList.addView(view2);

        // The subscription dialog is shown each time onCreate runs, and its close callback does
        // nothing on this screen.
        SubscriptionDialogFragment dialogFragment = new SubscriptionDialogFragment(this,
                new SubscriptionDialogFragment.SubscriptionDialogListener() {
                    @Override
                    public void OnCloseDialog() {

                    }
                });
        dialogFragment.show(getSupportFragmentManager(), "Subscription");


        binding.ivMenuOption.setOnClickListener(this);
        binding.addPlayer.setOnClickListener(this);
        binding.tvPlayStart.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();


    }


    /**
     * Dispatches on the clicked view's id. Ids not listed fall through the switch with no effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addPlayer:
                EditText editText = new EditText(this);
                editText.setHint("Please enter name ");
                editText.setBackground(null);
                editText.setGravity(Gravity.CENTER);
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                editText.setTextColor(getResources().getColor(R.color.themeWhite));
                editText.setHintTextColor(getResources().getColor(R.color.themeWhiteDeselect));

                binding.tableList.addView(editText);
                View view12 = new View(this);
                view12.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                view12.setBackgroundColor(getResources().getColor(R.color.themeWhite));
                binding.tableList.addView(view12);
                break;
            case R.id.tvPlayStart:
                ArrayList<String> noOfUserList = new ArrayList<>();
                // Dividers are plain Views and fail the instanceof check, so only name fields are
                // read. Blank or whitespace-only entries are dropped; for example, fields "Ann", "
                // " and " Bo " give [Ann, Bo].
                for (int i = 0; i < binding.tableList.getChildCount(); i++) {
                    View child = binding.tableList.getChildAt(i);
                    if (child instanceof EditText) {
                        EditText edittext = (EditText) child;
                        if (!TextUtils.isEmpty(edittext.getText().toString().trim())) {
                            noOfUserList.add(edittext.getText().toString().trim());
                        }
                    }
                }
                // The names go through the static Manager field rather than an Intent extra, and
                // are assigned before the next screen opens. If every field was blank, an empty
                // list is stored.
                Manager.NoOfUserList = noOfUserList;
                CommonUtils.openActivity(this, PartyPackListActivity.class);
                break;
            case R.id.ivMenuOption:
                CommonUtils.openActivity(this, MenuActivity.class);
                break;
        }
    }
}
