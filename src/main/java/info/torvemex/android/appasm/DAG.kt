/*
 * Stores a graph of integer node ids in a SparseArray, each node keeping insertion-ordered
 * predecessor and successor sets. Edges are added or removed on both endpoints together, so the
 * two sets stay consistent. substract builds a new graph induced on an id set and framed by
 * START_ID and END_ID.
 */
package info.torvemex.android.appasm

import android.util.SparseArray

/**
 * directed acyclic graph
 */
class DAG {
  /**
   * The mutable sets serve the DAG's own edits; previous and next expose the same sets read-only.
   */
  class Node(
      val _previous: MutableSet<Int> = LinkedHashSet(),
      val _next: MutableSet<Int> = LinkedHashSet()
  ) {
    val previous: Set<Int> = _previous
    val next: Set<Int> = _next

    override fun toString(): String = "Node(next=$next)"
  }

  private val nodeList = SparseArray<Node>()

  fun addEdge(previous: Int, next: Int) {
    nodeList.run {
      getOrPut(this, previous) { Node() }._next.add(next)
      getOrPut(this, next) { Node() }._previous.add(previous)
    }
  }

  /**
   * Elvis binds tighter than &&, so an edge counts only when both endpoints record it; a missing
   * node gives false.
   */
  fun contains(previous: Int, next: Int): Boolean = nodeList.run {
    return get(previous)?.run {
      _next.contains(next)
    } ?: false && get(next)?.run {
      _previous.contains(previous)
    } ?: false
  }

  fun get(node: Int): Node? = nodeList[node]

  /**
   * Keys arrive in ascending order because SparseArray keeps them sorted; an empty graph makes no
   * calls.
   */
  fun loop(block: (Int) -> Unit) {
    nodeList.run {
      for (idx in 0..(size() - 1))
        block(keyAt(idx))
    }
  }

  /**
   * Missing endpoints are created as empty nodes, so removing an unknown edge still adds them.
   */
  fun removeEdge(previous: Int, next: Int) {
    nodeList.run {
      getOrPut(this, previous) { Node() }._next.remove(next)
      getOrPut(this, next) { Node() }._previous.remove(previous)
    }
  }

  /**
   * add START and END node and find subgraph
   */
  fun substract(subset: HashSet<Int>): DAG = nodeList.run {
    // Inner edges are copied first so the degree checks below see the whole subgraph. Then nodes
    // without predecessors get a START edge, and nodes without successors get an END edge.
    // Example: subset {5, 7} with only 5→9 in the source gives START→5→END and START→7→END.
    return@run DAG().also { subDAG ->
      subset.forEach { node ->
        get(node)?.next?.forEach { nj ->
          if (subset.contains(nj)) subDAG.addEdge(node, nj)
        }
      }
      (subset.iterator()).forEach { node ->
        getOrPut(subDAG.nodeList, node) { Node() }.also {
          if (it.previous.size == 0) subDAG.addEdge(START_ID, node)
          if (it.next.size == 0) subDAG.addEdge(node, END_ID)
        }
      }
    }

  }

  private fun <V> getOrPut(array: SparseArray<V>, key: Int, default: () -> V): V {
    val value = array.get(key)
    return if (value == null) {
      val answer = default()
      array.put(key, answer)
      answer
    } else {
      value
    }
  }

  companion object {
    /**
     * Ids 0 and 1 belong to the START and END marker definitions.
     */
    const val START_ID = 0
    const val END_ID = 1
  }
}
