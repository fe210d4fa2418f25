/*
 * Turns an integer index into a new script Condition or Action. Both tables map index i to the
 * class numbered i + 1, so getCondition accepts 0 to 13 and getAction accepts 0 to 44. Each call
 * builds a fresh object through the no-argument constructor. An out-of-range index throws
 * ArrayIndexOutOfBoundsException, a construction failing with InstantiationException or
 * IllegalAccessException prints its stack trace and yields null, and calling either method after
 * dispose throws NullPointerException.
 */
package com.evsarex.engine.factory;

import com.evsarex.engine.script.Action;
import com.evsarex.engine.script.Condition;
import com.evsarex.engine.script.ScriptProvider;
import com.evsarex.engine.core.script.condition.ScriptCondition01;
import com.evsarex.engine.core.script.condition.ScriptCondition02;
import com.evsarex.engine.core.script.condition.ScriptCondition03;
import com.evsarex.engine.core.script.condition.ScriptCondition04;
import com.evsarex.engine.core.script.condition.ScriptCondition05;
import com.evsarex.engine.core.script.condition.ScriptCondition06;
import com.evsarex.engine.core.script.condition.ScriptCondition07;
import com.evsarex.engine.core.script.condition.ScriptCondition08;
import com.evsarex.engine.core.script.condition.ScriptCondition09;
import com.evsarex.engine.core.script.condition.ScriptCondition10;
import com.evsarex.engine.core.script.condition.ScriptCondition11;
import com.evsarex.engine.core.script.condition.ScriptCondition12;
import com.evsarex.engine.core.script.condition.ScriptCondition13;
import com.evsarex.engine.core.script.condition.ScriptCondition14;
import com.evsarex.engine.core.script.action.ScriptAction01;
import com.evsarex.engine.core.script.action.ScriptAction02;
import com.evsarex.engine.core.script.action.ScriptAction03;
import com.evsarex.engine.core.script.action.ScriptAction04;
import com.evsarex.engine.core.script.action.ScriptAction05;
import com.evsarex.engine.core.script.action.ScriptAction06;
import com.evsarex.engine.core.script.action.ScriptAction07;
import com.evsarex.engine.core.script.action.ScriptAction08;
import com.evsarex.engine.core.script.action.ScriptAction09;
import com.evsarex.engine.core.script.action.ScriptAction10;
import com.evsarex.engine.core.script.action.ScriptAction11;
import com.evsarex.engine.core.script.action.ScriptAction12;
import com.evsarex.engine.core.script.action.ScriptAction13;
import com.evsarex.engine.core.script.action.ScriptAction14;
import com.evsarex.engine.core.script.action.ScriptAction15;
import com.evsarex.engine.core.script.action.ScriptAction16;
import com.evsarex.engine.core.script.action.ScriptAction17;
import com.evsarex.engine.core.script.action.ScriptAction18;
import com.evsarex.engine.core.script.action.ScriptAction19;
import com.evsarex.engine.core.script.action.ScriptAction20;
import com.evsarex.engine.core.script.action.ScriptAction21;
import com.evsarex.engine.core.script.action.ScriptAction22;
import com.evsarex.engine.core.script.action.ScriptAction23;
import com.evsarex.engine.core.script.action.ScriptAction24;
import com.evsarex.engine.core.script.action.ScriptAction25;
import com.evsarex.engine.core.script.action.ScriptAction26;
import com.evsarex.engine.core.script.action.ScriptAction27;
import com.evsarex.engine.core.script.action.ScriptAction28;
import com.evsarex.engine.core.script.action.ScriptAction29;
import com.evsarex.engine.core.script.action.ScriptAction30;
import com.evsarex.engine.core.script.action.ScriptAction31;
import com.evsarex.engine.core.script.action.ScriptAction32;
import com.evsarex.engine.core.script.action.ScriptAction33;
import com.evsarex.engine.core.script.action.ScriptAction34;
import com.evsarex.engine.core.script.action.ScriptAction35;
import com.evsarex.engine.core.script.action.ScriptAction36;
import com.evsarex.engine.core.script.action.ScriptAction37;
import com.evsarex.engine.core.script.action.ScriptAction38;
import com.evsarex.engine.core.script.action.ScriptAction39;
import com.evsarex.engine.core.script.action.ScriptAction40;
import com.evsarex.engine.core.script.action.ScriptAction41;
import com.evsarex.engine.core.script.action.ScriptAction42;
import com.evsarex.engine.core.script.action.ScriptAction43;
import com.evsarex.engine.core.script.action.ScriptAction44;
import com.evsarex.engine.core.script.action.ScriptAction45;

public final class ProcessorFactory implements ScriptProvider {
	/**
	 * Fourteen condition classes; for example, index 4 builds ScriptCondition05.
	 */
	private Class[] conditionClasses;
	/**
	 * Forty-five action classes; index 23 builds ScriptAction24 and index 44 builds
	 * ScriptAction45.
	 */
	private Class[] actionClasses;

	public ProcessorFactory(){
		// Entries are found purely by position, so the numbers in the type names stay one above
		// their array index only while this order holds; removing one entry would shift every
		// later index onto a different class.
		this.conditionClasses = new Class[]{
				ScriptCondition01.class, ScriptCondition02.class, ScriptCondition03.class,
				ScriptCondition04.class, ScriptCondition05.class, ScriptCondition06.class,
				ScriptCondition07.class, ScriptCondition08.class, ScriptCondition09.class,
				ScriptCondition10.class, ScriptCondition11.class, ScriptCondition12.class,
				ScriptCondition13.class, ScriptCondition14.class
		};
		// The action table follows the same positional rule, so new entries added anywhere but the
		// end change the meaning of existing indices.
		this.actionClasses = new Class[]{
				ScriptAction01.class, ScriptAction02.class, ScriptAction03.class,
				ScriptAction04.class, ScriptAction05.class, ScriptAction06.class,
				ScriptAction07.class, ScriptAction08.class, ScriptAction09.class,
				ScriptAction10.class, ScriptAction11.class, ScriptAction12.class,
				ScriptAction13.class, ScriptAction14.class, ScriptAction15.class,
				ScriptAction16.class, ScriptAction17.class, ScriptAction18.class,
				ScriptAction19.class, ScriptAction20.class, ScriptAction21.class,
				ScriptAction22.class, ScriptAction23.class, ScriptAction24.class,
				ScriptAction25.class, ScriptAction26.class, ScriptAction27.class,
				ScriptAction28.class, ScriptAction29.class, ScriptAction30.class,
				ScriptAction31.class, ScriptAction32.class, ScriptAction33.class,
				ScriptAction34.class, ScriptAction35.class, ScriptAction36.class,
				ScriptAction37.class, ScriptAction38.class, ScriptAction39.class,
				ScriptAction40.class, ScriptAction41.class, ScriptAction42.class,
				ScriptAction43.class, ScriptAction44.class, ScriptAction45.class};
	}

	@Override
	public final Condition getCondition(int index) {
		// The array access comes before the try, so a bad index throws rather than returning null.
		Class conditionClass = this.conditionClasses[index];
		try {
			// Returns straight from the try. Only the two reflective exceptions are caught, so a
			// listed class that is not a Condition throws ClassCastException to the caller instead
			// of producing null.
			return (Condition) conditionClass.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		// Reached only when construction failed in one of the two caught ways.
		return null;
	}

	@Override
	public final Action getAction(int index) {
		// As in getCondition, an index outside 0 to 44 throws here, before any exception handling.
		Class actionClass = this.actionClasses[index];
		try {
			// A class that is not an Action throws ClassCastException to the caller; only the
			// reflective failures below turn into null.
			return (Action) actionClass.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		// Reached only after an InstantiationException or IllegalAccessException has been printed.
		return null;
	}
	
	/**
	 * After this, both getters read from a null table, so the provider must not be used once it is
	 * disposed.
	 */
	@Override
	public final void dispose() {
		this.conditionClasses = null;
		this.actionClasses = null;
	}
}
