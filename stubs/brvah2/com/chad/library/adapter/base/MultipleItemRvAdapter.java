// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultipleItemRvAdapter (com.chad.library, v2 not
// served): each item's view type (getViewType) picks the BaseItemProvider registered for it in
// registerItemProvider, which inflates and binds the item.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    public ProviderDelegate mProviderDelegate = new ProviderDelegate();
    private boolean initialized;

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
    }

    public void finishInitialize() {
        if (initialized) return;
        initialized = true;
        registerItemProvider();
    }

    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    private BaseItemProvider provider(int viewType) {
        // The providers are registered on first lookup if finishInitialize has not run yet. In the
        // library, a subclass must call finishInitialize itself, in its constructor.
        finishInitialize();
        BaseItemProvider provider = mProviderDelegate.getItemProviders().get(viewType);
        if (provider == null) throw new IllegalStateException("no item provider for view type " + viewType);
        return provider;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider provider = provider(viewType);
        provider.mContext = parent.getContext();
        provider.mData = mData;
        return (V) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(provider.layout(), parent, false));
    }

    @Override
    protected void convert(V helper, T item) {
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        provider(helper.getItemViewType()).convert(helper, item, position);
    }

    @Override
    protected void convertPayloads(V helper, T item, List<Object> payloads) {
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        provider(helper.getItemViewType()).convertPayloads(helper, item, position, payloads);
    }
}
