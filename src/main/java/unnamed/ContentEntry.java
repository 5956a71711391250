/*
 * Holds one content row of a category page. CategoryQueryHandler uses its item id to load the
 * item, its group id to pick the query and set the type, its position as the item's key, and its
 * rank as the id of downloadable items. The content id and sort order are only stored.
 */
package unnamed;

public final class ContentEntry {
	private long contentId;
	private long itemId;
	private long groupId;
	private long rank;
	private long position;
	private long sortOrder;

	public final long getItemId() {
		return this.itemId;
	}

	public final void setContentId(long contentId) {
		this.contentId = contentId;
	}

	public final long getPosition() {
		return this.position;
	}


	public final void setSortOrder(long sortOrder) {
		this.sortOrder = sortOrder;
	}

	public final long getGroupId() {
		return this.groupId;
	}


	public final void setItemId(long itemId) {
		this.itemId = itemId;
	}
	
	public final long getRank() {
		return this.rank;
	}

	public final void setPosition(long position) {
		this.position = position;
	}

	public final void setGroupId(long groupId) {
		this.groupId = groupId;
	}


	public final void setRank(long rank) {
		this.rank = rank;
	}
}
