package com.evsarex.engine.data;

import com.evsarex.CIL.observer.Plugin;
import com.evsarex.engine.ai.AiBase;
import com.evsarex.engine.core.data.ShopItem;
import com.evsarex.engine.core.data.ShopPainter;
import com.evsarex.engine.record.GameRecord;
import com.evsarex.platform.asset.ResourceManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Engine module 4: the game data (system variables, tasks, goods, trigger rules and the items of
 * the two shop lists), looked up by index.
 */
public final class GameDataAddin extends AiBase {
	private Variable[] systemVariates = new Variable[0];
	private NamedAttribute[] tasks = new NamedAttribute[0];
	private GoodsItem[] goods = new GoodsItem[0];
	private TriggerRule[] triggerRules = new TriggerRule[0];
	private ShopItem[] shopItemsA = new ShopItem[0];
	private ShopItem[] shopItemsB = new ShopItem[0];
	private final ShopPainter painter = new ShopPainter();
	private VariableRecord record;

	/**
	 * An index outside the data read throws ArrayIndexOutOfBoundsException; before loading, or
	 * without the file, every index is out of range.
	 */
	public Variable getSystemVariate(int index) {
		return systemVariates[index];
	}

	public NamedAttribute getTask(int index) {
		return tasks[index];
	}

	public GoodsItem getGoods(int index) {
		return goods[index];
	}

	/**
	 * The held array itself comes back, not a copy: writing into it changes the data.
	 */
	public TriggerRule[] getTriggerRules() {
		return triggerRules;
	}

	public ShopItem[] getShopItemsA() {
		return shopItemsA;
	}

	public ShopItem[] getShopItemsB() {
		return shopItemsB;
	}

	public ShopPainter getPainter() {
		return painter;
	}

	/**
	 * Reads the game data and then the variables' saved state. The data file is not named in the
	 * tree: it is "ui/data.bin", in the plainest form: for the variables, tasks, goods, trigger
	 * rules and the items of shop lists A and B in turn, a short count, then each element as its
	 * own readFrom reads it. Without the file there is no data.
	 */
	@Override
	public void notifyChanged() {
		InputStream stream = ResourceManager.openResourceStream("ui/data.bin");
		if (stream != null) {
			try {
				DataInputStream in = new DataInputStream(stream);
				// The counts and lists must be read in exactly the file's order; each element
				// reads its own bytes, so one wrong reader shifts everything after it.
				systemVariates = new Variable[in.readShort()];
				for (int i = 0; i < systemVariates.length; i++) {
					systemVariates[i] = (Variable) new Variable().readFrom(in);
				}
				tasks = new NamedAttribute[in.readShort()];
				for (int i = 0; i < tasks.length; i++) {
					tasks[i] = (NamedAttribute) new NamedAttribute().readFrom(in);
				}
				goods = new GoodsItem[in.readShort()];
				// A short index, because it becomes the goods id; a short count always fits it.
				for (short i = 0; i < goods.length; i++) {
					goods[i] = (GoodsItem) new GoodsItem(i).readFrom(in);
				}
				triggerRules = new TriggerRule[in.readShort()];
				for (int i = 0; i < triggerRules.length; i++) {
					triggerRules[i] = (TriggerRule) new TriggerRule().readFrom(in);
				}
				shopItemsA = readShopItems(in);
				shopItemsB = readShopItems(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Made only after the variables are read, because on creation the record loads into, or
		// saves, systemVariates.
		record = new VariableRecord();
		super.notifyObservers(this);
	}

	private static ShopItem[] readShopItems(DataInputStream in) throws IOException {
		ShopItem[] items = new ShopItem[in.readShort()];
		for (int i = 0; i < items.length; i++) {
			items[i] = (ShopItem) new ShopItem().readFrom(in);
		}
		return items;
	}

	@Override
	public void update(Plugin sender, Object data) {
	}

	@Override
	public void dispose() {
		// After dispose the getters throw NullPointerException.
		systemVariates = null;
		tasks = null;
		goods = null;
		triggerRules = null;
		shopItemsA = null;
		shopItemsB = null;
		if (record != null) {
			record.dispose();
			record = null;
		}
	}

	/**
	 * The variables' saved state, record ".var": each variable in turn as Variable writes it.
	 * Loads on creation, or saves the current values when there is no record yet.
	 */
	private final class VariableRecord extends GameRecord {
		@Override
		protected String getRecordName() {
			return ".var";
		}

		@Override
		public void load(DataInputStream in) throws IOException {
			// One state per variable in array order, so a record fits only data with the same
			// variables in the same order.
			for (Variable variable : systemVariates) {
				variable.readState(in);
			}
		}

		@Override
		public void save(DataOutputStream out) throws IOException {
			for (Variable variable : systemVariates) {
				variable.writeState(out);
			}
		}
	}
}
