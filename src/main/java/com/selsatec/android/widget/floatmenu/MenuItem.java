/*
 * Holds one menu entry: its text, an image resource id and an action id, both ids starting at -1;
 * each setter returns this so calls can be chained.
 */
package com.selsatec.android.widget.floatmenu;

/**
 * 一个单独的菜单项。
 */
public class MenuItem {
	/** 菜单项显示的文字 */
	private String item;
	/** 菜单项图片 */
	private int itemResId = -1;
	/** 菜单项动作标识。如果不设定，使用菜单项此项在列表中的序号为动作标识。使用动作标识方便菜单项的重用和未来菜单项的扩充（在中间插入菜单项时不用修改根据序号修改动作了） */
	private int itemActionId = -1;

	public String getItem() {
		return item;
	}

	public MenuItem setItem(String item) {
		this.item = item;
		return this;
	}

	public int getItemResId() {
		return itemResId;
	}

	/**
	 * Any int is stored as given, including -1, the unset default.
	 */
	public MenuItem setItemResId(int itemResId) {
		this.itemResId = itemResId;
		return this;
	}

	public int getItemActionId() {
		return itemActionId;
	}

	public MenuItem setItemActionId(int itemActionId) {
		this.itemActionId = itemActionId;
		return this;
	}
}
