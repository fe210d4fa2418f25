package com.evsarex.framework.util;

import com.evsarex.engine.operation.OperationUtil;

/**
 * Compare and calculate codes of conditions. The compare codes pair as OperationUtil.negateOp
 * pairs them: 0 equal / 1 not equal, 2 greater / 3 not greater, 4 not less / 5 less.
 */
public final class OperatorUtil {
	private OperatorUtil() {
	}

	/**
	 * Codes 3 and 5 are the negations of 2 and 4, so value 5 against 5 is true for codes 0, 3 and
	 * 4.
	 */
	public static boolean compare(int value, byte op, int operand) {
		switch (op) {
		case 0:
			return value == operand;
		case 1:
			return value != operand;
		case 2:
			return value > operand;
		case 3:
			return value <= operand;
		case 4:
			return value >= operand;
		case 5:
			return value < operand;
		// Any code outside 0 to 5 compares false, whatever the values.
		default:
			return false;
		}
	}

	/** Applies an operation code as OperationUtil.applyOp does. */
	public static int calculate(int value, byte op, int operand) {
		// The operation code goes first in applyOp, unlike here.
		return OperationUtil.applyOp(op, value, operand);
	}
}
