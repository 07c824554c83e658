/*
 * Sets up the main screen. onCreate prepares the database files and the database manager, then
 * shows Fragment1 in the content container, then schedules an interstitial ad half a second later.
 * Database setup runs before the first fragment starts, and fragmentLayoutId tells the base
 * activity which view holds the fragments.
 */
package com.telsaria.mandarin;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.widget.Toolbar;

import com.telsaria.mandarin.db.DBManager;
import com.telsaria.mandarin.fragment.Fragment1;
import com.telsaria.mandarin.util.AdmobUtil;
import com.telsaria.mandarin.util.SharedPrefers;
import com.yanzhenjie.fragment.CompatActivity;

public class MainActivity extends CompatActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        //数据库初始化
        SharedPrefers.initDatabaseFile(this);
        DBManager.init(this, "mandarin.db", "YOUR_DB_PASSWORD");
        //fragment初始化
        startFragment(Fragment1.class);
        //广告
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdmobUtil.showInterstitialAd(MainActivity.this);
            }
        }, 500);

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * @return fragment容器的布局id
     */
    @Override
    protected int fragmentLayoutId() {
        // The id of the view into which startFragment places Fragment1 and any later fragments.
        return R.id.content_container;
    }
}
