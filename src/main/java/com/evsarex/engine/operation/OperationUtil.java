/*
 * Turns small byte operation codes into integer updates. applyOp and applyRandomOp compute a new
 * value from an old one. applyToData picks a target by opType (actor arrays, system variables,
 * task states, slots, goods or equipment), writes applyOp's result or an inventory change there,
 * and then reports the change to the engine.
 */
package com.evsarex.engine.operation;

import com.evsarex.engine.core.GameEngine;
import com.evsarex.engine.data.GameDataAddin;
import com.evsarex.engine.data.GoodsItem;
import com.evsarex.engine.data.NamedAttribute;
import com.evsarex.engine.data.Variable;
import com.evsarex.engine.ai.scene.InventoryProvider;
import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.core.inventory.actor.InventoryManager;

/**
 * 运算操作一些基本工具。
 * 
 */
public final class OperationUtil {

	/**
	 * 返回相反的运算：0 与 1 互换，2 与 3 互换，其他运算返回 -1。
	 */
	public static byte negateOp(byte op) {
		byte result;

		switch (op) {
		case 0:
			result = 1;
			break;
		case 1:
			result = 0;
			break;
		case 2:
			result = 3;
			break;
		case 3:
			result = 2;
			break;
		default:
			result = -1;
			break;
		}

		return result;
	}

	/**
	 * Codes: 0 adds, 1 replaces with operand, 2 subtracts, 3 keeps the smaller value, 4 keeps the
	 * larger; any other code returns original. Example: op 3, original 10, operand 7 gives 7. Int
	 * sums wrap on overflow.
	 */
	public static int applyOp(byte op, int original, int operand) {
		int result;

		switch (op) {
		case 0:
			result = original + operand;
			break;
		case 1:
			result = operand;
			break;
		case 2:
			result = original - operand;
			break;
		case 3:
			result = original;

			if (original > operand) {
				result = operand;
			}
			break;
		case 4:
			result = original;

			if (original < operand) {
				result = operand;
			}
			break;
		default:
			result = original;
			break;
		}

		return result;
	}

	/**
	 * 包装了运算规则和效果的应用，这个函数能够支持一般性的运算规则的应用，其中一部分运算使用
	 * 从下限值到上限值之间的随机数。
	 * 
	 * @param op
	 *            操作值
	 * @param original
	 *            原值
	 * @param operand
	 *            操作数，随机运算时为下限值
	 * @param endValue
	 *            上限值
	 * @return 运算后的值
	 */
	public static int applyRandomOp(byte op, int original, int operand,
			int endValue) {
		int result;

		// Codes differ from applyOp: 0 add, 1 set, 2 random value, 3 add random, 4 subtract, 5
		// subtract random, 6 smaller, 7 larger.
		switch (op) {
		case 0:
			result = original + operand;
			break;
		case 1:
			result = operand;
			break;
		case 2:
			// Picks an integer from operand to endValue inclusive: operand 2, endValue 5 scales
			// Math.random() by 4, so the truncated result is 2, 3, 4 or 5.
			result = (int) (Math.random() * (endValue - (operand - 1)) + operand);
			break;
		case 3:
			result = original + (int) (Math.random() * (endValue - (operand - 1)) + operand);
			break;
		case 4:
			result = original - operand;
			break;
		case 5:
			result = original - (int) (Math.random() * (endValue - (operand - 1)) + operand);
			break;
		case 6:
			result = original;

			if (original > operand) {
				result = operand;
			}
			break;
		case 7:
			result = original;

			if (original < operand) {
				result = operand;
			}
			break;
		default:
			result = original;
			break;
		}

		return result;
	}

	public static String replacePlayerName(String title) {
		// Each occurrence of the token "playerName" is replaced with the data service's player
		// name.
		if (title.contains("playerName")) {
			title = title.replace("playerName", GameEngine.getDataService()
					.getPlayerName());
		}

		return title;
	}

	public static void applyToData(Actor actor, byte opType,
			short varPos, int operand, byte opVal) {
		switch (opType) {
		case 0:
			// The result is cast to short, so values outside -32768..32767 wrap before setBaseInfo
			// receives them.
			actor.setBaseInfo(varPos, (short) applyOp(opVal,
					actor.baseInfo[varPos], operand));
			break;
		case 1:
			actor.setProperty(varPos, (short) applyOp(opVal,
					actor.properties[varPos], operand));
			break;
		case 2:
			actor.intValues[varPos] = applyOp(opVal,
					actor.intValues[varPos], operand);
			break;
		case 3:
			Variable systemVariate = GameEngine
					.getDataService().getGameDataAddin().getSystemVariate(varPos);

			systemVariate.setValue(applyOp(opVal,
					systemVariate.getValue(), operand));
			break;
		case 4:
			NamedAttribute taskState = GameEngine
					.getDataService().getGameDataAddin().getTask(varPos);

			taskState.setValue((short) applyOp(opVal,
					taskState.getValue(), operand));
			break;
		case 5:
			actor.setSlotValue(varPos, applyOp(opVal,
					actor.getSlotValue(varPos), operand));
			break;
		case 6:
			GameDataAddin addin = GameEngine.getDataService()
					.getGameDataAddin();
			InventoryManager inventory = InventoryProvider
					.getInventory();
			GoodsItem goods = addin.getGoods(varPos);

			// opVal 1 sets the count by adding the difference: count 3 and operand 5 add 2. Other
			// opVal values leave goods unchanged.
			if (opVal == 0) {
				inventory.addGoods(varPos, operand);
			} else if (opVal == 1) {
				inventory.addGoods(varPos, operand
						- goods.getCount());
			} else if (opVal == 2) {
				inventory.addGoods(varPos, -operand);
			}
			break;
		case 7:
			InventoryManager manager = InventoryProvider
					.getInventory();

			if (opVal == 0) {
				manager.addEquipment(varPos, operand);
			} else if (opVal == 1) {
				// 设定数量的运算对装备不生效。
			} else if (opVal == 2) {
				manager.addEquipment(varPos, -operand);
			}
			break;
		}
		// Global targets (types 3, 4 and 6 or above) are reported with a null actor. The report is
		// sent for every opType, including unmatched ones.
		GameEngine.getInstance().valueChanged(opType == 3 || opType == 4 || opType >= 6 ? null : actor, opType, varPos);
	}

	public static boolean hasFlag(short var, int flag) {
		int status = 0;

		// The mask drops sign extension, so var -1 becomes 0xFFFF and a flag bit above 16 bits
		// always tests false.
		status |= (var & 0x0000ffff);

		return ((status & flag) != 0);
	}
}
