/*
 * ViewHolder for a row of four entry buttons (app, stock, books and topic) that forwards each tap
 * to the matching EntranceClickListener method. Each listener call is skipped when the listener is
 * null, and every handler is wrapped in NBSActionInstrumentation enter and exit calls.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.wellatro.news.R;

public class EntranceViewHolder extends RecyclerView.ViewHolder {
    /**
     * One callback per entry button; the view ids below fix which button maps to which method.
     */
    public interface EntranceClickListener {
        void onStockClicked();

        void onAppClicked();

        void onBookClicked();

        void onTopicClicked();
    }

    private final View appButton;
    private final View stockButton;
    private final View bookButton;
    private final View topicButton;

    /**
     * May be null; every click handler checks it, and taps are then ignored.
     */
    final EntranceClickListener listener;

    public EntranceViewHolder(View itemView, EntranceClickListener listener) {
        super(itemView);
        this.listener = listener;

        // The item layout must contain yingyonghao, mystock, books and topic, since
        // setOnClickListener is called on each lookup result without a null check.
        appButton = itemView.findViewById(R.id.yingyonghao);
        appButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit is reached on every path, including when the listener is null.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (EntranceViewHolder.this.listener != null) {
                    EntranceViewHolder.this.listener.onAppClicked();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        stockButton = itemView.findViewById(R.id.mystock);
        stockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (EntranceViewHolder.this.listener != null) {
                    EntranceViewHolder.this.listener.onStockClicked();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        bookButton = itemView.findViewById(R.id.books);
        bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (EntranceViewHolder.this.listener != null) {
                    EntranceViewHolder.this.listener.onBookClicked();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        topicButton = itemView.findViewById(R.id.topic);
        topicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (EntranceViewHolder.this.listener != null) {
                    EntranceViewHolder.this.listener.onTopicClicked();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
