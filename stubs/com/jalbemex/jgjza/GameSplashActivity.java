package com.jalbemex.jgjza;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.jalbemex.McUIManager;

/**
 * Stand-in for the game's own screen (the engine is not part of this code): a plain placeholder
 * that hands itself to McUIManager, as the game does.
 */
public class GameSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView screen = new TextView(this);
        screen.setText("Game");
        screen.setTextSize(32);
        screen.setTextColor(Color.WHITE);
        screen.setBackgroundColor(Color.rgb(30, 60, 120));
        screen.setGravity(Gravity.CENTER);
        setContentView(screen);
        McUIManager.getInstance().init(this);
    }
}
