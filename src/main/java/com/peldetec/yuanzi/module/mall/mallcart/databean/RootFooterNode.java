/*
 * A BaseNode with no children: getChildNode returns null, so no child nodes are ever supplied.
 */
package com.peldetec.yuanzi.module.mall.mallcart.databean;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class RootFooterNode extends BaseNode {
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
