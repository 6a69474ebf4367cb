package com.wellatro.news.ui.newsmain;

import android.os.Bundle;
import android.widget.TextView;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;

/**
 * The article screen: it shows the article of the card it is started with ("newsData").
 */
public class NewsActivity extends HipuBaseAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Card card = (Card) getIntent().getSerializableExtra("newsData");
        TextView titleView = new TextView(this);
        titleView.setText(card == null ? null : card.title);
        setContentView(titleView);
    }
}
