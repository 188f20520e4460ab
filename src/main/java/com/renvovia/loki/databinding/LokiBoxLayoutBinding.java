/*
 * Wraps the loki_box_layout view, whose root is itself the RecyclerView, so rvNode and getRoot
 * return the same object. bind only rejects a null root, and inflate attaches to the parent itself
 * when asked.
 */
package com.renvovia.loki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class LokiBoxLayoutBinding implements ViewBinding {
    private final RecyclerView rootView;
    public final RecyclerView rvNode;

    private LokiBoxLayoutBinding(RecyclerView rootView, RecyclerView rvNode) {
        this.rootView = rootView;
        this.rvNode = rvNode;
    }

    @Override
    public RecyclerView getRoot() {
        return this.rootView;
    }

    public static LokiBoxLayoutBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            RecyclerView rvNode = (RecyclerView)rootView;
            return new LokiBoxLayoutBinding((RecyclerView) rootView, rvNode);
        }
    }

    public static LokiBoxLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static LokiBoxLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // 2131558869 equals R.layout.loki_box_layout in the loki R class; attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(2131558869, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
