package com.wellatro.news.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;

/**
 * A user's profile page: it shows the profile it is started with ("profile_id").
 */
public class ProfileFeedActivityV2 extends HipuBaseAppCompatActivity {
    public static void launchActivity(Context context, String profileId) {
        context.startActivity(new Intent(context, ProfileFeedActivityV2.class).putExtra("profile_id", profileId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView profileView = new TextView(this);
        profileView.setText(getString(R.string.profile_page, getIntent().getStringExtra("profile_id")));
        setContentView(profileView);
    }
}
