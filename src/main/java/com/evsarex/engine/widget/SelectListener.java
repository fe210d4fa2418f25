package com.evsarex.engine.widget;

import com.evsarex.framework.ui.Control;
import com.evsarex.framework.ui.MouseArgsHandler;
import com.evsarex.framework.ui.MouseEventArgs;

final class SelectListener extends MouseArgsHandler {
					
	final ScrollListPanel owner;
	
	SelectListener(ScrollListPanel owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void handle(Object object, MouseEventArgs mouseEventArgs) {
		// Taps are ignored while the list is still moving, so ending a fling does not select an
		// item.
		if (this.owner.flingVelocity != 0f) return;
		ListItem item = null;
		Control control = (Control)object;
		// Walks up from the hit control to its enclosing ListItem. If no ListItem is found, item
		// stays null and the next line throws.
		while (true) {
			if (control == null) break;
			if (control instanceof ListItem) {
				item = (ListItem)control;
				break;
			}
			control = control.getParent();
		}
		if (item.getHitBounds().contains(mouseEventArgs.getX(), mouseEventArgs.getY())) {
			this.owner.selectedIndex = this.owner.getControls().indexOf(item); 
			this.owner.selectEvent.setListItem(item);
			this.owner.fireSelectEvent(this.owner.selectEvent);
		}
	}
}
