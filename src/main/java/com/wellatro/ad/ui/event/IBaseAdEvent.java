package com.wellatro.ad.ui.event;

/**
 * Marks an ad event posted on the EventBus, such as an app download's progress.
 */
public interface IBaseAdEvent {
}
