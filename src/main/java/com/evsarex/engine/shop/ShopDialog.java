package com.evsarex.engine.shop;

import com.evsarex.engine.data.GameDataAddin;
import com.evsarex.engine.core.data.ShopItem;
import com.evsarex.engine.core.data.ShopPainter;
import com.evsarex.engine.data.TriggerRule;
import com.evsarex.engine.core.script.action.ScriptAction24;
import com.evsarex.engine.widget.EngineForm;
import com.evsarex.engine.widget.ListItem;
import com.evsarex.engine.widget.ScrollListPanel;
import com.evsarex.engine.widget.UIManager;
import com.evsarex.engine.core.GameEngine;

import java.util.List;

/**
 * Shop dialog that fills two scrolling panels from the trigger rule named by the current
 * ScriptAction24.
 */
public class ShopDialog extends DialogPage {
	private GameDataAddin gameData;
	private ScriptAction24 shopAction;
	private ShopPainter painter;
	
	public ShopDialog(){
		this.gameData = GameEngine.getInstance().getGameDataAddin();
		this.painter = this.gameData.getPainter();
	}
	
	// Fills the panel's controls with the shop items selected by the given indices
	private void populateControls(byte panelType, short[] itemIndices, ScrollListPanel panel, int x, int y){
		// A null panel is skipped quietly, so one side of the shop can be left unbound.
		if (panel != null){
			List controls = panel.getControls();
			for(int idx = 0; idx < itemIndices.length; ++idx){
				ListItem listItem = (ListItem)controls.get(idx);
				short itemIndex = itemIndices[idx];
				ShopItem shopItem = null;
				// Any panelType other than 0 or 1 leaves shopItem null, and the calls below then
				// throw NullPointerException.
				switch(panelType){
					case 0:
						shopItem = this.gameData.getShopItemsA()[itemIndex];
						break;
					case 1:
						shopItem = this.gameData.getShopItemsB()[itemIndex];
						break;
				}
				
				listItem.setTag(shopItem);
				// The item painter is added before the shared painter, so the shared painter is
				// added last for each entry.
				listItem.addUIPainter(shopItem, x, y);
				listItem.addUIPainter(this.painter, x, y);
				listItem.setText(shopItem.getName() + "\n" + shopItem.getPrice());
			}

		}
	}
	
	/**
	 * Must run after openShopDialog, because shopAction is null until then and getRuleIndex would
	 * throw.
	 */
	public final void bindPages(ScrollListPanel shopItemPanelA, ScrollListPanel shopItemPanelB, int x, int y){
		TriggerRule rule = this.gameData.getTriggerRules()[this.shopAction.getRuleIndex()];
		this.populateControls((byte) 0, rule.getIndicesB(), shopItemPanelA, x, y);
		this.populateControls((byte) 1, rule.getIndicesC(), shopItemPanelB, x, y);
	}
	
	/**
	 * shopAction is stored before the form is shown, so bindPages called while the dialog builds can
	 * read its rule.
	 */
	public final void openShopDialog(ScriptAction24 shopAction){
		this.shopAction = shopAction;
		// The dialog resource name is the dialog id plus ".u"; for example, id 12 gives "12.u".
		EngineForm form = UIManager.getInstance().createDialog(shopAction.getDialogId() + ".u");
		// The form's script reaches this page (bindPages) through the form's tag.
		form.setTag(this);
		form.showDialog();
		this.attachCallback(form);
	}
	
	@Override
	public final void update(){
		this.scene.reset();
		this.scene.refresh();
	}
}
