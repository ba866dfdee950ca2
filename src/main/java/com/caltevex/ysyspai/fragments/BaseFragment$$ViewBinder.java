package com.caltevex.ysyspai.fragments;

import butterknife.ButterKnife;

// BaseFragment binds no views of its own; subclasses' binders add theirs.
public class BaseFragment$$ViewBinder<T extends BaseFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * ButterKnife finds this binder by the name Target$$ViewBinder; bind and unbind are empty
     * because BaseFragment declares no bound fields.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    }

    @Override public void unbind(T target) {
    }
}
