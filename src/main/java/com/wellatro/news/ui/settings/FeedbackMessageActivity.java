/*
 * Shows a ListView whose adapter reads the messages list directly. onCreate builds the adapter,
 * then load() runs an API task. Parsing fills a separate list, and only the finish callback copies
 * it into messages and notifies the adapter, which it skips once the activity is destroyed.
 */
package com.wellatro.news.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.news.data.FeedbackMessage;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrlBuilder;
import unnamed.BaseApiTask;
import unnamed.JsonArray2;
import unnamed.JsonObject2;
import unnamed.TaskListener;

/**
 * The user's feedback messages and their replies, from the API ("feedback/messages"): the user's own at the end of
 * the row, the replies at its start.
 */
public class FeedbackMessageActivity extends HipuBaseAppCompatActivity {
    /**
     * Backing list shared with the adapter; it only grows by appending after a load, followed by
     * notifyDataSetChanged.
     */
    private final List<FeedbackMessage> messages = new ArrayList<>();
    private ArrayAdapter<FeedbackMessage> adapter;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackMessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<FeedbackMessage>(this, android.R.layout.simple_list_item_1, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The stock row layout yields a TextView; its text is replaced with the message
                // text instead of the item's toString.
                TextView row = (TextView) super.getView(position, convertView, parent);
                FeedbackMessage message = getItem(position);
                row.setText(message.mText);
                // Sent messages align to END and all others to START, each centred vertically.
                row.setGravity((message.isSentMessage() ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
                return row;
            }
        };
        list.setAdapter(adapter);
        setContentView(list);
        load();
    }

    private void load() {
        // Parsed messages collect here first, so messages changes only in onTaskFinished.
        final List<FeedbackMessage> loaded = new ArrayList<>();
        new BaseApiTask(new TaskListener() {
            @Override
            public void onTaskFinished(BaseTask task) {
                // A task that ends after the activity is destroyed changes nothing on screen.
                if (!isDestroyed()) {
                    messages.addAll(loaded);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancel() {
            }
        }) {
            {
                requestConfig = new ApiUrlBuilder("feedback/messages");
                apiName = "feedback-messages";
            }

            @Override
            protected void setParsedResult(JsonObject2 json) {
                JsonArray2 array = json.optJsonArray("messages");
                // A missing "messages" array gives zero rows. Entries that parse to null are
                // skipped, so five entries with one unparsable give four rows.
                for (int i = 0; array != null && i < array.length(); i++) {
                    FeedbackMessage message = FeedbackMessage.parseFromJson(array.optJsonObject(i));
                    if (message != null) {
                        loaded.add(message);
                    }
                }
            }
        }.dispatch();
    }
}
