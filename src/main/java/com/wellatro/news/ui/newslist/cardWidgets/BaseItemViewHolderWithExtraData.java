package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.data.card.Card;

import unnamed.AdCardController;
import unnamed.BasePresenter;
import unnamed.PresenterAware;

/**
 * A card list's holder: its card, the card's actions, and the list's controller as the extra data of each bind.
 * Its receivers are registered while its view is attached, and it is told each time its view is shown.
 */
public abstract class BaseItemViewHolderWithExtraData<T extends Card, P> extends RecyclerView.ViewHolder {
    protected P actionHelper;
    protected T item;
    protected AdCardController extraData;

    public BaseItemViewHolderWithExtraData(ViewGroup parent, int layoutId, P actionHelper) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        this.actionHelper = actionHelper;
        // Added once for the holder's lifetime, so every attach of a recycled holder registers and
        // notifies again, and every detach unregisters.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                registerReceiver();
                // Runs after registerReceiver, so a subclass's receiver is already in place when
                // onShown is called.
                onShown();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                unregisterReceiver();
            }
        });
    }

    /**
     * Shows the card; the card's actions are told the list it is in.
     */
    public void bindData(T item, AdCardController extraData) {
        this.item = item;
        this.extraData = extraData;
        // Set again on every bind, so a recycled holder's actions always point at the list of its
        // latest card; actions that are not PresenterAware never get the controller.
        if (actionHelper instanceof PresenterAware) {
            ((PresenterAware<?>) actionHelper).setController(extraData);
        }
    }

    /**
     * The holder's view was shown in the list (attached to it).
     */
    protected void onShown() {
    }

    protected void registerReceiver() {
    }

    public void unregisterReceiver() {
    }

    public void setPresenter(BasePresenter presenter) {
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }

    /**
     * The view of the id in the holder's view, as the type the caller asks for.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        // Unchecked cast: asking for the wrong V fails with ClassCastException at the caller's
        // assignment, not here.
        return (V) itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public Resources getResources() {
        return itemView.getResources();
    }
}
