/*
 * A node of the parsed page tree: its children, its DOM as JSON, its own block, paging, visibility
 * and where it renders. The view type is looked up in ViewSet's id table by type. Every setter of
 * DOM parts and each of append, reset and resetBizData raise the update flag, so a bound view can
 * tell that the node changed. LoptParser clears the flag once it has built the node, so a freshly
 * parsed tree starts with nothing marked.
 */
package com.renvovia.loki.lopt.component;

import com.renvovia.loki.ViewSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A component parsed from a Lopt page. Its view type is the id registered for its type;
 * update marks a node whose DOM changed since it was last bound.
 */
public class Component implements LokiDomComponent {
    private final String name;
    private List<? extends LokiDomComponent> children;
    private final String type;
    private final RenderPosition renderPosition;
    private Pagination pagination;
    private String domBlocksInfo;
    private DomBlock myDomBlock;
    private boolean visible = true;
    private boolean update;

    public Component(String name, List<? extends LokiDomComponent> children, String type,
                     RenderPosition renderPosition, Pagination pagination) {
        this.name = name;
        this.children = children;
        this.type = type;
        this.renderPosition = renderPosition;
        this.pagination = pagination;
    }

    @Override
    public String getKey() {
        return name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int getViewType() {
        // A type that is not registered in ViewSet gets -1 rather than an exception, so an unknown
        // component still yields a view type.
        Integer id = ViewSet.INSTANCE.getIds().get(type);
        return id == null ? -1 : id;
    }

    /** Zero: the component takes the whole row. */
    @Override
    public int getSpanSize() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<LokiDomComponent> getChildren() {
        // The cast lets the wildcard list be returned as the interface's list type; append copies
        // it before adding, so it never writes into this list.
        return (List<LokiDomComponent>) children;
    }

    @Override
    public void setChildren(List<? extends LokiDomComponent> children) {
        this.children = children;
    }

    @Override
    public boolean getVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public String getDomBlocks() {
        return domBlocksInfo;
    }

    @Override
    public DomBlock getSelfDomBlock() {
        return myDomBlock;
    }

    @Override
    public RenderPosition getRenderPosition() {
        return renderPosition;
    }

    @Override
    public Pagination getPagination() {
        return pagination;
    }

    public String getDomBlocksInfo() {
        return domBlocksInfo;
    }

    public void setDomBlocksInfo(String domBlocksInfo) {
        this.domBlocksInfo = domBlocksInfo;
        // Changing the DOM JSON marks the node for rebinding, and setMyDomBlock does the same for
        // its own block.
        update = true;
    }

    public DomBlock getMyDomBlock() {
        return myDomBlock;
    }

    public void setMyDomBlock(DomBlock myDomBlock) {
        this.myDomBlock = myDomBlock;
        update = true;
    }

    public boolean getUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    @Override
    public void append(LokiDomComponent lokiDomComponent) {
        // The children are added to a fresh copy, so a list shared with another component through
        // reset is left alone. For example, 10 current children and a page of 10 give 20, in
        // order.
        List<LokiDomComponent> all = new ArrayList<>(getChildren());
        all.addAll(lokiDomComponent.getChildren());
        children = all;
        // Paging comes from the newly loaded page, so whether more remains is judged by that
        // page's currentPage and totalPage.
        pagination = lokiDomComponent.getPagination();
        update = true;
    }

    @Override
    public void reset(LokiDomComponent lokiDomComponent) {
        // The new children list is held as given, not copied; name, type and render position stay
        // as they were.
        children = lokiDomComponent.getChildren();
        domBlocksInfo = lokiDomComponent.getDomBlocks();
        myDomBlock = lokiDomComponent.getSelfDomBlock();
        pagination = lokiDomComponent.getPagination();
        visible = lokiDomComponent.getVisible();
        update = true;
    }

    @Override
    public void resetBizData(LokiDomComponent lokiDomComponent) {
        // Only the blocks' JSON is taken; children, own block, paging and visibility stay
        // unchanged.
        domBlocksInfo = lokiDomComponent.getDomBlocks();
        update = true;
    }
}
