/*
 * Links a list of GlFilters into a pipeline whose last filter feeds this node, and swaps one
 * filter for another in place, calling the head, middle and tail hooks whenever a position
 * changes. nodes mirrors the chain order and is a CopyOnWriteArrayList, so readers iterating it
 * see a stable snapshot while it changes.
 */
package app.effect;

import filter.GlFilter;
import framebuffer.FrameBuffer;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class NodeChain extends BaseRenderNode {

    public final CopyOnWriteArrayList<GlFilter> nodes = new CopyOnWriteArrayList<GlFilter>();

    /**
     * Each filter's inputs and frame buffer are cleared under its inputLock before it is linked. A
     * one-item list gets the head and tail hooks on the same filter and no middle hook, and an
     * empty list does nothing. The list is appended to nodes without clearing earlier entries.
     */
    public final void attachNodes(ArrayList<GlFilter> nodeList) {
        int size = nodeList.size();
        if (size > 0) {
            GlFilter firstNode = nodeList.get(0);
            GlFilter lastNode = nodeList.get(size - 1);

            // 设置第一个节点
            onHeadFilterAdded(firstNode);

            GlFilter prevNode = null;
            for (int i = 0; i < size; i++) {
                GlFilter currentNode = nodeList.get(i);
                synchronized (currentNode.inputLock) {
                    currentNode.textureInputs.clear();
                    currentNode.frameInputs.clear();
                    FrameBuffer frameBuffer = currentNode.frameBuffer;
                    if (frameBuffer != null) {
                        frameBuffer.release();
                        currentNode.frameBuffer = null;
                    }
                }

                // 连接前一个节点
                if (prevNode != null) {
                    prevNode.addTarget(currentNode);
                }

                // 中间节点特殊处理
                if (i > 0 && i < size - 1) {
                    onMiddleFilterAdded(currentNode);
                }

                prevNode = currentNode;
            }

            // 连接最后一个节点
            lastNode.addTarget(this);
            onTailFilterAdded(lastNode);

            // 将所有节点添加到当前列表
            nodes.addAll(nodeList);
        }
    }

    /**
     * Returns false when both arguments are the same object or oldNode is not in nodes. The
     * neighbors decide the rewiring (alone, head, tail or middle), and each case undoes the old
     * links and hooks before adding the new ones. For chain A, B, C, replacing B with X unlinks
     * A→B and B→C, links A→X and X→C, then puts X at index 1.
     */
    public final boolean replaceNode(GlFilter oldNode, GlFilter newNode) {
        if (oldNode != newNode) {
            CopyOnWriteArrayList<GlFilter> list = this.nodes;
            int size = list.size();
            int index = -1;
            for (int i = 0; i < size; i++) {
                if (list.get(i) == oldNode) {
                    index = i;
                    GlFilter prevNode = i > 0 ? list.get(i - 1) : null;
                    GlFilter nextNode = null;
                    if (i < size - 1) {
                        nextNode = list.get(i + 1);
                    }
                    if (prevNode == null && nextNode == null) {
                        oldNode.removeTarget(this);
                        this.onHeadFilterRemoved(oldNode);
                        this.onTailFilterRemoved(oldNode);
                        newNode.addTarget(this);
                        this.onHeadFilterAdded(newNode);
                        this.onTailFilterAdded(newNode);
                    } else if (prevNode == null) {
                        oldNode.removeTarget(nextNode);
                        this.onHeadFilterRemoved(oldNode);
                        newNode.addTarget(nextNode);
                        this.onHeadFilterAdded(newNode);
                    } else if (nextNode == null) {
                        prevNode.removeTarget(oldNode);
                        oldNode.removeTarget(this);
                        this.onTailFilterRemoved(oldNode);
                        prevNode.addTarget(newNode);
                        newNode.addTarget(this);
                        this.onTailFilterAdded(newNode);
                    } else {
                        prevNode.removeTarget(oldNode);
                        oldNode.removeTarget(nextNode);
                        this.onMiddleFilterRemoved(oldNode);
                        prevNode.addTarget(newNode);
                        newNode.addTarget(nextNode);
                        this.onMiddleFilterAdded(newNode);
                    }
                    break;
                }
            }
            if (index < 0) {
                return false;
            }
            // The index comes from the identity match above, so the new filter lands exactly where
            // the old one was.
            list.remove(oldNode);
            list.add(index, newNode);
            return true;
        }
        return false;
    }
}
