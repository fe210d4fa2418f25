/*
 * Lays out ListItem children in a grid or a single line and scrolls them along one axis by moving
 * every child. MoveListener and SelectListener, attached to each item's whole subtree, write
 * flingVelocity, selectedIndex and the selection holder. onUpdate then shifts the children by the
 * velocity each frame, eases them back when the first or last item passes an edge, and lowers the
 * velocity by decelerate. fixedMove instead records a target one item away for each child and a
 * direction, lets the fling run, then snaps the children to their targets and calls a named
 * handler.
 */
package com.evsarex.engine.widget;

import com.evsarex.framework.core.EventInvoker;
import com.evsarex.framework.ui.Control;
import com.evsarex.framework.ui.ListItemHandler;
import com.evsarex.framework.ui.ListItemHolder;
import com.evsarex.framework.ui.MouseArgsHandler;
import com.evsarex.framework.ui.PaintArgs;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public final class ScrollListPanel extends BaseContainer {
	
	/**
	 * Identity key under which selection handlers are added and removed.
	 */
	private static final Object EVENT_KEY;
	
	static {
		EVENT_KEY = new Object();
	}
	
	private boolean singleLine;
	private boolean autoFill;
	/**
	 * Template read from the stream: its left and top become the item gaps, autoFill clones it,
	 * and fixedMove compares item positions against it.
	 */
	private ListItem srcListItem;
	private Row srcTemplate;
	private int itemGapX;
	private int itemGapY;
	/**
	 * Pixels every child moves per frame along the scroll axis; 0 means still.
	 */
	float flingVelocity;
	/**
	 * True while onUpdate eases overshot items back to an edge; deceleration is skipped meanwhile.
	 */
	boolean moving;
	private float decelerate;
	
	/** 定点移动 */
	private boolean fixedMovePending;
	float fixedMoveSpeed;
	String fixedMoveCallbackName;
	/**
	 * Direction of the pending fixed move, passed to moveCallback.
	 */
	private DirectionState flingRecord;
	private ArgsHandler moveCallback;

	private MouseArgsHandler moveListener;
	
	private MouseArgsHandler selectListener;
	int selectedIndex;
	/**
	 * Smallest drag delta, in pixels, that MoveListener acts on.
	 */
	int sensitivity;
	
	/**
	 * vertical is checked first everywhere; with both flags false, layoutItems and onUpdate move
	 * no children.
	 */
	boolean vertical;
	
	boolean horizontal;
	ListItemHolder selectEvent;
	
	public ScrollListPanel() {
		super();
		this.singleLine = false;
		this.autoFill = true;
		this.itemGapX = 3;
		this.itemGapY = 3;
		this.decelerate = .5f;
		this.fixedMovePending = false;
		this.selectedIndex = -1;
		this.vertical = true;
		this.horizontal = false;
		this.moveListener = new MoveListener(this);
		this.selectListener = new SelectListener(this);
		this.selectEvent = new ListItemHolder();
		// Only the move listener goes on the panel itself; items get the full set in
		// attachListeners.
		this.addMoveListener(this.moveListener);
	}
	
	/**
	 * Positions children from index i onward, with offset as the scroll shift along the axis.
	 * Single-line items after the first are placed from the previous item's bounds, so that item
	 * must already be in place.
	 */
	private void layoutItems(int i, int offset) {
		List<Control> list = this.getControls();
		int size = list.size();
		if (size == 0) return;
		int top, left;
		if (this.vertical) {
			// 垂直滚动列表
			for (; i < size; ++i) {
				Control control = list.get(i);
				int height = control.getHeight();
				if (this.singleLine) {
					left = this.itemGapX;
					if (i == 0) {
						top = offset + i * (height + this.itemGapY);
					} else {
						top = list.get(i - 1).getBounds().getBottom();
					}
				} else {
					int width = control.getWidth();
					// Example: panel width 200, items 60 wide and gap 3 give 3 columns, and item 4
					// sits in column 1, row 1, at left 60 + 2 × 3 = 66. A panel narrower than one
					// item plus gap gives 0 columns, and the modulo throws ArithmeticException.
					int colNum = this.getWidth() / (this.itemGapX + width);
					int horz = i % colNum;
					int vert = i / colNum;
					left = horz * width + (horz + 1) * this.itemGapX;
					top = vert * (height + this.itemGapY) + offset;
				}
				control.setLeft(left);
				// Every top gets one extra gap, so the first row starts one gap past offset.
				control.setTop(top + this.itemGapY);
			}
		} else if (this.horizontal) {
			// 水平滚动列表
			for (; i < size; ++i) {
				Control control = list.get(i);
				int width = control.getWidth();
				// On this axis the flag works the other way round: false chains one row by right
				// edges, true fills columns of rowNum items.
				if (!this.singleLine) {
					if (i == 0) {
						left = offset + i * (width + this.itemGapX);
					} else {
						left = list.get(i - 1).getBounds().getRight();
					}
					top = this.itemGapY;
				} else {
					int height = control.getHeight();
					int rowNum = this.getHeight() / (this.itemGapY + height);
					int horz = i / rowNum;
					int vert = i % rowNum;
					int x = horz * (width + this.itemGapX);
					top = vert * height + (vert + 1) * this.itemGapY;
					left = x + offset;
				}
				control.setLeft(left + this.itemGapX);
				control.setTop(top);
			}
		}
	}
	
	private static void offsetLeft(List<Control> list, int value) {
		for (int i=0;i<list.size();++i) {
			Control control = list.get(i); 
			control.setLeft(control.getLeft() + value);
		}
	}
	
	private static void offsetTop(List<Control> list, int value) {
		for (int i=0;i<list.size();++i) {
			Control control = list.get(i); 
			control.setTop(control.getTop() + value);
		}
	}
	
	/**
	 * Marks every control in the item's subtree with state 1 and wires move and press to
	 * moveListener and select and release to selectListener, so touches on any child reach the
	 * panel.
	 */
	private void attachListeners(Control controls) {
		controls.setState((byte) 1);
		controls.addMoveListener(this.moveListener);
		controls.addSelectListener(this.selectListener);
		controls.addPressListener(moveListener);
		controls.addReleaseListener(selectListener);
		List<Control> list = controls.getControls();
		if (list != null) {
			for (Control control : list) {
				attachListeners(control);
			}
		}
	}
	
	/**
	 * Removal reaches the item's whole subtree, as attachListeners does.
	 */
	private void detachListeners(Control controls) {
		controls.removeMoveListener(this.moveListener);
		controls.removeSelectListener(this.selectListener);
		controls.removePressListener(moveListener);
		controls.removeReleaseListener(selectListener);
		List<Control> list = controls.getControls();
		if (list != null) {
			for (Control control : list) {
				detachListeners(control);
			}
		}
	}
	
	@Override
	public final void insertControl(int index, Control item) {
		// Non-ListItem controls are ignored. Layout is redone from the inserted index with offset
		// 0.
		if (item instanceof ListItem) {
			this.attachListeners(item);
			super.insertControl(index, item);
			this.layoutItems(index, 0);
		}
	}
	
	public final void addMoveHandler(ListItemHandler value) {
		super.getEvents().add(EVENT_KEY, value);
	}
	
	@Override
	public final void onUpdate(PaintArgs args) {
		// "break scroll" ends this frame's scrolling but still runs the base update
		scroll: if (this.flingVelocity != 0) {
			// An empty list just stops the fling.
			List<Control> list = this.getControls();
			int size = list.size();
			if (size == 0) {
				this.flingVelocity = 0f;
				this.moving = false;
			} else {
				int k, v;
				if (this.vertical) {
					// 垂直滚动列表
					Control child = list.get(--size);
					// top is how far the first item sits past its resting place, and v is how far
					// the last item's bottom reaches past the panel's bottom gap; with both inside
					// the edges everything fits, so motion stops.
					int top = (list.get(0)).getTop() - this.itemGapY;
					k = child.getTop();
					v = k + child.getHeight() - (this.getHeight() - this.itemGapY);
					if (top >= 0 && v <= 0) {
						this.flingVelocity = 0f;
						this.moving = false;
						if (this.fixedMovePending && this.moveCallback != null) {
							this.moveCallback.handle(this, this.flingRecord);
							this.fixedMovePending = false;
						}
						break scroll;
					}
					if (this.flingVelocity > 0) {
						// Past the top edge, items move back a quarter of the overshoot each
						// frame, at least 1 px. Example: 20 goes to 15, 11, 8, 6, 4, 3, 2, 1, 0;
						// the step never exceeds the overshoot, so it lands on exactly 0 and the
						// next branch stops.
						if (top > 0) {
							k = -top >> 2;
							if (k == 0) k = -1;
							this.moving = true;
						} else if (top == 0) {
							this.flingVelocity = 0f;
							this.moving = false;
							if (this.fixedMovePending && this.moveCallback != null) {
								this.moveCallback.handle(this, this.flingRecord);
								this.fixedMovePending = false;
							}
							break scroll;
						} else {
							k = (int)this.flingVelocity;
						}
					} else if (this.flingVelocity < 0) {
						// Mirror of the top case: the last item ends above the bottom gap.
						// Example: v = -3 gives 3 >> 2 = 0, raised to 1.
						if (v < 0) {
							k = -v >> 2;
							if (k == 0) k = 1;
							this.moving = true;
						} else if (v == 0) {
							this.flingVelocity = 0f;
							this.moving = false;
							if (this.fixedMovePending && this.moveCallback != null) {
								this.moveCallback.handle(this, this.flingRecord);
								this.fixedMovePending = false;
							}
							break scroll;
						} else {
							k = (int)this.flingVelocity;
						}
					} else {
						k = (int)this.flingVelocity;
					}
					offsetTop(list, k);
				} else if (this.horizontal) {
					// 水平滚动列表
					Control child = list.get(--size);
					// Same rules on the x axis, with k reused for the first item's left overshoot.
					k = (list.get(0)).getLeft() - itemGapX;
					int right = child.getLeft();
					v = right + child.getWidth() - (this.getWidth() - this.itemGapX);
					if (k >= 0 && v <= 0) {
						this.flingVelocity = 0f;
						this.moving = false;
						if (fixedMovePending && moveCallback != null) {
							moveCallback.handle(this, flingRecord);
							fixedMovePending = false;
						}
						break scroll;
					}
					if (this.flingVelocity > 0) {
						if (k > 0) {
							k = -k >> 2;
							if (k == 0) k = -1;
							this.moving = true;
						} else if (k == 0) {
							this.flingVelocity = 0f;
							this.moving = false;
							if (this.fixedMovePending && this.moveCallback != null) {
								this.moveCallback.handle(this, this.flingRecord);
								this.fixedMovePending = false;
							}
							break scroll;
						} else {
							k = (int)this.flingVelocity;
						}
					} else if (this.flingVelocity < 0) {
						if (v < 0) {
							k = -v >> 2;
							if (k == 0) k = 1;
							this.moving = true;
						} else if (v == 0) {
							this.flingVelocity = 0f;
							this.moving = false;
							if (this.fixedMovePending && this.moveCallback != null) {
								this.moveCallback.handle(this, this.flingRecord);
								this.fixedMovePending = false;
							}
							break scroll;
						} else {
							k = (int)this.flingVelocity;
						}
					} else {
						k = (int)this.flingVelocity;
					}
					offsetLeft(list, k);
				}
				// Example: starting at velocity 4 with decelerate 0.5, the scroll stops after 8
				// frames. The velocity stops at zero rather than stepping over it.
				if (!this.moving) {
					if (this.flingVelocity > 0) {
						this.flingVelocity = Math.max(0f, this.flingVelocity - this.decelerate);
					} else if (this.flingVelocity < 0) {
						this.flingVelocity = Math.min(0f, this.flingVelocity + this.decelerate);
					}
				}
			}
		} else if (this.fixedMovePending) {
			if (this.vertical) {
				for (int i=0;i<this.getControls().size();++i) {
					ListItem control = (ListItem)this.getControl(i);
					control.setTop(control.targetTop);
				}
				if (this.moveCallback != null) {
					this.moveCallback.handle(this, this.flingRecord);
				}
			} else if (this.horizontal) {
				for (int i=0;i<this.getControls().size();++i) {
					ListItem control = (ListItem)this.getControl(i);
					control.setLeft(control.targetLeft);
				}
				if (this.moveCallback != null) {
					this.moveCallback.handle(this, this.flingRecord);
				}
			}
			this.fixedMovePending = false;
		}
		super.onUpdate(args);
	}
	
	@Override
	public final void copyFrom(Control value) {
		// Copies layout settings and clones the templates; scroll state, sensitivity and
		// fixed-move settings are not copied.
		ScrollListPanel panel = (ScrollListPanel)value;
		super.copyFrom(value);
		this.singleLine = panel.singleLine;
		this.vertical = panel.vertical;
		this.horizontal = panel.horizontal;
		this.autoFill = panel.autoFill;
		this.itemGapX = panel.itemGapX;
		this.itemGapY = panel.itemGapY;
		if (panel.srcListItem != null) {
			this.srcListItem = (ListItem)panel.srcListItem.clone();
		}
		if (panel.srcTemplate != null) {
			this.srcTemplate = (Row)panel.srcTemplate.clone();
		}
	}
	
	/**
	 * Hands the holder to the base class under EVENT_KEY, the key that selection handlers use;
	 * SelectListener calls this after filling the holder.
	 */
	protected final void fireSelectEvent(ListItemHolder value) {
		super.addEventHandler(EVENT_KEY, value);
	}
	
	@Override
	protected final void readFields(DataInputStream reader) throws IOException {
		super.readFields(reader);
		// Stream order: singleLine, vertical, horizontal, autoFill.
		this.singleLine = reader.readBoolean();
		this.vertical = reader.readBoolean();
		this.horizontal = reader.readBoolean();
		this.autoFill = reader.readBoolean();
	}
	
	public final void add(ListItem item) {
		this.addControl(item);
	}
	
	@Override
	public final void addControl(Control item) {
		if (item instanceof ListItem) {
			this.attachListeners(item);
			super.addControl(item);
			// Laid out with the list's scroll offset: where the first item stands against its
			// place at offset 0.
			Control first = this.getControl(0);
			int offset = first == item ? 0 : this.vertical ? first.getTop() - this.itemGapY : first.getLeft() - this.itemGapX;
			this.layoutItems(this.getControls().size() - 1, offset);
		}
	}
	
	/**
	 * Unlike addControl, this lays out every item from offset 0, so any scroll is dropped.
	 */
	public final void addRange(ListItem[] items) {
		for (ListItem item : items) {
			this.attachListeners(item);
			super.addControl(item);
		}
		this.layoutItems(0, 0);
	}
	
	public final void addSelectedIndexChanged(String key) {
		// One invoker is cached per key and built on first use, then added as a selection handler
		// under EVENT_KEY.
		EventInvoker invoker = (EventInvoker)cache.get(key);
		if (invoker == null) {
			invoker = UIManager.getInstance().createComboBox(key);
			cache.put(key, invoker);
		}
		this.addMoveHandler((ListItemHandler)invoker);
	}
	
	@Override
	protected final void readChildren(DataInputStream reader) throws IOException {
		// Only ListItem and Row controls are kept, as templates, and a later one of a kind
		// replaces an earlier one; none become children here.
		int num = reader.readInt();
		int i;
		Widget control;
		for (i=0;i<num;++i) {
			control = UIManager.readControl(reader);
			if (control instanceof ListItem) {
				this.srcListItem = (ListItem)control;
				this.itemGapX = this.srcListItem.getLeft();
				this.itemGapY = this.srcListItem.getTop();
			} else if (control instanceof Row) {
				this.srcTemplate = (Row)control;
			}
		}
		// Fills the panel with whole clones, columns times rows. Example: a 200 x 150 panel, a 60
		// x 40 item and gaps of 3 give 3 × 3 = 9 items. This path needs a ListItem template in the
		// stream.
		if (!this.singleLine && this.autoFill) {
			num = this.getWidth() / (this.srcListItem.getWidth() + this.itemGapX) * (this.getHeight() / (this.srcListItem.getHeight() + this.itemGapY));
			ListItem item;
			for (i=0;i<num;++i) {
				item = (ListItem)this.srcListItem.clone();
				this.attachListeners(item);
				super.addControl(item);
			}
			this.layoutItems(0, 0);
		}
	}
	
	public final void clear() {
		this.removeAll();
	}
	
	@Override
	public final Object clone() {
		ScrollListPanel panel = new ScrollListPanel();
		panel.copyFrom(this);
		return panel;
	}
	
	public final boolean contains(ListItem item) {
		return super.containsControl(item);
	}
	
	@Override
	public final void dispose() {
		super.dispose();
		if (this.srcListItem != null) {
			this.srcListItem.dispose();
			this.srcListItem = null;
		}
		if (this.srcTemplate != null) {
			this.srcTemplate.dispose();
			this.srcTemplate = null;
		}
		this.selectEvent = null;
		this.moveCallback = null;
		this.moveListener = null;
		this.selectListener = null;
	}
	
	public final void fixedMove(float velocity, String callbackName) {
		// Ignored while a fling runs, for zero velocity, or while another fixed move is pending.
		if (this.flingVelocity != 0f || velocity == 0 || this.fixedMovePending) return;
		this.moving = false;
		this.fixedMovePending = true;
		this.flingVelocity = velocity;
		if (callbackName != null) {
			this.moveCallback = lookupArgsHandler(callbackName);
		} else {
			this.moveCallback = null;
		}
		if (this.flingRecord == null) {
			this.flingRecord = new DirectionState();
		}
		boolean availiable = true;
		List<Control> list = this.getControls();
		int count = list.size();
		// Negative velocity checks the last item and positive velocity the first; the move is
		// cancelled when that item's left or top equals the template's. Direction codes: 3 and 2
		// horizontal, 1 and 0 vertical.
		if (velocity < 0) {
			ListItem control = (ListItem)this.getControl(count - 1);
			if (this.horizontal) {
				if (control.getLeft() == this.srcListItem.getLeft())
					availiable = false;
				else 
					this.flingRecord.setDirection((byte) 3);
			} else if (this.vertical) {
				if (control.getTop() == this.srcListItem.getTop())
					availiable = false;
				else 
					this.flingRecord.setDirection((byte) 1);
			}
		} else if (velocity > 0) {
			ListItem control = (ListItem)this.getControl(0);
			if (this.horizontal) {
				if (control.getLeft() == this.srcListItem.getLeft())
					availiable = false;
				else
					this.flingRecord.setDirection((byte) 2);
			} else if (this.vertical) {
				if (control.getTop() == this.srcListItem.getTop())
					availiable = false;
				else
					this.flingRecord.setDirection((byte) 0);
			}
		}
		if (!availiable) {
			this.flingVelocity = 0f;
			this.moving = false;
			this.fixedMovePending = false;
		} else {
			// Each target is one item plus one gap away in the move's direction. Example: top 100,
			// height 40, gap 3 and negative velocity give targetTop 57.
			for (int i=0;i<count;++i) {
				ListItem item = (ListItem)this.getControl(i);
				if (this.horizontal) {
					int offset = item.getLeft();
					if (velocity > 0) {
						offset += item.getWidth() + this.itemGapX; 
					} else {
						offset -= item.getWidth() + this.itemGapX;
					}
					item.targetLeft = offset;
				} else if (this.vertical) {
					int offset = item.getTop();
					if (velocity > 0) {
						offset += item.getHeight() + this.itemGapY;
					} else {
						offset -= item.getHeight() + this.itemGapY;
					}
					item.targetTop = offset;
				}
			}
		}
	}
	
	public final int getSelectedIndex() {
		return this.selectedIndex;
	}
	
	public final ListItem getSrcListItem() {
		return this.srcListItem;
	}
	
	public final void insert(int i, ListItem item) {
		this.insertControl(i, item);
	}
	
	public final void relayout() {
		this.layoutItems(0, 0);
	}
	
	// 删除一项
	public final void remove(ListItem item) {
		this.removeControl(item);
	}
	
	// 根据索引删除项
	public final void removeAt(int i) {
		// Detaches the subtree's listeners before removal; the layout from offset 0 drops any
		// scroll.
		Control control = this.getControl(i);
		this.detachListeners(control);
		super.removeControl(control);
		this.layoutItems(0, 0); // 重新布局
	}
	
	// 根据控件删除项
	@Override
	public final void removeControl(Control item) {
		this.detachListeners(item);
		super.removeControl(item);
		this.layoutItems(0, 0); // 重新布局
	}
	
	public final void removeMoveEvent() {
		// Removes the move listener only from the panel and its direct children; deeper controls
		// and the press registration keep it.
		this.removeMoveListener(this.moveListener);
		List<Control> list = this.getControls();
		for (Control control : list) {
			control.removeMoveListener(this.moveListener);
		}
	}
	
	public final void removeSelectedIndexChanged(String name) {
		EventInvoker invoker = (EventInvoker)cache.remove(name);
		if (invoker != null) {
			ListItemHandler handler = (ListItemHandler)invoker;
			super.getEvents().remove(EVENT_KEY, handler);
		}
	}
	
	public final void setFixedMouseMove(float speed, String callbackName) {
		this.fixedMoveSpeed = speed;
		this.fixedMoveCallbackName = callbackName;
	}
	
	/**
	 * Out-of-range values are ignored, and -1 clears the selection. An item outside the panel
	 * along the axis has its row brought to the start. Example: width 200, items 60 x 40 and gap 3
	 * give 3 columns; index 7 is in row 2, so offset -86 puts that row at the top gap.
	 */
	public final void setSelectedIndex(int value) {
		if (value >= this.getControls().size() || value < -1) return;
		this.selectedIndex = value;
		if (value == -1) return;
		Control control = this.getControl(value);
		if (this.vertical) {
			if (control.getTop() < 0 || control.getTop() >= this.getHeight()) {
				int width = control.getWidth();
				int startIndex = value / (this.getWidth() / (width + this.itemGapX));
				this.layoutItems(0, -(startIndex * (control.getHeight() + this.itemGapY)));
			}
		} else if (this.horizontal) {
			if (control.getLeft() < 0 || control.getLeft() >= this.getWidth()) {
				int height = control.getHeight();
				int startIndex = value / (this.getHeight() / (height + this.itemGapY));
				this.layoutItems(0, -(startIndex * (control.getWidth() + this.itemGapX)));
			}
		}
	}
	
	@Override
	protected final String describeState() {
		return " selected " + this.selectedIndex + super.describeState();
	}
	
	public final void setSensitivity(int value) {
		// Stored as a magnitude because MoveListener compares it with absolute deltas.
		this.sensitivity = Math.abs(value);
	}
}
