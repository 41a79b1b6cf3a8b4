/*
 * Read-only view of a tree node: its ordinal for sorting, its parent and its children.
 */
package bralabex.sysmgt.domain;

import java.util.List;

/**
 * A node of a tree whose children are ordered by ordinal, such as a menu.
 */
public interface Hierarchical {
	public Double getOrdinal();
	public Hierarchical getParent();
	public List<? extends Hierarchical> getChildren();
}
