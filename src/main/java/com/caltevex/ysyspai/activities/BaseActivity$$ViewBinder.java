package com.caltevex.ysyspai.activities;

import butterknife.ButterKnife;

// BaseActivity binds no views of its own; subclasses' binders add theirs.
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * ButterKnife finds this binder by the name Target$$ViewBinder; bind and unbind are empty
     * because BaseActivity declares no bound fields.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    }

    @Override public void unbind(T target) {
    }
}
