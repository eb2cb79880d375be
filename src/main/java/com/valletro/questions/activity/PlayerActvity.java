/*
 * Collects player names before a game. The screen starts with two blank rows in a single-column
 * list whose adapter is given playerList. Start reads the titles from playerList, keeps the
 * trimmed non-empty names, stores them as the shared Manager.NoOfUserList, opens
 * PartyQuestionActivity and finishes; with no names it shows a warning instead.
 */
package com.valletro.questions.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.valletro.questions.R;
import com.valletro.questions.adapter.PlayerAdapter;
import com.valletro.questions.databinding.ActivityPlayerBinding;
import com.valletro.questions.model.PlayerModel;
import com.valletro.questions.utils.CommonUtils;
import com.valletro.questions.utils.Manager;
import com.valletro.questions.utils.PreferenceHelper;

import java.util.ArrayList;

public class PlayerActvity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "PlayerActvity";

    ActivityPlayerBinding binding;
    PlayerAdapter playerAdapter;
    PreferenceHelper preferenceHelper;

    ArrayList<PlayerModel> playerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_player);
        // Clearing the shared list on entry stops names from an earlier game carrying over.
        Manager.NoOfUserList.clear();

        binding.ivMenuOption.setOnClickListener(this);
        binding.addPlayer.setOnClickListener(this);
        binding.tvPlayStart.setOnClickListener(this);

        // Two empty rows are ready for input when the screen opens.
        playerList.add(new PlayerModel(""));
        playerList.add(new PlayerModel(""));


        // A grid with one span lays the rows out as a single column.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        binding.tableList.setLayoutManager(mLayoutManager);
        playerAdapter = new PlayerAdapter(PlayerActvity.this, playerList, new PlayerAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(ArrayList<PlayerModel> playerList, int position) {

            }

            @Override
            public void onDelete(ArrayList<PlayerModel> playerList, int position) {

                // The row is removed by adapter position, and the whole list is then redrawn.
                playerAdapter.removeItem(position);
                playerAdapter.notifyDataSetChanged();
            }
        });
        binding.tableList.setAdapter(playerAdapter);
        playerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addPlayer:
                // Adds another blank row and hides the keyboard.
                playerAdapter.addItem("");
                CommonUtils.hideKeyboard(PlayerActvity.this);
                break;

            case R.id.ivMenuOption:
                CommonUtils.openActivity(PlayerActvity.this, MenuActivity.class);
                break;

            case R.id.tvPlayStart:
                Manager.NoOfUserList.clear();
                ArrayList<String> tempUser = new ArrayList<>();
                Log.d(TAG, "onClick: playerList " + playerList.size());
                if (playerList.size() > 0) {
                    for (int i = 0; i < playerList.size(); i++) {
                        // Names are trimmed and blanks are skipped, so rows "  Ann ", "" and " "
                        // give ["Ann"].
                        if (!TextUtils.isEmpty(playerList.get(i).getTitle().trim())){
                            tempUser.add(playerList.get(i).getTitle().trim());
                        }
                    }
                }
                Log.d(TAG, "onClick: User" + tempUser.size());

                if (tempUser.size() > 0) {
                    // The shared field is pointed at the new list, and finish() means leaving the
                    // game does not return to this screen.
                    Manager.NoOfUserList = tempUser;
                    CommonUtils.openActivity(PlayerActvity.this, PartyQuestionActivity.class);
                    finish();
                } else {
                    CommonUtils.showInformationDialog(PlayerActvity.this, "Warning!", "Enter at least 1 player.", "OK", new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
                break;
        }
    }


}
