package com.evsarex.framework.ui;

import com.evsarex.engine.widget.ListItem;

/**
 * <p>
 * 列表项的包装器类。
 * </p>
 * <p>
 * 本类是列表项事件的相关辅助类，用于把列表项放置于事件函数的运行参数中。
 * </p>
 * 
 */
public final class ListItemHolder {

	/**
	 * 设置当前的列表项。
	 * 
	 * @param listItem 列表项
	 */
	public final void setListItem(ListItem listItem) {
		// The holder is mutable, so one instance can carry a different list item on each event.
		this.listItem = listItem;
	}

	/**
	 * <p>
	 * 返回当前的列表项。
	 * </p>
	 * 
	 * @return 返回当前的列表项。
	 */
	public final ListItem getListItem() {
		return listItem;
	}

	/**
	 * <p>
	 * 当前正在被处理事件的列表项实例
	 * </p>
	 * 
	 */
	private ListItem listItem;
}
