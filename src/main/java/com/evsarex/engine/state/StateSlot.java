/*
 * Holds an index and a value, both -1 until set, and writes them to a StateWriter.
 */
package com.evsarex.engine.state;

import com.evsarex.CIL.runtime.StateWriter;

public final class StateSlot {
	private int index;
	private int value;

	public StateSlot(){
		this.index = -1;
		this.value = -1;
	}
	
	public final void setValue(int value){
		this.value = value;
	}
	
	public final void apply(StateWriter writer){
		// With index 3 and value 7 this writes 3, then 7; with no index set it writes only 7.
		if (this.index != -1){
			writer.writeIndex(this.index);
		}
		
		writer.writeValue(this.value);
	}
	
	public final void setIndex(int index){
		this.index = index;
	}
	
	/**
	 * Writes -1 placeholders but leaves the stored fields unchanged.
	 */
	public final void reset(StateWriter writer){
		if (this.index != -1){
			writer.writeIndex(-1);
		}

		writer.writeValue(-1);
	}
}
