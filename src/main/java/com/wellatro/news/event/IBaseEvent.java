package com.wellatro.news.event;

/**
 * Marks an app event posted on the EventBus.
 */
public interface IBaseEvent {
}
