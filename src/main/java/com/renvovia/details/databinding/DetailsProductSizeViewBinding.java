/*
 * Binds the size-chart view: an icon, two RecyclerViews, a Switch, a recommendation row with its
 * text, and a description label. Unlike the other bindings here, its only inflate overload
 * requires a parent and inflates the layout directly into it. bind is then run on that parent, so
 * the children are looked up under the parent and the parent itself becomes the root. bind throws,
 * naming the id, when any of the seven children is not found.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovia.details.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class DetailsProductSizeViewBinding implements ViewBinding {

    /**
     * Typed as plain View because bind stores whatever view it is given, without a cast. When
     * created via inflate, this is the parent ViewGroup.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView sizeChatIcon;

    @NonNull
    public final RecyclerView sizeChatProductRecyclerLeft;

    @NonNull
    public final RecyclerView sizeChatProductRecyclerRight;

    @NonNull
    public final Switch sizeChatProductSwitch;

    @NonNull
    public final LinearLayout sizeChatRecommendLayout;

    @NonNull
    public final TextView sizeChatRecommendText;

    @NonNull
    public final TextView szeChatProductDesc;

    /**
     * Argument order follows bind's lookup order, from icon through description text, after the
     * root.
     */
    private DetailsProductSizeViewBinding(@NonNull View view, @NonNull ImageView imageView, @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2, @NonNull Switch switchView, @NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = view;
        this.sizeChatIcon = imageView;
        this.sizeChatProductRecyclerLeft = recyclerView;
        this.sizeChatProductRecyclerRight = recyclerView2;
        this.sizeChatProductSwitch = switchView;
        this.sizeChatRecommendLayout = linearLayout;
        this.sizeChatRecommendText = textView;
        this.szeChatProductDesc = textView2;
    }

    @NonNull
    public static DetailsProductSizeViewBinding bind(@NonNull View view) {
        // Seven lookups are chained, and each is reached only if the previous one succeeded. id is
        // updated first so the throw below reports the lookup that failed. For example, a null
        // from size_chat_product_switch leaves id at that value.
        int id = R.id.size_chat_icon;
        ImageView imageView = (ImageView) ViewUtils.findChildViewById(id, view);
        if (imageView != null) {
            id = R.id.size_chat_product_recycler_left;
            RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildViewById(id, view);
            if (recyclerView != null) {
                id = R.id.size_chat_product_recycler_right;
                RecyclerView recyclerView2 = (RecyclerView) ViewUtils.findChildViewById(id, view);
                if (recyclerView2 != null) {
                    id = R.id.size_chat_product_switch;
                    Switch switchView = (Switch) ViewUtils.findChildViewById(id, view);
                    if (switchView != null) {
                        id = R.id.size_chat_recommend_layout;
                        LinearLayout linearLayout = (LinearLayout) ViewUtils.findChildViewById(id, view);
                        if (linearLayout != null) {
                            id = R.id.size_chat_recommend_text;
                            TextView textView = (TextView) ViewUtils.findChildViewById(id, view);
                            if (textView != null) {
                                id = R.id.sze_chat_product_desc;
                                TextView textView2 = (TextView) ViewUtils.findChildViewById(id, view);
                                if (textView2 != null) {
                                    // The root view is passed as is; no cast is made, so any View
                                    // type is accepted.
                                    return new DetailsProductSizeViewBinding(view, imageView, recyclerView, recyclerView2, switchView, linearLayout, textView, textView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DetailsProductSizeViewBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated layout to viewGroup. The view to bind is
        // therefore viewGroup itself, not the inflate result, and getRoot will return the caller's
        // parent.
        layoutInflater.inflate(R.layout.details_product_size_view, viewGroup);
        return bind(viewGroup);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
