/*
 * Turns an integer index into a new AI script condition or action object. The constructor fills
 * two lookup tables of classes. createCondition and createAction read the table slot for the index
 * and build a fresh instance through its no-argument constructor, so every call yields a separate
 * object and nothing is cached. A failed construction is printed and returned as null, while an
 * index outside a table throws ArrayIndexOutOfBoundsException. dispose drops both tables, after
 * which either create method throws NullPointerException.
 */
package com.evsarex.engine.factory;

import com.evsarex.engine.ai.script.AiAction;
import com.evsarex.engine.ai.script.AiCondition;
import com.evsarex.engine.ai.script.AiFactory;
import com.evsarex.engine.core.ai.action.AiActionType01;
import com.evsarex.engine.core.ai.action.AiActionType02;
import com.evsarex.engine.core.ai.action.AiActionType03;
import com.evsarex.engine.core.ai.action.AiActionType04;
import com.evsarex.engine.core.ai.action.AiActionType05;
import com.evsarex.engine.core.ai.action.AiActionType06;
import com.evsarex.engine.core.ai.action.AiActionType07;
import com.evsarex.engine.core.ai.action.AiActionType08;
import com.evsarex.engine.core.ai.action.AiActionType09;
import com.evsarex.engine.core.ai.action.AiActionType10;
import com.evsarex.engine.core.ai.action.AiActionType11;
import com.evsarex.engine.core.ai.action.AiActionType12;
import com.evsarex.engine.core.ai.action.AiActionType13;
import com.evsarex.engine.core.ai.action.AiActionType14;
import com.evsarex.engine.core.ai.action.AiActionType15;
import com.evsarex.engine.core.ai.action.AiActionType16;
import com.evsarex.engine.core.ai.action.AiActionType17;
import com.evsarex.engine.core.ai.action.AiActionType18;
import com.evsarex.engine.core.ai.action.AiActionType19;
import com.evsarex.engine.core.ai.action.AiActionType20;
import com.evsarex.engine.core.ai.action.AiActionType21;
import com.evsarex.engine.core.ai.action.AiActionType22;
import com.evsarex.engine.core.ai.action.AiActionType23;
import com.evsarex.engine.core.ai.action.AiActionType24;
import com.evsarex.engine.core.ai.action.AiActionType25;
import com.evsarex.engine.core.ai.action.AiActionType26;
import com.evsarex.engine.core.ai.action.AiActionType27;
import com.evsarex.engine.core.ai.action.AiActionType28;
import com.evsarex.engine.core.ai.action.AiActionType29;
import com.evsarex.engine.core.ai.action.AiActionType30;
import com.evsarex.engine.core.ai.action.AiActionType31;
import com.evsarex.engine.core.ai.action.AiActionType32;
import com.evsarex.engine.core.ai.action.AiActionType33;
import com.evsarex.engine.core.ai.action.AiActionType34;
import com.evsarex.engine.core.ai.action.AiActionType35;
import com.evsarex.engine.core.ai.action.AiActionType36;
import com.evsarex.engine.core.ai.action.AiActionType37;
import com.evsarex.engine.core.ai.action.AiActionType38;
import com.evsarex.engine.core.ai.action.AiActionType39;
import com.evsarex.engine.core.ai.action.AiActionType40;
import com.evsarex.engine.core.ai.action.AiActionType41;
import com.evsarex.engine.core.ai.action.AiActionType42;
import com.evsarex.engine.core.ai.action.AiActionType43;
import com.evsarex.engine.core.ai.action.AiActionType44;
import com.evsarex.engine.core.ai.action.AiActionType45;
import com.evsarex.engine.core.ai.action.AiActionType46;
import com.evsarex.engine.ai.script.condition.AiAttrCondition;
import com.evsarex.engine.core.ai.condition.AiConditionType01;
import com.evsarex.engine.core.ai.condition.AiConditionType02;
import com.evsarex.engine.core.ai.condition.AiConditionType03;
import com.evsarex.engine.core.ai.condition.AiConditionType04;
import com.evsarex.engine.core.ai.condition.AiConditionType05;
import com.evsarex.engine.core.ai.condition.AiConditionType06;
import com.evsarex.engine.core.ai.condition.AiConditionType07;
import com.evsarex.engine.core.ai.condition.AiConditionType08;
import com.evsarex.engine.core.ai.condition.AiConditionType09;
import com.evsarex.engine.core.ai.condition.AiConditionType10;
import com.evsarex.engine.core.ai.condition.AiConditionType11;
import com.evsarex.engine.core.ai.condition.AiConditionType12;
import com.evsarex.engine.core.ai.condition.AiConditionType13;
import com.evsarex.engine.core.ai.condition.AiConditionType14;
import com.evsarex.engine.ai.script.condition.AiFlagBitCondition;
import com.evsarex.engine.ai.script.condition.AiFlagCondition;
import com.evsarex.engine.ai.script.condition.AiMouseCondition;
import com.evsarex.engine.ai.script.condition.AiSlotCondition;
import com.evsarex.engine.ai.script.condition.AiSlotPairCondition;
import com.evsarex.engine.ai.script.condition.AiStateCondition;
import com.evsarex.engine.ai.script.condition.AiSubjectCondition;
import com.evsarex.engine.ai.script.condition.AiTriUnitCondition;
import com.evsarex.engine.ai.script.condition.AiUnitPairCondition;
import com.evsarex.engine.ai.script.condition.AiValueCondition;

public final class CommandFactory implements AiFactory {
	/**
	 * Condition classes by position, 25 entries, valid indices 0 to 24; the order does not follow
	 * the numbers in the type names, so index 0 builds AiConditionType06 and index 14 builds
	 * AiConditionType01.
	 */
	private Class[] conditionClasses;
	/**
	 * Action classes by position, 46 entries, where index i builds the type numbered i + 1: index
	 * 0 gives AiActionType01 and index 45 gives AiActionType46.
	 */
	private Class[] actionClasses;

	public CommandFactory() {
		// The table position is the index callers pass in, so inserting, removing or reordering an
		// entry changes which condition every later index creates. Each listed class needs an
		// accessible no-argument constructor and must be an AiCondition, or createCondition
		// returns null for its index.
		this.conditionClasses = new Class[]{
				AiConditionType06.class, AiAttrCondition.class, AiFlagBitCondition.class,
				AiConditionType08.class, AiSlotCondition.class, AiConditionType12.class,
				AiFlagCondition.class, AiConditionType10.class, AiStateCondition.class,
				AiUnitPairCondition.class, AiTriUnitCondition.class, AiConditionType09.class,
				AiConditionType13.class, AiConditionType07.class, AiConditionType01.class,
				AiSlotPairCondition.class, AiSubjectCondition.class, AiConditionType14.class,
				AiMouseCondition.class, AiConditionType04.class, AiConditionType11.class,
				AiConditionType05.class, AiConditionType03.class, AiConditionType02.class,
				AiValueCondition.class};
		// Same positional rule as the condition table: an index keeps its meaning only while this
		// order stays unchanged.
		this.actionClasses = new Class[]{
				AiActionType01.class, AiActionType02.class, AiActionType03.class,
				AiActionType04.class, AiActionType05.class, AiActionType06.class,
				AiActionType07.class, AiActionType08.class, AiActionType09.class,
				AiActionType10.class, AiActionType11.class, AiActionType12.class,
				AiActionType13.class, AiActionType14.class, AiActionType15.class,
				AiActionType16.class, AiActionType17.class, AiActionType18.class,
				AiActionType19.class, AiActionType20.class, AiActionType21.class,
				AiActionType22.class, AiActionType23.class, AiActionType24.class,
				AiActionType25.class, AiActionType26.class, AiActionType27.class,
				AiActionType28.class, AiActionType29.class, AiActionType30.class,
				AiActionType31.class, AiActionType32.class, AiActionType33.class,
				AiActionType34.class, AiActionType35.class, AiActionType36.class,
				AiActionType37.class, AiActionType38.class, AiActionType39.class,
				AiActionType40.class, AiActionType41.class, AiActionType42.class,
				AiActionType43.class, AiActionType44.class, AiActionType45.class,
				AiActionType46.class};
	}
	
	/**
	 * Builds a new condition for the index; for example, index 1 returns a fresh AiAttrCondition.
	 */
	@Override
	public final AiCondition createCondition(int index) {
		AiCondition condition = null;
		// The lookup sits outside the try, so a negative index or one past 24 throws
		// ArrayIndexOutOfBoundsException to the caller instead of yielding null.
		Class conditionClass = this.conditionClasses[index];
		try {
			// The cast is inside the try as well, so a missing constructor, an access failure or a
			// class that is not an AiCondition is caught, printed and turned into a null return.
			condition = (AiCondition) conditionClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return condition;
	}

	/**
	 * Mirrors createCondition over the action table: index 9 returns a new AiActionType10, an
	 * index outside 0 to 45 throws, and a failed construction returns null after the stack trace
	 * is printed.
	 */
	@Override
	public final AiAction createAction(int index) {
		AiAction action = null;
		Class actionClass = this.actionClasses[index];
		try {
			action = (AiAction) actionClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return action;
	}

	/**
	 * Releases both tables; the factory cannot be used afterwards, because any later create call
	 * reads from a null table.
	 */
	@Override
	public final void dispose() {
		this.conditionClasses = null;
		this.actionClasses = null;
	}
}
