package com.fennovel.common.base;

/**
 * Base interface which will be implemented by all views.
 *
 * @param <T> presenter type that extending {@link BasePresenter}.
 */
public interface BaseView<T extends BasePresenter> {
}
