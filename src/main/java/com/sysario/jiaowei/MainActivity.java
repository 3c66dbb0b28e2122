/*
 * Hosts four tab fragments and swaps one into main_content whenever the checked button of
 * main_tabs changes. The four fragments are created once with the activity and reused, so every
 * tab switch puts back the same instance as before. Results of activities started from here are
 * passed on to the mine fragment.
 */
package com.sysario.jiaowei;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.sysario.jiaowei.base.BaseActivity;
import com.sysario.jiaowei.fragment.ChallengeFragment;
import com.sysario.jiaowei.fragment.HomeFragment;
import com.sysario.jiaowei.fragment.MessageSystemFragment;
import com.sysario.jiaowei.fragment.MineFragment;

/**
 * The main screen after log-in: the home, challenge, message and mine tabs.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private final HomeFragment homeFragment = new HomeFragment();
    private final ChallengeFragment challengeFragment = new ChallengeFragment();
    private final MessageSystemFragment messageSystemFragment = new MessageSystemFragment();
    private final MineFragment mineFragment = new MineFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, false);
        setContentView(R.layout.activity_main);
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(this);
        // The listener is registered before this check so that, when the check changes the
        // selection, onCheckedChanged runs and places the home fragment at start.
        tabs.check(R.id.tab_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Fragment fragment;
        // Any id other than the three listed, tab_home included, falls back to the home fragment.
        switch (checkedId) {
            case R.id.tab_challenge:
                fragment = challengeFragment;
                break;
            case R.id.tab_message:
                fragment = messageSystemFragment;
                break;
            case R.id.tab_mine:
                fragment = mineFragment;
                break;
            default:
                fragment = homeFragment;
                break;
        }
        // replace removes whatever fragment main_content holds before it adds the chosen one.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
    }

    /**
     * The mine tab starts the photo picker from this activity, so its result is handed on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mineFragment.onActivityResult(requestCode, resultCode, data);
    }
}
