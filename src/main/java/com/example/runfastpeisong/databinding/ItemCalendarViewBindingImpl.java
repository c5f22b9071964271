/*
 * Supplies a data binding with nothing to update for item_calendar_view: every override is empty
 * or returns false. The constructor maps the root, clears its layout tag and registers the binding
 * on it.
 */
package com.example.runfastpeisong.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for R.layout.item_calendar_view, which DataBinderMapperImpl maps; the layout declares no variable and no
 * expression, so only the root (slot 0, tag layout/item_calendar_view_0) is bound.
 */
public class ItemCalendarViewBindingImpl extends androidx.databinding.ViewDataBinding {

    public ItemCalendarViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one slot with no includes and no id table, so the array holds
        // just the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private ItemCalendarViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which leaves onFieldChange nothing to react to.
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
