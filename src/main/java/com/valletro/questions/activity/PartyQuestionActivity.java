/*
 * Runs a party question game. On creation it reads each selected pack's asset text file into
 * question models, shuffles them when the shared pack list has more than one entry, and pairs each
 * question with a player name taken in turn from the shared player list. Both lists feed a
 * ViewPager adapter. A page listener updates the counter and pack title and raises end-game
 * dialogs at checkpoints, while the Next button raises the same dialogs one page earlier.
 * questionCount and current_position are shared by the listener and the click handler, and
 * is_dialog decides whether back asks for confirmation or leaves.
 */
package com.valletro.questions.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.valletro.questions.R;
import com.valletro.questions.adapter.ViewPagerAdapter;
import com.valletro.questions.databinding.ActivityPartyQuestionBinding;
import com.valletro.questions.model.QuestionModel;
import com.valletro.questions.utils.CommonUtils;
import com.valletro.questions.utils.Manager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class PartyQuestionActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "PartyQuestionActivity";

    ActivityPartyQuestionBinding binding;

    ViewPagerAdapter adapter;

    ArrayList<QuestionModel> questionModels = new ArrayList<>();
    List<QuestionModel> questionModelsDisplay = new ArrayList<>();

    ArrayList<String> userList = new ArrayList<>();

    /**
     * True means the back button asks for confirmation first; each dialog callback sets it false
     * before calling onBackPressed, so that second call goes straight to the default back
     * behaviour.
     */
    boolean is_dialog = true;
    /**
     * Upper bound shown in the counter, starting at 20 and raised by 5 each time "keep going" is
     * chosen.
     */
    int questionCount = 20;

    /**
     * Set to questionCount after "keep going"; checkpoint dialogs appear only while it is at most
     * the current page. So once the page-20 checkpoint is accepted (questionCount 25,
     * current_position 25), returning to page 20 shows no dialog because 25 <= 20 is false.
     */
    int current_position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_party_question);

        binding.tvNextQuestion.setOnClickListener(this);
        binding.tvPreviousQuestion.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.tvShareApp.setOnClickListener(this);

        questionModels.clear();

        // Every pack in the shared list is checked, but only selected packs contribute, and their
        // questions are appended in list order.
        for (int i = 0; i < Manager.packList.size(); i++) {

            if (Manager.packList.get(i).isSelected()) {

                questionModels.addAll(getQuestionList(Manager.packList.get(i).getFileName(), Manager.packList.get(i).getTitle()));
            }
        }

        // The first 20 entries, or all of them when the selected packs hold fewer.
        questionModelsDisplay = questionModels.subList(0, Math.min(20, questionModels.size()));
        if (Manager.packList.size() > 1) {
            // The shuffle depends on the size of the whole pack list, selected or not; with a
            // single pack the file order is kept.
            Collections.shuffle(questionModels, new Random());
        }

        // Assign players to questions in turn
        for (int i = 0; i < questionModels.size(); i++) {
            // Question i goes to player i % n, so with 3 players questions 0, 1, 2, 3 go to
            // players 0, 1, 2, 0. The modulo needs a non-empty list; PlayerActvity opens this
            // screen only after storing at least one name.
            userList.add(Manager.NoOfUserList.get(i % Manager.NoOfUserList.size()));
        }

        // Left blank until the first onPageScrolled call fills in the pack name.
        binding.packTitle.setText("");
        getListData();
    }


    /**
     * Each line of the asset fileName + ".txt", decoded as UTF-8, becomes one question tagged with
     * the pack title. A read failure is swallowed, and the lines read so far, possibly none, are
     * returned.
     */
    private ArrayList<QuestionModel> getQuestionList(String fileName, String title) {
        ArrayList<QuestionModel> questionModelList = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(getAssets().open(fileName + ".txt"), "UTF-8"));
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                questionModelList.add(new QuestionModel(mLine, title));
            }
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    // Closing in finally releases the asset stream whether or not reading failed.
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return questionModelList;
    }


    private void getListData() {
        // Questions and players are parallel lists matched by index, and the number of pages comes
        // from adapter.getCount().
        adapter = new ViewPagerAdapter(this, questionModels, userList);
        binding.viewPagerMain.setAdapter(adapter);
        binding.viewPagerMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Pages are zero-based, hence the +1, and the total is the smaller of the question
                // count and questionCount. With 30 questions on page index 4 this shows "5/20",
                // then "5/25" after one "keep going"; with 12 questions it shows "5/12".
                binding.questionCount.setText((position + 1) + "/" + (questionModels.size() > questionCount ? questionCount : questionModels.size()));
                // onPageScrolled fires repeatedly during a drag, so the counter and title refresh
                // continuously from the position passed in.
                binding.packTitle.setText(questionModels.get(position).getPackName());
                Log.d(TAG, "onPageScrolled: " + binding.viewPagerMain.getCurrentItem());
            }

            @Override
            public void onPageSelected(int page) {
                Log.d(TAG, "onPageSelected: " + page);
                // First checkpoint, at page index 20 (the 21st question). Because it is tested
                // before the last-page case, it wins when page 20 is also the last page.
                if (binding.viewPagerMain.getCurrentItem() == 20 && current_position <= binding.viewPagerMain.getCurrentItem()) {
                    CommonUtils.showEndGameDialog(PartyQuestionActivity.this, getResources().getString(R.string.all_done_what_now), getResources().getString(R.string.keep_going), getResources().getString(R.string.end_game), new Runnable() {
                        @Override
                        public void run() {
                            is_dialog = false;
                            onBackPressed();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            questionCount = questionCount + 5;
                            // Moving current_position past the current page keeps this checkpoint
                            // from firing again on the way back.
                            current_position = questionCount;
                            is_dialog = true;
                        }
                    });

                } else if (binding.viewPagerMain.getCurrentItem() == adapter.getCount() - 1) {
                    // Reached on the final page when no checkpoint applies; the only choice leaves
                    // the game.
                    CommonUtils.showInformationDialog(PartyQuestionActivity.this, "All done!", "More Coming soon!", "Done", new Runnable() {
                        @Override
                        public void run() {
                            is_dialog = false;
                            onBackPressed();
                        }
                    });

                } else if (binding.viewPagerMain.getCurrentItem() > 20 && current_position <= binding.viewPagerMain.getCurrentItem() && binding.viewPagerMain.getCurrentItem() % 5 == 0) {
                    // Later checkpoints fall on page indexes above 20 that are multiples of 5.
                    // After the first "keep going" (current_position 25), reaching page 25 passes
                    // 25 <= 25 and 25 % 5 == 0, so the dialog shows.
                    CommonUtils.showEndGameDialog(PartyQuestionActivity.this, getResources().getString(R.string.all_done_what_now), getResources().getString(R.string.keep_going), getResources().getString(R.string.end_game), new Runnable() {
                        @Override
                        public void run() {
                            is_dialog = false;
                            onBackPressed();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            questionCount = questionCount + 5;
                            questionModelsDisplay = questionModels.subList(20,25);
                            current_position = questionCount;
                            is_dialog = true;
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d(TAG, "onPageScrollStateChanged: " + state);
            }
        });
    }




    @Override
    public void onBackPressed() {
        // Back asks for confirmation while is_dialog is true; choosing quit sets it false and
        // calls back again so the activity really closes.
        if (is_dialog) {
            CommonUtils.showLeaveGameDialog(PartyQuestionActivity.this, getResources().getString(R.string.leave_the_game), getResources().getString(R.string.are_you_sure_you_want_to_quit_the_game), getResources().getString(R.string.never_mind), getResources().getString(R.string.quit), new Runnable() {
                @Override
                public void run() {
                    is_dialog = false;
                    onBackPressed();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNextQuestion:
                // Next tests one page ahead of the swipe listener: on index 19 the dialog appears
                // before moving, and "keep going" then advances. Pages changed through
                // setCurrentItem also reach onPageSelected, so the listener's checks still run
                // after the move.
                if (binding.viewPagerMain.getCurrentItem() == 19 && current_position <= binding.viewPagerMain.getCurrentItem()) {
                    CommonUtils.showEndGameDialog(PartyQuestionActivity.this, getResources().getString(R.string.all_done_what_now), getResources().getString(R.string.keep_going), getResources().getString(R.string.end_game), new Runnable() {
                        @Override
                        public void run() {
                            is_dialog = false;
                            onBackPressed();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            questionCount = questionCount + 5;
                            current_position = questionCount;
                            is_dialog = true;
                            binding.viewPagerMain.setCurrentItem(binding.viewPagerMain.getCurrentItem() + 1);
                        }
                    });

                } else if (binding.viewPagerMain.getCurrentItem() == adapter.getCount() - 1) {
                    CommonUtils.showInformationDialog(PartyQuestionActivity.this, "All done!", "More Coming soon!", "Done", new Runnable() {
                        @Override
                        public void run() {
                            is_dialog = false;
                            onBackPressed();
                        }
                    });

                } else if (binding.viewPagerMain.getCurrentItem() > 20 && current_position <= binding.viewPagerMain.getCurrentItem() + 1 && (binding.viewPagerMain.getCurrentItem() + 1) % 5 == 0) {
                    CommonUtils.showEndGameDialog(PartyQuestionActivity.this, getResources().getString(R.string.all_done_what_now), getResources().getString(R.string.keep_going), getResources().getString(R.string.end_game), new Runnable() {
                        @Override
                        public void run() {
                            is_dialog = false;
                            onBackPressed();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            questionCount = questionCount + 5;
                            current_position = questionCount;
                            questionModelsDisplay = questionModels.subList(20, 25);
                            is_dialog = true;
                            binding.viewPagerMain.setCurrentItem(binding.viewPagerMain.getCurrentItem() + 1);
                        }
                    });
                } else {
                    binding.viewPagerMain.setCurrentItem(binding.viewPagerMain.getCurrentItem() + 1);
                }
                break;

            case R.id.tvPreviousQuestion:
                binding.viewPagerMain.setCurrentItem(binding.viewPagerMain.getCurrentItem() - 1);
                break;

            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.tvShareApp:
                shareIt();
                break;
        }
    }


    /**
     * Sends plain text with the app name as subject and a fixed store page as the body through
     * ACTION_SEND, started directly without a chooser.
     */
    private void shareIt() {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        String shareBody = "https://play.google.com/store/apps/details?id=com.android.billingclient";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.setType("text/plain");
        startActivity(sharingIntent);
    }

}
